/*
 * Sets up the utility library, the login-screen hook and cloud push registration when the process
 * starts. The static getters and savers all go through the one sPreferences field opened here.
 */
package com.tormetor.fresh.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.Utils;
import com.tormetor.fresh.ui.main.login.LoginFragment;
import com.whr.lib.baseui.helper.UiCoreHelper;
import com.whr.lib.baseui.utils.LogUtils;

/**
 * The application: sets up the libraries and keeps the app's saved values (store, address,
 * login, location...) in one SharedPreferences, read and written through the static helpers.
 */
public class App extends Application {
    /**
     * Set in onCreate; any static helper called before that throws NullPointerException.
     */
    private static SharedPreferences sPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        sPreferences = getSharedPreferences("fresh", Context.MODE_PRIVATE);
        // Must come before any ApiHelper.api() call, which reads the base URL through
        // Utils.getApp().
        Utils.init(this);
        // Screens marked @NeedLogin open the login screen while the user is logged out.
        UiCoreHelper.getProxy().setLoginFragment(LoginFragment.class);
        initPush();
    }

    private void initPush() {
        // init comes before getCloudPushService().register. The result is only logged, so a failed
        // registration leaves the app running without push.
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtils.e("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMsg);
            }
        });
    }

    public static String getString(String key, String def) {
        return sPreferences.getString(key, def);
    }

    public static void saveString(String key, String value) {
        // apply() writes to disk in the background, but a get right after it already sees the new
        // value in memory.
        sPreferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sPreferences.getInt(key, def);
    }

    public static void saveInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sPreferences.getBoolean(key, def);
    }

    public static void saveBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
