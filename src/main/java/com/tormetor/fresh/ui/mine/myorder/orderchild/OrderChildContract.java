/*
 * MVP contract for the order list screen and the actions offered on each order card. The presenter
 * covers listing orders, repaying, payment methods, delivery times, reminders, cancel reasons,
 * cancelling, deleting and rebuying. The view has a success and a failure callback for each of
 * these requests, and failures carry only a message string. Every presenter request takes a token
 * first.
 */
package com.tormetor.fresh.ui.mine.myorder.orderchild;

import com.tormetor.fresh.bean.CancelReasonBean;
import com.tormetor.fresh.bean.DeliveryTimeBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OrderListBean;
import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface OrderChildContract {
    /**
     * Callbacks come in success and failure pairs, one pair per presenter request.
     */
    interface View extends BaseMvpView{

        void requestOrderListSuccess(OrderListBean orderListBean);

        void requestOrderListFailed(String errmsg);

        /**
         * Success also returns the payCode the repayment was made with, alongside the order data.
         */
        void requestRepayOrderSuccess(PayOrderBean payOrderBean, String payCode);

        void requestRepayOrderFailed(String errmsg);

        void requestPayMethodSuccess(PayMethodBean payMethodBean);

        void requestPayMethodFailed(String errmsg);

        void requestDeliveryTimeSuccess(DeliveryTimeBean deliveryTimeBean);

        void requestDeliveryTimeFailed(String errmsg);

        /**
         * Actions with no result body return NullData on success.
         */
        void requestChangeDeliveryTimeSuccess(NullData nullData);

        void requestChangeDeliveryTimeFailed(String errmsg);

        void requestReminderOrderSuccess(NullData nullData);

        void requestReminderOrderFailed(String errmsg);

        void requestCancelReasonSuccess(CancelReasonBean cancelReasonBean);

        void requestCancelReasonFailed(String errmsg);

        void requestCancelOrderSuccess(NullData nullData);

        void requestCancelOrderFailed(String errmsg);

        /**
         * The position passed to requestDeleteOrder comes back here so the view can tell which
         * card was deleted.
         */
        void requestDeleteOrderSuccess(NullData nullData,int position);

        void requestDeleteOrderFailed(String errmsg);

        void requestReBuyProdSuccess(NullData nullData);

        void requestReBuyProdFailed(String errmsg);
    }

    /**
     * Package-private abstract methods, so only classes in this package implement or call them.
     */
    abstract class Presenter extends BaseMvpPresenter<View>{
        /**
         * Pages through orders filtered by orderStatus, with page and pageSize chosen by the
         * caller.
         */
        abstract void requestOrderList(String taken,int page, int pageSize, int orderStatus);

        /**
         * payMethor names the payment method to repay with, such as one returned by
         * requestPayMethod.
         */
        abstract void requestRepayOrder(String token,String orderId,String payMethor);

        abstract void requestPayMethod(String token);

        abstract void requestDeliveryTime(String token);

        /**
         * Date and time are sent as two separate strings.
         */
        abstract void requestChangeDeliveryTime(String token,String orderId,String deliveryDate,String deliveryTime);

        abstract void requestReminderOrder(String token, String orderId);

        /**
         * type selects which list of cancel reasons is fetched, and a chosen reason is then passed
         * as a string to requestCancelOrder.
         */
        abstract void requestCancelReason(String token, int type);

        abstract void requestCancelOrder(String token, String orderId, String cancelReason);

        /**
         * position is not sent anywhere by the contract itself; it is handed back through
         * requestDeleteOrderSuccess.
         */
        abstract void requestDeleteOrder(String token, String orderId,int position);

        /**
         * Rebuying an order also carries a delivery time string.
         */
        abstract void requestReBuyProd(String token, String orderId, String deliveryTime);
    }
}
