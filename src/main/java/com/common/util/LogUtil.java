/*
 * Thin wrappers over android.util.Log with one fixed tag. String.valueOf turns a null message into
 * the text null.
 */
package com.common.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "sports";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
