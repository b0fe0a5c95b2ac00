/*
 * Receives the result of an interstitial express ad request. On success the first ad gets an
 * ExpressInteractionListener through BannerRequester.bindInsertAd and is rendered, which in turn
 * shows it; failure or an empty list goes to errorListener.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

import java.util.List;

public class InsertAdLoadListener implements TTAdNative.NativeExpressAdListener {
        public final BannerRequester loader;
        public final SDKErrorListener errorListener;
         public final Activity activity;
    public final OSETListener listener;

        public InsertAdLoadListener(BannerRequester loader, SDKErrorListener errorListener, Activity activity, OSETListener listener){
            this.loader = loader;
            this.errorListener = errorListener;
            this.activity = activity;
            this.listener = listener;
        }
        @Override
        public void onError(int code, String message) {
            Logger.log("showInsertError", "code:B" + code + "---message:B" + message);
            errorListener.onerror();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is reported to errorListener.
            if (ads == null || ads.size() == 0) {
                errorListener.onerror();
                return;
            }
            // Only the first ad is used; binding must precede render because showing happens
            // inside the render-success callback.
            loader.bindInsertAd(activity, ads.get(0), listener, errorListener);//绑定展示和事件监听
            //调用render开始渲染广告
            ads.get(0).render();

        }
    }
