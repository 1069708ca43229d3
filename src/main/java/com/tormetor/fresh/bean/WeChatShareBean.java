/*
 * Holds one picture address as a string, null until set; nothing here checks it.
 */
package com.tormetor.fresh.bean;

/**
 * The picture shared to WeChat.
 */
public class WeChatShareBean {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
