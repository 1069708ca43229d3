/*
 * Requests object-storage upload information for a given file type and passes the outcome to the
 * attached view. The type is wrapped in a one-entry JSON object, which is URL-encoded and sent
 * together with the token. The response callback then forwards the parsed OssAliBean or the error
 * message to the view.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation.evalutionchild;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class EvalutionChildPresenter extends EvalutionChildContract.Presenter {

    @Override
    void requestOssUploadInfo(String taken, int type) {
        // The type is sent as a string inside JSON, so type 1 becomes {"type":"1"} before URL
        // encoding.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        String formString = new Gson().toJson(map);

        // The call goes through attchCall from the base presenter before it is enqueued, so the
        // response arrives asynchronously.
        attchCall(ApiHelper.api().requestAliOssUploadInfo(taken, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<OssAliBean>() {
                    @Override
                    public void onRtResponse(OssAliBean response) {
                        // The view can be null by the time the response arrives, and then the
                        // result is dropped instead of dereferencing null.
                        if (view != null) {
                            view.requestOssInfoSuccess(response);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        // A failure reaches the view only as the message string, with the same
                        // null guard as success.
                        if (view != null) {
                            view.requestOssInfoFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
