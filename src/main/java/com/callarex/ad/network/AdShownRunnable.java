/*
 * Tells AdManager's listener, when one is set, that the ad landing page has opened.
 */
package com.callarex.ad.network;

/**
 * 广告播放页已打开
 */
class AdShownRunnable implements Runnable {
    final AdManager manager;

    AdShownRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onLandingPageOpen();
        }
    }
}
