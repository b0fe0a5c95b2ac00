/*
 * Installs, at most once per process, a default uncaught-exception handler that reports every
 * uncaught exception to the given ExceptionHandler. For the main thread the handler also looks for
 * drawing or activity-lifecycle frames in the stack. It then calls safeMode, which keeps the main
 * Looper running inside the handler.
 */
package com.common.cockroach;

import android.content.Context;
import android.os.Looper;

/**
 * 让未捕获的异常不再杀死应用。install 后:
 * 子线程的未捕获异常交给 ExceptionHandler, 线程结束, 应用继续;
 * 主线程崩溃后进入安全模式: 在崩溃处重新 Looper.loop(), 之后主线程的每个异常都被拦下交给
 * ExceptionHandler, 消息循环继续处理后面的消息。
 */
public final class Cockroach {

    /**
     * Set once by install and read by every callback that follows.
     */
    private static ExceptionHandler sExceptionHandler;
    private static boolean sInstalled = false;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
        // A second install returns early, so the first handler stays in place.
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Reported before the thread check, so worker-thread exceptions also reach the
                // callback. For those threads the handler then returns and the thread ends.
                sExceptionHandler.onUncaughtExceptionHappened(thread, throwable);
                if (thread == Looper.getMainLooper().getThread()) {
                    if (isBlackScreen(throwable)) {
                        sExceptionHandler.onMayBeBlackScreen(throwable);
                    }
                    // 主线程的消息循环已被异常打断, 在这里接着循环
                    safeMode();
                }
            }
        });
    }

    /**
     * Because this loop only ends when Looper.loop() returns, uncaughtException on the main thread
     * does not return while the Looper is running.
     */
    private static void safeMode() {
        sExceptionHandler.onEnterSafeMode();
        while (true) {
            try {
                Looper.loop();
                // loop 正常返回说明 Looper 已经退出
                return;
            } catch (Throwable e) {
                if (isBlackScreen(e)) {
                    sExceptionHandler.onMayBeBlackScreen(e);
                } else {
                    sExceptionHandler.onBandageExceptionHappened(e);
                }
            }
        }
    }

    /**
     * 异常是否出在界面绘制 (Choreographer) 或 Activity 的启动、恢复、暂停、停止中
     */
    private static boolean isBlackScreen(Throwable e) {
        // Checks every frame and returns true at the first match. An exception thrown inside
        // drawing code that Choreographer.doFrame called therefore counts.
        for (StackTraceElement element : e.getStackTrace()) {
            String className = element.getClassName();
            String methodName = element.getMethodName();
            if ("android.view.Choreographer".equals(className) && "doFrame".equals(methodName)) {
                return true;
            }
            if ("android.app.ActivityThread".equals(className)
                    && ("handleLaunchActivity".equals(methodName)
                    || "handleResumeActivity".equals(methodName)
                    || "handlePauseActivity".equals(methodName)
                    || "handleStopActivity".equals(methodName))) {
                return true;
            }
        }
        return false;
    }
}
