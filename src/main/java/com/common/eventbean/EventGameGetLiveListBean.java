/*
 * Has no fields; the event's arrival alone carries its meaning.
 */
package com.common.eventbean;

/**
 * EventBus 订阅获取直播列表事件
 */

public class EventGameGetLiveListBean {

    public EventGameGetLiveListBean() {

    }
}
