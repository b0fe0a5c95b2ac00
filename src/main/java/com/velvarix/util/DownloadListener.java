/*
 * Receives a resolved app-link intent so the caller can start it.
 */
package com.velvarix.util;

import android.content.Intent;

/**
 * 收到打开应用的 Intent，由调用方启动
 */
public interface DownloadListener {
    void starIntent(Intent intent);
}
