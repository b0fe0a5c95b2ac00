package com.common.eventbean;

/**
 * EventBus 订阅用户账户被强制退出登录事件
 */
public class EventAccountForceExitLoginBean {
}
