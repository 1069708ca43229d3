// Stand-in for Aliyun push's PushServiceFactory (own code written from the app's callers): hands
// out the one CloudPushService stand-in.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService sService = new CloudPushService();

    /**
     * Empty here, unlike the real init.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
