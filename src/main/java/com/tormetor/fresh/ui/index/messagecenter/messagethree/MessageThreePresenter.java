/*
 * Sends the level-three message requests: each method puts its parameters into a string map, turns
 * it into JSON with Gson, URL-encodes that with URLEncoderUtils.getEnCode and passes it with the
 * api method name to an ApiHelper.api() call. The call is wrapped by attchCall and enqueued. Its
 * RtCallback forwards the parsed bean or the error text to the matching success or failed method
 * on the view. onRtCommon is left empty in every request.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagethree;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.MessageListBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class MessageThreePresenter extends MessageThreeContract.Presenter {
    @Override
    void requestMessageList(String api, String type, String pid, int pageNum, int pageSize) {
        // All values go in as strings, so pageNum 2 and pageSize 10 are serialized as "2" and
        // "10", not as JSON numbers.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", type);
        paramMap.put("pid", pid);
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(pageSize));
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        attchCall(ApiHelper.api().requestMessageList(api, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<MessageListBean>() {
            @Override
            public void onRtResponse(MessageListBean messageListBean) {
                // The list callbacks check view for null first, so a response that arrives while
                // view is null is dropped.
                if (view != null)
                    view.requestMessageListSuccess(messageListBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null)
                    view.requestMessageListFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestDeleteItem(String api, String id, final int position) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        Gson gson = new Gson();
        String json = gson.toJson(paramMap);
        attchCall(ApiHelper.api().requestDeleteMessage(api, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestDeleteItemSuccess(nullData,position);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestDeleteItemFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });

    }

    @Override
    void requestReadAll(String api, String pid, String type) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pid", pid);
        paramMap.put("type", type);
        String json = new Gson().toJson(paramMap);
        attchCall(ApiHelper.api().requestReadAllMessage(api, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestReadAllSuccess(nullData);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestReadAllFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestDeleteAll(String api, String pid, String type) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pid", pid);
        paramMap.put("type", type);
        String json = new Gson().toJson(paramMap);
        attchCall(ApiHelper.api().requestDeleteAllMessage(api, URLEncoderUtils.getEnCode(json))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestDeleteAllSuccess(nullData);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestDeleteAllFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
