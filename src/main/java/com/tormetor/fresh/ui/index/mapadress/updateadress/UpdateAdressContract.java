/*
 * Declares the pair of roles for editing a saved address. The presenter loads one address and
 * submits changes to it. The view receives each request's success or failure.
 */
package com.tormetor.fresh.ui.index.mapadress.updateadress;

import com.tormetor.fresh.bean.AdressDetailBean;
import com.tormetor.fresh.bean.NullData;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface UpdateAdressContract {

    abstract class Presenter extends BaseMvpPresenter<UpdateAdressContract.View> {
        /**
         * Fetches one address by id. The outcome arrives at requestAdressDetailSuccess or
         * requestAdressDetailFailed.
         */
        abstract void requestAdressDetail(String method,String id);
        /**
         * 用户地址修改
         */
        abstract void requestUpdateAdress(String method, int gender, int label,
                                    int isDefault, String realAddress, String aliasAddress,
                                    String lat, String lon, String address, String mobile,
                                    String name, String id, String storeId);
    }

    /**
     * Each request has a success callback and a failed callback, and the failed one carries the
     * message to show.
     */
    interface View extends BaseMvpView {
        void requestAdressDetailSuccess(AdressDetailBean adressDetailBean);
        void requestAdressDetailFailed(String errmsg);
        void requestUpdateAdressSuccess(NullData nullData);
        void requestUpdateAdressFailed(String errmsg);
    }
}
