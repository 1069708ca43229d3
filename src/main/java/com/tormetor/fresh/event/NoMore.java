package com.tormetor.fresh.event;

/**
 * EventBus event: a featured page has no more data.
 */
public class NoMore {
}
