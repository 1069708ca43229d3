/*
 * Declares the MVP contract for the address-selection screen. The presenter takes a user id and
 * fetches either all store coordinates or the city list, and reports each outcome back through a
 * matching success or failure callback on the view.
 */
package com.tormetor.fresh.ui.index.mapadress.selectadress;

import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.MapCityBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface SelectAdressContract {
    public interface View extends BaseMvpView {
        void requestAllStoreSuccess(AllStoreLatLonBean allStoreLatLonBean);
        void requestAllStoreFailed(String errmsg);
        void requestCityListSuccess(MapCityBean mapCityBean);
        void requestCityListFailed(String errmsg);
    }

    public abstract class Presenter extends BaseMvpPresenter<SelectAdressContract.View> {
        abstract void requestAllStore(String userId);
        abstract void requestCityList(String userId);
    }
}
