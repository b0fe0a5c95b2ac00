/*
 * Stand-in for the ad network's ad manager (what TTAdSdk.getAdManager returns): it only creates
 * the loader, which answers "no ad".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
