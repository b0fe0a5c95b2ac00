/*
 * Stand-in for the video player SDK's VcPlayerLog (its log; the player SDK is not served under
 * this name): switched off until the player view enables it, then it writes to the Android log.
 */
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {

    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, msg);
    }
}
