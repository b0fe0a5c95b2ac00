/*
 * Handles an InMobi native banner. When loading succeeds, it replaces the container's children
 * with the ad's primary view, sized to the container's current width, and reports the show through
 * ShowAction on the UI thread. When loading fails, it logs the request status and calls the error
 * listener. A full-screen dismissal reports a close through CloseAction, and clicks go to
 * OSETListener.onClick. Both actions read adListener from this object.
 */
package com.kc.openset.c;

import android.app.Activity;
import android.view.ViewGroup;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.kc.openset.OSETListener;
import com.kc.openset.a.StringHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

/**
 * banner广告回调
 */
public class NativeBannerListener extends NativeAdEventListener {

    public final Activity activity;
    public final OSETListener adListener;
    public final ViewGroup container;
    public final SDKErrorListener errorListener;

    public NativeBannerListener(SkipAdView adView, ViewGroup container, Activity activity,
                                OSETListener listener, SDKErrorListener errorListener) {
        this.container = container;
        this.activity = activity;
        this.adListener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative imn) {
        // Clearing the container first means a later successful load replaces the ad view instead
        // of stacking a second one.
        container.removeAllViews();
        //添加原生数据
        container.addView(imn.getPrimaryViewOfWidth(activity, container, container, container.getWidth()));
        // This runs after addView either way: runOnUiThread executes the action at once when
        // already on the UI thread, and queues it otherwise.
        activity.runOnUiThread(new ShowAction(this));
    }

    @Override
    public void onAdLoadFailed(InMobiNative imn, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // Logs the status code and message, then signals the error listener directly on the
        // delivering thread.
        Logger.error("showBannerError",
                StringHelper.newStringBuilder("code:I")
                        .append(inMobiAdRequestStatus.getStatusCode())
                        .append("message:I")
                        .append(inMobiAdRequestStatus.getMessage()).toString());
        errorListener.onerror();
    }

    @Override
    public void onAdFullScreenWillDisplay(InMobiNative imn) {
    }

    @Override
    public void onAdFullScreenDisplayed(InMobiNative imn) {
    }

    @Override
    public void onAdFullScreenDismissed(InMobiNative imn) {
        // Full-screen dismissal is the only event in this class that reports a close.
        activity.runOnUiThread(new CloseAction(this));
    }

    @Override
    public void onUserWillLeaveApplication(InMobiNative imn) {

    }

    @Override
    public void onAdImpressed(InMobiNative imn) {
    }

    @Override
    public void onAdClicked(InMobiNative imn) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        // onClick is called directly on the thread that delivered the click.
        adListener.onClick();
    }

    @Override
    public void onAdReceived(InMobiNative imn) {

    }

    @Override
    public void onAdStatusChanged(InMobiNative imn) {
    }

    @Override
    public void onRequestPayloadCreated(byte[] bytes) {

    }

    @Override
    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {

    }
}
