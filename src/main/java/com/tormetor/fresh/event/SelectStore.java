/*
 * Event object carrying the picked store's name and id; both are fixed at construction and only
 * read back through getters.
 */
package com.tormetor.fresh.event;

/**
 * EventBus event: a store was picked.
 */
public class SelectStore {
    private String storeName;
    private String storeId;

    public SelectStore(String storeName, String storeId) {
        this.storeName = storeName;
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreId() {
        return storeId;
    }
}
