/*
 * Holds the user's level, nick, icon, expiry and card tip text, an amount, a protocol url, a
 * default pay method with the list of pay methods, and a list of RightsBean entries. Each
 * RightsBean has img, name and tip. The class only stores values; no method derives one from
 * another.
 */
package com.tormetor.fresh.bean;

import java.util.List;

/**
 * Membership page; level 1 is not a member yet, 2 is a member.
 */
public class MemberInfoBean {

    /**
     * The field is a plain int, so nothing restricts it to the documented values; a value never
     * set reads 0.
     */
    private int level;
    private String nick;
    private String icon;
    /**
     * memberExpTime and amount are strings, so no date or money parsing happens in this class.
     */
    private String memberExpTime;
    private String cardTip;
    private String amount;
    private String protocolUrl;
    /**
     * defPayMethod is stored apart from payMethods; nothing checks that it appears in that list.
     */
    private String defPayMethod;
    private List<String> payMethods;
    /**
     * Null until set; each RightsBean's img, name and tip are independent strings.
     */
    private List<RightsBean> rights;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMemberExpTime() {
        return memberExpTime;
    }

    public void setMemberExpTime(String memberExpTime) {
        this.memberExpTime = memberExpTime;
    }

    public String getCardTip() {
        return cardTip;
    }

    public void setCardTip(String cardTip) {
        this.cardTip = cardTip;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getDefPayMethod() {
        return defPayMethod;
    }

    public void setDefPayMethod(String defPayMethod) {
        this.defPayMethod = defPayMethod;
    }

    public List<String> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(List<String> payMethods) {
        this.payMethods = payMethods;
    }

    public List<RightsBean> getRights() {
        return rights;
    }

    public void setRights(List<RightsBean> rights) {
        this.rights = rights;
    }

    public static class RightsBean {

        private String img;
        private String name;
        private String tip;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
