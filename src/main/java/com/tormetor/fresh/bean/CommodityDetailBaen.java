/*
 * Carries one product's detail: name, description, three price strings, weight, storage and
 * shelf-life text, two picture lists, a stock count and the flash-sale flag with its end time. It
 * is a plain holder. Each getter returns the field as stored, and no method derives one value from
 * another.
 */
package com.tormetor.fresh.bean;

import java.util.List;

/**
 * Product detail; robEndTime is the end of the flash sale in epoch milliseconds.
 */
public class CommodityDetailBaen {

    private String name;
    private String description;
    /**
     * salePrice, price and memberPrice are separate strings; none is computed from another and
     * none is parsed, so their format is whatever was set.
     */
    private String salePrice;
    private String price;
    private String memberPrice;
    private String netWeight;
    private String storageConditions;
    private String shelfLife;
    /**
     * pictures and detailPics are separate lists, and the getters return the same list objects, so
     * a change made through a getter shows in this bean.
     */
    private List<String> pictures;
    private List<String> detailPics;
    private int inventory;
    /**
     * robing and robEndTime are set independently; robing can be true while robEndTime is still 0,
     * since nothing here links them.
     */
    private boolean robing;
    private long robEndTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public String getStorageConditions() {
        return storageConditions;
    }

    public void setStorageConditions(String storageConditions) {
        this.storageConditions = storageConditions;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public List<String> getDetailPics() {
        return detailPics;
    }

    public void setDetailPics(List<String> detailPics) {
        this.detailPics = detailPics;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public boolean isRobing() {
        return robing;
    }

    public void setRobing(boolean robing) {
        this.robing = robing;
    }

    public long getRobEndTime() {
        return robEndTime;
    }

    public void setRobEndTime(long robEndTime) {
        this.robEndTime = robEndTime;
    }
}
