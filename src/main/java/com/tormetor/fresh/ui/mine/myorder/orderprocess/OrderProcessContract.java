/*
 * Pairs the order-progress screen with its presenter. The view gets the status stream bean or an
 * error message, and requestOrderProcess takes the API method name plus the order id to query.
 */
package com.tormetor.fresh.ui.mine.myorder.orderprocess;

import com.tormetor.fresh.bean.OrderProcessBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface OrderProcessContract {
    public interface View extends BaseMvpView {

        public void requestOrderProcessSuccess(OrderProcessBean processBean);

        public void requestOrderProcessFailed(String errMsg);
    }


    abstract class Presenter extends BaseMvpPresenter<OrderProcessContract.View> {

        abstract void requestOrderProcess(String api, String orderId);

    }

}
