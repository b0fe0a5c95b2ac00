/*
 * Checks whether the app may post notifications and opens a settings screen where the user can
 * change that. gotoSetting starts the screen for a result with REQUEST_SETTING_NOTIFICATION, so
 * the calling activity can recognise the return and check isNotificationEnabled again.
 */
package com.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知工具类
 *
 */
public class NotificationUtil {

    public static final int REQUEST_SETTING_NOTIFICATION = 1010;

    /***
     * 判断通知是否打开
     * @return
     */
    public static boolean isNotificationEnabled(){
        // Starts as false, so any exception from the check reports notifications as disabled.
        boolean isOpend = false;
        try{
            isOpend = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpend;
    }


    public static void gotoSetting(Context context){
        ApplicationInfo appInfo = Utils.getApp().getApplicationInfo();
        String pkg = Utils.getApp().getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // android 5.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, opens the app's notification settings page. It passes the
                // package name and uid under both the provider extra keys and the plain
                // app_package and app_uid keys.
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                Utils.findActivity(context).startActivityForResult(intent,REQUEST_SETTING_NOTIFICATION);

            } else if (Build.VERSION.SDK_INT == 19) {
                // Reached only on API 19, since 21 and above take the first branch; it opens the
                // app's details page by package URI. Other levels below 21 go to the general
                // settings screen.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
                Utils.findActivity(context).startActivityForResult(intent,REQUEST_SETTING_NOTIFICATION);
            }else{
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                Utils.findActivity(context).startActivityForResult(intent,REQUEST_SETTING_NOTIFICATION);
            }
        } catch (Exception e) {
            // Any exception while building or starting the intents, such as no activity handling
            // the action, falls back to the general settings screen.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            Utils.findActivity(context).startActivityForResult(intent,REQUEST_SETTING_NOTIFICATION);
        }
    }
}
