/*
 * Stand-in for the ad network's splash ad (no ad server here): creating it starts the load, which
 * answers "no ad" at once through the listener's onSplashAdFailToPresent.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    public WindSplashAD(Activity activity, ViewGroup container, WindSplashAdRequest request, WindSplashADListener listener) {
        // Fails before the constructor returns; the real SDK answers later.
        listener.onSplashAdFailToPresent(WindAdError.NO_AD, request.getPlacementId());
    }
}
