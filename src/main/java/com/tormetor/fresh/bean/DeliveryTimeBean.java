/*
 * Carries two lists of entries, todays and tomorrows, and moves them between Android components as
 * a Parcelable. Each entry is an int isSelect plus strings v and k. writeToParcel writes todays,
 * then tomorrows; the Parcel constructor, reached through CREATOR, reads them back in that order
 * into newly allocated ArrayLists, so both lists are non-null after unparcelling.
 */
package com.tormetor.fresh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeliveryTimeBean implements Parcelable {

    private List<TodaysBean> todays;
    private List<TomorrowsBean> tomorrows;

    public List<TodaysBean> getTodays() {
        return todays;
    }

    public void setTodays(List<TodaysBean> todays) {
        this.todays = todays;
    }

    public List<TomorrowsBean> getTomorrows() {
        return tomorrows;
    }

    public void setTomorrows(List<TomorrowsBean> tomorrows) {
        this.tomorrows = tomorrows;
    }


    @Override
    public int describeContents() {
        // Zero means this object writes no file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList only writes elements it can serialize; TodaysBean and TomorrowsBean are
        // Serializable, so their lists can be written.
        dest.writeList(this.todays);
        dest.writeList(this.tomorrows);
    }

    public DeliveryTimeBean() {
    }

    /**
     * Reads must follow the write order exactly; swapping the two reads would put tomorrows'
     * entries into todays. Each list gets its entry class's loader so readList can resolve the
     * entries.
     */
    protected DeliveryTimeBean(Parcel in) {
        this.todays = new ArrayList<TodaysBean>();
        in.readList(this.todays, TodaysBean.class.getClassLoader());
        this.tomorrows = new ArrayList<TomorrowsBean>();
        in.readList(this.tomorrows, TomorrowsBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; removing or
     * renaming it makes unparcelling fail at runtime.
     */
    public static final Parcelable.Creator<DeliveryTimeBean> CREATOR = new Parcelable.Creator<DeliveryTimeBean>() {
        @Override
        public DeliveryTimeBean createFromParcel(Parcel source) {
            return new DeliveryTimeBean(source);
        }

        @Override
        public DeliveryTimeBean[] newArray(int size) {
            return new DeliveryTimeBean[size];
        }
    };

    /**
     * Being Serializable is what lets the enclosing writeToParcel write this list, so any field
     * added here must itself be serializable.
     */
    public static class TodaysBean implements Serializable {

        /**
         * A plain int rather than a boolean, with no bound on its value enforced here.
         */
        private int isSelect;
        private String v;
        private String k;

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }
    }

    /**
     * Same shape as TodaysBean but a distinct type, so one list cannot hold the other's entries.
     */
    public static class TomorrowsBean implements Serializable {

        private int isSelect;
        private String v;
        private String k;

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }
    }
}
