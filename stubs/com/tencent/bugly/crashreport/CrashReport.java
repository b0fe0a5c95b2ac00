/*
 * Stand-in for the crash-reporting SDK's CrashReport (no report server here): reports go to the
 * log only.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception", throwable);
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppPackageName(String packageName) {
            return this;
        }
    }
}
