package com.tormetor.fresh.bean;

import com.google.gson.Gson;

/**
 * One product's evaluation to commit; pictures holds the uploaded picture urls, comma-joined.
 */
public class CommitEvalutionBean {

    private String prodId;
    private int level;
    private String content;
    private String pictures;

    /**
     * There is no no-arg constructor; every field is set here, with pictures as the comma-joined
     * url string.
     */
    public CommitEvalutionBean(String prodId, int level, String content, String pictures) {
        this.prodId = prodId;
        this.level = level;
        this.content = content;
        this.pictures = pictures;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * The list of these is sent as its toString(), so each item writes itself as JSON.
     */
    @Override
    public String toString() {
        // A new Gson is built on each call. With Gson's defaults a null field such as pictures is
        // left out of the JSON.
        return new Gson().toJson(this);
    }
}
