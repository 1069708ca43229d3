/*
 * Holds a list of coupon entries for the shopping cart. Each entry keeps id, amount, amount
 * condition, type value and expiry as strings, so amounts are not parsed or compared here, plus an
 * int isReceive flag.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class ShopCarCouponBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id is the only key for an entry; nothing here enforces that ids are unique in the list.
         */
        private String id;
        private String amount;
        private String amountCondition;
        private String typeValue;
        private String expTime;
        /**
         * An int, not a boolean, so any value can be stored; it reads 0 when never set.
         */
        private int isReceive;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }
    }
}
