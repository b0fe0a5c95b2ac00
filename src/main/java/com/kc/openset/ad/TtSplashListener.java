package com.kc.openset.ad;

import android.view.ViewGroup;

import com.kc.openset.c.BannerRequester;
import com.kc.openset.c.SplashLoadListener;
import com.kc.openset.sdk.SDKErrorListener;

/**
 * Splash load listener for the chuanshanjia network, as {@link SplashLoadListener} handles it.
 */
public class TtSplashListener extends SplashLoadListener {

    /**
     * Takes a container but no app listener, unlike GdtSplashListener. Arguments pass through
     * unchanged.
     */
    public TtSplashListener(BannerRequester requester, SDKErrorListener errorListener, ViewGroup container) {
        super(requester, errorListener, container);
    }
}
