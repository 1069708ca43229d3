/*
 * Concrete presenter for the coupon screen; it adds no behaviour to its base.
 */
package com.tormetor.fresh.ui.mine.minecoupon;

public class MineCouponPresenter extends MineCouponContract.Presenter {
}
