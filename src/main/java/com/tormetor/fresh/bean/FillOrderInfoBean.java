/*
 * Bundles the data for filling in an order: coupon counts, price and fee amounts kept as strings,
 * delivery and payment choices, a delivery address, and products with their pictures. The outer
 * class and both nested types, AddressBean and ProdVoListBean, implement Parcelable, so the whole
 * tree can travel in an Intent or Bundle. A Parcel carries no field names. Each writeToParcel and
 * its matching Parcel constructor must therefore list the same fields in the same order with
 * matching read and write calls. The outer write hands off to the nested types for the address and
 * for each product.
 */
package com.tormetor.fresh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FillOrderInfoBean implements Parcelable {

    /**
     * Both coupon counts are plain ints carried with writeInt and readInt; no relation between
     * available and total is enforced here.
     */
    private int userCouponAvaliable;
    private int userCouponTotal;
    /**
     * Money values in this class are Strings, not numbers, so they are carried exactly as given;
     * any arithmetic or formatting must parse them first. A null string goes through the parcel
     * and comes back as null.
     */
    private String memberAmount;
    /**
     * A nested Parcelable written with writeParcelable, so it may be null; see the matching read
     * in the Parcel constructor.
     */
    private AddressBean address;
    private int prodQuantity;
    private String memberPrice;
    private String realPayFee;
    private String salePrice;
    private String priceFinal;
    private String couponDiscountFee;
    private String priceDistance;
    private String defDeliveryPeriod;
    private int userLevel;
    private String deliveryFee;
    private String price;
    /**
     * A single String, not a list, unlike payMethods below; nothing in this class splits it.
     */
    private String deliveryPeriods;
    private String defPayMethod;
    /**
     * An int here, whereas AddressBean.status is a String; the two are separate fields.
     */
    private int status;
    /**
     * The three list fields use different parcel calls: the string lists use writeStringList and
     * createStringArrayList, while the product list uses writeList and readList.
     */
    private List<String> payMethods;
    private List<ProdVoListBean> prodVoList;
    private List<String> prodMainPictures;

    public int getUserCouponAvaliable() {
        return userCouponAvaliable;
    }

    public void setUserCouponAvaliable(int userCouponAvaliable) {
        this.userCouponAvaliable = userCouponAvaliable;
    }

    public int getUserCouponTotal() {
        return userCouponTotal;
    }

    public void setUserCouponTotal(int userCouponTotal) {
        this.userCouponTotal = userCouponTotal;
    }

    public String getMemberAmount() {
        return memberAmount;
    }

    public void setMemberAmount(String memberAmount) {
        this.memberAmount = memberAmount;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public int getProdQuantity() {
        return prodQuantity;
    }

    public void setProdQuantity(int prodQuantity) {
        this.prodQuantity = prodQuantity;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getRealPayFee() {
        return realPayFee;
    }

    public void setRealPayFee(String realPayFee) {
        this.realPayFee = realPayFee;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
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

    public String getPriceDistance() {
        return priceDistance;
    }

    public void setPriceDistance(String priceDistance) {
        this.priceDistance = priceDistance;
    }

    public String getDefDeliveryPeriod() {
        return defDeliveryPeriod;
    }

    public void setDefDeliveryPeriod(String defDeliveryPeriod) {
        this.defDeliveryPeriod = defDeliveryPeriod;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getDeliveryPeriods() {
        return deliveryPeriods;
    }

    public void setDeliveryPeriods(String deliveryPeriods) {
        this.deliveryPeriods = deliveryPeriods;
    }

    public String getDefPayMethod() {
        return defPayMethod;
    }

    public void setDefPayMethod(String defPayMethod) {
        this.defPayMethod = defPayMethod;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(List<String> payMethods) {
        this.payMethods = payMethods;
    }

    public List<ProdVoListBean> getProdVoList() {
        return prodVoList;
    }

    public void setProdVoList(List<ProdVoListBean> prodVoList) {
        this.prodVoList = prodVoList;
    }

    public List<String> getProdMainPictures() {
        return prodMainPictures;
    }

    public void setProdMainPictures(List<String> prodMainPictures) {
        this.prodMainPictures = prodMainPictures;
    }

    /**
     * Leaves the address and every list null and every int 0 until the setters run.
     */
    public FillOrderInfoBean() {
    }

    /**
     * Returns 0 because neither this class nor its nested types place file descriptors in the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 21 fields in declaration order, and the Parcel constructor reads them in exactly
     * this sequence. Inserting, removing or reordering a line here without the same change there
     * shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userCouponAvaliable);
        dest.writeInt(this.userCouponTotal);
        dest.writeString(this.memberAmount);
        // writeParcelable records the AddressBean class name before its contents, or a null marker
        // when address is null, so the read side can restore null; flags are passed through
        // unchanged.
        dest.writeParcelable(this.address, flags);
        dest.writeInt(this.prodQuantity);
        dest.writeString(this.memberPrice);
        dest.writeString(this.realPayFee);
        dest.writeString(this.salePrice);
        dest.writeString(this.priceFinal);
        dest.writeString(this.couponDiscountFee);
        dest.writeString(this.priceDistance);
        dest.writeString(this.defDeliveryPeriod);
        // Ints and strings are interleaved, so reading one as the other on the read side misreads
        // the buffer from that point on, not just this field.
        dest.writeInt(this.userLevel);
        dest.writeString(this.deliveryFee);
        dest.writeString(this.price);
        dest.writeString(this.deliveryPeriods);
        dest.writeString(this.defPayMethod);
        dest.writeInt(this.status);
        // writeStringList writes a count and then each string; a null list is written as a
        // negative count, which createStringArrayList turns back into null.
        dest.writeStringList(this.payMethods);
        // writeList writes each product through Parcel.writeValue, which tags it as a Parcelable
        // and records its class name, so ProdVoListBean.writeToParcel runs once per element.
        dest.writeList(this.prodVoList);
        dest.writeStringList(this.prodMainPictures);
    }

    /**
     * The read half of the pair begun in writeToParcel: each line consumes the next value of the
     * type written at the same position there. It is protected, so it is reached through CREATOR
     * or a subclass.
     */
    protected FillOrderInfoBean(Parcel in) {
        this.userCouponAvaliable = in.readInt();
        this.userCouponTotal = in.readInt();
        this.memberAmount = in.readString();
        // The AddressBean class loader lets readParcelable resolve the class name written earlier
        // and reach AddressBean.CREATOR.
        this.address = in.readParcelable(AddressBean.class.getClassLoader());
        this.prodQuantity = in.readInt();
        this.memberPrice = in.readString();
        this.realPayFee = in.readString();
        this.salePrice = in.readString();
        this.priceFinal = in.readString();
        this.couponDiscountFee = in.readString();
        this.priceDistance = in.readString();
        this.defDeliveryPeriod = in.readString();
        this.userLevel = in.readInt();
        this.deliveryFee = in.readString();
        this.price = in.readString();
        this.deliveryPeriods = in.readString();
        this.defPayMethod = in.readString();
        this.status = in.readInt();
        this.payMethods = in.createStringArrayList();
        // Unlike payMethods and prodMainPictures, this list is always allocated here, so
        // prodVoList is non-null after unparcelling.
        this.prodVoList = new ArrayList<ProdVoListBean>();
        // readList appends into the list just created and rebuilds each element through
        // ProdVoListBean.CREATOR, found with the given class loader.
        in.readList(this.prodVoList, ProdVoListBean.class.getClassLoader());
        this.prodMainPictures = in.createStringArrayList();
    }

    /**
     * Android looks up this field by name when it reads a FillOrderInfoBean from a Parcel or
     * Bundle; it forwards to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<FillOrderInfoBean> CREATOR = new Parcelable.Creator<FillOrderInfoBean>() {
        @Override
        public FillOrderInfoBean createFromParcel(Parcel source) {
            return new FillOrderInfoBean(source);
        }

        // Returns an array of the requested size with every slot null.
        @Override
        public FillOrderInfoBean[] newArray(int size) {
            return new FillOrderInfoBean[size];
        }
    };

    /**
     * An address record made only of 18 Strings, so its parcel form is a flat run of 18
     * writeString calls with no nesting.
     */
    public static class AddressBean implements Parcelable {

        private String area;
        private String address;
        private String city;
        private String statusValue;
        private String mobile;
        private String streetValue;
        private String cityValue;
        private String provinceValue;
        /**
         * A String, not a boolean, so any test of it must compare string values.
         */
        private String isDefault;
        private String addressDetail;
        private String modifyTime;
        private String province;
        private String createTime;
        private String street;
        private String name;
        private String id;
        private String areaValue;
        private String status;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public void setStatusValue(String statusValue) {
            this.statusValue = statusValue;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStreetValue() {
            return streetValue;
        }

        public void setStreetValue(String streetValue) {
            this.streetValue = streetValue;
        }

        public String getCityValue() {
            return cityValue;
        }

        public void setCityValue(String cityValue) {
            this.cityValue = cityValue;
        }

        public String getProvinceValue() {
            return provinceValue;
        }

        public void setProvinceValue(String provinceValue) {
            this.provinceValue = provinceValue;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAreaValue() {
            return areaValue;
        }

        public void setAreaValue(String areaValue) {
            this.areaValue = areaValue;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Leaves all 18 fields null.
         */
        public AddressBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 18 strings in declaration order; AddressBean(Parcel) must read them in the
         * same order, so a new field has to go at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.area);
            dest.writeString(this.address);
            dest.writeString(this.city);
            dest.writeString(this.statusValue);
            dest.writeString(this.mobile);
            dest.writeString(this.streetValue);
            dest.writeString(this.cityValue);
            dest.writeString(this.provinceValue);
            dest.writeString(this.isDefault);
            dest.writeString(this.addressDetail);
            dest.writeString(this.modifyTime);
            dest.writeString(this.province);
            dest.writeString(this.createTime);
            dest.writeString(this.street);
            dest.writeString(this.name);
            dest.writeString(this.id);
            dest.writeString(this.areaValue);
            dest.writeString(this.status);
        }

        /**
         * Every field is a String, so an order mismatch with writeToParcel raises no error and
         * instead swaps values between fields.
         */
        protected AddressBean(Parcel in) {
            this.area = in.readString();
            this.address = in.readString();
            this.city = in.readString();
            this.statusValue = in.readString();
            this.mobile = in.readString();
            this.streetValue = in.readString();
            this.cityValue = in.readString();
            this.provinceValue = in.readString();
            this.isDefault = in.readString();
            this.addressDetail = in.readString();
            this.modifyTime = in.readString();
            this.province = in.readString();
            this.createTime = in.readString();
            this.street = in.readString();
            this.name = in.readString();
            this.id = in.readString();
            this.areaValue = in.readString();
            this.status = in.readString();
        }

        /**
         * Used when a lone AddressBean is unparcelled and also by the outer class's readParcelable
         * for its address field.
         */
        public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel source) {
                return new AddressBean(source);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };
    }

    /**
     * One product line: an int quantity, a boolean and 16 Strings, all carried in declaration
     * order.
     */
    public static class ProdVoListBean implements Parcelable {

        /**
         * quantity is the only int; totals such as priceTotal and memberPriceTotal are separate
         * strings and are not computed from quantity and unit price here.
         */
        private int quantity;
        private String memberPrice;
        private String memberPriceTotal;
        private String salePrice;
        private String oneCategoryId;
        private String description;
        private String mainPicture;
        private String sort;
        private String saleNumber;
        /**
         * Carried in the parcel as a single byte; see writeToParcel and the Parcel constructor.
         */
        private boolean robing;
        private String twoCategoryId;
        private String twoCategoryName;
        private String robPrice;
        private String price;
        private String priceTotal;
        private String name;
        private String id;
        private String oneCategoryName;


        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(String memberPrice) {
            this.memberPrice = memberPrice;
        }

        public String getMemberPriceTotal() {
            return memberPriceTotal;
        }

        public void setMemberPriceTotal(String memberPriceTotal) {
            this.memberPriceTotal = memberPriceTotal;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getOneCategoryId() {
            return oneCategoryId;
        }

        public void setOneCategoryId(String oneCategoryId) {
            this.oneCategoryId = oneCategoryId;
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

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSaleNumber() {
            return saleNumber;
        }

        public void setSaleNumber(String saleNumber) {
            this.saleNumber = saleNumber;
        }

        public boolean isRobing() {
            return robing;
        }

        public void setRobing(boolean robing) {
            this.robing = robing;
        }

        public String getTwoCategoryId() {
            return twoCategoryId;
        }

        public void setTwoCategoryId(String twoCategoryId) {
            this.twoCategoryId = twoCategoryId;
        }

        public String getTwoCategoryName() {
            return twoCategoryName;
        }

        public void setTwoCategoryName(String twoCategoryName) {
            this.twoCategoryName = twoCategoryName;
        }

        public String getRobPrice() {
            return robPrice;
        }

        public void setRobPrice(String robPrice) {
            this.robPrice = robPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceTotal() {
            return priceTotal;
        }

        public void setPriceTotal(String priceTotal) {
            this.priceTotal = priceTotal;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOneCategoryName() {
            return oneCategoryName;
        }

        public void setOneCategoryName(String oneCategoryName) {
            this.oneCategoryName = oneCategoryName;
        }

        /**
         * Leaves quantity 0, robing false and every String null.
         */
        public ProdVoListBean() {
        }

        /**
         * Returns 0 because only strings, an int and a byte are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes quantity, then eight strings, then robing, then eight more strings;
         * ProdVoListBean(Parcel) must match this exactly, including reading one byte at robing's
         * position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.quantity);
            dest.writeString(this.memberPrice);
            dest.writeString(this.memberPriceTotal);
            dest.writeString(this.salePrice);
            dest.writeString(this.oneCategoryId);
            dest.writeString(this.description);
            dest.writeString(this.mainPicture);
            dest.writeString(this.sort);
            dest.writeString(this.saleNumber);
            // Encodes true as 1 and false as 0.
            dest.writeByte(this.robing ? (byte) 1 : (byte) 0);
            dest.writeString(this.twoCategoryId);
            dest.writeString(this.twoCategoryName);
            dest.writeString(this.robPrice);
            dest.writeString(this.price);
            dest.writeString(this.priceTotal);
            dest.writeString(this.name);
            dest.writeString(this.id);
            dest.writeString(this.oneCategoryName);
        }

        /**
         * Protected, so outside code rebuilds a product through CREATOR rather than calling this
         * directly.
         */
        protected ProdVoListBean(Parcel in) {
            this.quantity = in.readInt();
            this.memberPrice = in.readString();
            this.memberPriceTotal = in.readString();
            this.salePrice = in.readString();
            this.oneCategoryId = in.readString();
            this.description = in.readString();
            this.mainPicture = in.readString();
            this.sort = in.readString();
            this.saleNumber = in.readString();
            // Any nonzero byte reads as true, so the 1 written for true comes back true and 0
            // comes back false.
            this.robing = in.readByte() != 0;
            this.twoCategoryId = in.readString();
            this.twoCategoryName = in.readString();
            this.robPrice = in.readString();
            this.price = in.readString();
            this.priceTotal = in.readString();
            this.name = in.readString();
            this.id = in.readString();
            this.oneCategoryName = in.readString();
        }

        /**
         * Called once per element when the outer class's readList rebuilds prodVoList, and
         * directly when a lone ProdVoListBean is unparcelled.
         */
        public static final Parcelable.Creator<ProdVoListBean> CREATOR = new Parcelable.Creator<ProdVoListBean>() {
            @Override
            public ProdVoListBean createFromParcel(Parcel source) {
                return new ProdVoListBean(source);
            }

            @Override
            public ProdVoListBean[] newArray(int size) {
                return new ProdVoListBean[size];
            }
        };
    }
}
