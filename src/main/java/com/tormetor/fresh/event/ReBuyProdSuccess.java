package com.tormetor.fresh.event;

/**
 * EventBus event: the products of an order were added to the cart again.
 */
public class ReBuyProdSuccess {
}
