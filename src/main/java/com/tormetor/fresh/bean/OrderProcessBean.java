/*
 * Holds an order's progress as a list of stream entries, each a row with a name, remark and time
 * as text plus three int fields for color and for the top and bottom lines. Nothing is computed
 * here: values pass through setters and getters unchanged, and the outer list is returned as the
 * same reference it was set with.
 */
package com.tormetor.fresh.bean;

import java.util.List;

public class OrderProcessBean {

    private List<OrderStreamBean> orderStream;

    public List<OrderStreamBean> getOrderStream() {
        return orderStream;
    }

    public void setOrderStream(List<OrderStreamBean> orderStream) {
        this.orderStream = orderStream;
    }

    /**
     * Static nested, so it can be created without an outer instance; int fields left unset read as
     * 0.
     */
    public static class OrderStreamBean {

        private String name;
        private String remark;
        private String time;
        private int color;
        private int hasTopLine;
        private int hasButoomLine;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getHasTopLine() {
            return hasTopLine;
        }

        public void setHasTopLine(int hasTopLine) {
            this.hasTopLine = hasTopLine;
        }

        public int getHasButoomLine() {
            return hasButoomLine;
        }

        public void setHasButoomLine(int hasButoomLine) {
            this.hasButoomLine = hasButoomLine;
        }
    }
}
