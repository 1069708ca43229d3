// Stand-in for Aliyun push's CommonCallback (own code written from the app's callers).
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMsg);
}
