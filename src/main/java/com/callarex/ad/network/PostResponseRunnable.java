/*
 * Adds one to AdManager's request count, reading it through getRequestCount and writing it back
 * through setRequestCount.
 */
package com.callarex.ad.network;

/**
 * 点击上报已有应答，计入请求次数
 */
class PostResponseRunnable implements Runnable {
    final RewardCallback callback;

    PostResponseRunnable(RewardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.setRequestCount(callback.manager.getRequestCount() + 1);
    }
}
