/*
 * The season id is set once in the constructor.
 */
package com.common.eventbean;

/**
 * EventBus 资料库赛季变化事件
 */
public class EventChangeSeasonBean {

    private int seasonId;

    public EventChangeSeasonBean(int seasonId) {
        this.seasonId = seasonId;
    }
}
