/*
 * Stand-in for the ad network's native ad (no ad server here): loading answers "no ad" at once
 * through the listener's onAdLoadFailed, so there is never a view to hand out.
 */
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {

    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {
    }

    public void load() {
        listener.onAdLoadFailed(this, new InMobiAdRequestStatus("NO_FILL", "没有广告"));
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        return null;
    }
}
