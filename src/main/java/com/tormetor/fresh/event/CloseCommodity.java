package com.tormetor.fresh.event;

/**
 * EventBus event: close the commodity detail page.
 */
public class CloseCommodity {
}
