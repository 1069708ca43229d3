/*
 * Pairs a store id with its name and makes them Parcelable so a store can travel inside a Bundle
 * or Intent. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.tormetor.fresh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store that delivers to an address, built by the app and handed to the store list in a Bundle.
 */
public class StoreBean implements Parcelable {

    private String id;
    private String storeName;

    public StoreBean(String id, String storeName) {
        this.id = id;
        this.storeName = storeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written before storeName and the Parcel constructor reads them back in this same
        // order, so reordering only one side swaps the two values.
        dest.writeString(this.id);
        dest.writeString(this.storeName);
    }

    protected StoreBean(Parcel in) {
        this.id = in.readString();
        this.storeName = in.readString();
    }

    /**
     * Android finds the creator through this exact public static field name; without it
     * unparcelling fails.
     */
    public static final Parcelable.Creator<StoreBean> CREATOR = new Parcelable.Creator<StoreBean>() {
        @Override
        public StoreBean createFromParcel(Parcel source) {
            return new StoreBean(source);
        }

        @Override
        public StoreBean[] newArray(int size) {
            return new StoreBean[size];
        }
    };
}
