package com.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.eventbean.EventGameGetLiveListBean;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * Started service that posts an EventGameGetLiveListBean every 6 seconds until stopped, so the
 * match detail's live text tab refetches its list.
 */
public class GameDetailLiveService extends Service {

    /**
     * 6000 ms, that is, 6 s between events.
     */
    private static final long INTERVAL = 6000;
    /**
     * Created with the service on the main thread, so the runnable and its EventBus post also run
     * there.
     */
    private Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            EventBus.getDefault().post(new EventGameGetLiveListBean());
            // Reschedules itself after each post. Only removeCallbacks stops the loop.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The tab loads the list itself when it starts the service, so the first event waits one
        // interval. Each match opened starts the service again: the loop is restarted, not doubled.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, INTERVAL);
        // The default return value lets the system restart the service after a kill. The intent is
        // not read, so a null intent is harmless.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开启比赛直播服务
     */
    public static void startMatchService(Context context) {
        try {
            Intent intentService = new Intent(context, GameDetailLiveService.class);
            context.startService(intentService);
        } catch (Exception e) {
            // On newer Android, startService throws when the app is in the background. The error
            // is reported and no loop starts.
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the runnable keeps rescheduling itself on the main looper after the
        // service is gone.
        mHandler.removeCallbacks(mRunnable);
    }
}
