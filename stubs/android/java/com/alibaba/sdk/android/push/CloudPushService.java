// Stand-in for Aliyun push's CloudPushService (own code written from the app's callers): no push
// server here; registering calls back success, binding keeps the account and calls back success
// with it, unbinding drops it.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {

    private String mAccount;

    /**
     * Always succeeds here; the real register can fail.
     */
    public void register(Context context, CommonCallback callback) {
        if (callback != null) {
            callback.onSuccess("registered");
        }
    }

    public void bindAccount(String account, CommonCallback callback) {
        mAccount = account;
        if (callback != null) {
            callback.onSuccess(account);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        String account = mAccount;
        mAccount = null;
        if (callback != null) {
            callback.onSuccess(account == null ? "" : account);
        }
    }
}
