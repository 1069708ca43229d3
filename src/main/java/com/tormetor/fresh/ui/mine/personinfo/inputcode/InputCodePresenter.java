/*
 * Runs the two network requests behind InputCodeFragment: sending an SMS code to a number, and
 * saving the profile with that number and code. Each method shows a loading dialog and builds a
 * flat JSON object from its arguments. It then URL-encodes the JSON through URLEncoderUtils,
 * enqueues the call via attchCall and passes the result to the view.
 */
package com.tormetor.fresh.ui.mine.personinfo.inputcode;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.MsgCodeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;
import java.util.Map;

public class InputCodePresenter extends InputCodeContract.Presenter {

    @Override
    void requestMsgCode(String api, String mobile) {
        // view is used here without a null check, so it must be set before this call. The dialog
        // opened here is closed in onRtCommon.
        view.showLoadingDialog("发送中...");
        Map<String,String> params=new HashMap<>();
        params.put("mobile",mobile);
        // Produces {"mobile":"..."} with the number exactly as given; no format check is made
        // here.
        String json=new Gson().toJson(params);
        attchCall(ApiHelper.api().requestPhoneCode(api, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<MsgCodeBean>() {
            @Override
            public void onRtResponse(MsgCodeBean data) {
                if (view!=null){
                    view.requestMsgCodeSuccess(data);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view!=null){
                    view.requestMsgCodeFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    void requestSaveUserInfo(String api, String icon, String nick, String gender, String birthday, String mobile, String validCode) {
        view.showLoadingDialog("保存中..");
        Map<String,String> params=new HashMap<>();
        params.put("icon",icon);
        params.put("nick",nick);
        params.put("gender",gender);
        params.put("birthday",birthday);
        params.put("mobile",mobile);
        params.put("validCode",validCode);
        // Uses the same six-key body as the personal-info save, so both screens send one request
        // format to requestUpdateUserinfo.
        String json=new Gson().toJson(params);
        attchCall(ApiHelper.api().requestUpdateUserinfo(api, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData data) {
                        view.requestSaveUserInfoSuccess(data);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestSaveUserInfoFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {
                        view.dismissLoadingDialog();
                    }
                });
    }
}
