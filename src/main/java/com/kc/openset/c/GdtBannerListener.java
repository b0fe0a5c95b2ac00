/*
 * Adapts a unified banner ad's callbacks from the com.qq.e SDK to an OSETListener. Exposure, click
 * and close map to onShow, onClick and onClose, and a no-ad result is logged with its code and
 * message before errorListener is told.
 */
package com.kc.openset.c;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class GdtBannerListener implements UnifiedBannerADListener {

        public final SDKErrorListener errorListener;
        public final OSETListener listener;
        /**
         * The NativeAdManager argument is not stored.
         */
        public GdtBannerListener(NativeAdManager loader, SDKErrorListener errorListener, OSETListener listener){
            this.errorListener = errorListener;
            this.listener = listener;
        }

        /**
         * Receiving the ad is not reported; onShow waits for exposure.
         */
        @Override
        public void onADReceive() {

        }

        @Override
        public void onADExposure() {
            listener.onShow();
        }

        @Override
        public void onADClosed() {
            listener.onClose();
        }

        @Override
        public void onADClicked() {
            listener.onClick();
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }

        @Override
        public void onNoAD(AdError adError) {
            Logger.log("showBannerError","code:A="+adError.getErrorCode()+"--message:A="+adError.getErrorMsg());
            errorListener.onerror();
        }
    }
