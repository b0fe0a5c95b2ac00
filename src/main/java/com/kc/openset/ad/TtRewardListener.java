package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.c.BannerRequester;
import com.kc.openset.c.RewardVideoLoadListener;
import com.kc.openset.sdk.SDKErrorListener;

/**
 * Reward video load listener for the chuanshanjia network, as {@link RewardVideoLoadListener}
 * handles it.
 */
public class TtRewardListener extends RewardVideoLoadListener {

    /**
     * The video listener comes before the Activity here, while TtInsertListener takes the Activity
     * first. Both keep the superclass order.
     */
    public TtRewardListener(BannerRequester loader, SDKErrorListener errorListener, OSETVideoListener videoListener, Activity activity) {
        super(loader, errorListener, videoListener, activity);
    }
}
