/*
 * Stand-in for the ad network's splash listener: the callbacks the callers implement.
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessPresentScreen();

    void onSplashAdFailToPresent(WindAdError error, String placementId);

    void onSplashClosed();

    void onSplashAdClicked();
}
