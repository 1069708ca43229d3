package com.tormetor.fresh.event;

/**
 * EventBus event: an order was deleted.
 */
public class DeletedOrder {
}
