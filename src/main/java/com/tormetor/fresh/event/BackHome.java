package com.tormetor.fresh.event;

/**
 * EventBus event: go back to the home tab.
 */
public class BackHome {
}
