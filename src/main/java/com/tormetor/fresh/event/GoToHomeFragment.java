package com.tormetor.fresh.event;

/**
 * EventBus event: switch to the home tab.
 */
public class GoToHomeFragment {
}
