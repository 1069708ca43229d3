package com.tormetor.fresh.event;

/**
 * EventBus event: a refund request was sent.
 */
public class BackOrderSuccess {
}
