package com.tormetor.fresh.event;

/**
 * EventBus event: a WeChat payment failed or was cancelled.
 */
public class WechatPayFailed {
}
