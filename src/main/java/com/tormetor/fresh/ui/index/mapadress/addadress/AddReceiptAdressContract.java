/*
 * Defines how the add-address screen and its presenter talk. The presenter takes a service name
 * plus ten form values and submits them. It reports the outcome through the view's success or
 * failure callback.
 */
package com.tormetor.fresh.ui.index.mapadress.addadress;

import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface AddReceiptAdressContract {

    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestAddUserAdress(String service, int isGender, int mLable, int mIsDefalt, String realAdress, String alisAdress,
                                           String lat, String lon, String mRooNumber, String mobile, String name);
    }

    interface View extends BaseMvpView {
        void requestAddUserAdressSuccess(NullData nullData);

        void requestAddUserAdressFailed(String errMsg);
    }

}
