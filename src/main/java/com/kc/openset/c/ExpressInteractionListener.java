/*
 * Interaction callbacks for an interstitial express ad: show, click and dismiss go to the
 * OSETListener, and a successful render triggers showing the ad on the stored activity, so the ad
 * appears only after it renders.
 */
package com.kc.openset.c;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

public class ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {
        public final OSETListener listener;
        public final SDKErrorListener errorListener;
        public final TTNativeExpressAd ad;
        public final Activity activity;

        /**
         * The BannerRequester argument is not stored.
         */
        public ExpressInteractionListener(BannerRequester loader, OSETListener listener, SDKErrorListener errorListener , TTNativeExpressAd ad, Activity activity){
            this.listener = listener;
            this.errorListener = errorListener;
            this.ad = ad;
            this.activity = activity;
        }
        @Override
        public void onAdDismiss() {
            listener.onClose();
        }

        @Override
        public void onAdShow(View view, int type) {
            listener.onShow();
        }

        @Override
        public void onAdClicked(View view, int type) {
            listener.onClick();
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            ad.showInteractionExpressAd(activity);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure ends the attempt: it is logged and reported through errorListener,
            // and the ad is never shown.
            Logger.log("showBannerError", "code:B" + code + "---message--" + msg);
            errorListener.onerror();
        }
    }
