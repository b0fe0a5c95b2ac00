/*
 * Carries no fields; only the fact that it was posted matters.
 */
package com.common.eventbean;

/**
 * EventBus 订阅用户已读消息事件
 */
public class EventUserReadMessageBean {

    public EventUserReadMessageBean() {
    }
}
