package com.obbevel.sports.host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.obbevel.sports.tinker.app.BaseApplication;

import org.robolectric.Robolectric;

import java.io.IOException;

import apiserver.ApiServer;
import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Application for the Robolectric host. On a device an error that RxJava can't
 * deliver reaches the crash handlers, and Cockroach's safe mode loops the main looper again; on
 * this host the main looper is the test's own thread, so that loop would never return. Here such
 * errors are logged instead.
 * The API stand-in is up before the app starts, as the server is for a device. A device's system
 * binds FileDownloader's service when the app asks; here the host answers that binding with one
 * service for the whole JVM, as one app process has one.
 */
public class HostApplication extends BaseApplication {

    private static IBinder downloadService;

    @Override
    public void onCreate() {
        try {
            // Started before super.onCreate, so requests the app sends while starting, like the
            // skin check AppStart waits on, find a server.
            ApiServer.start();
        } catch (IOException e) {
            // a test in another Robolectric sandbox of this JVM (another looper mode) has it running
            Log.w("HostApplication", "API stand-in already listening", e);
        }
        super.onCreate();
        // Set after super.onCreate, so it replaces any handler installed there.
        RxJavaPlugins.setErrorHandler(e -> Log.w("HostApplication", "undeliverable error", e));
        // Static, so later Applications reuse the binder of the service built first.
        if (downloadService == null) {
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent());
        }
        // Registered again for every Application, since each new one starts with no service
        // bindings.
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, FileDownloadService.SeparateProcessService.class), downloadService);
    }
}
