/*
 * Holds a cart's numeric totals as a flat bean, with every amount as a String and userCoupon as an
 * Object, each with a plain getter and setter. Its fields are the same as ShopCarBean.AmountBean
 * except that it has no quantityTotal, so values taken from the nested amount sample, which
 * includes quantityTotal 2, have nowhere to keep that count.
 */
package com.tormetor.fresh.bean;

/**
 * 请求购物车列表回调后的实体类里面独立的数字的实体类
 */
public class ShopCarFeeBean {
    /**
     * {"salePrice":10000,"prodPrice":10000,"priceDistance":10000,"deliveryFee":0,"userCoupon":null,"priceFinal":10000,
     * "couponDiscountFee":0,"memberPrice":8000,"orderItemRefundFee":0,"price":0,"realPayFee":8000}
     *amount : {"deliveryFee":0,"priceFinal":10000,"salePrice":10000,"prodPrice":10000,"priceDistance":10000,
     * "couponDiscountFee":0,"memberPrice":8000,"price":0,"realPayFee":8000,"orderItemRefundFee":0,"userCoupon":null,
     * "quantityTotal":2}
     */


    private String salePrice;
    private String prodPrice;
    private String priceDistance;
    private String deliveryFee;
    /**
     * This is typed Object with null in the sample, so callers must check for null and cast before
     * use.
     */
    private Object userCoupon;
    /**
     * priceFinal and the other price fields are independent Strings; the sample has priceFinal
     * 10000 and realPayFee 8000, and nothing here relates them.
     */
    private String priceFinal;
    private String couponDiscountFee;
    private String memberPrice;
    private String orderItemRefundFee;
    /**
     * price is a separate field from prodPrice and salePrice; the sample shows it as 0 while those
     * are 10000.
     */
    private String price;
    private String realPayFee;

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public String getPriceDistance() {
        return priceDistance;
    }

    public void setPriceDistance(String priceDistance) {
        this.priceDistance = priceDistance;
    }

    public Object getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(Object userCoupon) {
        this.userCoupon = userCoupon;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getRealPayFee() {
        return realPayFee;
    }

    public void setRealPayFee(String realPayFee) {
        this.realPayFee = realPayFee;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceFinal() {
        return priceFinal;
    }

    public void setPriceFinal(String priceFinal) {
        this.priceFinal = priceFinal;
    }

    public String getCouponDiscountFee() {
        return couponDiscountFee;
    }

    public void setCouponDiscountFee(String couponDiscountFee) {
        this.couponDiscountFee = couponDiscountFee;
    }

    public String getOrderItemRefundFee() {
        return orderItemRefundFee;
    }

    public void setOrderItemRefundFee(String orderItemRefundFee) {
        this.orderItemRefundFee = orderItemRefundFee;
    }
}
