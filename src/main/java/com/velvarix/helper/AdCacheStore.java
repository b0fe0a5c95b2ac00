package com.velvarix.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内缓存：广告位 ID 对应的广告响应，以及 "广告ID + click" 对应的已上报点击标记
 */
public class AdCacheStore {
    /**
     * A concurrent map, because OkHttp callback threads write to it while the main thread reads.
     * Values are a response JSONObject per slot id, or a click marker whose value is never read,
     * only tested for null.
     */
    public static Map<String, Object> cache = new ConcurrentHashMap<>();
}
