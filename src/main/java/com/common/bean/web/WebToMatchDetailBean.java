/*
 * Carries one match as its long id, the home and away team names and logos, and an integer follow
 * flag, all read through getters.
 */
package com.common.bean.web;

/**
 * js调用Android中的跳转比赛详情的实体类, 随 EventWebToMatchBean 转发
 */
public class WebToMatchDetailBean {
    private long matchId;
    private String homeName;
    private String homeLogo;
    private String awayName;
    private String awayLogo;
    /**
     * Kept as an int, not a boolean, so callers compare numeric values.
     */
    private int isCollect;      //是否关注

    public long getMatchId() {
        return matchId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
