package com.tormetor.fresh.event;

/**
 * EventBus event: a new receipt address was saved.
 */
public class AddAdressSuccess {
}
