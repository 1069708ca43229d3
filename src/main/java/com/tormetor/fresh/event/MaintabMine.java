package com.tormetor.fresh.event;

/**
 * EventBus event: the mine tab was tapped again.
 */
public class MaintabMine {
}
