/*
 * Carries a connection status code and a refresh flag, both fixed at construction and read through
 * getters.
 */
package com.common.eventbean.match;

/**
 * EventBus 聊天室连接状态事件
 */
public class EventChatRoomContectBean {

    private int status; // 0 连接中 1 连接成功 2 连接失败
    private boolean isRefresh;

    public EventChatRoomContectBean(int status, boolean isRefresh) {
        this.status = status;
        this.isRefresh = isRefresh;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
