/*
 * Stands in for the IM SDK's conversation, which is not served here; part of the small in-process
 * IM replacement (see EMClient): the messages this client holds for one chat, oldest first.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        ChatRoom
    }

    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
