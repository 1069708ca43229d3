package com.tormetor.fresh.event;

/**
 * EventBus event: the user logged out.
 */
public class LoginOutSuccess {
}
