/*
 * Adapts unified interstitial callbacks from the com.qq.e SDK to an OSETListener and shows the ad
 * as soon as it is received, by calling show on the interstitialAd field of the NativeAdManager.
 * Exposure, click and close map to onShow, onClick and onClose, and a no-ad result is logged and
 * sent to errorListener.
 */
package com.kc.openset.c;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class QQInterstitialListener implements UnifiedInterstitialADListener {

        public final NativeAdManager loader;
        public final SDKErrorListener errorListener;
        public final OSETListener listener;

        public QQInterstitialListener(NativeAdManager loader, SDKErrorListener errorListener, OSETListener listener) {
            this.loader = loader;
            this.errorListener = errorListener;
            this.listener = listener;
        }

        @Override
        public void onADReceive() {
            // interstitialAd is read only at this point, so it must already be set on loader when
            // the ad arrives.
            loader.interstitialAd.show();
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            Logger.log("showInsertError","code:A"+adError.getErrorCode()+"---message:"+adError.getErrorMsg());
            errorListener.onerror();
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {
            listener.onShow();
        }

        @Override
        public void onADClicked() {
            listener.onClick();
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            listener.onClose();
        }
    }
