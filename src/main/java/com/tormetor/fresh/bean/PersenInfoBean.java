/*
 * Plain holder for profile fields, all text except the member flag; no values are parsed or
 * checked, so birthday and gender stay in whatever string form they were set with.
 */
package com.tormetor.fresh.bean;

/**
 * The user's profile; isVip is 1 for a member.
 */
public class PersenInfoBean {

    private String icon;
    private String nick;
    private String mobile;
    private String gender;
    private String birthday;
    /**
     * As an int it reads 0 when never set, so a missing value counts the same as not a member.
     */
    private int isVip;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
