package com.tormetor.fresh.event;

/**
 * EventBus event: a receipt address was updated.
 */
public class UpdateAdressSuccess {
}
