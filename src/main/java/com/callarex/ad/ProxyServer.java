/*
 * Downloads ad videos into a cache directory. The builder checks the directory, creating it when
 * it is missing, and wraps it in a CacheConfig. Each setVideoUrl call then starts a new thread
 * that runs a VideoDownloader for that URL. The downloader names the file by the URL's MD5 and
 * reports to the CacheListener set beforehand.
 */
package com.callarex.ad;

import android.content.Context;

import com.callarex.ad.util.CacheConfig;
import com.callarex.ad.util.DownloadException;
import com.callarex.ad.util.FileUtils;
import com.callarex.ad.util.VideoDownloader;

import java.io.File;

/**
 * 把广告视频缓存到本地目录，播放页优先播放缓存文件（见 AdManager.cacheFiles）
 */
public class ProxyServer {

    private final CacheConfig config;
    private CacheListener cacheListener;

    private ProxyServer(CacheConfig config) {
        this.config = config;
    }

    public void setCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    /**
     * 在后台线程下载视频，文件以地址的 MD5 命名，已下载过的不再下载
     */
    public void setVideoUrl(String url) {
        VideoDownloader downloader = new VideoDownloader(config, url, FileUtils.md5(url));
        // The listener is read at this moment, so setCacheListener must be called before
        // setVideoUrl for this download to report to it.
        downloader.setListener(cacheListener);
        new Thread(downloader).start();
    }

    public static class ProxyServerBuilder {
        private File cacheDir;

        public ProxyServerBuilder(Context context) {
        }

        public ProxyServerBuilder cacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        /**
         * 缓存目录不存在且建不出来时抛出 {@link DownloadException}
         */
        public ProxyServer build() throws DownloadException {
            if (cacheDir == null || (!cacheDir.isDirectory() && !cacheDir.mkdirs())) {
                throw new DownloadException("缓存目录不可用:" + cacheDir);
            }
            return new ProxyServer(new CacheConfig(cacheDir));
        }
    }
}
