package com.tormetor.fresh.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Checks on user input and small text helpers.
 */
public class CodeUtil {

    /**
     * A mainland China mobile number: 11 digits, "1" then 3 to 9, e.g. 13812345678.
     */
    public static boolean isMobileNumber(String mobile) {
        // matches() needs the whole string to fit, so spaces, a "+86" prefix or a twelfth digit
        // all fail.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    public static void setTextBold(TextView textView, boolean bold) {
        textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
