/*
 * Turns OPENListener banner events into OSETListener calls. Success becomes onShow, and click and
 * close keep their names; all three are posted onto the activity's UI thread. A failure logs its
 * code and message under the banner error tag, then calls SDKErrorListener.onerror on whatever
 * thread delivered it.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.a.StringHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.velvarix.util.OPENListener;

/**
 * banner广告回调
 */
public class BannerAdListener implements OPENListener {
    public final Activity activity;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;

    /**
     * No argument is checked for null, so a null activity or listener fails only when an event
     * arrives.
     */
    public BannerAdListener(Holder holder, Activity activity, OSETListener listener, SDKErrorListener errorListener) {
        this.activity = activity;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        });
    }

    @Override
    public void onNo(int code, String msg) {
        // The code and message go only into the log; onerror carries neither of them.
        Logger.error("showBannerError", StringHelper.newStringBuilder("code:S")
                .append(code)
                .append("---message:")
                .append(msg).toString());
        errorListener.onerror();
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
            }
        });
    }
}
