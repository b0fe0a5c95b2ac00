/*
 * Stand-in for the voice engine SDK's event handler (the SDK is not served under this name): the
 * callbacks the live room overrides; RtcEngine calls them, each does nothing unless overridden.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
