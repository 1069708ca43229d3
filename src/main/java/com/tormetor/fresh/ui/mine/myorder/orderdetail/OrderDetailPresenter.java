/*
 * Implements the order detail presenter by turning each request into a network call and routing
 * its outcome back to the view. Most methods put their parameters into a HashMap, serialize it to
 * JSON with Gson, pass that through URLEncoderUtils.getEnCode and hand the result with the
 * endpoint string to the matching ApiHelper.api() method; requestDeliveryTime and requestPayMethod
 * send an empty string instead. Every call goes through attchCall before being enqueued with an
 * RtCallback. Its onRtResponse forwards the bean to the view's success method and onRtFailure
 * forwards the message to the failure method, while onRtCommon is left empty. The presenter keeps
 * no fields of its own between requests.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OrderDetailBean;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class OrderDetailPresenter extends OrderDetailContract.Presenter {
    @Override
    void requestAddShopCar(String api, String prodId, String storeId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("prodId", prodId);
        map.put("storeId", storeId);
        // For prodId "7" and storeId "3" this yields a JSON object holding both keys, such as
        // {"prodId":"7","storeId":"3"}; HashMap gives no key order, so the order of the keys
        // inside the string is not fixed.
        String formString = new Gson().toJson(map);
        // The endpoint string and the encoded JSON are both passed to the API method, and the
        // outcome is delivered through the callback rather than returned from this method.
        attchCall(ApiHelper.api().requestAddShopCar(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData bean) {
                        view.requestAddShopCarSuccess(bean,position);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestAddShopCarFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestOrderDetail(String api, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestOrderDetail(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<OrderDetailBean>() {
                    @Override
                    public void onRtResponse(OrderDetailBean bean) {
                        view.requestOrderDetailSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestOrderDetailFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestDeliveryTime(String api) {
        // Sends an empty string as the body rather than an encoded JSON map, since this request
        // takes no parameters.
        attchCall(ApiHelper.api().requestDeliveryTime(api, ""))
                .enqueue(new RtCallback<DeliveryTimeBean>() {
                    @Override
                    public void onRtResponse(DeliveryTimeBean bean) {
                        view.requestDeliveryTimeSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestDeliveryTimeFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestCancelReason(String api, int type) {
        HashMap<String, String> map = new HashMap<>();
        // The int type is converted to a string so the map holds only strings; type 2 becomes
        // {"type":"2"} before encoding.
        map.put("type", String.valueOf(type));
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestCancelReason(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<CancelReasonBean>() {
                    @Override
                    public void onRtResponse(CancelReasonBean bean) {
                        view.requestCancelReasonSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestCancelReasonFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestCancelOrder(String api, String type, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("orderId", orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestCancelOrder(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData bean) {
                        view.requestCancelOrderSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestCancelOrderFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestChangeDeliveryTime(String api, String day, String hour, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("day", day);
        map.put("hour", hour);
        map.put("orderId", orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestChangeDeliveryTime(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData bean) {
                        view.requestChangeDeliveryTimeSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestChangeDeliveryTimeFailed(errmsg);

                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestReminderOrder(String api, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestReminderOrder(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData bean) {
                        view.requestReminderOrderSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestReminderOrderFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestDeleteOrder(String api, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestDeleteOrder(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData bean) {
                        view.requestDeleteOrderSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestDeleteOrderFailed(errmsg);

                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestRepayOrder(String api, final String payMethod, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("payMethod", payMethod);
        map.put("orderId", orderId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestRepayOrder(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<PayOrderBean>() {
                    @Override
                    public void onRtResponse(PayOrderBean bean) {
                        // The payMethod passed back is the one captured from this call, not a
                        // value read from the response.
                        view.requestRepayOrderSuccess(bean,payMethod);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestRepayOrderFailed(errmsg);

                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestPayMethod(String api) {
        // Like requestDeliveryTime, this takes no parameters and sends an empty string instead of
        // an encoded map.
        attchCall(ApiHelper.api().requestPayMethod(api, ""))
                .enqueue(new RtCallback<PayMethodBean>() {
                    @Override
                    public void onRtResponse(PayMethodBean bean) {
                        view.requestPayMethodSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestPayMethodFailed(errmsg);

                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestReBuyProd(String api, String orderId, String storeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("storeId", storeId);
        String formString = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestReBuyProd(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<NullData>() {
                    @Override
                    public void onRtResponse(NullData bean) {
                        view.requestReBuyProdSuccess(bean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestReBuyProdFailed(errmsg);

                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
