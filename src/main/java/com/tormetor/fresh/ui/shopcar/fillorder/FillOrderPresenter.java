/*
 * Sends the fill-order screen's four server requests, for delivery times, the default address,
 * order info and order creation, and hands each result to the view. Three of them put their
 * parameters into a JSON object built with Gson, pass it through URLEncoderUtils.getEnCode and
 * send it with the access token. requestDeliveryTime instead sends the store id directly. Each
 * call is wrapped by attchCall and enqueued asynchronously, and its success or failure result goes
 * to the matching view method only while view is non-null.
 */
package com.tormetor.fresh.ui.shopcar.fillorder;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.FillOrderInfoBean;
import com.tormetor.fresh.bean.NormalAdressBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class FillOrderPresenter extends FillOrderContract.Presenter{

    @Override
    void requestDeliveryTime(String storeId) {
        // Sends storeId with an empty second argument and no access token, unlike the other three
        // requests.
        attchCall(ApiHelper.api().requestDeliveryTime( storeId,""))
                .enqueue(new RtCallback<DeliveryTimeBean>() {
                    @Override
                    public void onRtResponse(DeliveryTimeBean deliveryTimeBean) {
                        // view is read when the response arrives, not when the request was sent,
                        // so it is checked here; when it is null the result is dropped.
                        if(view != null)
                            view.requestDeliveryTimeSuccess(deliveryTimeBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if(view != null)
                            view.requestDeliveryTimeFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestDefultAdress(String accessToken, String id, String storeId) {
        // Gson turns this map into a flat JSON object of strings, for example
        // {"id":"5","storeId":"2"}. Key order follows the HashMap and is not fixed, and default
        // Gson leaves out any entry whose value is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("storeId", storeId);
        String json = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestNormalAdress(accessToken,URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<NormalAdressBean>() {

                    @Override
                    public void onRtResponse(NormalAdressBean normalAdressBean) {
                        if(view != null)
                        view.requestDefultAdressSuccess(normalAdressBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if(view != null)
                        view.requestDefultAdressFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestFillOrderInfo(String accessToken, String userCouponId, String storeId) {
        // If userCouponId is null it is left out of the JSON entirely rather than sent as null, so
        // the object then holds only storeId.
        HashMap<String, String> map = new HashMap<>();
        map.put("userCouponId", userCouponId);
        map.put("storeId", storeId);
        String json = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestFillOrderInfo(accessToken,URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<FillOrderInfoBean>() {

                    @Override
                    public void onRtResponse(FillOrderInfoBean orderInfoBean) {
                       if(view != null)
                           view.requestFillOrderInfoSuccess(orderInfoBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                      if(view != null)
                          view.requestFillOrderInfoFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    /**
     * 创建订单
     * @param accessToken 口令
     * @param userCouponId 优惠券id
     * @param storeId  店铺id
     * @param remarks  备注
     * @param day  几天后送到
     * @param hour   哪个时间段送到
     * @param payMethod  支付方式
     * @param addressId  地址id
     */
    @Override
    void requestApplyOrder(String accessToken, String userCouponId, String storeId, String remarks, int day, String hour, String payMethod, String addressId) {
        // All values go out as JSON strings, which is why day is converted below. day 2 is sent as
        // "day":"2", not as a number.
        HashMap<String, String> map = new HashMap<>();
        map.put("userCouponId", userCouponId);
        map.put("storeId", storeId);
        map.put("remarks", remarks);
        map.put("day", String.valueOf(day));
        map.put("hour", hour);
        map.put("payMethod", payMethod);
        map.put("addressId", addressId);
        String json = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestApplyOrder(accessToken,URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<PayOrderBean>() {
                    @Override
                    public void onRtResponse(PayOrderBean payOrderBean) {
                       // Alongside the server's PayOrderBean, this passes back the payMethod the
                       // order was requested with. The anonymous class reads the method parameter
                       // directly, which Java allows because the parameter is never reassigned.
                       if(view != null)
                           view.requestApplyOrderSuccess(payOrderBean,payMethod);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                    // On failure only the error message is passed on, without payMethod.
                    if(view != null)
                        view.requestApplyOrderFailed(errmsg);
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }
}
