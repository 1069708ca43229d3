/*
 * Holds one string field, md5SubjectId, behind a plain getter and setter.
 */
package com.tormetor.fresh.bean;

public class LoginOutBean {

    private String md5SubjectId;

    public String getMd5SubjectId() {
        return md5SubjectId;
    }

    public void setMd5SubjectId(String md5SubjectId) {
        this.md5SubjectId = md5SubjectId;
    }
}
