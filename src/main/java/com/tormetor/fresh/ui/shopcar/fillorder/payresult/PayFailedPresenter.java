/*
 * Sends the two payment-failed requests through ApiHelper and routes each reply to the view. Each
 * call is wrapped with attchCall before it is enqueued. Every callback checks view for null, so a
 * reply that arrives when no view is attached is dropped, and onRtCommon does nothing.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.payresult;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class PayFailedPresenter extends PayFailedContract.Presenter {
    @Override
    void requestPayMethod(String cmd) {

        // The second request argument is sent as an empty string.
        attchCall(ApiHelper.api().requestPayMethod(cmd, "")).enqueue(new RtCallback<PayMethodBean>() {
            @Override
            public void onRtResponse(PayMethodBean payMethodBean) {
                if (view != null) {
                    view.requestPayMethodSuccess(payMethodBean);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestPayMethodFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestRepayOrder(String cmd, String payMethod, String orderId) {
        // The body is a JSON object of the two fields, for example
        // {"payMethod":"wechat","orderId":"..."}, URL-encoded before it is sent; HashMap does not
        // fix the key order.
        HashMap<String, String> map = new HashMap<>();
        map.put("payMethod",payMethod);
        map.put("orderId",orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestRepayOrder(cmd,URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<PayOrderBean>() {
            @Override
            public void onRtResponse(PayOrderBean payOrderBean) {
                if(view!=null){
                    // payMethod comes from this call's argument, not from the response, so the
                    // view can tell which SDK to open.
                    view.requestRepayOrderSuccess(payOrderBean,payMethod);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if(view!=null){
                    view.requestRepayOrderFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
