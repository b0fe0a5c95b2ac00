/*
 * Stand-in for the ad network's shared full-screen video object (no ad server here): loading
 * answers "no ad" at once through the set listener's onFullScreenVideoAdLoadError.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        // Answers before returning; the real SDK answers after a network load.
        listener.onFullScreenVideoAdLoadError(WindAdError.NO_AD, request.getPlacementId());
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
    }
}
