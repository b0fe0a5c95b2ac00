/*
 * File helpers for the ad cache: one copies a stream into a file, and one hashes text into the
 * lowercase hex MD5 used to sign requests.
 */
package com.callarex.ad.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * Copies in 8 KB chunks until read returns -1; both streams are closed only when the copy
     * completes, and the caller's stream is closed through the buffered wrapper.
     */
    public static void copyStream(InputStream src, File dest) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(src);
        FileOutputStream fos = new FileOutputStream(dest);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = bis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
        }
        fos.flush();
        StreamUtils.close(bis);
        StreamUtils.close(fos);
    }

    /**
     * 对字符串进行MD5加密
     * @param text 原文
     * @return 加密后的长度为32的字符串
     */
    public static String md5(String text) {
        String res = "";
        // Null or empty text returns an empty string instead of a hash.
        if (TextUtils.isEmpty(text)) {
            return res;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Encodes the text with the platform default charset before hashing.
            byte[] result = digest.digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // 与上0xFF取无符号值
                int abs = b & 0xFF;
                String hexString = Integer.toHexString(abs);
                // toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to "0a";
                // the 16 digest bytes always yield 32 characters.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return res;
    }

}
