/*
 * Pairs an empty view interface with an empty presenter base for the coupon list screen.
 */
package com.tormetor.fresh.ui.mine.minecoupon;

import com.whr.lib.baseui.mvp.BaseMvpPresenter;
import com.whr.lib.baseui.mvp.BaseMvpView;

public interface MineCouponContract {
    interface View extends BaseMvpView {

    }

    abstract class Presenter extends BaseMvpPresenter<View> {

    }
}
