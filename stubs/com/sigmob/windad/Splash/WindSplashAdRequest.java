/*
 * Stand-in for the ad network's splash request: the placement id; the settings the caller makes
 * are unused by the stand-in.
 */
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    private final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int seconds) {
    }
}
