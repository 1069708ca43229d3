/*
 * Defines the contract between the coupon list screen and its presenter. The presenter takes an
 * API method name and a use-type filter. It later calls the view back with either the parsed
 * coupon list or an error message.
 */
package com.tormetor.fresh.ui.mine.minecoupon.couponchild;

import com.tormetor.fresh.bean.UserCouponListBean;
import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface CouponChildContract {
    interface View extends BaseMvpView {
        /**
         * 请求优惠卷列表数据成功
         *
         * @param couponListBean
         */
        void requestUserCouponSuccess(UserCouponListBean couponListBean);

        /**
         * 请求优惠卷列表数据失败
         *
         * @param errMsg
         */
        void requestUserCouponFailed(String errMsg);
    }

    abstract class Presenter extends BaseMvpPresenter<View> {

        /**
         * 获取优惠卷列表数据
         *
         * @param requestUserCoupon
         */
        abstract void requestUserCoupon(String requestUserCoupon, int useType);


    }
}
