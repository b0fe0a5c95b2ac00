/*
 * Tells the ad list callback's listener through onAdSuccess that the ad has loaded and can be
 * shown.
 */
package com.callarex.ad.network;

/**
 * 广告列表已取到，通知可以展示
 */
class AdListReadyRunnable implements Runnable {
    final AdListCallback callback;

    AdListReadyRunnable(AdListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onAdSuccess();
    }
}
