/*
 * Pairs the option text in payMethods with an int isSelected flag, and the constructor sets both.
 */
package com.tormetor.fresh.bean;

/*
带选项的弹框内容类
 */
public class PopupPayMethod {
    private String payMethods;
    /**
     * The = 0 initializer never shows on its own, because the only constructor always assigns
     * isSelected.
     */
    private int isSelected = 0;

    public PopupPayMethod(String payMethods, int isSelected) {
        this.payMethods = payMethods;
        this.isSelected = isSelected;
    }

    public String getPayMethods() {
        return payMethods;
    }

    public void setPayMethods(String payMethods) {
        this.payMethods = payMethods;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }


}
