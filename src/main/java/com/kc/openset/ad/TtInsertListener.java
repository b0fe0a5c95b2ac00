package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.c.InsertAdLoadListener;
import com.kc.openset.sdk.SDKErrorListener;

/**
 * Interstitial load listener for the chuanshanjia network, as {@link InsertAdLoadListener} handles
 * it.
 */
public class TtInsertListener extends InsertAdLoadListener {

    /**
     * Needs an Activity as well as the listener, unlike GdtInsertListener. Arguments pass to the
     * superclass in the same order.
     */
    public TtInsertListener(BannerRequester loader, SDKErrorListener errorListener, Activity activity, OSETListener listener) {
        super(loader, errorListener, activity, listener);
    }
}
