/*
 * Hands the intent it was started or reused with to the WeChat SDK, which calls back onResp. A
 * payment result becomes an EventBus success or failure event, and the screen closes.
 */
package com.tormetor.fresh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tormetor.fresh.event.WechatPayFailed;
import com.tormetor.fresh.event.WechatPaySuccess;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the result of a payment; it posts the result and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // If the SDK does not handle the intent, no callback will ever close the screen, so it
        // finishes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WechatPaySuccess());
            } else {
                EventBus.getDefault().post(new WechatPayFailed());
            }
        }
        // Finishing happens for any response type, not only payments.
        finish();
    }
}
