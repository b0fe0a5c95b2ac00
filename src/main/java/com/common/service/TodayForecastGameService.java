package com.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.eventbean.EventTodayForecastGameBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Started service that posts an EventTodayForecastGameBean every 10 seconds while today's forecast
 * list is open, so the list refreshes in the background; the list's screen stops it.
 */
public class TodayForecastGameService extends Service {

    /**
     * 10000 ms, that is, 10 s between events.
     */
    private static final long INTERVAL = 10000;
    /**
     * Bound to the main thread, where the service is created. Events are therefore posted from the
     * main thread.
     */
    private Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            EventBus.getDefault().post(new EventTodayForecastGameBean());
            // Reschedules itself. Only the removeCallbacks in onStartCommand and onDestroy stops
            // it.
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
        // The screen loads the list itself when it starts the service, so the first event waits
        // one interval; a repeated start restarts the loop instead of adding a second one.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, INTERVAL);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the loop outlives the service and keeps posting events.
        mHandler.removeCallbacks(mRunnable);
    }
}
