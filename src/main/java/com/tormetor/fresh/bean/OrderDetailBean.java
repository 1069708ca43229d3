/*
 * Holds one order's detail as a plain mutable bean: order times, delivery contact and operator
 * data, money totals, status codes with their display text, store identity, and a list of line
 * items in the nested ItemVosBean. No method computes or checks anything; each getter returns the
 * field as last set, and each setter overwrites it. Nearly all values, including amounts and
 * counts, are kept as String, so any sum or comparison needs parsing by the caller. cancelType,
 * orderStatus and refundStatus are int and latestPaymentTime is long, so these read as 0 when
 * unset, while the other fields stay null.
 */
package com.tormetor.fresh.bean;

import java.util.List;

/**
 *
 *  订单详情的实体
 */

public class OrderDetailBean {


    /**
     *
     * cancelTime : 2019-11-21 12:45:36
     * cancelType : 2
     * couponDiscountFee : 0
     * createTime : 2019-11-21 12:45:36
     * deliveryAddress :
     * deliveryFee : 0
     * deliveryFinishTime :
     * deliveryMobile :
     * deliveryName :
     * deliveryOperator :
     * deliveryOperatorIcon :
     * deliveryOperatorMobile :
     * estimatedDeliveryTime :
     * externalOrderNum : 20191121124536809160818229240832
     * id : 20
     * itemVos : []
     * latestPaymentTime : 1574311536980
     * launchRefundTime :
     * memberPriceTotal : 11500
     * message :
     * modifyTime :
     * orderItemRefundFee : 0
     * orderNum : 81547903021664256
     * orderStatus : 5
     * orderStatusValue : 已取消
     * payChannel : 1
     * payFinishTime :
     * priceTotal : 11500
     * prodNum : 5
     * realPayFee : 0
     * refundFinishTime :
     * refundStatus : 0
     * refundStatusValue : 未退款
     * sortingFinishTime :
     * sortingOperatpr :
     * userCouponId :
     */

    private String cancelTime;
    /**
     * Unlike most fields this is an int, so an unset value reads as 0 and cannot be told apart
     * from a real 0.
     */
    private int cancelType;
    /**
     * Like the other amounts in this class, this is held as String rather than a number, so the
     * caller must parse it and decide what an empty or null value means before doing arithmetic.
     */
    private String couponDiscountFee;
    private String createTime;
    /**
     * deliveryAddress through deliveryOperatorMobile are independent strings; the sample above
     * shows them all empty, so a view reading them meets empty text as well as null.
     */
    private String deliveryAddress;
    private String deliveryFee;
    private String deliveryFinishTime;
    private String deliveryMobile;
    private String deliveryName;
    private String deliveryOperator;
    private String deliveryOperatorIcon;
    private String deliveryOperatorMobile;
    private String estimatedDeliveryTime;
    /**
     * externalOrderNum and orderNum are separate identifiers, both kept as String; the sample
     * externalOrderNum has 32 digits, more than the 19 a long can hold, so it could not be stored
     * as a Java integer type.
     */
    private String externalOrderNum;
    /**
     * This is a String even though the sample value is the number 20, so equality checks compare
     * text, not numbers.
     */
    private String id;

    /**
     * This is the only long field; the other time fields are Strings, and this one holds a single
     * integer that reads as 0 when unset.
     */
    private long latestPaymentTime;
    private String launchRefundTime;
    private String memberPriceTotal;
    private String message;
    private String modifyTime;
    private String orderItemRefundFee;
    private String orderNum;
    /**
     * orderStatus is the numeric code and orderStatusValue is its display text; the two are set
     * independently and nothing here keeps them in step.
     */
    private int orderStatus;
    private String orderStatusValue;
    private String payChannel;
    private String payFinishTime;
    private String priceTotal;
    private String prodNum;
    private String realPayFee;
    private String refundFinishTime;
    /**
     * refundStatus and refundStatusValue form the same code-and-text pair as orderStatus and
     * orderStatusValue, again with no link enforced between them.
     */
    private int refundStatus;
    private String refundStatusValue;
    private String sortingFinishTime;
    private String sortingOperatpr;
    private String userCouponId;
    /**
     * storeIcon, storeName and storeId are not in the sample list above, so an example built from
     * that list leaves them null.
     */
    private String storeIcon;

