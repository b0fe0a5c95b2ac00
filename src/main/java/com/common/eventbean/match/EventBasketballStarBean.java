/*
 * Pairs an int isCollect with a long matchId, both set by the only constructor and changeable
 * afterwards through setters.
 */
package com.common.eventbean.match;

public class EventBasketballStarBean {
    private int isCollect;
    /**
     * Declared long, so the constructor and setter take a long id.
     */
    private long  matchId;

    public EventBasketballStarBean(int isCollect, long matchId) {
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
