/*
 * Writes debug-level logcat lines; a null message is logged as the text "null".
 */
package com.velvarix.helper;

import android.util.Log;

/**
 * SDK 调试日志
 */
public class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
