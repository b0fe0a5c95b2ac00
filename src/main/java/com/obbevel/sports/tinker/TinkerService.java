/*
 * Downloads a hot-fix patch and hands it to Tinker for installation. A caller starts the service
 * with a patch version and a URL as intent extras. onStartCommand copies them into fields and
 * starts a background thread, which builds a FileDownloader task that writes to a fixed patch
 * path. When the download completes, the listener passes that same path to TinkerInstaller. A
 * failed download goes only to the base listener, so nothing is installed.
 */
package com.obbevel.sports.tinker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.common.common.Constant;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class TinkerService extends Service {

    private String downLoadUrl = "";
    private int patchVersion = 0;
    private File patchFileDir;
    private String mPatchFileDir;//patch文件所在目录
    private String fileName;

    public TinkerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Builds the start intent with the same extra keys that onStartCommand reads. Any failure to
     * start is reported to the crash reporter as a caught exception instead of being thrown.
     */
    public void startRunService(Context context, int patchVersion, String downLoadurls) {
        try {
            Intent intent = new Intent(context, TinkerService.class);
            intent.putExtra("patchVersion", patchVersion);
            intent.putExtra("patchUrl", downLoadurls);
            context.startService(intent);
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.downLoadUrl = intent.getStringExtra("patchUrl");
        this.patchVersion = intent.getIntExtra("patchVersion", 0);
        // The download is set up off the main thread. START_NOT_STICKY means the system does not
        // recreate the service after killing it unless start requests are pending.
        new Thread() {
            @Override
            public void run() {
                super.run();
                downLoadPatchApk();
            }
        }.start();
        return Service.START_NOT_STICKY;
    }

    private void downLoadPatchApk() {
        fileName = System.currentTimeMillis() + ".apk";
        // With the false flag the constant is a file path, not a directory. Forced re-download
        // replaces any file already there, so the installer reads the fresh download.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(downLoadUrl)
                .setPath(Constant.APK_PATCH_PATH, false)
                .setCallbackProgressTimes(300)
                .setForceReDownload(true)  //是否重新下载
                .setMinIntervalUpdateSpeed(400)//设置下载进度的更新频率
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.e("Tinker", "downLoadPatchApk completed!!!!");
                        TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Constant.APK_PATCH_PATH);
                    }
                });
        baseDownloadTask.start();
    }

    private void init() {
        mPatchFileDir = getExternalCacheDir().getAbsolutePath() + "/tpatch/";
        if (null != mPatchFileDir) {
            patchFileDir = new File(mPatchFileDir);
        }

        try {
            if (null == patchFileDir || !patchFileDir.exists()) {
                patchFileDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * The service is only started, never bound, so binding yields no interface.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
