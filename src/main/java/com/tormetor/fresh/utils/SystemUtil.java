package com.tormetor.fresh.utils;

import com.blankj.utilcode.util.AppUtils;

public class SystemUtil {

    /**
     * The installed app's versionName, e.g. "1.2.0".
     */
    public static String getCurrentVersion() {
        // Read from the installed package, so it follows the build's versionName.
        return AppUtils.getAppVersionName();
    }
}
