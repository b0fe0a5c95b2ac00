/*
 * Stand-in for the video player SDK's play cache settings (the SDK is not served under this
 * name): the settings the player view hands to the player; the player stand-in caches nothing.
 */
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    public int mMaxDurationS;
    public long mMaxSizeMB;
}
