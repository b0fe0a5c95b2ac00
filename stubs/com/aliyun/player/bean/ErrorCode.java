/*
 * Stand-in for the video player SDK's error codes (the SDK is not served under this name): the
 * codes the app and the player stand-in use, each with its number.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    /** The play auth has expired; a new one must be fetched. */
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(1),
    /** The source has no vid or no play auth. */
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EMPTY(2);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
