/*
 * Holds one private SharedPreferences file in a static field. init must run before put or any read
 * through sp, since sp is null until then.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储; 读取直接用 sp, 写入用 put
 */
public class SpUtil {

    private static final String SP_NAME = "sp_sports";

    public static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Boxed types pick the typed setter. Any other object, such as a Double, is stored as its
        // String.valueOf text, and a null value stores null, which removes the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk asynchronously and returns at once.
        editor.apply();
    }
}
