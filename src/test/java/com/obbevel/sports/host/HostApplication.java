package com.obbevel.sports.host;

import android.util.Log;

import com.obbevel.sports.tinker.app.BaseApplication;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's own Application for the Robolectric host. On a device an error that RxJava can't
 * deliver reaches the crash handlers, and Cockroach's safe mode loops the main looper again; on
 * this host the main looper is the test's own thread, so that loop would never return. Here such
 * errors are logged instead.
 */
public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RxJavaPlugins.setErrorHandler(e -> Log.w("HostApplication", "undeliverable error", e));
    }
}
