package com.tormetor.fresh.bean;

/**
 * The coupon chosen for an order, posted back to the order page; empty values mean none.
 */
public class SelectedCoupon {

    /**
     * userCouponId and amount describe the same coupon; update both together.
     */
    private String userCouponId;
    /**
     * Kept as text. Parse it before doing any arithmetic with it.
     */
    private String amount;

    public SelectedCoupon(String userCouponId, String amount) {
        this.userCouponId = userCouponId;
        this.amount = amount;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
