package com.common.cockroach;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main looper runs on its own thread here, as on a device, so the main thread's loop can be
 * broken and picked up again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class CockroachTest {

    private static final List<String> CALLS = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler systemHandler;

    @Before
    public void setUp() {
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        CALLS.clear();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
    }

    private static void awaitMainThread(Handler main) throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        main.post(ran::countDown);
        assertTrue("the main thread stopped", ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void mainThreadCrashIsCaughtAndTheAppGoesOn() throws Exception {
        Cockroach.install(RuntimeEnvironment.getApplication(), new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                CALLS.add("uncaught " + thread.getName() + " " + throwable.getMessage());
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                CALLS.add("bandage " + throwable.getMessage());
            }

            @Override
            protected void onEnterSafeMode() {
                CALLS.add("safe mode");
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                CALLS.add("black screen " + e.getMessage());
            }
        });
        Handler main = new Handler(Looper.getMainLooper());
        String mainName = Looper.getMainLooper().getThread().getName();

        // an exception leaves the main thread's loop while it draws a frame, and the runtime hands
        // it to the default handler on that thread; the screen may be left black
        main.post(() -> Choreographer.getInstance().postFrameCallback(frameTimeNanos ->
                Thread.getDefaultUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), new IllegalStateException("frame"))));
        for (int i = 0; i < 100 && CALLS.size() < 3; i++) awaitMainThread(main);
        assertEquals(List.of("uncaught " + mainName + " frame", "black screen frame", "safe mode"), CALLS);

        // the main thread goes on with its messages
        awaitMainThread(main);

        // another thread's exception is reported and only that thread ends
        Thread worker = new Thread(() -> {
            throw new RuntimeException("worker failed");
        }, "worker");
        worker.start();
        worker.join();
        assertEquals("uncaught worker worker failed", CALLS.get(3));
        awaitMainThread(main);
        assertEquals(4, CALLS.size());
    }
}
