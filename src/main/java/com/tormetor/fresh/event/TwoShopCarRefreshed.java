package com.tormetor.fresh.event;

/**
 * EventBus event: the second shopping cart page changed.
 */
public class TwoShopCarRefreshed {
}
