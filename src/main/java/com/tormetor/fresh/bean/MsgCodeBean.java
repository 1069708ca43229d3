package com.tormetor.fresh.bean;

/**
 * Reply to sending an sms code; the app reads nothing from it.
 */
public class MsgCodeBean {
}
