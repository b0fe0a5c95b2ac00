package com.obbevel.sports;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.common.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the API stand-in comes up, the launcher activity is built as a device would start it,
 * and what its screen shows is printed. README: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Prints the text of every visible TextView in the window, parents before children.
     */
    private static void print(String title, Window window) {
        StringBuilder screen = new StringBuilder("===== " + title + " =====\n");
        collect(window.getDecorView(), screen);
        System.out.println(screen);
    }

    private static void collect(View view, StringBuilder screen) {
        // A hidden view hides its whole subtree, so none of it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), screen);
        }
    }

    /**
     * Main looper time runs in 20 slices with 50 ms real sleeps between, so threads off the main
     * thread can answer; 3 s gives 20 slices of 150 ms and about 1 s of real waiting.
     */
    private static void run(Duration duration) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(duration.toMillis() / 20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Runs what those threads posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        ApiServer.start();
        // the user allowed what the app asks for on an earlier start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the skin check the application sent as it started is answered before the first screen
        ApiServer.take("/activity-guess/skin");
        run(Duration.ofMillis(200));
        // the guide page was seen on an earlier start
        SpUtil.put("sp_is_click_guide_page", true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent resolved = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(
                RuntimeEnvironment.getApplication().getPackageName());
        // Confirms the manifest's launcher is MainActivity, so the activity built below is the one
        // a device would start.
        assertEquals(MainActivity.class.getName(), resolved.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        print("splash", activity.getWindow());
        run(Duration.ofSeconds(3));
        print("main", activity.getWindow());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) print("dialog", dialog.getWindow());
        }
        // ll_content is visible once the splash has given way to the main screen.
        assertTrue(activity.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
    }
}
