/*
 * Drives a rewarded video from the com.sigmob.windad SDK. When loading succeeds it shows the ad
 * through the SDK's shared instance with the stored request and activity, then forwards playback
 * start, end, click and close to an OSETVideoListener. Those four events are posted with
 * runOnUiThread, so the listener runs on the activity's UI thread. Load and play errors are logged
 * and sent to errorListener directly on the thread that delivered them, and preload results are
 * ignored.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigmobRewardVideoListener implements WindRewardedVideoAdListener {
    public final WindRewardAdRequest request;
    public final Activity activity;
    public final OSETVideoListener listener;
    public final SDKErrorListener errorListener;

    /**
     * The AdLoader argument is not stored; the request is kept because show is called with it
     * later.
     */
    public SigmobRewardVideoListener(AdLoader loader, Activity activity, WindRewardAdRequest request, OSETVideoListener listener, SDKErrorListener errorListener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onVideoAdPreLoadSuccess(String placementID) {

    }

    @Override
    public void onVideoAdPreLoadFail(String placementID) {

    }

    @Override
    public void onVideoAdLoadSuccess(String placementID) {
        // The stored request and activity are passed back to the SDK, so the ad shows on the
        // activity given at construction.
        WindRewardedVideoAd.sharedInstance().show(activity, request);
    }

    @Override
    public void onVideoAdPlayStart(String placementID) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
            }
        });
    }

    @Override
    public void onVideoAdPlayEnd(String placementID) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onVideoEnd();
            }
        });
    }

    @Override
    public void onVideoAdClicked(String placementID) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementID) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        });

    }

    @Override
    public void onVideoAdLoadError(WindAdError error, String placementID) {
        Logger.log("showRewardVodeoError", "code:E" + error.getErrorCode() + "---message:" + error.getMessage());
        errorListener.onerror();
    }

    @Override
    public void onVideoAdPlayError(WindAdError error, String placementID) {
        Logger.log("showRewardVodeoError", "code:E" + error.getErrorCode() + "---message:" + error.getMessage());
        errorListener.onerror();
    }

}
