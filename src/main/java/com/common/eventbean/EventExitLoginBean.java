package com.common.eventbean;

/**
 * EventBus 订阅退出登录事件
 */
public class EventExitLoginBean {
}
