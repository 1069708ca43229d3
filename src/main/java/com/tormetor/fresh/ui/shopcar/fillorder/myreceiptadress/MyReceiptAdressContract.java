/*
 * Defines the address-list screen's MVP contract. The presenter loads all of a user's addresses or
 * deletes one, each call taking a user token and a URL. It reports the outcome through the view's
 * success or failure callbacks.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.myreceiptadress;

import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.UserAllAdressBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface MyReceiptAdressContract {

    interface View extends BaseMvpView {

        void requestAllAdressSuccess(UserAllAdressBean userAllAdressBean);

        void requestAllAdressFailed(String message);

        /**
         * Receives the same position that was passed to requestDeleteAdress, so the view can tell
         * which row the deletion applies to.
         */
        void requestDeleteAdressSuccess(NullData nullData, int position);

        void requestDeleteAdressFailed(String message);
    }


    abstract class Presenter extends BaseMvpPresenter<MyReceiptAdressContract.View> {
        abstract void requestAllAdress(String userToken, String url);

        /**
         * The position is not needed for the request itself but is handed back to
         * requestDeleteAdressSuccess.
         */
        abstract void requestDeleteAdress(String userToken, String url, int position);
    }


}
