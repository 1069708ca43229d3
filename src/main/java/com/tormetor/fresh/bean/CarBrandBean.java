/*
 * Holds a url, a status string and a list of brand entries of the nested BrandBean type. The outer
 * toString prints that list, which in turn prints each entry through the nested toString. The
 * nested type repeats the standalone BrandBean's fields, equality and ordering, adds a toString,
 * and offers no setter for headLetter.
 */
package com.tormetor.fresh.bean;

import android.support.annotation.NonNull;

import java.util.List;

public class CarBrandBean {

    private String url;
    private String status;
    /**
     * Elements are the nested CarBrandBean.BrandBean, not the standalone BrandBean of the same
     * package, because the nested name shadows it inside this class.
     */
    private List<BrandBean> brand_list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BrandBean> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(List<BrandBean> brand_list) {
        this.brand_list = brand_list;
    }

    @Override
    public String toString() {
        // brand_list is printed through the list's own toString, which calls the nested
        // BrandBean.toString on each element; a null list prints as null.
        return "CarBrandBean{" +
                "url='" + url + '\'' +
                ", status='" + status + '\'' +
                ", brand_list=" + brand_list +
                '}';
    }

    public static class BrandBean implements Comparable {

        private String update_time;
        private String initial;
        private String brand_name;
        private String brand_id;

        /**
         * There is a getter but no setter for this field, so callers assign the public field
         * directly before sorting.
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

        @Override
        public String toString() {
            // headLetter is not included in this text, so two entries that differ only in head
            // letter print the same.
            return "BrandBean{" +
                    "update_time='" + update_time + '\'' +
                    ", initial='" + initial + '\'' +
                    ", brand_name='" + brand_name + '\'' +
                    ", brand_id='" + brand_id + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (getClass() != o.getClass()) {
                return false;
            }
            if (this == o) {
                return true;
            }
            BrandBean other = (BrandBean) o;
            // Only brand_name and brand_id decide equality; entries differing only in update_time
            // or initial are equal.
            return this.getBrand_name().equals(other.getBrand_name()) && this.getBrand_id().equals(other.getBrand_id());
        }

        // Orders by head letter, with '#' placed after all letters
        @Override
        public int compareTo(@NonNull Object object) {
            // Any other type, including the standalone BrandBean class, makes this throw
            // ClassCastException.
            if (!(object instanceof BrandBean)) {
                throw new ClassCastException();
            }
            BrandBean personInfo = (BrandBean) object;
            // Example: 'C' against 'D' returns -1, so C sorts first; 'D' against '#' returns -1,
            // so '#' ends up last; equal letters return 0 and keep their input order under a
            // stable sort such as Collections.sort.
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
}
