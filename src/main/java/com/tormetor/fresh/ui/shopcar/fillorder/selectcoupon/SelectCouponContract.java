/*
 * Pairs the coupon-selection view with its presenter: the presenter's request method takes a
 * function name and an order amount, and answers through the view's success or failure callback.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.selectcoupon;

import com.tormetor.fresh.bean.UseCouponBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface SelectCouponContract {
    interface View extends BaseMvpView {
        void requestMyCouponSuccess(UseCouponBean mCouponBean);

        void requestMyCouponFailed(String errMsg);

    }

    abstract class Presenter extends BaseMvpPresenter<SelectCouponContract.View> {
        abstract void requestMyCouponList(String funname, String amount);
    }
}
