/*
 * Holds one address as Gson decodes it from a reply's data: contact name and mobile, three address
 * strings, coordinates, three int flags and a store id.
 */
package com.tormetor.fresh.bean;

public class AdressDetailBean {

    /**
     * Gson fills fields by their Java names, so renaming a field leaves it at its default (0 or
     * null) without any error.
     */
    private int gender;
    private int label;
    private int isDefault;
    private String realAddress;
    private String aliasAddress;
    /**
     * lat and lon are Strings here, unlike the doubles in AllStoreLatLonBean, so they must be
     * parsed before any numeric use.
     */
    private String lat;
    private String lon;
    private String name;
    private String mobile;
    private String address;
    /**
     * Stays null when the JSON has no storeId.
     */
    private String storeId;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public void setRealAddress(String realAddress) {
        this.realAddress = realAddress;
    }

    public String getAliasAddress() {
        return aliasAddress;
    }

    public void setAliasAddress(String aliasAddress) {
        this.aliasAddress = aliasAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
