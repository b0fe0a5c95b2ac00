package com.common.cockroach;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * The main looper runs on its own thread here, as on a device, so the main thread's loop can be
 * broken and picked up again. The application installs Cockroach at start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CockroachTest {

    private static boolean mainThreadRuns(Handler main) throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        main.post(ran::countDown);
        return ran.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void mainThreadCrashIsCaughtAndTheAppGoesOn() throws Exception {
        // the application put Cockroach in front of the runtime's handler
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith(Cockroach.class.getName()));
        Handler main = new Handler(Looper.getMainLooper());
        // an exception leaves the main thread's loop and the runtime hands it to the default
        // handler on that thread
        main.post(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("crash")));
        // safe mode picks the loop up again, so the main thread goes on with its messages
        assertTrue(mainThreadRuns(main));
        assertTrue(mainThreadRuns(main));
    }
}
