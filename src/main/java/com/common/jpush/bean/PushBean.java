/*
 * Holds push settings as integer fields in three groups: football notification switches, football
 * sound and vibration options, and basketball options. Only the six sound and vibration fields
 * have setters, and they are exactly the six fields Builder lacks. After a cache round trip
 * through Builder these six therefore read 0 and can only be changed with their setters. All other
 * fields are read-only once filled.
 */
package com.common.jpush.bean;

/**
 * 推送设置. Switches are 1 for on; is_*_push and basketball_match_push use 2 for off,
 * basketball_push_scope is 1 for all games and 2 for followed games.
 */
public class PushBean {
    /**
     * The five football switches, each read through its getter and set only through Builder or
     * deserialization.
     */
    private int is_match_push;
    private int is_match_start_push;
    private int is_match_half_push;
    private int is_goal_push;
    private int is_red_card_push;
    /**
     * The football sound and vibration options, the only fields a caller can change after the
     * object is filled.
     */
    private int voice;
    private int voice_home_team;
    private int voice_guest_team;
    private int voice_shake;
    private int red_card_voice;
    private int red_card_shake;
    /**
     * The basketball options. Builder has fields with the same names, so these survive caching
     * through Builder.
     */
    private int basketball_voice;
    private int basketball_shake;
    private int basketball_match_push;
    private int basketball_push_scope;

    public int getIs_match_push() {
        return is_match_push;
    }

    public int getIs_match_start_push() {
        return is_match_start_push;
    }

    public int getIs_match_half_push() {
        return is_match_half_push;
    }

    public int getIs_goal_push() {
        return is_goal_push;
    }

    public int getIs_red_card_push() {
        return is_red_card_push;
    }

    public int getVoice() {
        return voice;
    }

    /**
     * Plain setters for the sound and vibration group; no value range is checked, so any int is
     * stored.
     */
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

    public int getBasketball_voice() {
        return basketball_voice;
    }

    public int getBasketball_shake() {
        return basketball_shake;
    }

    public int getBasketball_match_push() {
        return basketball_match_push;
    }

    public int getBasketball_push_scope() {
        return basketball_push_scope;
    }

    /**
     * Callers cache the Builder itself with CacheHelper.putBean and read it back as a PushBean,
     * so its fields must keep the same names as PushBean's. PushBean fields that the Builder lacks
     * are absent from the cached JSON and read 0.
     */
    public static class Builder {
        /**
         * Example: new Builder().is_goal_push(1) cached and read back as a PushBean gives
         * getIs_goal_push() 1, while getVoice() reads 0 because Builder has no voice field.
         */
        private int is_match_push;
        private int is_match_start_push;
        private int is_match_half_push;
        private int is_goal_push;
        private int is_red_card_push;
        private int basketball_voice;
        private int basketball_shake;
        private int basketball_match_push;
        private int basketball_push_scope;

        /**
         * Each setter stores its value and returns this, so calls chain, e.g. new
         * Builder().is_match_push(1).is_goal_push(2).
         */
        public Builder is_match_push(int is_match_push) {
            this.is_match_push = is_match_push;
            return this;
        }

        public Builder is_match_start_push(int is_match_start_push) {
            this.is_match_start_push = is_match_start_push;
            return this;
        }

        public Builder is_match_half_push(int is_match_half_push) {
            this.is_match_half_push = is_match_half_push;
            return this;
        }

        public Builder is_goal_push(int is_goal_push) {
            this.is_goal_push = is_goal_push;
            return this;
        }

        public Builder is_red_card_push(int is_red_card_push) {
            this.is_red_card_push = is_red_card_push;
            return this;
        }

        public Builder basketball_voice(int basketball_voice) {
            this.basketball_voice = basketball_voice;
            return this;
        }

        public Builder basketball_shake(int basketball_shake) {
            this.basketball_shake = basketball_shake;
            return this;
        }

        public Builder basketball_match_push(int basketball_match_push) {
            this.basketball_match_push = basketball_match_push;
            return this;
        }

        public Builder basketball_push_scope(int basketball_push_scope) {
            this.basketball_push_scope = basketball_push_scope;
            return this;
        }
    }
}
