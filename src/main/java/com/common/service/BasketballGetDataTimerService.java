/*
 * Started service that ticks once per second and posts basketball match refresh events to the
 * default EventBus. A static counter counts the ticks. Every 10th tick posts the all, in-progress
 * and followed match events, and every 600th tick posts the schedule and result events. The
 * counter is static, so it carries over across service restarts, and resetTime can shift when the
 * next refresh fires.
 */
package com.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.eventbean.match.EventGetAllBasketMatchBean;
import com.common.eventbean.match.EventGetFollowBasketMatchBean;
import com.common.eventbean.match.EventGetProceedingBasketMatchBean;
import com.common.eventbean.match.EventGetResultBasketMatchBean;
import com.common.eventbean.match.EventGetScheduleBasketMatchBean;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

public class BasketballGetDataTimerService extends Service {

    /**
     * Static, so the count survives new service instances. resetTime writes it directly.
     */
    private static long time = 0;
    private Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Incrementing before the checks means the first tick sees 1. Since the first run is
            // immediate, the 10-tick events first fire on tick 10, about nine seconds after start.
            time++;

            if (time % 10 == 0) {
                EventBus.getDefault().post(new EventGetAllBasketMatchBean());
            }
            if (time % 10 == 0) {
                EventBus.getDefault().post(new EventGetProceedingBasketMatchBean());
            }
            // 600 ticks at 1000 ms is ten minutes. Tick 600 also passes the %10 checks, so all
            // five events post on that tick.
            if (time % 600 == 0) {
                EventBus.getDefault().post(new EventGetScheduleBasketMatchBean());
            }
            if (time % 600 == 0) {
                EventBus.getDefault().post(new EventGetResultBasketMatchBean());
            }

            if (time % 10 == 0) {
                EventBus.getDefault().post(new EventGetFollowBasketMatchBean());
            }

            // The delay counts from the end of this run, so each period is slightly longer than
            // one second.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands replace the pending runnable, so only one chain runs.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开启比赛服务
     */
    public static void startMatchService(Context context) {
        try {
            Intent intentService = new Intent(context, BasketballGetDataTimerService.class);
            context.startService(intentService);

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * For example, t = 9 makes the next tick 10, which fires the 10-tick events at once. The int
     * widens into the long counter.
     */
    public static void resetTime(int t) {
        time = t;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        mHandler.removeCallbacks(mRunnable);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
    }

}
