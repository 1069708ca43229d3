package com.tormetor.fresh.event;

/**
 * EventBus event: the home tab was tapped again.
 */
public class MaintabIndex {
}
