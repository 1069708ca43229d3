/*
 * Requests an order's status stream. The order id is put in a one-entry map, turned into JSON with
 * Gson, passed through URLEncoderUtils.getEnCode, and sent with the API method name. The response
 * or error message is then handed to the view.
 */
package com.tormetor.fresh.ui.mine.myorder.orderprocess;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.OrderProcessBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class OrderProcessPresenter extends OrderProcessContract.Presenter {

    @Override
    void requestOrderProcess(String api, String orderId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // For orderId "123", Gson produces {"orderId":"123"}, and that string is what gets encoded
        // and sent.
        String s = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestOrderProcess(api,
                URLEncoderUtils.getEnCode(s)))
                .enqueue(new RtCallback<OrderProcessBean>() {
            @Override
            public void onRtResponse(OrderProcessBean processBean) {
                // The response arrives asynchronously, so each callback checks view for null
                // before using it.
                if (view != null)
                    view.requestOrderProcessSuccess(processBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null)
                    view.requestOrderProcessFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

}
