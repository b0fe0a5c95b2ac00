/*
 * Keeps one process-wide list of open activities in the order they were added, reached through the
 * single static instance from getAppManager. The finish methods only call finish() and leave the
 * list to removeActivity; exitApp alone clears it, right before it kills the process.
 */
package com.common.base;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity的栈: BaseActivity创建时加入, 销毁时移除
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, so entries removed from the list while this runs cannot disturb the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) activity.finish();
        }
    }

    /**
     * 只保留栈底的Activity(首页), 关闭其他所有Activity
     */
    public void finishOtherActivity() {
        // Walks from the top down to index 1. With three entries it finishes indices 2 and 1 and
        // keeps index 0; with zero or one entry the loop does not run.
        for (int i = activities.size() - 1; i > 0; i--) {
            activities.get(i).finish();
        }
    }

    /**
     * 关闭所有Activity并结束进程
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
