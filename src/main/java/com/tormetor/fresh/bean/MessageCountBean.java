/*
 * Holds one int count, which reads 0 when never set.
 */
package com.tormetor.fresh.bean;

public class MessageCountBean {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
