/*
 * Adapts reward video callbacks from the com.qq.e SDK to an OSETVideoListener and shows the ad as
 * soon as it loads through the NativeAdManager's rewardVideoAd field. Exposure, click, completion
 * and close are forwarded; errors are logged and sent to errorListener.
 */
package com.kc.openset.c;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class QQRewardVideoListener implements RewardVideoADListener {
         public final NativeAdManager loader;
        public final OSETVideoListener listener;
        public final SDKErrorListener errorListener;

        public QQRewardVideoListener(NativeAdManager loader, OSETVideoListener listener, SDKErrorListener errorListener){
            this.loader = loader;
            this.listener = listener;
            this.errorListener = errorListener;
        }
        /**
         * Show is not reported here; onShow comes from onADExpose.
         */
        @Override
        public void onADShow() {

        }

        @Override
        public void onADExpose() {
            listener.onShow();
        }

        /**
         * The reward callback is not forwarded to the listener.
         */
        @Override
        public void onReward() {

        }

        @Override
        public void onADClick() {
            listener.onClick();
        }

        @Override
        public void onVideoComplete() {
            listener.onVideoEnd();
        }

        @Override
        public void onADClose() {
            listener.onClose();
        }

        @Override
        public void onADLoad() {
            // rewardVideoAd is read when loading finishes, so the loader must hold the ad by then;
            // showing does not wait for the video to cache.
            loader.rewardVideoAd.showAD();
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onError(AdError adError) {
            Logger.log("showRewardVodeoError","code:A"+adError.getErrorCode()+"---message:"+adError.getErrorMsg());
            errorListener.onerror();
        }
    }