    private String storeName;
    private String storeId;

    /**
     * Line items of the order; this is null until setItemVos is called, and the sample shows it
     * may also be an empty list, so code that iterates it must handle both cases.
     */
    private List<ItemVosBean> itemVos;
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




    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }



    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }






    public String getRealPayFee() {
        return realPayFee;
    }

    public void setRealPayFee(String realPayFee) {
        this.realPayFee = realPayFee;
    }

    public String getMemberPriceTotal() {
        return memberPriceTotal;
    }

    public void setMemberPriceTotal(String memberPriceTotal) {
        this.memberPriceTotal = memberPriceTotal;
    }

    public String getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public void setEstimatedDeliveryTime(String estimatedDeliveryTime) {
        this.estimatedDeliveryTime = estimatedDeliveryTime;
    }


    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }


    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }



    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }


    public String getDeliveryFinishTime() {
        return deliveryFinishTime;
    }

    public void setDeliveryFinishTime(String deliveryFinishTime) {
        this.deliveryFinishTime = deliveryFinishTime;
    }


    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getExternalOrderNum() {
        return externalOrderNum;
    }

    public void setExternalOrderNum(String externalOrderNum) {
        this.externalOrderNum = externalOrderNum;
    }


    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public String getOrderStatusValue() {
        return orderStatusValue;
    }

    public void setOrderStatusValue(String orderStatusValue) {
        this.orderStatusValue = orderStatusValue;
    }


    public String getSortingOperatpr() {
        return sortingOperatpr;
    }

    public void setSortingOperatpr(String sortingOperatpr) {
        this.sortingOperatpr = sortingOperatpr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getOrderItemRefundFee() {
        return orderItemRefundFee;
    }

    public void setOrderItemRefundFee(String orderItemRefundFee) {
        this.orderItemRefundFee = orderItemRefundFee;
    }


    public String getProdNum() {
        return prodNum;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
    }

    public String getDeliveryOperatorIcon() {
        return deliveryOperatorIcon;
    }

    public void setDeliveryOperatorIcon(String deliveryOperatorIcon) {
        this.deliveryOperatorIcon = deliveryOperatorIcon;
    }


    /**
     * Returns the raw long as stored; no conversion to a date or time is done here.
     */
    public long getLatestPaymentTime() {
        return latestPaymentTime;
    }

    public void setLatestPaymentTime(long latestPaymentTime) {
        this.latestPaymentTime = latestPaymentTime;
    }


    public String getPayFinishTime() {
        return payFinishTime;
    }

    public void setPayFinishTime(String payFinishTime) {
        this.payFinishTime = payFinishTime;
    }


    public String getRefundStatusValue() {
        return refundStatusValue;
    }

    public void setRefundStatusValue(String refundStatusValue) {
        this.refundStatusValue = refundStatusValue;
    }

    public String getSortingFinishTime() {
        return sortingFinishTime;
    }

    public void setSortingFinishTime(String sortingFinishTime) {
        this.sortingFinishTime = sortingFinishTime;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getCouponDiscountFee() {
        return couponDiscountFee;
    }

    public void setCouponDiscountFee(String couponDiscountFee) {
        this.couponDiscountFee = couponDiscountFee;
    }

    public String getDeliveryOperator() {
        return deliveryOperator;
    }

    public void setDeliveryOperator(String deliveryOperator) {
        this.deliveryOperator = deliveryOperator;
    }

    public String getDeliveryOperatorMobile() {
        return deliveryOperatorMobile;
    }

    public void setDeliveryOperatorMobile(String deliveryOperatorMobile) {
        this.deliveryOperatorMobile = deliveryOperatorMobile;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getRefundFinishTime() {
        return refundFinishTime;
    }

    public void setRefundFinishTime(String refundFinishTime) {
        this.refundFinishTime = refundFinishTime;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getLaunchRefundTime() {
        return launchRefundTime;
    }

    public void setLaunchRefundTime(String launchRefundTime) {
        this.launchRefundTime = launchRefundTime;
    }

    /**
     * Returns the same list instance that was set, not a copy, so changes made through it show up
     * in this bean.
     */
    public List<ItemVosBean> getItemVos() {
        return itemVos;
    }

    /**
     * Stores the given reference as is; a null argument is accepted and later returned by
     * getItemVos.
     */
    public void setItemVos(List<ItemVosBean> itemVos) {
        this.itemVos = itemVos;
    }



    /**
     * One line item of the order, held in itemVos; like the outer class, it stores every value,
     * including prices and quantity, as String and does no computation.
     */
    public static class ItemVosBean {


        /**
         * createTime :
         * description :
         * id : 7
         * mainPicture :
         * orderId : 4
         * prodId : 46
         * prodMainPicture :
         * prodMemberPrice : 8000
         * prodMemberPriceSum : 8000
         * prodName : 奇宝▪诗(5岁+婴幼儿童用)
         * prodPrice : 10000
         * prodPriceSum : 10000
         * refundAmount : 0
         */

        private String createTime;
        private String description;
        private String id;
        private String mainPicture;
        /**
         * orderId is its own String field and is not checked against the enclosing bean's id; the
         * item sample shows orderId 4 while the order sample shows id 20.
         */
        private String orderId;
        private String prodId;
        private String prodMainPicture;
        /**
         * Unit and sum fields are stored separately: the sample has prodPrice 10000 with
         * prodPriceSum 10000, and prodMemberPrice 8000 with prodMemberPriceSum 8000. No code here
         * multiplies by quantity, so each sum is taken as given.
         */
        private String prodMemberPrice;
        private String prodMemberPriceSum;
        private String prodName;
        private String prodPrice;
        private String prodPriceSum;
        /**
         * quantity and weightDistance are not in the sample list above; both are Strings, and
         * nothing here derives quantity from the price fields.
         */
        private String quantity;
        /**
         * refundAmount is per item and separate from the order-level orderItemRefundFee; nothing
         * here sums item refunds into that total.
         */
        private String refundAmount;
        private String weightDistance;

        public String getWeightDistance() {
            return weightDistance;
        }

        public void setWeightDistance(String weightDistance) {
            this.weightDistance = weightDistance;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }


        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMainPicture() {
            return mainPicture;
        }

        public void setMainPicture(String mainPicture) {
            this.mainPicture = mainPicture;
        }


        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }




        public String getProdPriceSum() {
            return prodPriceSum;
        }

        public void setProdPriceSum(String prodPriceSum) {
            this.prodPriceSum = prodPriceSum;
        }

        public String getProdMemberPrice() {
            return prodMemberPrice;
        }

        public void setProdMemberPrice(String prodMemberPrice) {
            this.prodMemberPrice = prodMemberPrice;
        }


        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }



        public String getProdMemberPriceSum() {
            return prodMemberPriceSum;
        }

        public void setProdMemberPriceSum(String prodMemberPriceSum) {
            this.prodMemberPriceSum = prodMemberPriceSum;
        }

        public String getProdPrice() {
            return prodPrice;
        }

        public void setProdPrice(String prodPrice) {
            this.prodPrice = prodPrice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }



        public String getProdMainPicture() {
            return prodMainPicture;
        }

        public void setProdMainPicture(String prodMainPicture) {
            this.prodMainPicture = prodMainPicture;
        }


        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }
    }
}
