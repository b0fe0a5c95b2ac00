/*
 * Downloads one ad video into the cache directory and registers its local path with AdManager. run
 * builds the path <cacheDir>/<videoName>/<videoName>.mp4. If that file already exists it is
 * registered at once; otherwise download fetches the URL into it. Either way AdManager is told the
 * cache changed, and the optional listener then hears of success or failure. openConnection2
 * connects with five-second timeouts and gives up after more than three redirect responses.
 */
package com.callarex.ad.util;

import com.callarex.ad.network.AdManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloader implements Runnable {

    /**
     * 视频配置
     */
    private final CacheConfig config;
    /**
     * 视频地址
     */
    private final String url;
    private final String videoName;
    /**
     * 下载监听器
     */
    private DownloadListener2 listener;

    public VideoDownloader(CacheConfig config, String playUrl, String videoName) {
        // Every argument is checked for null up front.
        this.config = StreamUtils.checkNotNull(config, "Config不能为空");
        this.url = StreamUtils.checkNotNull(playUrl, "Ts文件列表不能为空");
        this.videoName = StreamUtils.checkNotNull(videoName, "name不能为空");
    }
    public void download(String urlPath, File file) throws DownloadException {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            // HttpURLConnection对象
            connection = openConnection2(urlPath);
            inputStream = connection.getInputStream();
            FileUtils.copyStream(inputStream, file);
            // Registered only after the full copy, so the map never points at a partial file; on
            // failure the partial file is deleted and the error is rethrown.
            AdManager.getInstance().putCacheFile(urlPath,file.getAbsolutePath());
            AdManager.getInstance().notifyAdStateChanged();
        } catch (Exception error) {
            error.printStackTrace();
            file.delete();
            throw new DownloadException("保存文件失败:" + file.getAbsolutePath(), error);
        } finally {
            // 关闭
            if (connection != null) {
                connection.disconnect();
            }
            StreamUtils.close(inputStream);
        }
    }

    @Override
    public void run() {
        //下载的路径
        File dir = new File(config.getDir(), videoName);
        // If mkdir fails, mkdirs tries again and also creates any missing parent folders.
        if (!dir.exists() && !dir.mkdir()) {
            dir.mkdirs();
        }
        String fname = videoName + ".mp4";
        File tsFile = new File(dir, fname);

        try {
            // 判断视频是否已经下载过了
                if (!tsFile.exists()) {
                    download(url, tsFile);

                }else{
                    AdManager.getInstance().putCacheFile(url,tsFile.getAbsolutePath());
                    AdManager.getInstance().notifyAdStateChanged();
                }

        } catch (Exception e) {
            e.printStackTrace();
            // The listener is optional; without it, failures are only printed.
            if (listener != null) {
                // 回调视频下载失败
                listener.onDownloadFailed(videoName, new DownloadException(e));
            }
            return;
        }
        if (listener != null) {
            // 回调视频下载成功
            listener.onDownloadFinished(videoName);
        }
    }


    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Each pass opens a new connection to the same path, and each redirect code disconnects and
     * counts one try. Example: four redirect responses in a row raise tryCount to 4 and throw. Any
     * other code, including an error code, returns the connection.
     */
    private HttpURLConnection openConnection2(String path) throws DownloadException, IOException {
        int tryCount = 0;
        HttpURLConnection urlConnection = null;
        while (true) {
            urlConnection = (HttpURLConnection) new URL(path).openConnection();
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            // getResponseCode sends the request, so a connection that is returned has already been
            // answered.
            int code = urlConnection.getResponseCode();
            boolean isRedirect = code == HttpURLConnection.HTTP_MOVED_PERM ||
                    code == HttpURLConnection.HTTP_MOVED_PERM ||
                    code == HttpURLConnection.HTTP_SEE_OTHER;
            if (isRedirect) {
                tryCount++;
                urlConnection.disconnect();
            }
            if (tryCount > 3) {
                throw new DownloadException("连接网络失败，已超过最大重试次数");
            }
            if (!isRedirect) {
                break;
            }
        }
        return urlConnection;
    }

}
