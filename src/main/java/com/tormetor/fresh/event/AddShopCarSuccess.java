package com.tormetor.fresh.event;

/**
 * EventBus event: a product was added to the shopping cart.
 */
public class AddShopCarSuccess {
    /**
     * Fixed at construction with no setter, so post a new event for each product added.
     */
    private String prodId;

    public AddShopCarSuccess(String prodId) {
        this.prodId = prodId;
    }

    public String getProdId() {
        return prodId;
    }
}
