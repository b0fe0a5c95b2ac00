package com.common.eventbean;

/**
 * EventBus 订阅今日预测 事件
 */
public class EventTodayForecastGameBean {

    /**
     * Carries no data. Posting the event alone is the signal to subscribers.
     */
    public EventTodayForecastGameBean() {
    }
}
