/*
 * Stands in for the IM SDK's chat room manager, which is not served here; part of the small
 * in-process IM replacement (see EMClient): the logged-in user joins and leaves rooms by id. A room
 * exists as soon as someone joins it.
 */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.HashSet;
import java.util.Set;

public class EMChatRoomManager {

    private final Set<String> joinedRooms = new HashSet<>();

    EMChatRoomManager() {
    }

    /**
     * Answers on the main thread once the caller's code has run on, as the SDK answers later on its
     * own thread.
     */
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callBack) {
        EMClient.post(() -> {
            if (EMClient.getInstance().getCurrentUser() == null) {
                callBack.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            } else if (roomId == null || roomId.isEmpty()) {
                callBack.onError(EMError.CHATROOM_INVALID_ID, "Invalid chat room id");
            } else {
                synchronized (this) {
                    joinedRooms.add(roomId);
                }
                callBack.onSuccess(new EMChatRoom());
            }
        });
    }

    public synchronized void leaveChatRoom(String roomId) {
        joinedRooms.remove(roomId);
    }

    synchronized boolean isJoined(String roomId) {
        return joinedRooms.contains(roomId);
    }

    synchronized void leaveAll() {
        joinedRooms.clear();
    }

    /**
     * Room events come from the other members and from the room's owner; this process holds only
     * its own client and owns no room, so no event is ever raised and nothing needs keeping.
     */
    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }
}
