package com.common.eventbean;

/**
 * EventBus 订阅 支付方式绑定成功事件
 */
public class EventPayModeBindSuccessBean {
}
