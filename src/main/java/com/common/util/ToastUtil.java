/*
 * Shows a short toast centered on screen using the application context. The resource overload
 * resolves the string first and delegates to the text overload.
 */
package com.common.util;

import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的Toast
 */
public class ToastUtil {

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterToast(int resId) {
        showCenterToast(Utils.getApp().getString(resId));
    }
}
