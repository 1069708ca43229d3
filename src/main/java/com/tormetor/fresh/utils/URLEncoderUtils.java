/*
 * URL-encodes a string as UTF-8 form data, so spaces become "+". The result is kept in a static
 * field shared by all callers.
 */
package com.tormetor.fresh.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLEncoderUtils {
    private static String enCode;
    /**
     * 以UTF-8对字符串进行URL编码
     */
    public static String getEnCode(String jsonString) {
        try {
            enCode = URLEncoder.encode(jsonString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return enCode;
    }
}
