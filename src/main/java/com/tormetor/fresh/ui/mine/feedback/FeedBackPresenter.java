/*
 * Sends the feedback screen's two requests: one asking for upload details for a given type, one
 * submitting text with picture references. Each builds a string map, turns it into JSON with Gson,
 * encodes it with URLEncoderUtils and passes the call through attchCall before enqueuing. Results
 * reach the view only while it is attached.
 */
package com.tormetor.fresh.ui.mine.feedback;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class FeedBackPresenter extends FeedBackContract.Presenter {

    @Override
    void requestOssUploadInfo(String aid, int type) {
        HashMap<String, String> map = new HashMap<>();
        // The type is sent as a string, so type 2 becomes {"type":"2"} before encoding.
        map.put("type", String.valueOf(type));
        String jsonStr = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestAliOssUploadInfo(aid, URLEncoderUtils.getEnCode(jsonStr)))
                .enqueue(new RtCallback<OssAliBean>() {
                    @Override
                    public void onRtResponse(OssAliBean ossAliBean) {
                        // The view can be null by the time the response arrives, so a late result
                        // is dropped instead of being delivered.
                        if (view != null)
                            view.requestOssInfoSuccess(ossAliBean);
                    }

                    @Override
                    public void onRtCommon() {

                    }

                    @Override
                    public void onRtFailure(String str) {
                        if (view != null)
                            view.requestOssInfoFailed(str);
                    }
                });
    }

    @Override
    void requestCommit(String aid, String content, String pictures) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        // Gson leaves out null map values by default, so a null pictures argument omits that key
        // and only content is sent.
        map.put("pictures", pictures);
        String jsonStr = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestCommitFeedBack(aid, URLEncoderUtils.getEnCode(jsonStr)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null)
                            view.requestCommitSuccess(nullData);
                    }

                    @Override
                    public void onRtCommon() {

                    }

                    @Override
                    public void onRtFailure(String str) {
                        if (view != null)
                            view.requestCommitFailed(str);
                    }
                });
    }
}
