/*
 * Started service that works as a repeating timer, posting an EventBasketLiveBean to the default
 * EventBus every six seconds so subscribers can refresh live basketball data. Static helpers start
 * and stop it, and the stop helper first checks that the service is running. The loop is a
 * self-reposting Runnable, so it keeps going until onDestroy or unbindService removes its
 * callbacks.
 */
package com.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.common.eventbean.match.EventBasketLiveBean;
import com.common.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

public class BasketGameLiveService extends Service {

    private static long time = 0;
    /**
     * The no-argument Handler binds to the thread that constructs the service, which is the main
     * thread for a Service. The runnable and its event posts therefore run there.
     */
    private Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            EventBus.getDefault().post(new EventBasketLiveBean());
            // Reposting itself keeps the loop alive. The first run happens at once from
            // onStartCommand, and later runs follow every 6000 ms.
            mHandler.postDelayed(this, 6000);

        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command restarts the single loop, so repeated starts never run several
        // loops; removeCallbacks on destroy clears it.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开启比赛服务
     */
    public static void startMatchService(Context context) {

        try {
            Intent intentService = new Intent(context, BasketGameLiveService.class);
            // Any exception thrown by startService is reported to Bugly and not passed on to the
            // caller.
            context.startService(intentService);

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * 停止服务
     */
    public static void stopMatchService(Context context) {
        // Returns early when the service is not running. The check matches the fully qualified
        // class name as a string, so that string must follow any rename of this class.
        boolean isService = Utils.isServiceRun(Utils.getApp(), "com.common.service.BasketGameLiveService");
        if (!isService) {
            return;
        }
        try {
            Intent intentService = new Intent(context, BasketGameLiveService.class);
            context.stopService(intentService);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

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
