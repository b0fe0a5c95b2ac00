/*
 * Has no fields; posting an instance is the whole signal.
 */
package com.common.eventbean;

/**
 * EventBus 订阅刷新点播数据事件
 */
public class EventRefreshVodDataBean {

    public EventRefreshVodDataBean() {
    }
}
