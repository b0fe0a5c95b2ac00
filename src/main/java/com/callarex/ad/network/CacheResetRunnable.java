/*
 * Resets AdManager's clicked flag to "no" even when no listener is set. Then, if a listener is
 * set, it reports that the landing page closed.
 */
package com.callarex.ad.network;

/**
 * 广告播放页已关闭：本次广告的点击状态复位，并通知关闭
 */
class CacheResetRunnable implements Runnable {
    final AdManager manager;

    CacheResetRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.clickedFlag = "no";
        if (manager.listener != null) {
            manager.listener.onLandingPageClose();
        }
    }
}
