/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as 32 lowercase hex
 * characters.
 */
package com.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密
 */
public class Md5Util {

    /**
     * 字符串转32位小写MD5
     */
    public static String strToMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, so -1 prints as ff rather than a sign-extended
                // value. %02x keeps the leading zero, so 10 becomes 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
