/*
 * Carries a rank type value, set once in the constructor and read through its getter.
 */
package com.common.eventbean;

/**
 * EventBus 排行类型变化事件
 */
public class EventChangeRankTypeBean {

    private int rankType;

    public EventChangeRankTypeBean(int rankType) {
        this.rankType = rankType;
    }

    public int getRankType() {
        return rankType;
    }
}
