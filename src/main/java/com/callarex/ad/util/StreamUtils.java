/*
 * Two static helpers. One closes a stream quietly: it skips null and prints an IOException instead
 * of throwing it. The other checks for null and returns its argument, so it can wrap an expression
 * inline.
 */
package com.callarex.ad.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    /**
     * 关闭流，忽略 null 和关闭时的异常
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 参数为 null 时抛出带 message 的 NullPointerException，否则原样返回
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
