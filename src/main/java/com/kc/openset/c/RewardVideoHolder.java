/*
 * Mutable holder for a RewardVideoAd, shared so RewardVideoAdapter can show the ad once it loads.
 */
package com.kc.openset.c;

import com.callarex.ad.RewardVideoAd;

public class RewardVideoHolder {
    public RewardVideoAd rewardVideoAd;
}
