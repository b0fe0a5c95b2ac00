/*
 * Stand-in for the ad network's start options: the app id and key, unused by the stand-in.
 */
package com.sigmob.windad;

public class WindAdOptions {

    public WindAdOptions(String appId, String appKey) {
    }
}
