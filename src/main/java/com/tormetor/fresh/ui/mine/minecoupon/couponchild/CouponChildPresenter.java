/*
 * Builds the coupon-list request and routes its outcome back to the view. The use-type is wrapped
 * in a one-key JSON object, URL-encoded and sent with the given method name. A response passes the
 * parsed bean to requestUserCouponSuccess, and a failure passes its message to
 * requestUserCouponFailed.
 */
package com.tormetor.fresh.ui.mine.minecoupon.couponchild;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.UserCouponListBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class CouponChildPresenter extends CouponChildContract.Presenter {
    @Override
    void requestUserCoupon(String requestUserCoupon, int useType) {
        HashMap<String, String> hashMap = new HashMap<>();
        // For useType 2 the JSON becomes {"useType":"2"}, with the number sent as a string.
        hashMap.put("useType", String.valueOf(useType));
        String json = new Gson().toJson(hashMap);
        attchCall(ApiHelper.api().requestUserCouponList(requestUserCoupon, URLEncoderUtils.getEnCode(json)))
                .enqueue(new RtCallback<UserCouponListBean>() {
                    @Override
                    public void onRtResponse(UserCouponListBean couponListBean) {

                        // The view may be gone by the time the asynchronous reply arrives, so each
                        // callback checks it first.
                        if (view != null) {
                            view.requestUserCouponSuccess(couponListBean);
                        }
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        if (view != null) {
                            view.requestUserCouponFailed(errmsg);
                        }
                    }

                    @Override
                    public void onRtCommon() {

                    }
                });
    }

}
