/*
 * Stand-in for the push SDK's JPushInterface (push service not available here): init does
 * nothing and the device never gets a registration id, so getRegistrationID answers "".
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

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
