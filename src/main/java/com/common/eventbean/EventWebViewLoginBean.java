package com.common.eventbean;

/**
 * EventBus 定义从Web页面弹出登录
 */
public class EventWebViewLoginBean {
}
