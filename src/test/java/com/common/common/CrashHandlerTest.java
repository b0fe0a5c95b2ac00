/*
 * Checks that CrashHandler, once initialised, writes a log for an uncaught exception and then
 * passes it on to the default handler it replaced. A recording handler is installed before init so
 * the pass-on can be observed. A named worker thread then throws. After join, the test expects the
 * message handed on exactly once and one file in files/crash with the thread name, the exception
 * line and an "android: " line. The finally block restores the original default handler for later
 * tests.
 */
package com.common.common;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsWrittenToALogAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Written from the worker thread's uncaught-exception path and read on the test thread.
        List<String> handedOn = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable.getMessage()));
        try {
            CrashHandler.getInstance().init(app);
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("score parse failed");
            }, "score-worker");
            worker.start();
            // The uncaught handler runs on the dying thread before it ends, so join returns only
            // after logging and pass-on are done.
            worker.join();

            assertEquals(List.of("score parse failed"), handedOn);
            File[] logs = new File(app.getFilesDir(), "crash").listFiles();
            // Exactly one crash file is expected for the one crash.
            assertEquals(1, logs.length);
            String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(log, log.contains("thread: score-worker"));
            assertTrue(log, log.contains("java.lang.IllegalStateException: score parse failed"));
            assertTrue(log, log.contains("android: "));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(systemHandler);
        }
    }
}
