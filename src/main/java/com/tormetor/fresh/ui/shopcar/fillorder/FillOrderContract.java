/*
 * MVP contract for the fill-order screen. Presenter declares four requests (order info, delivery
 * time, default address and order submission), and View declares a success and a failure callback
 * for each request. The Presenter methods are package-private abstract, so a concrete presenter
 * has to live in this package.
 */
package com.tormetor.fresh.ui.shopcar.fillorder;

import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.FillOrderInfoBean;
import com.tormetor.fresh.bean.NormalAdressBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface FillOrderContract {

    /**
     * Parameterized with this contract's View, so the presenter works against exactly these
     * callbacks.
     */
    abstract class Presenter extends BaseMvpPresenter<View> {

        abstract void requestFillOrderInfo(String userId, String token, String cartIds);

        abstract void requestDeliveryTime(String storeId);

        abstract void requestDefultAdress(String userId, String token, String addressId);

        /**
         * Cart ids and store ids are each passed as a single string, while payChannel is an int
         * code.
         */
        abstract void requestApplyOrder(String userId, String token, String cartIds,
                                        String deliveryAddressId,
                                        int payChannel, String storeIds, String deliveryTime, String comment);
    }

    interface View extends BaseMvpView {

        void requestFillOrderInfoSuccess(FillOrderInfoBean fillOrderInfoBean);

        void requestFillOrderInfoFailed(String msg);

        void requestDeliveryTimeSuccess(DeliveryTimeBean deliveryTimeBean);

        void requestDeliveryTimeFailed(String msg);

        /**
         * On success the view receives a separate amount string alongside the PayOrderBean.
         */
        void requestApplyOrderSuccess(PayOrderBean payOrderBean, String apartmentPayAmout);

        void requestApplyOrderFailed(String msg);

        void requestDefultAdressSuccess(NormalAdressBean normalAdressBean);

        void requestDefultAdressFailed(String msg);
    }
}
