/*
 * Decodes the reply's typeList, a list of strings that stays null when absent.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class CancelReasonBean {

    private List<String> typeList;

    public List<String> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }
}
