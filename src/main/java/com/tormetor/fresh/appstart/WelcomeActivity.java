/*
 * Splash screen with layout id 0. It posts to the decor view, then opens AppStartActivity and
 * finishes itself, so back never returns to it.
 */
package com.tormetor.fresh.appstart;

import android.content.Intent;
import android.view.View;

import com.whr.lib.baseui.activity.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {
        //闪屏页面
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, AppStartActivity.class));
                WelcomeActivity.this.finish();
            }
        });
    }
}
