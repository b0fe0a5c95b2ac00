/*
 * Stand-in for the analytics SDK's UMConfigure (analytics SDK not served under this name, no
 * statistics server here): init does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
