/*
 * Stand-in for the ad network's SDK entry (SDK not served under this name, no ad server here):
 * starting does nothing; its ads answer "no ad".
 */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {

    private static final WindAds ADS = new WindAds();

    public static WindAds sharedAds() {
        return ADS;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
    }
}
