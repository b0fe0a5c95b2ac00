package com.common.eventbean;

/**
 * EventBus 发送红包 事件
 */
public class EventSendRedPackBean {
}
