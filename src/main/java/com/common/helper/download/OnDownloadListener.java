package com.common.helper.download;

/**
 * @Description: 下载回调
 */
public interface OnDownloadListener {

    /**
     * 下载进度, 0到100
     */
    void onProgress(int progress);

    /**
     * 下载完成
     */
    void onComplete();

    /**
     * 下载失败
     */
    void onError(Throwable e);
}
