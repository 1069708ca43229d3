package com.tormetor.fresh.event;

/**
 * EventBus event: a category was picked in the left category list.
 */
public class ClickLeftCategory {
}
