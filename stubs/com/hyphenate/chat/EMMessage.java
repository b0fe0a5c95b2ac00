/*
 * Stands in for the IM SDK's message, which is not served here; part of the small in-process IM
 * replacement (see EMClient). A message is made by the logged-in user for one room, carries
 * attributes, and reports the outcome of sending to its status callback.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum ChatType {
        ChatRoom
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    private final String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private final String from;
    final String to;
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private volatile EMCallBack statusCallback;

    private EMMessage(String to, EMMessageBody body) {
        this.from = EMClient.getInstance().getCurrentUser();
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(to, new EMMessageBody(content));
    }

    /**
     * The image stays where it is (nothing is uploaded), so sendOriginalImage changes nothing.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        return new EMMessage(to, new EMMessageBody(imagePath));
    }

    /**
     * Every message here goes to a chat room, the only kind the app sends, so the type is not kept.
     */
    public void setChatType(ChatType chatType) {
    }

    public synchronized void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public synchronized String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }
}
