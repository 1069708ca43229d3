/*
 * Holds the cart response: store icon and name, an AmountBean of totals, and two item lists split
 * into available and unavailable entries with their own nested types. Nothing here computes
 * anything; each getter returns what was last set, and unset fields and lists stay null. The two
 * item types share most fields, but only AvailableListBean carries salePrice and salePriceTotal,
 * and they are separate classes, so code that handles both lists cannot treat their items as one
 * type.
 */
package com.tormetor.fresh.bean;

import java.util.List;

/**
 * 请求购物车列表回调后的实体类
 */
public class ShopCarBean {


    private String storeIcon;
    private String storeName;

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

    /**
     * A single totals object for the whole cart, not one per item; it is null until setAmount is
     * called.
     */
    private AmountBean amount;
    /**
     * Both lists are null until set, and the getters return the stored list itself, so changes
     * made through a returned list affect this bean.
     */
    private List<AvailableListBean> availableList;
    /**
     * The field name unavailableList is spelled differently from its element type
     * UnAvailableListBean, and the accessor names follow the field.
     */
    private List<UnAvailableListBean> unavailableList;

    public AmountBean getAmount() {
        return amount;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public List<AvailableListBean> getAvailableList() {
        return availableList;
    }

    public void setAvailableList(List<AvailableListBean> availableList) {
        this.availableList = availableList;
    }

    public List<UnAvailableListBean> getUnavailableList() {
        return unavailableList;
    }

    public void setUnavailableList(List<UnAvailableListBean> unavailableList) {
        this.unavailableList = unavailableList;
    }

    /**
     * Cart totals, with every amount as String except userCoupon, which is Object; its fields
     * match ShopCarFeeBean plus quantityTotal.
     */
    public static class AmountBean {
        /**
         * deliveryFee : 0
         * priceFinal : 10000
         * salePrice : 10000
         * prodPrice : 10000
         * priceDistance : 10000
         * couponDiscountFee : 0
         * memberPrice : 8000
         * price : 0
         * realPayFee : 8000
         * orderItemRefundFee : 0
         * userCoupon : null
         * quantityTotal : 1
         */

        private String deliveryFee;
        /**
         * The sample shows salePrice, prodPrice, priceDistance and priceFinal all at 10000, while
         * memberPrice and realPayFee are 8000; these are independent fields, and no method here
         * derives one from another.
         */
        private String priceFinal;
        private String salePrice;
        private String prodPrice;
        private String priceDistance;
        private String couponDiscountFee;
        private String memberPrice;
        private String price;
        private String realPayFee;
        private String orderItemRefundFee;
        /**
         * This is typed Object and the sample value is null, so callers must null-check it and
         * cast to whatever type they expect.
         */
        private Object userCoupon;
        /**
         * quantityTotal is a String, unlike the item-level quantity fields, which are int, so
         * comparing a sum of item quantities against it needs parsing.
         */
        private String quantityTotal;

        public String getQuantityTotal() {
            return quantityTotal;
        }

        public void setQuantityTotal(String quantityTotal) {
            this.quantityTotal = quantityTotal;
        }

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

    /**
     * An item that can be bought, with unit, sale and member prices and their totals as Strings,
     * and quantity and flag as int.
     */
    public static class AvailableListBean {
        /**
         * prodPriceTotal : 10000
         * id : 141
         * prodPrice : 10000
         * prodName : ddddddddd
         * salePrice : 10000
         * quantity : 1
         * salePriceTotal : 10000
         * prodMainPicture :
         * prodId : 53
         * prodMemberPrice : 8000
         * prodMemberPriceTotal : 8000
         * flag : -1
         */

        private String prodPriceTotal;
        private String id;
        private String prodPrice;
        private String prodName;
        private String salePrice;
        /**
         * This is an int, so an unset quantity reads as 0, and nothing here multiplies it into the
         * total fields. In the sample, prodPriceTotal 10000 equals prodPrice 10000 times quantity
         * 1, but only as stored values.
         */
        private int quantity;
        private String salePriceTotal;
        private String prodMainPicture;
        private String prodId;
        private String prodMemberPrice;
        private String prodMemberPriceTotal;
        /**
         * flag is an int whose sample value is -1; the class attaches no meaning to it, and an
         * unset flag reads as 0, which differs from that sample.
         */
        private int flag;

        public String getSalePriceTotal() {
            return salePriceTotal;
        }

        public void setSalePriceTotal(String salePriceTotal) {
            this.salePriceTotal = salePriceTotal;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getProdMemberPriceTotal() {
            return prodMemberPriceTotal;
        }

        public void setProdMemberPriceTotal(String prodMemberPriceTotal) {
            this.prodMemberPriceTotal = prodMemberPriceTotal;
        }

        public String getProdMemberPrice() {
            return prodMemberPrice;
        }

        public void setProdMemberPrice(String prodMemberPrice) {
            this.prodMemberPrice = prodMemberPrice;
        }

        /**
         * Returns 0 if quantity was never set, because that is the int default.
         */
        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdPrice() {
            return prodPrice;
        }

        public void setProdPrice(String prodPrice) {
            this.prodPrice = prodPrice;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProdPriceTotal() {
            return prodPriceTotal;
        }

        public void setProdPriceTotal(String prodPriceTotal) {
            this.prodPriceTotal = prodPriceTotal;
        }

        public String getProdMainPicture() {
            return prodMainPicture;
        }

        public void setProdMainPicture(String prodMainPicture) {
            this.prodMainPicture = prodMainPicture;
        }

    }

    /**
     * An item that cannot be bought; it has the same fields as AvailableListBean minus salePrice
     * and salePriceTotal, and because it is a separate type, no code can pass one where the other
     * is expected.
     */
    public static class UnAvailableListBean {
        /**
         * prodPriceTotal : 10000
         * id : 142
         * prodPrice : 10000
         * prodName : swwwwwww
         * quantity : 1
         * prodMainPicture :
         * prodId : 52
         * prodMemberPrice : 8000
         * prodMemberPriceTotal : 8000
         * flag : -1
         */

        private String prodPriceTotal;
        private String id;
        private String prodPrice;
        private String prodName;
        /**
         * As in AvailableListBean, quantity and flag are int and default to 0 when unset, while
         * the sample flag is -1.
         */
        private int quantity;
        private String prodMainPicture;
        private String prodId;
        private String prodMemberPrice;
        /**
         * prodMemberPriceTotal is stored, not computed; the sample shows 8000 for quantity 1 and a
         * member price of 8000.
         */
        private String prodMemberPriceTotal;
        private int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getProdMemberPriceTotal() {
            return prodMemberPriceTotal;
        }

        public void setProdMemberPriceTotal(String prodMemberPriceTotal) {
            this.prodMemberPriceTotal = prodMemberPriceTotal;
        }

        public String getProdMemberPrice() {
            return prodMemberPrice;
        }

        public void setProdMemberPrice(String prodMemberPrice) {
            this.prodMemberPrice = prodMemberPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdPrice() {
            return prodPrice;
        }

        public void setProdPrice(String prodPrice) {
            this.prodPrice = prodPrice;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProdPriceTotal() {
            return prodPriceTotal;
        }

        public void setProdPriceTotal(String prodPriceTotal) {
            this.prodPriceTotal = prodPriceTotal;
        }

        public String getProdMainPicture() {
            return prodMainPicture;
        }

        public void setProdMainPicture(String prodMainPicture) {
            this.prodMainPicture = prodMainPicture;
        }

    }
}
