/*
 * Result of joining a chat room: the joined room or an error.
 */
package com.common.util.hxIM;

import com.hyphenate.chat.EMChatRoom;

public interface HxJoinChatRoomListener {
    void joinSuccess(EMChatRoom value);
    void joinError(int error, String errorMsg);

}
