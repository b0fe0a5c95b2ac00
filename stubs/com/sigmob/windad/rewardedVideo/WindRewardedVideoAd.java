/*
 * Stand-in for the ad network's shared reward video object (no ad server here): loading answers
 * "no ad" at once through the set listener's onVideoAdLoadError, so there is never anything to show.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        // Answers before returning; the real SDK answers after a network load.
        listener.onVideoAdLoadError(WindAdError.NO_AD, request.getPlacementId());
    }

    public void show(Activity activity, WindRewardAdRequest request) {
    }
}
