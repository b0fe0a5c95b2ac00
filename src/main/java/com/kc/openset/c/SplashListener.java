/*
 * Maps splash OPENListener events onto OSETListener. Success is reported as onShow, while click
 * and close keep their names; each is run on the activity's UI thread. onNo writes its code and
 * message under the splash error tag and calls SDKErrorListener on the thread that delivered it.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.kc.openset.OSETListener;
import com.kc.openset.a.StringHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.velvarix.util.OPENListener;

/**
 * 开屏广告回调
 */
public class SplashListener implements OPENListener {
    public final Activity activity;
    public final OSETListener listener;
    public final SDKErrorListener errorListener;

    /**
     * The references are stored unchecked, so a null listener fails only once its event arrives.
     */
    public SplashListener(Holder holder, Activity activity, OSETListener listener, SDKErrorListener errorListener) {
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
        // Only the log records the code and message; onerror passes on neither.
        Logger.error("showSplashError", StringHelper.newStringBuilder("code:S")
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
