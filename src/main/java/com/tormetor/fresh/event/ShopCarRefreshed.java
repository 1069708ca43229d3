package com.tormetor.fresh.event;

/**
 * EventBus event: the shopping cart changed.
 */
public class ShopCarRefreshed {
}
