/*
 * Holds one page of product evaluations: total, pageSize and a list of ListBean entries. Each
 * entry has the reviewer's icon, nick and vip flag, the text, two rating fields and a list of
 * PicturesBean items. The nesting runs from page to entry to picture, and each level only stores
 * what is set on it.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class EvaluateListBean {

    /**
     * total and pageSize are independent ints. With total 45 and pageSize 20 a caller would need
     * three pages, but no paging math happens here.
     */
    private int total;
    private int pageSize;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String icon;
        private String nick;
        private boolean vip;
        private String createTime;
        private String content;
        /**
         * level and levelValue are both strings stored independently, so neither is derived from
         * the other.
         */
        private String level;
        private String levelValue;
        private String prodId;
        /**
         * May be null or empty for an entry without pictures; each PicturesBean holds two strings,
         * full and thum, set independently.
         */
        private List<PicturesBean> pictures;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelValue() {
            return levelValue;
        }

        public void setLevelValue(String levelValue) {
            this.levelValue = levelValue;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public void setPictures(List<PicturesBean> pictures) {
            this.pictures = pictures;
        }

        /**
         * Neither field falls back to the other, so a null thum stays null even when full is set.
         */
        public static class PicturesBean {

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
