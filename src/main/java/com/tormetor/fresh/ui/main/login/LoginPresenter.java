/*
 * Sends the two phone-login requests, asking for an SMS code and then logging in with it, and
 * reports each outcome back to the attached view. Both methods build a small string map, serialize
 * it to JSON with Gson, pass it through URLEncoderUtils.getEnCode, and hand it with the api name
 * to an ApiHelper call that goes through attchCall before being enqueued.
 */
package com.tormetor.fresh.ui.main.login;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.LoginBean;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends LoginContact.Presenter {
    @Override
    void requestMsgCode(String api, String phone) {
        // Only the mobile key is sent, so a phone of 13800000000 becomes {"mobile":"13800000000"}
        // before encoding.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        String requestParams = new Gson().toJson(params);

        attchCall(ApiHelper.api().requestPhoneCode(api, URLEncoderUtils.getEnCode(requestParams)))
                .enqueue(new RtCallback<MsgCodeBean>() {
                    @Override
                    public void onRtResponse(MsgCodeBean msgCodeBean) {
                        // view is null-checked so that a reply arriving after the view is gone is
                        // dropped instead of throwing.
                        if (view != null)
                            view.requestMsgCodeSuccess(msgCodeBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestMsgCodeFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void loginPhone(String api, String mobile, String validCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // HashMap has no set order, so mobile and validCode may appear in either order in the
        // JSON.
        params.put("validCode", validCode);
        String requestParams = new Gson().toJson(params);

        attchCall(ApiHelper.api().requestPhoneLogin(api, URLEncoderUtils.getEnCode(requestParams)))
                .enqueue(new RtCallback<LoginBean>() {
                    @Override
                    public void onRtResponse(LoginBean loginBean) {
                        if (view != null)
                            view.loginSuccess(loginBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null)
                            view.loginFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
