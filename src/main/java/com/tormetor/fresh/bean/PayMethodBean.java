/*
 * Carries the list of pay method names and a default one as plain strings; nothing here checks
 * that the default appears in the list.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class PayMethodBean {

    private List<String> payMethods;
    private String defPayMethod;

    public List<String> getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(List<String> payMethods) {
        this.payMethods = payMethods;
    }

    public String getDefPayMethod() {
        return defPayMethod;
    }

    public void setDefPayMethod(String defPayMethod) {
        this.defPayMethod = defPayMethod;
    }
}
