package com.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.helper.RouteRecorder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the login screen tests share: the API stand-in, opening a screen by its route, typing, and reading what it did. */
final class LoginScreens {

    private LoginScreens() {
    }

    /** Starts the API stand-in and drops requests left over from other tests. */
    static void server() throws Exception {
        MockWebServer server = ApiServer.start();
        // A zero timeout returns null once the queue is empty, so this drains earlier requests
        // without blocking.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
    }

    /** Opens a screen the way the app does: its route with its extras; pages asked for afterwards are recorded, not opened. */
    static <A extends Activity> ActivityController<A> open(Class<A> type, Postcard postcard) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Recording must be off so the navigation below really starts the activity.
        RouteRecorder.stop();
        postcard.navigation(app);
        // Robolectric records the started Intent instead of launching it; the controller is built
        // from it so the route's extras reach the screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once if the route maps to another activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Recording starts only after setup, so only pages asked for after opening are captured.
        RouteRecorder.start(app);
        return controller;
    }

    static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of about 10 ms, roughly 10 s; the sleep lets network threads deliver
        // results.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so a condition met on the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until the screen shows the toast. */
    static void idleUntilToast(int id) throws InterruptedException {
        idleUntil(() -> string(id).equals(toast()));
    }

    /** The fields of a form-encoded request body. */
    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            // Every pair needs an '='; the limit of 2 keeps any later '=' in the value.
            String[] kv = pair.split("=", 2);
            // A repeated field name keeps its last value.
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }
}
