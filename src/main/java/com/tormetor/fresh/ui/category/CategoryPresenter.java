/*
 * Asks the server for a store's full category tree and passes either the parsed AllCategoryBean or
 * the error message to the view. The store id travels as JSON, URL-encoded, alongside the endpoint
 * path given by the caller.
 */
package com.tormetor.fresh.ui.category;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.AllCategoryBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class CategoryPresenter extends CategoryContract.Presenter {

    @Override
    void requestAllCategory(String api, String storeId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        // Gson turns the one-entry map into a JSON object, for example storeId "12" becomes
        // {"storeId":"12"}, before it is URL-encoded.
        String formString = new Gson().toJson(map);

        attchCall(ApiHelper.api().requestAllCategory(api, URLEncoderUtils.getEnCode(formString)))
                .enqueue(new RtCallback<AllCategoryBean>() {
                    @Override
                    public void onRtResponse(AllCategoryBean categoryBean) {
                        view.requestAllCategorySuccess(categoryBean);
                    }

                    @Override
                    public void onRtFailure(String errmsg) {
                        view.requestAllCategoryFailed(errmsg);
                    }

                    // The common hook is left empty; success and failure each report to the view
                    // on their own.
                    @Override
                    public void onRtCommon() {

                    }
                });


    }
}
