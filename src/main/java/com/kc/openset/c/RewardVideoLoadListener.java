/*
 * Handles a reward video load: failures are logged and sent to errorListener, and a loaded ad is
 * bound through BannerRequester.bindRewardVideo and shown at once on the stored activity.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
         public final BannerRequester loader;
        public final SDKErrorListener errorListener;
        public final OSETVideoListener videoListener;
        public final Activity activity;

        public RewardVideoLoadListener(BannerRequester loader, SDKErrorListener errorListener, OSETVideoListener videoListener, Activity activity){
            this.loader = loader;
            this.errorListener = errorListener;
            this.videoListener = videoListener;
            this.activity = activity;

        }
        @Override
        public void onError(int code, String message) {
            Logger.log("showRewardVodeoError", "code:B" + code + "---message:B" +message);
            errorListener.onerror();
        }

        /**
         * Caching is not awaited; the ad is shown from onRewardVideoAdLoad.
         */
        @Override
        public void onRewardVideoCached() {

        }
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // Binding first ensures show, click and close events reach videoListener.
            loader.bindRewardVideo(ad,this.videoListener,this.errorListener);
            ad.showRewardVideoAd(this.activity);
        }
    }
