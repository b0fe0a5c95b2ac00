/*
 * Stands in for the IM SDK's message body, which is not served here; part of the small in-process
 * IM replacement (see EMClient). Holds the text of a text message or the local path of an image;
 * toString gives it back, which is what the app shows when a message has no text attribute.
 */
package com.hyphenate.chat;

public class EMMessageBody {
    private final String content;

    EMMessageBody(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
