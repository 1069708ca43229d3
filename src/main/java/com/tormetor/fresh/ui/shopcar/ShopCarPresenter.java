/*
 * Runs the shopping cart's network requests for the presenter contract and passes their results
 * back to the view. Each method except requestCouponList builds a string-to-string map, turns it
 * into JSON with Gson, URL-encodes it with URLEncoderUtils and sends it with scale to the matching
 * ApiHelper endpoint. Every call is registered through attchCall before it is enqueued. Callbacks
 * forward the result or error message only while view is non-null, so a response that arrives
 * after view is cleared is dropped. Delete and quantity changes also post ShowLoading before the
 * request and HideLoading from onRtCommon.
 */
package com.tormetor.fresh.ui.shopcar;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.ShopCarBean;
import com.tormetor.fresh.bean.ShopCarCouponBean;
import com.tormetor.fresh.bean.ShopCarFeeBean;
import com.tormetor.fresh.event.HideLoading;
import com.tormetor.fresh.event.ShowLoading;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShopCarPresenter extends ShopCarContract.Presenter {
    @Override
    void requestCouponList(String scale) {
        // The only request that sends no JSON: the second argument is an empty string.
        attchCall(ApiHelper.api().requestShopCarCoupon(scale, ""))
                .enqueue(new RtCallback<ShopCarCouponBean>() {

                    @Override
                    public void onRtResponse(ShopCarCouponBean shopCarCouponBean) {
                        // view can be null by the time the response arrives, so each callback
                        // checks it before use.
                        if (view != null) {
                            view.requestCouponListSuccess(shopCarCouponBean);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestCouponListFailed(errmsg);
                        }
                    }

                    // Left empty because this request never posts ShowLoading, so there is nothing
                    // to hide.
                    @Override
                    public void onRtCommon() {

                    }
                });

    }

    @Override
    void requestReceiveCoupon(String scale, String couponId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("couponId", couponId);
        // For couponId "12", the body is {"couponId":"12"} before URL encoding.
        String jsonString = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestReceiveCoupon(scale, URLEncoderUtils.getEnCode(jsonString)))
                .enqueue(new RtCallback<NullData>() {

                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null) {
                            view.requestReceiveCouponSuccess(nullData, position);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestReceiveCouponFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestCanCreat(String scale, String storeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        String jsonString = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestCanCreate(scale, URLEncoderUtils.getEnCode(jsonString)))
                .enqueue(new RtCallback<NullData>() {

                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null) {
                            view.requestCanCreatSuccess(nullData);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestCanCreatFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestShopCarList(String scale, String storeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        String jsonString = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestShopCarList(scale, URLEncoderUtils.getEnCode(jsonString)))
                .enqueue(new RtCallback<ShopCarBean>() {

                    @Override
                    public void onRtResponse(ShopCarBean shopCarBean) {
                        if (view != null) {
                            view.requestShopCarListSuccess(shopCarBean);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestShopCarListFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestProdFee(String scale, String ids) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        String jsonString = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestProdFee(scale, URLEncoderUtils.getEnCode(jsonString)))
                .enqueue(new RtCallback<ShopCarFeeBean>() {

                    @Override
                    public void onRtResponse(ShopCarFeeBean shopCarFeeBean) {
                        if (view != null) {
                            view.requestProdFeeSuccess(shopCarFeeBean);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestProdFeeFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestDeleteProds(String scale, String ids) {
        // ShowLoading is posted before the request is queued. The matching HideLoading comes only
        // from onRtCommon, so the indicator depends on RtCallback calling that hook.
        EventBus.getDefault().post(new ShowLoading());
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", ids);
        String jsonString = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestDeleteProds(scale, URLEncoderUtils.getEnCode(jsonString)))
                .enqueue(new RtCallback<NullData>() {

                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null) {
                            view.requestDeleteProdsSuccess(nullData);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestDeleteProdsFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {
                        EventBus.getDefault().post(new HideLoading());
                    }
                });
    }

    @Override
    void requestModifyFlag(String scale, int flag, String id) {
        HashMap<String, String> params = new HashMap<>();
        // The map holds only strings, so the int flag is converted first; flag 1 with id "7" gives
        // {"flag":"1","ids":"7"}, though Gson follows the HashMap's key order.
        params.put("flag", String.valueOf(flag));
        // The single id is sent under the key "ids", not "id".
        params.put("ids", id);
        String jsonString = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestModifyFlag(scale, URLEncoderUtils.getEnCode(jsonString)))
                .enqueue(new RtCallback<NullData>() {

                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null) {
                            view.requestModifyFlagSuccess(nullData);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestModifyFlagFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

    @Override
    void requestModifyQuantity(String scale, final int position, int quantity, String id, String storeId) {
        EventBus.getDefault().post(new ShowLoading());
        HashMap<String, String> params = new HashMap<>();
        // quantity 3, id "a" and storeId "s" produce a body with the three string values "3", "a"
        // and "s".
        params.put("quantity", String.valueOf(quantity));
        params.put("id", id);
        params.put("storeId", storeId);
        String jsonString = new Gson().toJson(params);
        attchCall(ApiHelper.api().requestModifyQuantity(scale, URLEncoderUtils.getEnCode(jsonString)))
                .enqueue(new RtCallback<NullData>() {

                    @Override
                    public void onRtResponse(NullData nullData) {
                        if (view != null) {
                            view.requestModifyQuantitySuccess(nullData);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestModifyQuantityFailed(errmsg, position);
                        }
                    }

                    @Override
                    public void onRtCommon() {
                        // Paired with the ShowLoading posted at the start of
                        // requestModifyQuantity.
                        EventBus.getDefault().post(new HideLoading());
                    }
                });
    }
}
