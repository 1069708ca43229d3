/*
 * Holds all of the user's saved addresses as one list. Each entry mixes contact text, a store id,
 * a map position as two doubles and three flags of differing kinds: isDefault and isSelected are
 * ints while in is a boolean. Nothing here keeps a single default or a single selected entry in
 * the list.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class UserAllAdressBean {

    private List<AddressBean> address;

    public List<AddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * in: the address lies in the store's delivery range.
     */
    public static class AddressBean {

        private String id;
        /**
         * Links the address to a store by id; stored as given and not checked against any store.
         */
        private String storeId;
        private String name;
        private String genderValue;
        private String mobile;
        private String labelValue;
        /**
         * aliasAddress and address are two separate strings; neither is derived from the other or
         * from lat and lon.
         */
        private String aliasAddress;
        private String address;
        /**
         * Both coordinates read 0.0 when never set, which is also a real point on the map, so an
         * unset pair cannot be told from a set one by value alone.
         */
        private double lat;
        private double lon;
        private int isDefault;
        /**
         * The boolean accessor is isIn, not getIn, following the JavaBeans rule for boolean
         * properties.
         */
        private boolean in;
        /**
         * Like isDefault, an int that reads 0 when never set.
         */
        private int isSelected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGenderValue() {
            return genderValue;
        }

        public void setGenderValue(String genderValue) {
            this.genderValue = genderValue;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLabelValue() {
            return labelValue;
        }

        public void setLabelValue(String labelValue) {
            this.labelValue = labelValue;
        }

        public String getAliasAddress() {
            return aliasAddress;
        }

        public void setAliasAddress(String aliasAddress) {
            this.aliasAddress = aliasAddress;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public boolean isIn() {
            return in;
        }

        public void setIn(boolean in) {
            this.in = in;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
