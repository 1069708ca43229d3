/*
 * Sends the receipt-address screen's three network requests and relays each outcome to the
 * attached view. Every request is wrapped by attchCall and started with enqueue, so the method
 * returns at once and a callback later calls the view's Success or Failed method. Each callback
 * checks view for null first, so a reply that arrives while no view is held is dropped.
 */
package com.tormetor.fresh.ui.index.mapadress;

import com.google.gson.Gson;
import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.MapCityBean;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.tormetor.fresh.utils.URLEncoderUtils;

import java.util.HashMap;

public class SelectReceiptAdressPresenter extends SelectReceiptAdressContract.Presenter {
    @Override
    void requestAllAdress(String token, String storeId) {
        // The store id goes into a one-entry map that Gson serializes; for example, storeId "7"
        // becomes {"storeId":"7"}. That JSON is passed through URLEncoderUtils.getEnCode and sent
        // along with the token.
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        Gson gson = new Gson();
        String formString = gson.toJson(map);

        attchCall(ApiHelper.api().requestUserAllAdress(token, URLEncoderUtils.getEnCode(formString))).enqueue(new RtCallback<UserAllAdressBean>() {
            @Override
            public void onRtResponse(UserAllAdressBean data) {
                if (view != null) {
                    view.requestAllAdressSuccess(data);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestAllAdressFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestAllStore(String token) {
        // Only the token varies here, and the second argument is an empty string. requestCityList
        // below follows the same pattern.
        attchCall(ApiHelper.api().requestAllStoreLatLon(token,"")).enqueue(new RtCallback<AllStoreLatLonBean>() {
            @Override
            public void onRtResponse(AllStoreLatLonBean data) {
                if (view != null) {
                    view.requestAllStoreSuccess(data);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestAllStoreFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestCityList(String token) {
        attchCall(ApiHelper.api().requestMapCity(token,"")).enqueue(new RtCallback<MapCityBean>() {
            @Override
            public void onRtResponse(MapCityBean data) {
                if (view != null) {
                    view.requestCityListSuccess(data);
                }
            }

            @Override
            public void onRtFailure(String errmsg) {
                if (view != null) {
                    view.requestCityListFailed(errmsg);
                }
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
