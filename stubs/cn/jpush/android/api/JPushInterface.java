/*
 * Stand-in for the push SDK's JPushInterface (push service not available here): init does
 * nothing and the device never gets a registration id, so getRegistrationID answers "". A custom
 * message reaches the app's receiver as the ACTION_MESSAGE_RECEIVED broadcast with its text under
 * EXTRA_MESSAGE; on this host only a test sends it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
    }
}
