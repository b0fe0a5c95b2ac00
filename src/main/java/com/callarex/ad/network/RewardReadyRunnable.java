/*
 * Passes the reward map that the server sent after a click report to the AdManager listener
 * through onReward. When no listener is set, the reward is dropped.
 */
package com.callarex.ad.network;

import java.util.HashMap;

/**
 * 点击上报后服务端下发了奖励
 */
class RewardReadyRunnable implements Runnable {
    final RewardCallback callback;
    final HashMap<String, String> reward;

    RewardReadyRunnable(RewardCallback callback, HashMap<String, String> reward) {
        this.callback = callback;
        this.reward = reward;
    }

    @Override
    public void run() {
        if (callback.manager.listener != null) {
            callback.manager.listener.onReward(reward);
        }
    }
}
