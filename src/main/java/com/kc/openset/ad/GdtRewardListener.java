package com.kc.openset.ad;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.c.NativeAdManager;
import com.kc.openset.c.QQRewardVideoListener;
import com.kc.openset.sdk.SDKErrorListener;

/**
 * Reward video listener for the guangdiantong network, as {@link QQRewardVideoListener} handles it.
 */
public class GdtRewardListener extends QQRewardVideoListener {

    /**
     * The error listener comes after the video listener here, the reverse of GdtInsertListener.
     * The order matches the superclass.
     */
    public GdtRewardListener(NativeAdManager loader, OSETVideoListener listener, SDKErrorListener errorListener) {
        super(loader, listener, errorListener);
    }
}
