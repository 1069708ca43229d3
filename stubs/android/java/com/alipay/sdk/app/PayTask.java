// Stand-in for the Alipay SDK's PayTask (own code written from the app's callers): there is no
// payment service here, so payV2 answers unpaid - resultStatus "6001", the user cancelled - unless
// a test's own call to setNextResultForTest chose the status of the next payment. Nothing in the
// app calls that hook.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS_CANCELLED = "6001";

    /** How long the payment screen stays up before its user answers; payV2 blocks meanwhile. */
    private static final long USER_MILLIS = 500;

    private static String sNextResultForTest;

    /**
     * The activity is ignored and no payment screen appears, whereas the real PayTask shows one
     * and waits for the user.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payV2 call (one call) answers with this resultStatus, e.g. "9000".
     */
    public static synchronized void setNextResultForTest(String resultStatus) {
        sNextResultForTest = resultStatus;
    }

    private static synchronized String takeNextResultForTest() {
        String status = sNextResultForTest;
        sNextResultForTest = null;
        return status;
    }

    /**
     * Blocks for the time a user spends on the payment screen (a real one is never answered
     * within a moment), then answers. Result keys: resultStatus, result, memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Waits on the app's own clock, so the app's main thread runs on meanwhile as it would.
        long until = SystemClock.uptimeMillis() + USER_MILLIS;
        while (SystemClock.uptimeMillis() < until) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        String status = takeNextResultForTest();
        Map<String, String> result = new HashMap<>();
        if (status == null || STATUS_CANCELLED.equals(status)) {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("result", "");
            result.put("memo", "用户取消（此处没有支付服务）");
        } else {
            result.put("resultStatus", status);
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "");
        }
        return result;
    }
}
