/*
 * MVP contract for the payment-failed screen. The presenter fetches the available payment methods
 * and asks the server to re-pay an order, and the view gets each outcome through a matching
 * success or failure callback.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.payresult;

import com.tormetor.fresh.bean.PayMethodBean;
import com.tormetor.fresh.bean.PayOrderBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface PayFailedContract {
    abstract class Presenter extends BaseMvpPresenter<View> {
        abstract void requestPayMethod(String cmd);

        abstract void requestRepayOrder(String cmd, String payMethod, String orderId);
    }

    interface View extends BaseMvpView {
        void requestPayMethodSuccess(PayMethodBean payMethodBean);

        void requestPayMethodFailed(String errmsg);

        /**
         * payMethod is handed back with the order so the view can pick which payment SDK to open.
         */
        void requestRepayOrderSuccess(PayOrderBean payOrderBean, String payMethod);

        void requestRepayOrderFailed(String errmsg);
    }
}
