/*
 * Shows a splash-style InMobi native ad with a skip countdown, and can also load a banner into a
 * container through NativeBannerListener. showSkipAd may first resize and shift the container to a
 * 9:16 width, then loads the ad. On success it schedules the countdown half a second later, fills
 * the container with the ad view plus the caller's overlay view, and reports onShow. The countdown
 * reaching zero, SkipClickListener and full-screen dismissal each report onClose, and the last two
 * cancel the pending tick through the shared handler. The caller must assign skipText and
 * adListener before using showSkipAd.
 */
package com.kc.openset.c;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.kc.openset.OSETListener;
import com.kc.openset.b.NetUtil;
import com.kc.openset.a.StringHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

public class SkipAdView {

    /**
     * Seconds left on the countdown. It is never reset, so reusing this object continues from
     * where the last countdown stopped.
     */
    public int countdown=5;
    public TextView skipText;
    public OSETListener adListener;
    public InMobiNative groupNativeAd;
    public InMobiNative nativeAd;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object has
     * to be created on a Looper thread, normally the main one; every tick runs there.
     */
    public Handler handler=new Handler();

    public static SkipAdView create(){
        return new  SkipAdView();
    }

    public void loadNativeAd(final Activity activity, String posId,
                             final ViewGroup container, final OSETListener listener,
                             final SDKErrorListener errorListener) {
        // Long.parseLong throws NumberFormatException for a non-numeric posId before any ad object
        // exists.
        groupNativeAd = new InMobiNative(activity, Long.parseLong(posId),
                new NativeBannerListener(this,container,activity,listener,errorListener));
        groupNativeAd.setDownloaderEnabled(true);
        // The outcome of this load arrives in NativeBannerListener, not here.
        groupNativeAd.load();

    }


    /**
     * Each tick shows the remaining seconds, decrements the count and reposts itself one second
     * later, and closes once the count is 0. Starting from 5, the text reads 5, 4, 3, 2, 1 on
     * successive ticks, and the sixth tick, about 5 s after the first, calls onClose.
     */
    public Runnable countdownTask=new Runnable() {
        @Override
        public void run() {
            if(countdown==0){
                handler.removeCallbacks(countdownTask);
                adListener.onClose();
            }else{
                skipText.setText(countdown+"s跳过广告");
                countdown--;
                handler.postDelayed(countdownTask,1000);
            }
        }
    };

    /**
     * Must run on the UI thread because it changes the layout of container and skipText directly.
     * It uses the container's current size, so with height 0 the check is false and no resizing
     * happens.
     */
    public final void showSkipAd(final Activity activity, final String posId, final View view,
                                 final ViewGroup container, final SDKErrorListener errorListener) {
        // 容器按 9:16 比例超宽时，收窄并居中
        if(container.getHeight()*9/16d>container.getWidth()){
            // The cast requires skipText's parent to be a RelativeLayout, otherwise it throws
            // ClassCastException.
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)skipText.getLayoutParams();
            // The extra margin keeps the text clear of the part that overhangs the screen. For
            // example, height 2400 and screenWidth 1080 give 24 + (1350 - 1080) / 2 = 159.
            params.rightMargin=(int)(24+(container.getHeight()*9/16d-NetUtil.screenWidth)/2d);
            skipText.setLayoutParams(params);

            ViewGroup.LayoutParams params1=container.getLayoutParams();
            // Sets the width to 9:16 of the height, for example 2400 * 9 / 16 = 1350 against an
            // old width of 1080.
            params1.width=(int) (container.getHeight()*9/16d);
            container.setLayoutParams(params1);

            // getWidth still returns the old laid-out width here, so the shift is (1080 - 1350) /
            // 2 = -135, which moves the container left so the overhang splits evenly on both
            // sides.
            container.setTranslationX((float)((container.getWidth()-container.getHeight()*9/16d)/2d));
        }
        // Each call creates a new native ad with its own anonymous listener; posId parsing can
        // throw just as in loadNativeAd.
        nativeAd = new InMobiNative(activity, Long.parseLong(posId), new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative imn) {
                // The first tick is 500 ms away, so the ad and overlay views are added before the
                // text first changes.
                handler.postDelayed(countdownTask,500);
                container.removeAllViews();
                container.addView(imn.getPrimaryViewOfWidth(activity, container, container, container.getWidth()));
                // The caller's view is added last, so it draws above the ad.
                container.addView(view);
                // Unlike NativeBannerListener, this calls onShow directly instead of posting it.
                adListener.onShow();
            }

            @Override
            public void onAdLoadFailed(InMobiNative imn,
                                       InMobiAdRequestStatus inMobiAdRequestStatus) {
                // No countdown was scheduled on failure, so nothing needs cancelling; only the
                // error listener is told.
                Logger.error("showSlpashError",
                        StringHelper.newStringBuilder("code:I=").
                                append(inMobiAdRequestStatus.getStatusCode()).
                                append("---message:I=").
                                append(inMobiAdRequestStatus.getMessage()).toString());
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
                // Dismissing the full screen page also closes the ad and cancels the
                // countdown.
                handler.removeCallbacks(countdownTask);
                adListener.onClose();
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative imn) {

            }

            @Override
            public void onAdImpressed(InMobiNative imn) {

            }

            @Override
            public void onAdClicked(InMobiNative imn) {
                // A click does not stop the countdown.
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
            public void onRequestPayloadCreationFailed(
                    InMobiAdRequestStatus inMobiAdRequestStatus) {

            }
        });
        nativeAd.setDownloaderEnabled(true);
        nativeAd.load();
    }
}
