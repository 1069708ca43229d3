package com.tormetor.fresh.event;

/**
 * EventBus event: reload the shopping cart.
 */
public class RefreshShopCar {
}
