/*
 * Implements the cart-count request. It wraps the store id in a one-key JSON object, URL-encodes
 * it and sends it with the given API method through the attached call. It then forwards the bean
 * or the error text to the view.
 */
package com.tormetor.fresh.ui.main;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.ShopCarCountBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class MainPresenter extends MainContract.Presenter {
    @Override
    void requestShopCarCount(String apiMethod,String storeId) {
        HashMap<String,String> map = new HashMap<>();
        map.put("storeId",storeId);
        // For example, a storeId of "12" becomes {"storeId":"12"}, and that string is what
        // URLEncoderUtils encodes.
        String dataValue = new Gson().toJson(map);
        attchCall(ApiHelper.api().requestShopCarCount(apiMethod, URLEncoderUtils.getEnCode(dataValue))).enqueue(new RtCallback<ShopCarCountBean>() {
            @Override
            public void onRtResponse(ShopCarCountBean shopCarCountBean) {
                view.requestShopCarCountSuccess(shopCarCountBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestShopCarCountFailed(errmsg);
            }

            // Left empty, so this request neither shows nor hides any loading indicator.
            @Override
            public void onRtCommon() {

            }
        });
    }
}
