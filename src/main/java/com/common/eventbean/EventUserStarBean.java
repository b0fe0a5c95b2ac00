/*
 * Mutable event pairing an isCollect int with a long matchId; both come from the constructor and
 * can be replaced by setters.
 */
package com.common.eventbean;

/**
 * EventBus 订阅收藏变化事件
 */
public class EventUserStarBean {
    /**
     * Stored as a plain int with no range check.
     */
    private int isCollect;// 是否收藏
    private long matchId;// 比赛id

    public EventUserStarBean(int isCollect, long matchId) {
        this.isCollect = isCollect;
        this.matchId = matchId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

}
