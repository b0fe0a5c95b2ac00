package com.common.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 7.0 以上不能把 file:// 地址交给别的应用, 通过 FileProvider 换成 content:// 地址
 */
public class FileProviderUtil {

    /**
     * 清单中声明的 FileProvider 的 authority: 包名 + ".fileprovider"
     */
    private static String getAuthority(Context context) {
        // Must equal the provider's android:authorities in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 文件的 content:// 地址; 相机会直接往这个地址写入, 所以先把上级目录建好
     */
    public static Uri getUriFromFile(Context context, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The file must lie under a path configured for the provider, or this throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
