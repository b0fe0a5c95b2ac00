/*
 * Checked exception for cache failures, with constructors for a message, a message with a cause,
 * or a cause alone.
 */
package com.callarex.ad.util;

/**
 * 视频缓存（目录、下载、保存）失败
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
