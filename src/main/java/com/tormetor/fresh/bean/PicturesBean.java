/*
 * Holds one picture entry with its product id, text content and an evaluaPosition index; the only
 * constructor fills all four fields, and the setters may change them later.
 */
package com.tormetor.fresh.bean;

public class PicturesBean {

   private String picture;

    private String prodId;

    private String content;

    private  int evaluaPosition;

    /**
     * The argument order differs from the field order: picture comes first, then evaluaPosition,
     * then prodId and content. A call that swaps the two trailing Strings still compiles but
     * stores each in the wrong field.
     */
    public PicturesBean(String picture, int evaluaPosition, String prodId, String content) {
        this.evaluaPosition = evaluaPosition;
        this.picture = picture;
        this.prodId = prodId;
        this.content = content;
    }
    public int getEvaluaPosition() {
        return evaluaPosition;
    }

    public void setEvaluaPosition(int evaluaPosition) {
        this.evaluaPosition = evaluaPosition;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

}
