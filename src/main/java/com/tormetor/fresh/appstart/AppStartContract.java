/*
 * Contract between the start screen and its presenter. Each presenter request (permissions, all
 * stores, default address) reports back through a matching success or failure callback on the
 * View.
 */
package com.tormetor.fresh.appstart;

import com.tormetor.fresh.bean.AllStoreLatLonBean;
import com.tormetor.fresh.bean.NormalAdressBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface AppStartContract {

    interface View extends BaseMvpView {
        void requestPermissionsSuccess();

        void requestPermissionsFailure(String permission);

        void requestAllStoreSuccess(AllStoreLatLonBean allStoreLatLonBean);

        void requestAllStoreFailed(String errMsg);

        void requestDefultAdressSuccess(NormalAdressBean normalAdressBean);

        void requestDefultAdressFailed(String errMsg);
    }

    abstract class Presenter extends BaseMvpPresenter<AppStartContract.View> {

     /**
      * Takes the concrete activity because the permission helper needs an activity to show the
      * system dialogs.
      */
     abstract void requestPermissions(AppStartActivity activity);

     abstract void requestAllStore(String api);
     abstract void requestDefultAdress(String api, String id);
    }
}
