/*
 * Wraps a single list of strings under result, which is null until set.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class MapCityBean {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
