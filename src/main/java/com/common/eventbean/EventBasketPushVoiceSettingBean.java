/*
 * Mutable event holding four int push settings: sound, vibration, match push and push scope. The
 * constructor sets all four, and each setter replaces one, so a receiver reads whatever the sender
 * last stored.
 */
package com.common.eventbean;

/**
 * 与推送设置相关的 EventBus 订阅事件
 */

public class EventBasketPushVoiceSettingBean {
    private int voice; // 通知音
    private int voice_shake; // 通知震动
    private int match_push; // 赛事推送
    private int push_scope; // 赛事推送范围

    /**
     * Arguments go in field order, and the ints are stored without range checks, so any value
     * passes through.
     */
    public EventBasketPushVoiceSettingBean(int voice, int voice_shake, int match_push, int push_scope) {
        this.voice = voice;
        this.voice_shake = voice_shake;
        this.match_push = match_push;
        this.push_scope = push_scope;
    }

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getVoice_shake() {
        return voice_shake;
    }

    public void setVoice_shake(int voice_shake) {
        this.voice_shake = voice_shake;
    }

    public int getMatch_push() {
        return match_push;
    }

    public void setMatch_push(int match_push) {
        this.match_push = match_push;
    }

    public int getPush_scope() {
        return push_scope;
    }

    public void setPush_scope(int push_scope) {
        this.push_scope = push_scope;
    }

}
