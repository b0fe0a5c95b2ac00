/*
 * Tells AdManager's listener that playback completed, then hands it the reward. The reward is a
 * copy of the ad's params with each value turned into text by String.valueOf, so a null value
 * becomes the text "null". Nothing happens when no listener is set.
 */
package com.callarex.ad.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频看完：通知播放完毕，并以该广告的信息触发激励
 */
class AdRewardRunnable implements Runnable {
    final AdManager manager;
    final HashMap<String, Object> params;

    AdRewardRunnable(AdManager manager, HashMap<String, Object> params) {
        this.manager = manager;
        this.params = params;
    }

    @Override
    public void run() {
        if (manager.listener == null) {
            return;
        }
        HashMap<String, String> reward = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            reward.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        manager.listener.onVideoPlayComplete();
        manager.listener.onReward(reward);
    }
}
