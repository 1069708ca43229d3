/*
 * Holds one page of orders: pageSize and a list of ListBean orders. Each order has an id, store
 * icon and name, order and refund status codes with their text, cancelType, a product count, the
 * paid fee, latestPaymentTime and product pictures. Each status appears twice, as an int and as a
 * string, and the bean keeps both exactly as set without deriving one from the other.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class OrderListBean {

    private int pageSize;
    private List<ListBean> list;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * itemVos holds the picture urls of the order's products.
     */
    public static class ListBean {

        private String id;
        private String storeIcon;
        private String storeName;
        /**
         * orderStatus and orderStatusValue are set independently, so changing one leaves the other
         * unchanged and possibly out of step.
         */
        private int orderStatus;
        private String orderStatusValue;
        /**
         * refundStatus and refundStatusValue are paired the same way as orderStatus, unchecked
         * against each other, and default to 0 and null.
         */
        private int refundStatus;
        private String refundStatusValue;
        /**
         * An int that reads 0 when never set.
         */
        private int cancelType;
        /**
         * prodNum is a string, so it need not match itemVos.size(); nothing here compares them.
         */
        private String prodNum;
        /**
         * realPayFee is text; no arithmetic or rounding happens in this class.
         */
        private String realPayFee;
        /**
         * A long that reads 0 when never set; this class does not fix its unit.
         */
        private long latestPaymentTime;
        private List<String> itemVos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreIcon() {
            return storeIcon;
        }

        public void setStoreIcon(String storeIcon) {
            this.storeIcon = storeIcon;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusValue() {
            return orderStatusValue;
        }

        public void setOrderStatusValue(String orderStatusValue) {
            this.orderStatusValue = orderStatusValue;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefundStatusValue() {
            return refundStatusValue;
        }

        public void setRefundStatusValue(String refundStatusValue) {
            this.refundStatusValue = refundStatusValue;
        }

        public int getCancelType() {
            return cancelType;
        }

        public void setCancelType(int cancelType) {
            this.cancelType = cancelType;
        }

        public String getProdNum() {
            return prodNum;
        }

        public void setProdNum(String prodNum) {
            this.prodNum = prodNum;
        }

        public String getRealPayFee() {
            return realPayFee;
        }

        public void setRealPayFee(String realPayFee) {
            this.realPayFee = realPayFee;
        }

        public long getLatestPaymentTime() {
            return latestPaymentTime;
        }

        public void setLatestPaymentTime(long latestPaymentTime) {
            this.latestPaymentTime = latestPaymentTime;
        }

        public List<String> getItemVos() {
            return itemVos;
        }

        public void setItemVos(List<String> itemVos) {
            this.itemVos = itemVos;
        }
    }
}
