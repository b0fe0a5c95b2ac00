/*
 * Stands in for the IM SDK's chat room, which is not served here; part of the small in-process IM
 * replacement (see EMClient). Handed to the join callback; the app reads nothing from it.
 */
package com.hyphenate.chat;

public class EMChatRoom {
    EMChatRoom() {
    }
}
