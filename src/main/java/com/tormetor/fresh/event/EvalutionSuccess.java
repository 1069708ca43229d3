package com.tormetor.fresh.event;

/**
 * EventBus event: an order evaluation was sent.
 */
public class EvalutionSuccess {
}
