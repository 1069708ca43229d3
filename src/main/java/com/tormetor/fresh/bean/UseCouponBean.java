/*
 * Splits coupons for an order into two lists, availaVos and notAvailaVos, with separate element
 * types. The available type adds a couponId that the other lacks, so only entries in the first
 * list carry an id to pick them by. Both keep amounts, conditions, type values and expiry as
 * unparsed strings.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class UseCouponBean {

    /**
     * Either list stays null until set, so iterating it unchecked throws NullPointerException.
     */
    private List<AvailaVosBean> availaVos;
    private List<NotAvailaVosBean> notAvailaVos;

    public List<AvailaVosBean> getAvailaVos() {
        return availaVos;
    }

    public void setAvailaVos(List<AvailaVosBean> availaVos) {
        this.availaVos = availaVos;
    }

    public List<NotAvailaVosBean> getNotAvailaVos() {
        return notAvailaVos;
    }

    public void setNotAvailaVos(List<NotAvailaVosBean> notAvailaVos) {
        this.notAvailaVos = notAvailaVos;
    }

    public static class AvailaVosBean {

        /**
         * Only this type carries an id; NotAvailaVosBean has the same four other fields but
         * nothing to pick an entry by.
         */
        private String couponId;
        /**
         * amount and amountCondition are strings, so testing whether an order meets the condition
         * needs parsing first, e.g. "50" to 50.
         */
        private String amount;
        private String amountCondition;
        private String typeValue;
        private String expTime;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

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
    }

    /**
     * The same four string fields as the available type without the id; each is null when never
     * set.
     */
    public static class NotAvailaVosBean {

        private String amount;
        private String amountCondition;
        private String typeValue;
        private String expTime;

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
    }
}
