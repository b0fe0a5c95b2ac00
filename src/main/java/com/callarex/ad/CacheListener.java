/*
 * Download listener for preloaded ad videos that only writes logs: a finished download at debug
 * level, and a failure at warning level with its exception. The constructor takes a RewardVideoAd
 * but stores nothing.
 */
package com.callarex.ad;

import android.util.Log;

import com.callarex.ad.util.DownloadException;
import com.callarex.ad.util.DownloadListener2;

/**
 * 记录预加载视频的下载结果；下载成功后的通知由 AdManager.notifyAdStateChanged 发出
 */
public class CacheListener implements DownloadListener2 {

    private static final String TAG = "RewardVideoAd";

    public CacheListener(RewardVideoAd ad) {
    }

    @Override
    public void onDownloadFinished(String videoName) {
        Log.d(TAG, "视频缓存完成:" + videoName);
    }

    @Override
    public void onDownloadFailed(String videoName, DownloadException e) {
        Log.w(TAG, "视频缓存失败:" + videoName, e);
    }
}
