/*
 * Reports that the ad list JSON could not be parsed to the callback's listener through onAdFailed.
 * The exception's message is prefixed with a fixed loadAd text.
 */
package com.callarex.ad.network;

import org.json.JSONException;

/**
 * 广告列表解析失败
 */
class AdListParseErrorRunnable implements Runnable {
    final AdListCallback callback;
    final JSONException error;

    AdListParseErrorRunnable(AdListCallback callback, JSONException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.listener.onAdFailed("loadAd 解析失败:" + error.getMessage());
    }
}
