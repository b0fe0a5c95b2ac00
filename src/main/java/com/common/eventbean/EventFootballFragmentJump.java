/*
 * Holds no fields; posting an instance is itself the whole message.
 */
package com.common.eventbean;

/**
 * EventBus 订阅足球fragment跳转事件
 */
public class EventFootballFragmentJump {

    public EventFootballFragmentJump() {
    }
}
