/*
 * Holds the user's coupons as one list; each entry keeps amount, amount condition, type value,
 * expiry and use type as unparsed strings.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class UserCouponListBean {

    private List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * Unlike the cart and order coupon types, this one has no id field, so entries can only be
     * told apart by their text values.
     */
    public static class CouponsBean {

        private String amount;
        private String amountCondition;
        private String typeValue;
        private String expTime;
        /**
         * useType is a string, so any value set is kept as it is; it is null when never set.
         */
        private String useType;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmountCondition() {
            return amountCondition;
        }

        public void setAmountCondition(String amountCondition) {
            this.amountCondition = amountCondition;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        public String getExpTime() {
            return expTime;
        }

        public void setExpTime(String expTime) {
            this.expTime = expTime;
        }

        public String getUseType() {
            return useType;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }
    }
}
