package com.tormetor.fresh.bean;

/**
 * Holder of the detail-picture item the app builds for the product detail page.
 */
public class DetailImagBean {

    /**
     * Built by the app from a single url; there is no no-arg constructor.
     */
    public static class ImageBean {

        private String imagUrl;

        public ImageBean(String imagUrl) {
            this.imagUrl = imagUrl;
        }

        public String getImagUrl() {
            return imagUrl;
        }

        public void setImagUrl(String imagUrl) {
            this.imagUrl = imagUrl;
        }
    }
}
