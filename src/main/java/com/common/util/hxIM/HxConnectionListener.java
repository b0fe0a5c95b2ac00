/*
 * Connection outcomes that HxChatUtil derives from SDK disconnect codes.
 */
package com.common.util.hxIM;

public interface HxConnectionListener {
    void onConnected();

    void canNotConnectChart();

    void hasNoInternet();

    void userRemoved();

    void userLoginAnotherDevice();
}
