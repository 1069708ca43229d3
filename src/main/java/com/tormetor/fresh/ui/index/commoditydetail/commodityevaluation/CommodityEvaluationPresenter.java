/*
 * Fetches one page of reviews for a product and hands either the result or the error message to
 * the attached view.
 */
package com.tormetor.fresh.ui.index.commoditydetail.commodityevaluation;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.EvaluateListBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class CommodityEvaluationPresenter extends CommodityEvaluationContract.Presenter {

    @Override
    void requestEvaluation(String api, String prodId, int pageNum, int pageSize) {

        HashMap<String, String> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // Example: prodId "p1", page 2 and size 10 become a JSON object holding the strings "p1",
        // "2" and "10" under prodId, pageNum and pageSize. The object is then URL-encoded and sent
        // together with the api name.
        String formString = new Gson().toJson(map);

        attchCall(ApiHelper.api().requestEvaluateList(api, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<EvaluateListBean>() {

            @Override
            public void onRtResponse(EvaluateListBean evaluateListBean) {
                view.requestEvaluationSuccess(evaluateListBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestEvaluationFailed(errmsg);
            }

            // Left empty, so only the two callbacks above reach the view.
            @Override
            public void onRtCommon() {

            }
        });
    }
}
