/*
 * Result callbacks for one video download, keyed by the video name.
 */
package com.callarex.ad.util;

/**
 * 视频下载结果，参数为视频名
 */
public interface DownloadListener2 {

    void onDownloadFinished(String videoName);

    void onDownloadFailed(String videoName, DownloadException e);
}
