package com.tormetor.fresh.event;

/**
 * EventBus event: every product of the order being evaluated gets full praise.
 */
public class AllPraiseEvent {
}
