/*
 * Mutable event holding a rank type, a tab type and a date string; the constructor sets all three
 * and each setter replaces one.
 */
package com.common.eventbean;

/**
 * EventBus 订阅排行日期变化事件
 */
public class EventRankDateBean {

    private int rankType; // 排行类型
    private int tabType;  // 排行标签类型
    /**
     * Kept as a plain string: no format is checked or parsed, and null is accepted.
     */
    private String date;

    public EventRankDateBean(int rankType, int tabType, String date) {
        this.rankType = rankType;
        this.tabType = tabType;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
