/*
 * Adds no behaviour of its own: it passes its loader, activity, request, video listener and error
 * listener unchanged to the sigmob reward listener it extends, which handles every callback.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.c.AdLoader;
import com.kc.openset.c.SigmobRewardVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;

/**
 * Reward video listener for the sigmob network, as {@link SigmobRewardVideoListener} handles it.
 */
public class WindRewardListener extends SigmobRewardVideoListener {

    public WindRewardListener(AdLoader loader, Activity activity, WindRewardAdRequest request, OSETVideoListener listener, SDKErrorListener errorListener) {
        super(loader, activity, request, listener, errorListener);
    }
}
