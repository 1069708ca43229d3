package com.tormetor.fresh.event;

/**
 * EventBus event: a WeChat payment succeeded.
 */
public class WechatPaySuccess {
}
