/*
 * Sends the address list and delete requests for the fragment and reports each result back to the
 * view. Each request body is a one-entry map turned into JSON by Gson and then URL-encoded. It is
 * sent with the given API method name through ApiHelper, wrapped by attchCall. Success goes to the
 * view's Success method and failure, with its error code, to the Failed method.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.myreceiptadress;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;
import java.util.Map;

public class MyReceiptAdressPresenter extends MyReceiptAdressContract.Presenter {
    @Override
    void requestDeleteAdress(String apiMethod, String id, final int positon) {

        // The body holds just the address id, as {"id": id}.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Gson gson = new Gson();
        String formString = gson.toJson(map);

        attchCall(
                ApiHelper.api()
                .requestDeleteAdress(
                        apiMethod,
                        URLEncoderUtils.getEnCode(formString))
        ).enqueue(new RtCallback<NullData>() {
            @Override
            public void onRtResponse(NullData nullData) {
                view.requestDeleteAdressSuccess(nullData,positon);
            }

            @Override
            public void onRtFailure(String errCode) {
                view.requestDeleteAdressFailed(errCode);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestAllAdress(String apiMethod, String storeId) {

        // The body holds just the store id, as {"storeId": storeId}.
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        Gson gson = new Gson();
        String formString = gson.toJson(map);

        attchCall(
                ApiHelper.api()
                        .requestUserAllAdress(
                                apiMethod,
                                URLEncoderUtils.getEnCode(formString))
        ).enqueue(new RtCallback<UserAllAdressBean>() {
            @Override
            public void onRtResponse(UserAllAdressBean userAllAdressBean) {

                view.requestAllAdressSuccess(userAllAdressBean);
            }

            @Override
            public void onRtFailure(String errCode) {
                view.requestAllAdressFailed(errCode);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
