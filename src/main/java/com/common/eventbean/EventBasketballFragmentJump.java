/*
 * Carries no fields; receiving an instance is itself the whole signal.
 */
package com.common.eventbean;

/**
 * EventBus 订阅篮球fragment跳转事件
 */
public class EventBasketballFragmentJump {

    public EventBasketballFragmentJump() {
    }
}
