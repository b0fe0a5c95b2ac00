/*
 * Holds one process-wide CacheUtil, obtained from the application context, and stores values in it
 * as strings. Beans are turned into JSON with Gson on the way in and parsed back on the way out.
 */
package com.common.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

/**
 * 缓存帮助类
 */
public class CacheHelper {

    private static CacheUtil cacheUtil;

    public CacheHelper() {
    }

    public CacheUtil getInstance(Context context) {
        if (cacheUtil == null) {
            synchronized (CacheUtil.class) {
                if (cacheUtil == null) {
                    cacheUtil = CacheUtil.get(context.getApplicationContext());
                }
            }
        }
        return cacheUtil;
    }

    /**
     * Relies on getInstance having already set the static cacheUtil. Primitives.wrap lets a
     * primitive class such as int.class cast the boxed result.
     */
    public static <C> C getBean(String jsonKey, Class<C> clz) {
        String strJson = cacheUtil.getAsString(jsonKey);
        Object object = new Gson().fromJson(strJson, clz);
        return Primitives.wrap(clz).cast(object);
    }

    public static void putBean(String jsonKey, Object clz) {
        cacheUtil.put(jsonKey, new Gson().toJson(clz));
    }

    public static void putStr(String strKey, String str) {
        cacheUtil.put(strKey, str);
    }

    public static String getStr(String strKey) {
        String str = cacheUtil.getAsString(strKey);
        return str;
    }
}
