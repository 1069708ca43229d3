package com.tormetor.fresh.event;

/**
 * EventBus event: hide the main page's loading view.
 */
public class HideLoading {
}
