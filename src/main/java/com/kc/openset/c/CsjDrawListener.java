/*
 * Receives the result of a draw-feed express ad request and adapts every returned ad to one
 * OSETDrawInformationListener. For each ad it wires video-playback and interaction callbacks, lets
 * video playback be interrupted, starts rendering and collects the ad's view. The full list is
 * then passed to loadSuccess, while a failed request or an empty result goes to errorListener
 * instead. Render outcomes arrive later, per view, through onRenderSuccess or onRenderFail.
 */
package com.kc.openset.c;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETDrawInformationListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

import java.util.ArrayList;
import java.util.List;

public class CsjDrawListener implements TTAdNative.NativeExpressAdListener {
        public final SDKErrorListener errorListener;
        public final OSETDrawInformationListener drawListener;

        /**
         * The BannerRequester argument is not kept; only the two listeners are stored.
         */
        public CsjDrawListener(BannerRequester loader, SDKErrorListener errorListener,OSETDrawInformationListener drawListener) {
            this.errorListener = errorListener;
            this.drawListener = drawListener;
        }

        @Override
        public void onError(int code, String message) {
            Logger.log("showDrawFeed_onError", "code:B" + code + "--message:B" + message);
            errorListener.onerror();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is logged and reported through errorListener.
            if (ads == null || ads.isEmpty()) {
                Logger.log("showDrawFeed_onDrawFeedAdLoad", "code:B" + "数量为0");
                errorListener.onerror();
                return;
            }
            List<View> drawAdViews = new ArrayList<>();
            for (TTNativeExpressAd ad :ads) {
                // Video callbacks are forwarded unchanged except onVideoError, whose two int codes
                // become strings, and onClickRetry, which is dropped.
                ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoAdStartPlay() {
                        drawListener.onVideoAdStartPlay();
                    }

                    @Override
                    public void onVideoError(int i, int i1) {
                        Logger.log("showDrawFeed_onVideoError", "code:B" + i + "--message:B" + i1);
                        // Each int is turned into its decimal string, so i = 3 and i1 = 0 give
                        // onError("3", "0").
                        drawListener.onError(""+i,""+i1);
                    }

                    @Override
                    public void onVideoLoad() {
                        drawListener.onVideoLoad();
                    }

                    @Override
                    public void onVideoAdPaused() {
                        drawListener.onVideoAdPaused();
                    }

                    @Override
                    public void onVideoAdComplete() {
                        drawListener.onVideoAdComplete();
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        drawListener.onVideoAdContinuePlay();
                    }

                    @Override
                    public void onProgressUpdate(long l, long l1) {
                        drawListener.onProgressUpdate(l,l1);
                    }

                    @Override
                    public void onClickRetry() {

                    }
                });
                ad.setCanInterruptVideoPlay(true);
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        // onAdDismiss has no view argument, so the ad's own express view is passed
                        // to identify which ad closed.
                        drawListener.onClose(ad.getExpressAdView());
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        drawListener.onAdShow(view);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        drawListener.onAdClicked(view);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        drawListener.onRenderSuccess(view);
                    }

                    @Override
                    public void onRenderFail(View view, String s, int code) {
                        drawListener.onRenderFail(view, s, code);
                    }
                });
                // Views are added in the same order as the ads and are taken before render
                // completes, so a view in the list may not yet show content.
                drawAdViews.add(ad.getExpressAdView());
                ad.render();
            }
            // Called once per successful load, after render has been started for every ad but
            // before any render result is known.
            drawListener.loadSuccess(drawAdViews);
        }
    }
