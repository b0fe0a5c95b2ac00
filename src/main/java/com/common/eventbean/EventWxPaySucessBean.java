package com.common.eventbean;

/**
 * EventBus 微信支付成功 事件
 */
public class EventWxPaySucessBean {
}
