package com.kc.openset.web;

import android.util.Log;

/**
 * SDK log, written only while debug is on (see OSETSDK.setIsDebug).
 */
public class Logger {

    public static boolean debug;

    public static void log(String tag, String msg) {
        if (debug) {
            // Concatenation turns a null msg into "null", since Log.d throws on a null message.
            Log.d(tag, "" + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(tag, "" + msg);
        }
    }
}
