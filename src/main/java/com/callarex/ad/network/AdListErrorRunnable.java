/*
 * Passes a server-side error message unchanged to the ad list callback's listener through
 * onAdFailed.
 */
package com.callarex.ad.network;

/**
 * 服务端返回错误，把错误信息交给回调
 */
class AdListErrorRunnable implements Runnable {
    final AdListCallback callback;
    final String errorMessage;

    AdListErrorRunnable(AdListCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.listener.onAdFailed(errorMessage);
    }
}
