/*
 * Implements the address-selection presenter by issuing the two network requests the contract
 * declares and forwarding each result to the attached view. Each call is passed through attchCall
 * before it is enqueued. Its callback then calls the view's success method with the parsed bean,
 * or its failure method with the error message.
 */
package com.tormetor.fresh.ui.index.mapadress.selectadress;

import com.tormetor.fresh.api.ApiHelper;
import com.tormetor.fresh.api.RtCallback;
import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.MapCityBean;

public class SelectAdressPresenter extends SelectAdressContract.Presenter {
    @Override
    void requestAllStore(String userId) {
        attchCall(ApiHelper.api().requestAllStoreLatLon(userId, "")).enqueue(new RtCallback<AllStoreLatLonBean>() {
            @Override
            public void onRtResponse(AllStoreLatLonBean allStoreLatLonBean) {
                view.requestAllStoreSuccess(allStoreLatLonBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestAllStoreFailed(errmsg);
            }

            // Nothing runs here, because both outcomes are already delivered by the two callbacks
            // above.
            @Override
            public void onRtCommon() {

            }
        });
    }

    @Override
    void requestCityList(String userId) {
        attchCall(ApiHelper.api().requestMapCity(userId, "")).enqueue(new RtCallback<MapCityBean>() {
            @Override
            public void onRtResponse(MapCityBean mapCityBean) {
                view.requestCityListSuccess(mapCityBean);
            }

            @Override
            public void onRtFailure(String errmsg) {
                view.requestCityListFailed(errmsg);
            }

            @Override
            public void onRtCommon() {

            }
        });
    }
}
