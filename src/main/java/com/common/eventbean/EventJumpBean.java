/*
 * Carries no fields, so receivers learn only that it was posted.
 */
package com.common.eventbean;

/**
 * EventBus 订阅跳转事件
 */
public class EventJumpBean {

    public EventJumpBean() {

    }
}
