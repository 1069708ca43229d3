package com.tormetor.fresh.event;

/**
 * EventBus event: the shopping cart tab was tapped again quickly.
 */
public class MaintabShopCar {
}
