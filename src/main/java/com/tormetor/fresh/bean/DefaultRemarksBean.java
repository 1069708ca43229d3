/*
 * Holds one list of strings behind a getter and setter; the list reference is stored and returned
 * as is.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class DefaultRemarksBean {

    private List<String> orderRemark;

    public List<String> getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(List<String> orderRemark) {
        this.orderRemark = orderRemark;
    }
}
