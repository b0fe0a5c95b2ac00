/*
 * Stand-in for the video player SDK's play-auth data source (the SDK is not served under this
 * name): holds the video id, region and play auth that the player is handed.
 */
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;
    private String region;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
