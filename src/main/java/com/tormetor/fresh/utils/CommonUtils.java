package com.tormetor.fresh.utils;

import android.os.SystemClock;

public class CommonUtils {

    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * One value for the whole process, so quick taps on two different buttons also count as a
     * double click.
     */
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false, so a quick
     * second tap is told apart from a normal one.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
