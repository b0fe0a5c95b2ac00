/*
 * Mutable event pairing a user_id with an is_attention int, both taken in the constructor. The int
 * is stored exactly as given, with no check that it is a 0 or 1 flag.
 */
package com.common.eventbean;

/**
 * EventBus 订阅关注信息变化事件
 */
public class EventFollowChangeBean {

    private int user_id;
    private int is_attention;

    public EventFollowChangeBean(int user_id, int is_attention) {
        this.user_id = user_id;
        this.is_attention = is_attention;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }
}
