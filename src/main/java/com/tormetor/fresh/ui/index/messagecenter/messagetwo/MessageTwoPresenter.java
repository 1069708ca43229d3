/*
 * Sends the message-center list, read and delete requests for one message category and reports
 * each outcome to the view. Every method follows the same path: it puts its arguments into a
 * String-to-String map, turns the map into JSON with Gson, URL-encodes that text through
 * URLEncoderUtils, and hands it with an API method name to the matching ApiHelper call. The call
 * goes through attchCall before being enqueued. The RtCallback then forwards a parsed bean to the
 * view's success method, or an error message to its failure method.
 */
package com.tormetor.fresh.ui.index.messagecenter.messagetwo;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.MessageTwoBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class MessageTwoPresenter extends MessageTwoContract.Presenter {
    @Override
    void requestMessageTwo(String api, String type, final int pageNum, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // Key order in the JSON follows HashMap iteration, not the order of the put calls.
        String formString = new Gson().toJson(map);
        // The response is parsed as MessageTwoBean and passed to the view unchanged.
        attchCall(ApiHelper.api().requestMessageTwo(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<MessageTwoBean>() {
            @Override
            public void onRtResponse(MessageTwoBean messageTwoBean) {
                view.requestMessageTypeSuccess(messageTwoBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestMessageTypeFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestDeleteItem(String api, String id, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestDeleteMessage(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestDeleteItemSuccess(nullData, position);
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
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("type", type);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestReadAllMessage(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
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
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", pid);
        map.put("type", type);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestDeleteAllMessage(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<NullData>() {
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

    @Override
    void requestReadItem(String api, String id, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestReadItem("soy.message.read", URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData nullData) {
                        view.requestReadItemSuccess(nullData, position);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestReadItemFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
