package com.tormetor.fresh.event;

/**
 * EventBus event: refresh the message counts and lists.
 */
public class MessageRefresh {
}
