/*
 * Each started activity raises a counter and each stop lowers it; a boolean flag records the
 * current state, and every flip notifies all listeners. Lifecycle callbacks arrive on the main
 * thread, so listeners run there too. get(Application) initialises on demand, while get(Context)
 * can only do so when the context leads to an Application.
 */
package com.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听应用前后台切换: 按已 start 的 Activity 计数, 从 0 到 1 为进入前台, 从 1 到 0 为退到后台。
 * 在 Application 中 init 一次, 之后用 get 取同一个实例。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {

        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Static singleton; only init assigns it, and it does so under the class lock.
     */
    private static ForegroundCallbacks instance;

    /**
     * Copy-on-write, so a listener may add another while notification runs; the new one is not
     * called in that pass.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Never drops below 0 because of the guard in onActivityStopped.
     */
    private int startedCount = 0;
    private boolean foreground = false;

    /**
     * synchronized so two threads can't register the callbacks twice; later calls return the
     * existing instance without registering again.
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * The null check here is unsynchronized, but init checks again under its lock.
     */
    public static ForegroundCallbacks get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * 还没 init 时, 能拿到 Application 就顺带注册, 否则抛出 IllegalStateException
     */
    public static ForegroundCallbacks get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application) appContext);
            } else {
                throw new IllegalStateException("ForegroundCallbacks is not initialised and cannot be initialised from a non-Application context");
            }
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void addListener(Listener listener) {
        // Null and duplicates (by equals) are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counted before the flag check, so a second activity starting, e.g. count 1 to 2,
        // notifies nobody.
        startedCount++;
        // Tests the flag, not the count: after a rotation the count falls to 0 but the flag stays
        // true, so the recreated activity's start raises it to 1 without a second foreground
        // event.
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count at 0 if a stop arrives without a counted start, e.g. for an activity
        // started before init ran.
        if (startedCount > 0) {
            startedCount--;
        }
        // 横竖屏切换会先 stop 再重建, 不算退到后台
        if (startedCount == 0 && foreground && !activity.isChangingConfigurations()) {
            // Example: A starts B, so B's start makes 2 and A's stop makes 1 with no flip;
            // pressing home stops B, the count reaches 0 and listeners get onBecameBackground.
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
