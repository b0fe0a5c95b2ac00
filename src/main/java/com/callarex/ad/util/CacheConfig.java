/*
 * Immutable holder for the video cache directory that downloads use.
 */
package com.callarex.ad.util;

import java.io.File;

/**
 * 视频缓存配置：缓存目录
 */
public class CacheConfig {

    private final File dir;

    public CacheConfig(File dir) {
        this.dir = dir;
    }

    public File getDir() {
        return dir;
    }
}
