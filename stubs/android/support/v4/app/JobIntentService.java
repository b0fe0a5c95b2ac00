/*
 * Stand-in for the Android support library's JobIntentService (not served under this name), a
 * thin wrapper over the framework's Service: enqueueWork starts the service with the work, and
 * the service hands each piece of work to onHandleWork on its own background thread, one after
 * another, stopping itself once the work is done. The real class schedules a job from Android O
 * on; this one always starts the service.
 */
package android.support.v4.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class JobIntentService extends Service {

    private ExecutorService executor;

    public static void enqueueWork(Context context, Class<?> cls, int jobId, Intent work) {
        // jobId is ignored; on Android O and later, startService from the background throws.
        context.startService(new Intent(work).setComponent(new ComponentName(context, cls)));
    }

    protected abstract void onHandleWork(@NonNull Intent intent);

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onHandleWork(intent);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
