/*
 * Stands in for the IM SDK's chat manager, which is not served here; part of the small in-process
 * IM replacement (see EMClient). It plays both ends: the rooms' message history that a server
 * would keep (for as long as the process runs, whoever is logged in) and this client's local
 * conversations.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    /** Every message sent to each room, oldest first. */
    private final Map<String, List<EMMessage>> roomHistory = new HashMap<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager() {
    }

    /**
     * Sends on the main thread once the caller's code has run on, so a status callback set right
     * after this call hears the outcome. The message needs a logged-in user who has joined its
     * room; it then goes into the room's history and this client's conversation. The sender does
     * not get its own message back as a received one, and no other client exists in this process,
     * so no message listener is called.
     */
    public void sendMessage(EMMessage message) {
        EMClient.post(() -> {
            EMCallBack callBack = message.getMessageStatusCallback();
            if (EMClient.getInstance().getCurrentUser() == null) {
                if (callBack != null) callBack.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
                return;
            }
            if (!EMClient.getInstance().chatroomManager().isJoined(message.to)) {
                if (callBack != null) callBack.onError(EMError.USER_NOT_IN_CHATROOM, "User is not in the chat room");
                return;
            }
            synchronized (this) {
                List<EMMessage> history = roomHistory.get(message.to);
                if (history == null) {
                    history = new ArrayList<>();
                    roomHistory.put(message.to, history);
                }
                history.add(message);
            }
            conversation(message.to).add(message);
            if (callBack != null) callBack.onSuccess();
        });
    }

    /**
     * Returns up to pageSize of the room's messages sent before startMsgId (before none, when it is
     * empty: the newest), oldest first.
     */
    public EMCursorResult<EMMessage> fetchHistoryMessages(String conversationId, EMConversation.EMConversationType type,
                                                          int pageSize, String startMsgId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        synchronized (this) {
            List<EMMessage> history = roomHistory.get(conversationId);
            if (history == null) {
                return new EMCursorResult<>(new ArrayList<>());
            }
            int end = history.size();
            if (startMsgId != null && !startMsgId.isEmpty()) {
                for (int i = 0; i < history.size(); i++) {
                    if (history.get(i).getMsgId().equals(startMsgId)) {
                        end = i;
                        break;
                    }
                }
            }
            return new EMCursorResult<>(new ArrayList<>(history.subList(Math.max(0, end - pageSize), end)));
        }
    }

    /** Adds messages to this client's conversations, each to the one of its room. */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversation(message.to).add(message);
        }
    }

    /** This client's conversation with the room, or null when it holds no message of it. */
    public synchronized EMConversation getConversation(String conversationId) {
        return conversations.get(conversationId);
    }

    /** Conversations are held in memory already; there is nothing to load. */
    public void loadAllConversations() {
    }

    /** See sendMessage: nothing is ever received, so listeners need not be kept. */
    public void addMessageListener(EMMessageListener listener) {
    }

    public void removeMessageListener(EMMessageListener listener) {
    }

    private synchronized EMConversation conversation(String conversationId) {
        EMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }
}
