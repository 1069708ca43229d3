/*
 * Shows toasts with custom layouts instead of the system default. show, showLong and the
 * save-image variants inflate with the application context from Utils.getApp and sit centered, 70
 * pixels below the middle. showSuccess and showFailed take the caller's context and sit exactly
 * centered. Each call builds a new Toast and view, so nothing is cached between calls.
 */
package com.tormetor.fresh.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.tormetor.fresh.R;

public class BigToastUtil {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * Shared by show and showLong; time is Toast.LENGTH_SHORT or Toast.LENGTH_LONG, as those
     * callers pass it.
     */
    private static void show(String massage, int time) {
        Context context = Utils.getApp();
        View mView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView title = mView.findViewById(R.id.toast_tv);
        title.setText(massage);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.setDuration(time);
        toast.setView(mView);
        toast.show();
    }

    public static void showSuccess(Context context, String msg) {
        // Inflates through the given context's system LayoutInflater with no parent, because the
        // Toast owns the view.
        LayoutInflater inflater = ( LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_center_success, null);
        TextView textView = view.findViewById(R.id.toast_msg);
        textView.setText(msg);

        Log.i("BigToastUtil","Toast start...");

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Matches showSuccess except for the failure layout.
     */
    public static void showFailed(Context context, String msg) {
        LayoutInflater inflater = ( LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_center_failed, null);
        TextView textView = view.findViewById(R.id.toast_msg);
        textView.setText(msg);

        Log.i("BigToastUtil","Toast start...");

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * The short and long variants differ only in the duration they pass on.
     */
    public static void showSaveImgSuccessShort(String msg) {
        showSaveImgSuccess(msg, Toast.LENGTH_SHORT);
    }

    public static void showSaveImgSuccessLong(String msg) {
        showSaveImgSuccess(msg, Toast.LENGTH_LONG);
    }

    private static void showSaveImgSuccess(String msg, int time) {
        Context context = Utils.getApp();
        View mView = LayoutInflater.from(context).inflate(R.layout.toast_save_img, null);
        TextView title = (TextView) mView.findViewById(R.id.tv_toast);
        // An empty or null message keeps whatever text the toast_save_img layout already defines.
        if (!TextUtils.isEmpty(msg)){
            title.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 70);
        toast.setDuration(time);
        toast.setView(mView);
        toast.show();
    }
}
