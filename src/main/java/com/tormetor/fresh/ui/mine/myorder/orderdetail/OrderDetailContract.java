/*
 * Declares the MVP contract for the order detail screen. The view receives one success callback
 * and one failure callback per server action, and the presenter exposes one request method per
 * action, each taking the endpoint string as its first argument. Failures carry only an error
 * message string, while success callbacks carry the parsed bean.
 */
package com.tormetor.fresh.ui.mine.myorder.orderdetail;

import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OrderDetailBean;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface OrderDetailContract {

    interface View extends BaseMvpView {
        void requestCancelOrderSuccess(NullData bean);
        void requestCancelOrderFailed(String errmsg);
        void requestDeliveryTimeSuccess(DeliveryTimeBean bean);
        void requestDeliveryTimeFailed(String errmsg);
        void requestDeleteOrderSuccess(NullData bean);
        void requestDeleteOrderFailed(String errmsg);
        void requestPayMethodSuccess(PayMethodBean bean);
        void requestPayMethodFailed(String errmsg);
        /**
         * The payment method given to requestRepayOrder is passed back alongside the result, so
         * the view gets it together with the PayOrderBean without keeping its own copy.
         */
        void requestRepayOrderSuccess(PayOrderBean bean, String payMethod);
        void requestRepayOrderFailed(String errmsg);
        void requestReminderOrderSuccess(NullData bean);
        void requestReminderOrderFailed(String errmsg);
        void requestReBuyProdSuccess(NullData bean);
        void requestReBuyProdFailed(String errmsg);
        void requestChangeDeliveryTimeSuccess(NullData bean);
        void requestChangeDeliveryTimeFailed(String errmsg);
        void requestOrderDetailSuccess(OrderDetailBean bean);
        void requestOrderDetailFailed(String errmsg);
        /**
         * position echoes the row index given to requestAddShopCar, tying the result back to an
         * adapter row.
         */
        void requestAddShopCarSuccess(NullData bean, int position);
        void requestAddShopCarFailed(String errmsg);
        void requestCancelReasonSuccess(CancelReasonBean bean);
        void requestCancelReasonFailed(String errmsg);
    }

    /**
     * The request methods are package-private abstract, so only code in this package can call
     * them. requestCancelReason takes its type as an int, whereas requestCancelOrder takes it as a
     * String.
     */
    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestCancelOrder(String api, String type, String orderId);
        abstract void requestDeliveryTime(String api);
        abstract void requestDeleteOrder(String api, String orderId);
        abstract void requestPayMethod(String api);
        abstract void requestRepayOrder(String api, String payMethod, String orderId);
        abstract void requestReminderOrder(String api, String orderId);
        abstract void requestReBuyProd(String api, String orderId, String storeId);
        abstract void requestChangeDeliveryTime(String api, String day, String hour, String orderId);
        abstract void requestOrderDetail(String api, String orderId);
        abstract void requestAddShopCar(String api, String prodId, String storeId, int position);
        abstract void requestCancelReason(String api, int type);

    }
}
