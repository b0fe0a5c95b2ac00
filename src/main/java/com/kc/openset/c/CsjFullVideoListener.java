/*
 * Handles a full-screen video load. A failed request is logged and sent to errorListener, while a
 * loaded ad gets its callbacks bound through the BannerRequester and is shown at once on the
 * stored activity.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

public class CsjFullVideoListener implements TTAdNative.FullScreenVideoAdListener {
        public final BannerRequester loader;
        public final SDKErrorListener errorListener;
        public final OSETVideoListener videoListener;
        public final Activity activity;

        public CsjFullVideoListener(BannerRequester loader, SDKErrorListener errorListener, OSETVideoListener videoListener, Activity activity){
            this.loader = loader;
            this.errorListener = errorListener;
            this.videoListener = videoListener;
            this.activity = activity;

        }
        @Override
        public void onError(int code, String message) {
            Logger.log("showFullVideoError", "code:B" + code + "---message:B" + message);
            errorListener.onerror();
        }

        /**
         * Caching completion is not used; the ad is shown as soon as it loads.
         */
        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // Binding comes before showing so the show event is not missed.
            loader.bindFullScreenVideo(ad, this.videoListener);
            ad.showFullScreenVideoAd(this.activity);
        }
    }
