/*
 * Returns the external storage root as an absolute path, or the app's files directory when
 * external storage is not usable.
 */
package com.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 图片文件相关
 */
public class BitmapUtil {

    /**
     * SD卡根目录; 没有挂载外部存储时退回到应用的私有目录, 所以不会返回 null
     */
    public static String getSDPath() {
        File sdDir = null;
        // Only the exact MEDIA_MOUNTED state counts; a read-only mount falls through to the files
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (sdDir == null) {
            sdDir = Utils.getApp().getFilesDir();
        }
        return sdDir.getAbsolutePath();
    }
}
