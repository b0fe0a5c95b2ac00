/*
 * Handles a splash ad load from the bytedance openadsdk. A loaded ad's splash view replaces
 * everything in the container, and its events go through the requester's splashListener, which
 * forwards them to the requester's listener field. Errors, a null ad and a timeout are each sent
 * to errorListener.
 */
package com.kc.openset.c;

import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

public class SplashLoadListener implements TTAdNative.SplashAdListener {
        public final BannerRequester loader;
        public final SDKErrorListener errorListener;
    public final ViewGroup container;

        public SplashLoadListener(BannerRequester requester, SDKErrorListener errorListener, ViewGroup container){
            this.loader = requester;
            this.errorListener = errorListener;
            this.container = container;
        }
        @Override
        @MainThread
        public void onError(int code, String message) {
            Logger.log("showSplashError", "code:B" + code + "---message:B" + message);
            errorListener.onerror();
        }

        @Override
        @MainThread
        public void onSplashAdLoad(TTSplashAd ad) {
            // A null ad is treated as a load failure rather than dereferenced.
            if (ad == null) {
                errorListener.onerror();
                return;
            }
            //获取SplashView
            View view = ad.getSplashView();
            container.removeAllViews();
            //把SplashView 添加到ViewGroup中
            container.addView(view);
            // The listener is set after the view is added; events route through
            // BannerRequester.listener, which must be assigned beforehand.
            ad.setSplashInteractionListener(loader.splashListener);

        }


        @Override
        @MainThread
        public void onTimeout() {
            Logger.log("showSplashError", "code:B" + "70040" + "---message:B" + "穿山甲加载超时");
            errorListener.onerror();
        }
    }
