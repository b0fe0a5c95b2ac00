/*
 * Adapts splash ad callbacks from the com.qq.e SDK to an OSETListener: presentation maps to
 * onShow, click to onClick and dismissal to onClose. A no-ad result is logged and sent to
 * errorListener.
 */
package com.kc.openset.c;

import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class QQSplashListener implements SplashADListener {
        public final OSETListener listener;
        public final SDKErrorListener errorListener;
        /**
         * The NativeAdManager argument is not stored.
         */
        public QQSplashListener(NativeAdManager loader, OSETListener listener, SDKErrorListener errorListener){
            this.listener = listener;
            this.errorListener = errorListener;

        }


        @Override
        public void onADDismissed() {
            listener.onClose();
        }

        @Override
        public void onNoAD(AdError error) {
            Logger.log("showSplashError","code:A"+error.getErrorCode()+"---code:message:"+error.getErrorMsg());
            errorListener.onerror();
        }

        @Override
        public void onADPresent() {
            listener.onShow();
        }

        @Override
        public void onADClicked() {
            listener.onClick();
        }

        /**
         * The countdown tick and exposure are not forwarded; show is reported on presentation.
         */
        @Override
        public void onADTick(long l) {

        }

        @Override
        public void onADExposure() {

        }

    }
