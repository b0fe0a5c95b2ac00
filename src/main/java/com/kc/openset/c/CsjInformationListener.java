/*
 * Handles a native express information-feed load: every returned ad is bound through
 * BannerRequester.bindExpressAd, rendered and its view collected, and the list goes to
 * informationListener.loadSuccess. A failed request or an empty result goes to errorListener.
 */
package com.kc.openset.c;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

import java.util.ArrayList;
import java.util.List;

public class CsjInformationListener implements TTAdNative.NativeExpressAdListener {

         public final BannerRequester loader;
         public final SDKErrorListener errorListener;
         public final Activity activity;
         public final OSETInformationListener informationListener;

        public CsjInformationListener(BannerRequester loader, SDKErrorListener errorListener, Activity activity,OSETInformationListener informationListener){
            this.loader = loader;
            this.errorListener = errorListener;
            this.activity = activity;
            this.informationListener = informationListener;
        }

        @Override
        public void onError(int code, String message) {
            Logger.log("NativeExpressAdListener", "code:B" + code + "--message:B" + message);
            errorListener.onerror();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // An empty result is logged and reported through errorListener.
            if (ads == null || ads.size() == 0) {
                Logger.log("showInformationError", "code:B" + "数量为0");
                errorListener.onerror();
                return;
            }


            List<View> informationAdViews = new ArrayList<>();

            for (TTNativeExpressAd ad : ads) {
                // Container and OSETListener are passed as null, so the requester's adType must be
                // "information" for events to route to informationListener; the banner branch
                // would use the container.
                loader.bindExpressAd(activity, ad, null,null, this.informationListener,this.errorListener);//绑定展示和事件监听
                //调用render开始渲染广告
                ad.render();
                // The view list keeps the ads' order and is built before rendering finishes;
                // render results arrive per view via onRenderSuess or onRenderFail.
                informationAdViews.add(ad.getExpressAdView());
            }
            informationListener.loadSuccess(informationAdViews);
        }
    }
