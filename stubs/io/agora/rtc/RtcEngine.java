/*
 * Plain stand-in for the voice engine SDK (the SDK is not served under this name, and there is no
 * voice server here): it joins and leaves channels and reports a join and a role change to the
 * handler given to create, at once on the calling thread. No audio is captured, sent or played;
 * the volume, profile, speaker and mute calls only return.
 */
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {

    private static RtcEngine engine;
    private static int lastUid;

    private final IRtcEngineEventHandler handler;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine at a time: a second create before destroy returns the first. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (engine == null) {
            engine = new RtcEngine(handler);
        }
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) {
            engine.channel = null;
            engine = null;
        }
    }

    public void setChannelProfile(int profile) {
    }

    /** The role is kept; once in a channel a change is reported as onClientRoleChanged. */
    public void setClientRole(int role) {
        int oldRole = this.role;
        this.role = role;
        if (channel != null && oldRole != role) {
            handler.onClientRoleChanged(oldRole, role);
        }
    }

    public void adjustPlaybackSignalVolume(int volume) {
    }

    public void enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
    }

    public void setAudioProfile(int profile, int scenario) {
    }

    /** A uid of 0 lets the engine assign one, as the server would. */
    public void joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        int uid;
        synchronized (RtcEngine.class) {
            uid = optionalUid != 0 ? optionalUid : ++lastUid;
        }
        channel = channelName;
        // Reported before joinChannel returns, on the caller's thread; the real engine calls back
        // later on its own thread.
        handler.onJoinChannelSuccess(channelName, uid, 0);
    }

    public void setEnableSpeakerphone(boolean enabled) {
    }

    public void muteLocalAudioStream(boolean muted) {
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
    }

    public void leaveChannel() {
        channel = null;
    }
}
