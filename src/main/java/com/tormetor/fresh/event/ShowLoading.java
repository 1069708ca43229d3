package com.tormetor.fresh.event;

/**
 * EventBus event: show the main page's loading view.
 */
public class ShowLoading {
}
