package com.tormetor.fresh.event;

/**
 * EventBus event: the category tab was tapped again quickly.
 */
public class MaintabCategory {
}
