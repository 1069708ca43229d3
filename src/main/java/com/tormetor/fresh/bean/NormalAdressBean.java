/*
 * Holds one address with id, name, mobile, genderValue, labelValue, aliasAddress and address
 * strings plus the int isDefault, all stored as given.
 */
package com.tormetor.fresh.bean;

/**
 * The default address; isDefault is 1 when it is the default.
 */
public class NormalAdressBean {

    private String id;
    private String name;
    private String mobile;
    /**
     * genderValue and labelValue are strings kept as set; nothing maps them to codes.
     */
    private String genderValue;
    private String labelValue;
    /**
     * aliasAddress and address are separate strings; neither is built from the other.
     */
    private String aliasAddress;
    private String address;
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGenderValue() {
        return genderValue;
    }

    public void setGenderValue(String genderValue) {
        this.genderValue = genderValue;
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

    /**
     * Returns the raw int despite the is- prefix, so callers compare it with a number; a value
     * never set reads 0.
     */
    public int isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
