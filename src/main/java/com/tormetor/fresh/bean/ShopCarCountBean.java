/*
 * Holds a single quantity count for the cart; it reads 0 when never set.
 */
package com.tormetor.fresh.bean;

public class ShopCarCountBean {

    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
