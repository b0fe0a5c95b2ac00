/*
 * Holds the app key that init stores statically; AdHttpClient.requestAd puts it into each ad
 * request body.
 */
package com.velvarix;

import android.content.Context;

/**
 * SDK 初始化入口：保存应用 key，之后每次广告请求都带上它
 */
public class VelvaRix {

    public static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }
}
