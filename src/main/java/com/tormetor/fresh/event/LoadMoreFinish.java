package com.tormetor.fresh.event;

/**
 * EventBus event: a featured page finished loading more.
 */
public class LoadMoreFinish {
}
