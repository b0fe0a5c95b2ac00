/*
 * Static helpers that read app and device state from a Context: the process name for a pid, the
 * CHANNEL meta-data, version code and name, screen size and unit conversion, plus a digits check,
 * an APK install intent and a view snapshot. Package lookups catch NameNotFoundException and fall
 * back to 0 or an empty string instead of throwing.
 */
package com.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 进程名
     */
    public static String getAppName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or process list yields null, the same result as a pid that is not found.
        if (manager == null || manager.getRunningAppProcesses() == null) return null;
        // Linear scan; returns the name of the first process whose pid matches.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }

    /**
     * 渠道来源, 取自清单中的 CHANNEL meta-data
     */
    public static String getHeaderSource(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get returns Object, so a numeric CHANNEL value such as 1001 comes back as the string
            // "1001".
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Empty string, not null, when the meta-data or key is missing or the package lookup
        // fails.
        return "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    /**
     * Shared by both version getters; flags 0 asks for no extra package details.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds halves up for positive values, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28; for negatives the cast truncates toward zero, so
        // -27.5 becomes -27.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // Same rounding, but scaledDensity also follows the user's font size setting.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Null and empty both give false, since + needs at least one digit; signs, decimal points
        // and spaces fail too.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 打开系统安装界面安装apk
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderUtil.getUriFromFile(context, new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
        // installer open the content uri built above.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 截取View当前显示的内容
     */
    public static Bitmap screenShotView(View view) {
        // Uses the view's current size, so call it after layout; a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view onto a canvas backed by the new bitmap; the caller owns the returned
        // bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
