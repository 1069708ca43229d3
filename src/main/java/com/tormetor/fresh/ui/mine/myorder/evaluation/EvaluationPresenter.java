/*
 * Implements the evaluation contract with two requests made through ApiHelper: one loads an
 * order's evaluations and the other submits new ratings. Each request puts its values in a map,
 * turns it into JSON with Gson, URL-encodes the JSON, and registers the call through attchCall
 * before enqueueing it. Each outcome then goes to the matching success or failure method on the
 * view. Both callbacks do nothing while the view field is null.
 */
package com.tormetor.fresh.ui.mine.myorder.evaluation;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.QueryEvalutionBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

/**
 * 评价详情Present
 */
public class EvaluationPresenter extends EvaluationContract.Presenter {
    @Override
    void requestEvalutionDetail(String api, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // For example, orderId "123" becomes {"orderId":"123"} before encoding.
        String jsonObject = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestQueryEvalution(api, URLEncoderUtils.getEnCode(jsonObject)))
                .enqueue(new RtCallback<QueryEvalutionBean>() {
                    @Override
                    public void onRtResponse(QueryEvalutionBean queryEvalutionBean) {
                        if (view != null) {
                            view.requestEvalutionDetailSuccess(queryEvalutionBean);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestEvalutionDetailFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestAddEvalution(String api, String json, String orderId) {
        HashMap<String, String> params = new HashMap<>();
        // json is already a string, so Gson writes it as an escaped string value and does not nest
        // it as an array. Key order in the output follows HashMap iteration.
        params.put("json", json);
        params.put("orderId", orderId);
        String jsonObject = new Gson().toJson(params);
        // Same send path as the detail request, but the response carries NullData and goes to the
        // add callbacks.
        attchCall(ApiHelper.api().requestAddProdEvalution(api, URLEncoderUtils.getEnCode(jsonObject)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null) {
                            view.requestAddEvalutionSuccess(nullData);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestAddEvalutionFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
