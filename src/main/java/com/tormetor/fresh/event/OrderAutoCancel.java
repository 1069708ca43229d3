package com.tormetor.fresh.event;

/**
 * EventBus event: an unpaid order was cancelled when its time ran out.
 */
public class OrderAutoCancel {
}
