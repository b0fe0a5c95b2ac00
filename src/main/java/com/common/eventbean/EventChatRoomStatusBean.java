/*
 * Carries a status text string, set once in the constructor and read through its getter.
 */
package com.common.eventbean;

/**
 * EventBus 聊天室状态提示事件
 */
public class EventChatRoomStatusBean {

    private String statusStr;

    public EventChatRoomStatusBean(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
