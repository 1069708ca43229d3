package com.tormetor.fresh.event;

/**
 * EventBus event: reload the category page.
 */
public class RefreshCatrgory {
}
