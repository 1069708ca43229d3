/*
 * Groups a list of banners, a single ads item and a list of tips, all built on ItemBean. TipsBean
 * extends ItemBean without adding members, so a tip carries exactly the fields of a banner.
 * ItemBean in turn nests a ParamBean holding orderId and prodId.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class IndexBannerAdsBean {

    private List<ItemBean> banners;
    /**
     * A single ItemBean, not a list, unlike banners and tips.
     */
    private ItemBean ads;
    private List<TipsBean> tips;

    public List<ItemBean> getBanners() {
        return banners;
    }

    public void setBanners(List<ItemBean> banners) {
        this.banners = banners;
    }

    public ItemBean getAds() {
        return ads;
    }

    public void setAds(ItemBean ads) {
        this.ads = ads;
    }

    public List<TipsBean> getTips() {
        return tips;
    }

    public void setTips(List<TipsBean> tips) {
        this.tips = tips;
    }

    /**
     * A banner, ad or tip. isNative: androidUrl names a screen of the app, else it is a web url.
     */
    public static class ItemBean {

        private String content;
        private String imageUrl;
        /**
         * isAccess, isLogin and isNative are plain booleans that default to false. Their getters
         * are named isIsAccess, isIsLogin and isIsNative, and calling code must use those names.
         */
        private boolean isAccess;
        private boolean isLogin;
        private boolean isNative;
        private String androidUrl;
        /**
         * Null unless set; orderId and prodId inside it are separate strings, and either may be
         * absent.
         */
        private ParamBean param;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isIsAccess() {
            return isAccess;
        }

        public void setIsAccess(boolean isAccess) {
            this.isAccess = isAccess;
        }

        public boolean isIsLogin() {
            return isLogin;
        }

        public void setIsLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean isIsNative() {
            return isNative;
        }

        public void setIsNative(boolean isNative) {
            this.isNative = isNative;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        public static class ParamBean {

            private String orderId;
            private String prodId;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getProdId() {
                return prodId;
            }

            public void setProdId(String prodId) {
                this.prodId = prodId;
            }
        }
    }

    /**
     * Adds no members; a TipsBean has every ItemBean field and can be passed wherever an ItemBean
     * is expected.
     */
    public static class TipsBean extends ItemBean {

    }
}
