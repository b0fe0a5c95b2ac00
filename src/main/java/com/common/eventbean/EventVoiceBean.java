/*
 * Mutable event holding a teamType and a voiceType, both ints set by the constructor. Each can be
 * replaced by its setter, and neither is range-checked.
 */
package com.common.eventbean;

/**
 * EventBus 订阅声音设置事件数据
 */
public class EventVoiceBean {

    private int teamType;
    private int voiceType;

    public EventVoiceBean(int teamType, int voiceType) {
        this.teamType = teamType;
        this.voiceType = voiceType;
    }

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }
}
