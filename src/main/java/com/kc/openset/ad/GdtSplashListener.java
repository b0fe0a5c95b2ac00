package com.kc.openset.ad;

import com.kc.openset.OSETListener;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.c.QQSplashListener;
import com.kc.openset.sdk.SDKErrorListener;

/**
 * Splash listener for the guangdiantong network, as {@link QQSplashListener} handles it.
 */
public class GdtSplashListener extends QQSplashListener {

    /**
     * Same argument order as GdtRewardListener: loader, app listener, then error listener.
     */
    public GdtSplashListener(NativeAdManager loader, OSETListener listener, SDKErrorListener errorListener) {
        super(loader, listener, errorListener);
    }
}
