/*
 * App-side callbacks that HxChatUtil forwards for room destruction and for members joining or
 * leaving.
 */
package com.common.util.hxIM;

/**
 * description ：聊天室的人员变化
 */
public interface HxChatRoomChangeListener {

    void onChatRoomDestroyed(String roomId, String roomName);
    void onMemberJoined(String roomId, String participant);
    void onMemberExited(String roomId, String roomName, String participant);

}
