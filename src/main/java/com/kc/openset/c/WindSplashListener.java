/*
 * Routes WindAd splash events to OSETListener. A successful presentation, a close and a click are
 * posted to the activity's UI thread as onShow, onClose and onClick. A presentation failure is
 * logged with its code and message and reported to SDKErrorListener on the calling thread.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.a.StringHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.WindAdError;

public class WindSplashListener implements WindSplashADListener {

    public final Activity activity;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;

    /**
     * The AdLoader argument is not stored; only the activity and the two listeners are kept,
     * without null checks.
     */
    public WindSplashListener(AdLoader adLoader, Activity activity, OSETListener listener, SDKErrorListener errorListener) {
        this.activity = activity;
        this.listener = listener;
        this.errorListener = errorListener;
    }


    @Override
    public void onSplashAdSuccessPresentScreen() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reported only once the splash is actually on screen, not when it finishes
                // loading.
                listener.onShow();
            }
        });
    }

    @Override
    public void onSplashAdFailToPresent(WindAdError error, String placementId) {
        // The placement id is not logged, only the error code and message.
        Logger.error("showSplashError", StringHelper.newStringBuilder("code:E")
                .append(error.getErrorCode())
                .append("---message:")
                .append(error.getMessage()).toString());
        // Called directly on the delivering thread, unlike the UI-thread events in this class.
        errorListener.onerror();
    }

    @Override
    public void onSplashClosed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        });
    }

    @Override
    public void onSplashAdClicked() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }


}
