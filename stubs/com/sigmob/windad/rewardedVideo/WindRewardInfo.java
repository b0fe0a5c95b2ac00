/*
 * Stand-in for the ad network's reward result handed to the close callback; the stand-in never
 * plays an ad, so it carries nothing.
 */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
}
