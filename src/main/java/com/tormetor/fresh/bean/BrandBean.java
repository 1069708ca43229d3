/*
 * Models one brand record with four string fields and a single-character headLetter used only for
 * ordering. Equality looks at brand name and id, while compareTo looks only at headLetter, so
 * sorting a list groups entries by that character and puts '#' entries last.
 */
package com.tormetor.fresh.bean;

import android.support.annotation.NonNull;

public class BrandBean implements Comparable {

    private String update_time;
    private String initial;
    private String brand_name;
    private String brand_id;

    /**
     * Nothing here derives this from the string fields; a caller must assign it before sorting, or
     * it stays the char value zero.
     */
    public char headLetter;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }


    public char getHeadLetter() {
        return headLetter;
    }

    public void setHeadLetter(char headLetter) {
        this.headLetter = headLetter;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals a BrandBean
        // even with the same name and id.
        if (getClass() != o.getClass()) {
            return false;
        }
        if (this == o) {
            return true;
        }
        BrandBean other = (BrandBean) o;
        // update_time, initial and headLetter play no part, so two beans with the same name and id
        // are equal even if their head letters differ.
        return this.getBrand_name().equals(other.getBrand_name()) && this.getBrand_id().equals(other.getBrand_id());
    }

    // Orders by head letter, with '#' placed after all letters
    @Override
    public int compareTo(@NonNull Object object) {
        // Anything that is not this BrandBean class, including CarBrandBean.BrandBean, is rejected
        // with ClassCastException.
        if (!(object instanceof BrandBean)) {
            throw new ClassCastException();
        }
        BrandBean personInfo = (BrandBean) object;
        // Example: 'B' against 'A' falls through to the last branch and returns 1, so B sorts
        // after A; '#' against 'A' returns 1 here; '#' against '#' returns 0.
        if (this.getHeadLetter() == '#') {
            return personInfo.getHeadLetter() == '#' ? 0 : 1;
        } else if (personInfo.getHeadLetter() == '#') {
            return -1;
        } else if (personInfo.getHeadLetter() > this.getHeadLetter()) {
            return -1;
        } else if (personInfo.getHeadLetter() == this.getHeadLetter()) {
            return 0;
        } else {
            return 1;
        }
    }
}
