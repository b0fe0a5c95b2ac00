/*
 * Holds the Application passed to init so other code can reach it statically, and offers helpers
 * that unwrap a Context to its Activity and check whether a named service is running.
 */
package com.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;

import java.util.List;

public class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;


    /**
     * Init utils.
     * <p>Init it in the class of Application.</p>
     *
     * @param app application
     */
    public static void init(@NonNull final Application app) {
        Utils.sApplication = app;
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Application getApp() {
        // Calls made before init fail with this exception rather than returning null.
        if (sApplication != null) return sApplication;
        throw new NullPointerException("you should init Utils first");
    }


    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Unwraps one wrapper layer per call until an Activity is found; a chain that ends in
            // a context that is neither an Activity nor a ContextWrapper yields null.
            return findActivity(contextWrapper.getBaseContext());
        }
        return null;
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceRun(Context mContext, String serviceName) {
        boolean isRun = false;
        // An empty name returns false before any service lookup.
        if (serviceName.isEmpty()) return false;
        ActivityManager manager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 1000 running services are examined, and the match compares full class names, so
        // the caller must pass the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> lists = manager.getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo info : lists) {
            if (serviceName.equals(info.service.getClassName().toString())) {
                isRun = true;
            }
        }
        return isRun;
    }

}
