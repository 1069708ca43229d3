package com.tormetor.fresh.bean;

/**
 * A delivery slot picked by the user: the day shown, and the k/v of the DeliveryTimeBean slot.
 */
public class SelectTimeBean {

    private String day;
    private String key;
    private String value;

    /**
     * All three values are set together. key and value come from one DeliveryTimeBean slot, so
     * change them as a pair.
     */
    public SelectTimeBean(String day, String key, String value) {
        this.day = day;
        this.key = key;
        this.value = value;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
