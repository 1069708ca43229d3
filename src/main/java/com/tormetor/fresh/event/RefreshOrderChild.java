package com.tormetor.fresh.event;

/**
 * EventBus event: reload the order lists.
 */
public class RefreshOrderChild {
}
