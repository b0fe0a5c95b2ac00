/*
 * Read-only event pairing an int column with an eventIds string; both are fixed in the constructor
 * and passed on unparsed.
 */
package com.common.eventbean;

/**
 * EventBus 订阅比赛列表刷新事件数据
 */
public class EventGameEventIdsBean {

    private int column;
    private String eventIds;

    public EventGameEventIdsBean(int column, String eventIds) {
        this.column = column;
        this.eventIds = eventIds;
    }

    public int getColumn() {
        return column;
    }

    public String getEventIds() {
        return eventIds;
    }

}
