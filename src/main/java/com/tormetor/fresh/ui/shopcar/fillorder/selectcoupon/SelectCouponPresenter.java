/*
 * Fetches the coupon list for an order amount and hands the result to the view.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.selectcoupon;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.UseCouponBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

import retrofit2.Call;

public class SelectCouponPresenter extends SelectCouponContract.Presenter {

    @Override
    void requestMyCouponList(String funname, String amount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount);
        // The amount is wrapped as a one-entry JSON object, so "58.00" becomes {"amount":"58.00"},
        // and is then encoded with URLEncoderUtils. With Gson's default settings a null amount is
        // dropped, giving {}.
        String format = new Gson().toJson(params);
        Call<UseCouponBean> useCoupCall = attchCall(ApiHelper.api().requestMyCouponList(funname, URLEncoderUtils.getEnCode(format)));
        // The call runs asynchronously and each outcome goes straight to the view; onRtCommon adds
        // nothing.
        useCoupCall.enqueue(new RtCallback<UseCouponBean>() {
            @Override
            public void onRtResponse(UseCouponBean useCouponBean) {
                view.requestMyCouponSuccess(useCouponBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestMyCouponFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
