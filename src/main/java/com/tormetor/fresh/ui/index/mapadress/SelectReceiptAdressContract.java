/*
 * Contract for the receipt-address screen. The presenter issues three requests: saved addresses
 * for a store, all stores, and the city list. Each request ends in the matching Success or Failed
 * call on the view, and the failure carries an error message.
 */
package com.tormetor.fresh.ui.index.mapadress;

import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.MapCityBean;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface SelectReceiptAdressContract {

    interface View extends BaseMvpView {
        void requestAllAdressSuccess(UserAllAdressBean userAllAdressBean);

        void requestAllAdressFailed(String errmsg);

        void requestAllStoreSuccess(AllStoreLatLonBean allStoreLatLonBean);

        void requestAllStoreFailed(String errmsg);

        void requestCityListSuccess(MapCityBean mapCityBean);

        void requestCityListFailed(String errmsg);

    }

    /**
     * The request methods are package-private, so only classes in this package can call or
     * implement them.
     */
    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestAllAdress(String token, String storeId);

        abstract void requestAllStore(String token);

        abstract void requestCityList(String token);
    }
}
