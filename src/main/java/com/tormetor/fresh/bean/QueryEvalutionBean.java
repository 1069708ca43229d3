/*
 * Bundles one delivery record with a list of per-product evaluations. Only the evaluation entries
 * and their pictures implement Serializable, so they can go into a Bundle one by one while the
 * outer bean and DeliveryBean cannot. The list getters return the stored reference, so edits to a
 * returned list change this bean.
 */
package com.tormetor.fresh.bean;

import java.io.Serializable;
import java.util.List;

public class QueryEvalutionBean {

    private DeliveryBean delivery;
    private List<EvaluationsBean> evaluations;

    public DeliveryBean getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryBean delivery) {
        this.delivery = delivery;
    }

    public List<EvaluationsBean> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<EvaluationsBean> evaluations) {
        this.evaluations = evaluations;
    }

    /**
     * The delivery person's fields, all strings, each null when never set.
     */
    public static class DeliveryBean {

        private String name;
        private String mobile;
        private String giveTime;
        private String icon;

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

        public String getGiveTime() {
            return giveTime;
        }

        public void setGiveTime(String giveTime) {
            this.giveTime = giveTime;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * Serializable: a product page gets it through its arguments Bundle.
     */
    public static class EvaluationsBean implements Serializable {

        private String prodId;
        private String prodMainPicture;
        /**
         * Both ints read 0 when not set; the bean itself places no range on them.
         */
        private int level;
        private int isSelected;
        /**
         * Serializing an EvaluationsBean writes this list and every element in it, so the list
         * object and each PicturesBean must be serializable or writing fails with
         * NotSerializableException.
         */
        private List<PicturesBean> pictures;

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProdMainPicture() {
            return prodMainPicture;
        }

        public void setProdMainPicture(String prodMainPicture) {
            this.prodMainPicture = prodMainPicture;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public void setPictures(List<PicturesBean> pictures) {
            this.pictures = pictures;
        }

        /**
         * Holds a full and a thum picture address as strings, and must stay Serializable for its
         * parent to serialize. Neither class declares serialVersionUID, so the JVM derives one
         * from the class shape.
         */
        public static class PicturesBean implements Serializable {

            private String full;
            private String thum;

            public String getFull() {
                return full;
            }

            public void setFull(String full) {
                this.full = full;
            }

            public String getThum() {
                return thum;
            }

            public void setThum(String thum) {
                this.thum = thum;
            }
        }
    }
}
