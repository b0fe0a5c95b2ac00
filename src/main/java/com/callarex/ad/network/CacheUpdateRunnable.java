/*
 * Tells AdManager's listener, when one is set, through onAdPreSuccess that the ad material is
 * ready.
 */
package com.callarex.ad.network;

/**
 * 广告视频已缓存到本地，通知素材就绪
 */
class CacheUpdateRunnable implements Runnable {
    final AdManager manager;

    CacheUpdateRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onAdPreSuccess();
        }
    }
}
