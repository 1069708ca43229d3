/*
 * Carries out the personal-info requests declared in PersonInfoContract and reports each result to
 * the attached view. Each of the three network methods wraps an ApiHelper call with attchCall,
 * enqueues it, and forwards the returned bean or error message to the matching View method. The
 * permission method does the same through PUtils. Every forward is skipped when view is null, so
 * results that arrive while no view is set are dropped.
 */
package com.tormetor.fresh.ui.mine.personinfo;

import android.Manifest;
import android.app.Activity;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.bean.PersenInfoBean;
import com.tormetor.fresh.utils.URLEncoderUtils;
import com.whr.lib.baseui.utils.PUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoPresenter extends PersonInfoContract.Presenter{
    @Override
    void requestUserInfo(String api) {

        // The second argument is an empty string here, whereas the save and upload calls below
        // pass URL-encoded JSON.
        attchCall(ApiHelper.api().requestUserInfo(api,""))
                .enqueue(new RtCallback<PersenInfoBean>() {
                    @Override
                    public void onRtResponse(PersenInfoBean data) {
                        if (view!=null){
                            view.requestUserInfoSuccess(data);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view!=null){
                            view.requestUserInfoFailed(errmsg);
                        }
                    }

                    // This presenter opens no loading dialog, so onRtCommon has nothing to close.
                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestReadSDCard(Activity activity, final int requestCode) {

        // Asks for both external-storage permissions in one call. onGranted hands back requestCode
        // so the view can tell which action needed storage. onDenied also reports the name of the
        // permission that was refused.
        PUtils.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                new PUtils.PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        if (view!=null){
                            view.requestReadSDCardSuccess(requestCode);
                        }

                    }

                    @Override
                    public void onDenied(String permission) {
                        if (view!=null){
                            view.requestReadSDCardError(permission, requestCode);
                        }
                    }
                });

    }

    @Override
    void requestSaveUserInfo(String api, String icon, String nick, String gender, String birthday, String mobile, String validCode) {
        // The map holds only strings, and Gson writes the keys in HashMap iteration order, so the
        // JSON key order is not necessarily the order of these puts.
        Map<String,String> params=new HashMap<>();
        params.put("icon",icon);
        params.put("nick",nick);
        params.put("gender",gender);
        params.put("birthday",birthday);
        params.put("mobile",mobile);
        params.put("validCode",validCode);
        String json=new Gson().toJson(params);
        // The JSON text is run through URLEncoderUtils.getEnCode, and requestUpdateUserinfo
        // receives that result rather than the raw JSON.
        attchCall(ApiHelper.api().requestUpdateUserinfo(api, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData data) {
                        if (view!=null){
                            view.requestSaveUserInfoSuccess(data);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view!=null){
                            view.requestSaveUserInfoFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }


    @Override
    void requestOssAli(String api, int type) {
        Map<String,String> params = new HashMap<>();
        // type is stored as its decimal string because the map holds only strings, so type 3
        // becomes {"type":"3"} before encoding.
        params.put("type",String.valueOf(type));
        String json=new Gson().toJson(params);
        attchCall(ApiHelper.api().requestAliOssUploadInfo(api, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<OssAliBean>() {
                    @Override
                    public void onRtResponse(OssAliBean data) {
                        if (view!=null){
                            view.requestOssAliSuccess(data);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view!=null){
                            view.requestOssAliFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
