/*
 * Stand-in for the ad network's TTAdSdk (SDK not served under this name, no ad server here): init
 * does nothing; getAdManager hands out a manager whose loads answer "no ad".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
