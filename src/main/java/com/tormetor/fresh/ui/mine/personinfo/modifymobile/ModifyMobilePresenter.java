/*
 * Sends two requests about a phone number through ApiHelper, each registered with attchCall, and
 * passes the outcome to the view's success or failure callbacks. Both requests build the same
 * encoded body from the number. Only requestMsgCode shows a loading dialog, and it leaves the
 * dismissal to onRtCommon.
 */
package com.tormetor.fresh.ui.mine.personinfo.modifymobile;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyMobilePresenter extends ModifyMobileContract.Presenter {
    @Override
    void requestIsRegister(String url, String mobile) {
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        // Gson turns the one-entry map into a JSON object: for example, the mobile "123" becomes
        // {"mobile":"123"}, which is then passed through URLEncoderUtils.getEnCode.
        String encode = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestIsRegister(url, URLEncoderUtils.getEnCode(encode))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestIsRegisterSuccess(nullData);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestIsRegisterFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestMsgCode(String url, String mobile) {
        // The dialog is opened before the call is queued, so onRtCommon must close it.
        view.showLoadingDialog("发送中...");
        Map<String,String> map = new HashMap<>();
        map.put("mobile",mobile);
        String encode = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestPhoneCode(url, URLEncoderUtils.getEnCode(encode))).enqueue(new RtCallback<MsgCodeBean>() {
            @Override
            public void onRtResponse(MsgCodeBean msgCodeBean) {
                // The view is checked here because the response can come back after the view is
                // gone.
                if (view != null) {
                    view.requestMsgCodeSuccess(msgCodeBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestMsgCodeFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {
                // This is the only place in this presenter that closes the "发送中..." dialog.
                view.dismissLoadingDialog();
            }
        });
    }
}
