/*
 * Writes a log file for each uncaught exception and then hands the exception on to the handler
 * that was installed before init. init must run before any crash, because crashDir is only set
 * there. If Cockroach.install ran earlier, its handler is the one saved and still runs after the
 * log is written.
 */
package com.common.common;

import android.content.Context;
import android.os.Build;

import com.common.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: 未捕获的异常连同设备信息写入应用文件目录下的 crash 文件夹, 再交给之前的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashDir;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        // 已经接管时不再重复设置, 以免把自己当成之前的处理者
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // Null when no default handler existed before init. In that case uncaughtException
            // stops after writing the log.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashLog(thread, throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashLog(Thread thread, Throwable throwable) {
        // The result of mkdirs is ignored. A directory that cannot be created surfaces as the
        // IOException below.
        crashDir.mkdirs();
        // The millisecond part keeps file names distinct for crashes at least 1 ms apart. The
        // fixed locale keeps the digits and format stable across devices.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(new Date());
        File file = new File(crashDir, "crash-" + time + ".log");
        // try-with-resources closes the writer, so the log is flushed before control passes to the
        // previous handler.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + time);
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL);
            writer.println("android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
            writer.println("thread: " + thread.getName());
            // The stack trace follows the four header lines in the same file.
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            // A write failure is only logged; the exception is still passed on to the previous
            // handler.
            LogUtil.e("save crash log failed: " + e);
        }
    }
}
