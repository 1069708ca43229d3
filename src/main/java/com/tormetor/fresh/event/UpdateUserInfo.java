package com.tormetor.fresh.event;

/**
 * EventBus event: the user's info changed.
 */
public class UpdateUserInfo {
}
