/*
 * Stand-in for the analytics SDK's MobclickAgent (analytics SDK not served under this name, no
 * statistics server here): page and event calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> map) {
    }
}
