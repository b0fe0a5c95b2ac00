/*
 * Starts one file download and relays its progress, completion and failure to a caller's listener.
 * downloadFile stores the listener, builds and configures a FileDownloader task, then starts it.
 * The task's callbacks then run on their own as the download proceeds.
 */
package com.common.helper.download;

import com.common.R;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * @Description: 下载帮助类
 */
public class DownloadHelper {

    /**
     * Holds the listener from the most recent downloadFile call. The callbacks read this field
     * when they fire, so a later call on the same instance sends every running task's events to
     * the newer listener.
     */
    private OnDownloadListener onDownloadListener = null;

    public void downloadFile(String path, String savePath, OnDownloadListener listener) {

        onDownloadListener = listener;

        // Passing false to setPath makes savePath the full target file, not a directory. Force
        // re-download fetches the file again even if it already exists there.
        BaseDownloadTask task = FileDownloader.getImpl().create(path)
                .setPath(savePath, false)
                .setCallbackProgressTimes(300)
                .setForceReDownload(true)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (onDownloadListener != null) {
                            // The percentage is computed in double before truncating, e.g. 512 of
                            // 2048 bytes gives 0.25 * 100 = 25.
                            onDownloadListener.onProgress((int) ((double) soFarBytes / totalBytes * 100));
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (onDownloadListener != null) {
                            onDownloadListener.onComplete();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // The network toast appears only when no connection is available. The
                        // exception is still reported and passed to the listener in every case.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtil.showCenterToast(R.string.net_error);
                        }
                        CrashReport.postCatchedException(e);
                        if (onDownloadListener != null) {
                            onDownloadListener.onError(e);
                        }
                    }
                });
        task.start();
    }

}
