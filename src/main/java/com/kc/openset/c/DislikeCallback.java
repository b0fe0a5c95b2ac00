/*
 * Handles the dislike choice on an express ad by removing the ad according to the requester's
 * adType. An information ad is reported closed by its express view, and a banner is cleared from
 * its container and reported through onClose.
 */
package com.kc.openset.c;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final BannerRequester loader;
    public final OSETInformationListener informationListener;
    public final TTNativeExpressAd ad;
    public final ViewGroup container;
    public final OSETListener listener;

    public DislikeCallback(BannerRequester requester, OSETInformationListener informationListener, TTNativeExpressAd ad, ViewGroup container, OSETListener listener) {
        this.loader = requester;
        this.informationListener = informationListener;
        this.ad = ad;
        this.container = container;
        this.listener = listener;

    }

    @Override
    public void onSelected(int option, String value) {
        // adType is read when the user chooses, and only the fields for the matching type are
        // used; other values do nothing.
        if (loader.adType.equals("information")) {
            informationListener.onClose(ad.getExpressAdView());
        } else if (loader.adType.equals("banner")) {
            container.removeAllViews();
            listener.onClose();

        }

    }

    @Override
    public void onCancel() {

    }
}
