/*
 * Stores strings as UTF-8 files, using the key directly as the file name inside a subdirectory of
 * the app cache directory. get returns a new instance each time, but all instances point at the
 * same directory, so they share the same entries.
 */
package com.common.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存: 每个key存成应用缓存目录下CacheUtil文件夹中的一个文件
 */
public class CacheUtil {

    private final File cacheDir;

    private CacheUtil(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static CacheUtil get(Context context) {
        return new CacheUtil(new File(context.getCacheDir(), "CacheUtil"));
    }

    /**
     * 保存字符串, 覆盖同一key的旧值
     */
    public void put(String key, String value) {
        // 目录可能被系统清理缓存时删掉, 写之前重新建
        cacheDir.mkdirs();
        // FileOutputStream truncates an existing file, so a shorter new value fully replaces a
        // longer old one.
        try (OutputStream out = new FileOutputStream(new File(cacheDir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 读取字符串, 没有缓存时返回null
     */
    public String getAsString(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at this moment.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked for. A 10-byte file might arrive as 6 bytes
            // and then 4, so the loop continues until the buffer is full.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends early, only the bytes actually read are decoded.
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns null, the same result as a missing key.
            return null;
        }
    }
}
