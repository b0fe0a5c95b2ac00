/*
 * Stand-in for the voice engine SDK's constants (the SDK is not served under this name): the
 * channel profile and the two client roles the live room passes to RtcEngine.
 */
package io.agora.rtc;

public class Constants {

    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
