package com.tormetor.fresh.bean;

/**
 * sign is the Alipay order string, or for WeChat the JSON of the PayReq fields.
 */
public class PayOrderBean {

    private String orderId;
    /**
     * Kept as one opaque string for both payment channels. Nothing in this bean says which form it
     * holds.
     */
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
