/*
 * Keeps a single static Toast: each show cancels the previous one and builds a new one from the
 * application context. Because of that, the static field holds no Activity.
 */
package com.common.aliyunplayer.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 播放器提示: 只保留一个 Toast, 新的提示替换还在显示的旧提示, 连续提示不会排队
 */
public class FixedToastUtils {

    private static Toast toast;

    public static void show(Context context, int resId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }
}
