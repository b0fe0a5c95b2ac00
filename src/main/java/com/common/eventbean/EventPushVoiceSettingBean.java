/*
 * Mutable event holding six int push settings: general sound, home and guest goal sounds,
 * vibration, and red-card sound and vibration. The constructor assigns all six at once and each
 * setter replaces one. A receiver therefore sees the values as they stood when the event was
 * posted, plus any later change made through the same instance.
 */
package com.common.eventbean;

/**
 * 与推送设置相关的 EventBus 订阅事件
 */

public class EventPushVoiceSettingBean {
    private int voice; // 通知音
    private int voice_home_team; // 主队进球声音
    private int voice_guest_team; // 客队进球声音
    private int voice_shake; // 通知震动
    private int red_card_voice;// 红牌声音
    private int red_card_shake; // 红牌震动

    /**
     * The six parameters share one type and are easy to swap, so callers must pass them in field
     * order, from voice first to red_card_shake last; nothing checks them.
     */
    public EventPushVoiceSettingBean(int voice, int voice_home_team, int voice_guest_team, int voice_shake, int red_card_voice, int red_card_shake) {
        this.voice = voice;
        this.voice_home_team = voice_home_team;
        this.voice_guest_team = voice_guest_team;
        this.voice_shake = voice_shake;
        this.red_card_voice = red_card_voice;
        this.red_card_shake = red_card_shake;
    }

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getVoice_home_team() {
        return voice_home_team;
    }

    public void setVoice_home_team(int voice_home_team) {
        this.voice_home_team = voice_home_team;
    }

    public int getVoice_guest_team() {
        return voice_guest_team;
    }

    public void setVoice_guest_team(int voice_guest_team) {
        this.voice_guest_team = voice_guest_team;
    }

    public int getVoice_shake() {
        return voice_shake;
    }

    public void setVoice_shake(int voice_shake) {
        this.voice_shake = voice_shake;
    }

    public int getRed_card_voice() {
        return red_card_voice;
    }

    public void setRed_card_voice(int red_card_voice) {
        this.red_card_voice = red_card_voice;
    }

    public int getRed_card_shake() {
        return red_card_shake;
    }

    public void setRed_card_shake(int red_card_shake) {
        this.red_card_shake = red_card_shake;
    }
}
