package com.common.cockroach;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;

/**
 * The main looper runs on its own thread here, as on a device, so the main thread's loop can be
 * broken and picked up again. The application installs Cockroach at start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CockroachTest {

    @Test
    public void mainThreadCrashIsCaughtAndTheAppGoesOn() throws Exception {
        // This Handler runs its posts on the main thread, which loops on its own thread in this
        // looper mode.
        Handler main = new Handler(Looper.getMainLooper());
        // an exception leaves the main thread's loop and the runtime hands it to the default
        // handler on that thread
        main.post(() -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("crash")));

        // the main thread goes on with its messages, now looping inside Cockroach's safe mode
        AtomicBoolean inSafeMode = new AtomicBoolean();
        CountDownLatch ran = new CountDownLatch(1);
        main.post(() -> {
            // The stack of the running message shows whether the loop driving it is Cockroach's
            // safeMode.
            for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                if (element.getClassName().equals(Cockroach.class.getName()) && element.getMethodName().equals("safeMode")) {
                    inSafeMode.set(true);
                }
            }
            ran.countDown();
        });
        // The timeout makes a main thread that stopped looping fail the test instead of hanging
        // it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(inSafeMode.get());
    }
}
