/*
 * Stands in for the IM SDK's listener of the same name, which is not served here; part of the
 * small in-process IM replacement in com.hyphenate (see chat.EMClient).
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
