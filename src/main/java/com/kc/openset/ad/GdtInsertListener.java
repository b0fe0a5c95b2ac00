package com.kc.openset.ad;

import com.kc.openset.OSETListener;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.c.QQInterstitialListener;
import com.kc.openset.sdk.SDKErrorListener;

/**
 * Interstitial listener for the guangdiantong network, as {@link QQInterstitialListener} handles it.
 */
public class GdtInsertListener extends QQInterstitialListener {

    /**
     * Arguments reach QQInterstitialListener unchanged and in order. The Gdt reward and splash
     * listeners take the error listener last instead.
     */
    public GdtInsertListener(NativeAdManager loader, SDKErrorListener errorListener, OSETListener listener) {
        super(loader, errorListener, listener);
    }
}
