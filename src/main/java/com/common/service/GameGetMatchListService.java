/*
 * Started service that ticks once per second and posts match list refresh events to the default
 * EventBus. A static tick counter drives the schedule. Every 10th tick posts the all, in-progress
 * and followed list events, and every 600th tick posts the schedule and result list events.
 * Because the counter is static, it persists across restarts, and resetTime can move the next
 * refresh earlier or later.
 */
package com.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.eventbean.match.EventGetAllMatchListBean;
import com.common.eventbean.match.EventGetFollowMatchListBean;
import com.common.eventbean.match.EventGetProceedingMatchListBean;
import com.common.eventbean.match.EventGetResultMatchListBean;
import com.common.eventbean.match.EventGetScheduleMatchListBean;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

public class GameGetMatchListService extends Service {

    /**
     * Static, so the count outlives any single service instance. resetTime assigns it directly.
     */
    private static long time = 0;
    private Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // The counter is incremented before the checks, and the first run from onStartCommand
            // is immediate with no delay. So tick 10, the first 10-tick refresh, lands about nine
            // seconds after start.
            time++;

            if (time % 10 == 0) {
                EventBus.getDefault().post(new EventGetAllMatchListBean());
            }
            if (time % 10 == 0) {
                EventBus.getDefault().post(new EventGetProceedingMatchListBean());
            }
            // 600 ticks at one per second is ten minutes. Tick 600 also matches %10, so all five
            // list events post together on that tick.
            if (time % 600 == 0) {
                EventBus.getDefault().post(new EventGetScheduleMatchListBean());
            }
            if (time % 600 == 0) {
                EventBus.getDefault().post(new EventGetResultMatchListBean());
            }

            if (time % 10 == 0) {
                EventBus.getDefault().post(new EventGetFollowMatchListBean());
            }

            // The next tick is scheduled 1000 ms after this run finishes, so the period drifts
            // slightly above one second.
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
        // Each start command restarts the single runnable chain, so repeated starts never tick
        // faster; onDestroy removes it.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开启比赛服务
     */
    public static void startMatchService(Context context) {
        try {
            Intent intentService = new Intent(context, GameGetMatchListService.class);
            context.startService(intentService);

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * For example, resetTime(599) makes the next tick 600, which posts all five events at once.
     * Passing 0 restarts the ten-second and ten-minute counts.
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
