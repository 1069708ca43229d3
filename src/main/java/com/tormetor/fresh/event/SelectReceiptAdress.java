package com.tormetor.fresh.event;

/**
 * EventBus event: a receipt address was picked for the order.
 */
public class SelectReceiptAdress {
    /**
     * Fixed at construction; receivers read it through getAdressId.
     */
    private String adressId;
    private String adress;

    public SelectReceiptAdress(String adressId, String adress) {
        this.adressId = adressId;
        this.adress = adress;
    }

    public String getAdressId() {
        return adressId;
    }
}
