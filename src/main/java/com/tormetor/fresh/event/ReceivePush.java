package com.tormetor.fresh.event;

/**
 * EventBus event: a push message arrived.
 */
public class ReceivePush {
}
