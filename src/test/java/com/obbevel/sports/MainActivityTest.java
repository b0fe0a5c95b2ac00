/*
 * Starts MainActivity after marking the guide page as seen, and follows three start-up paths: the
 * update dialog with its APK download and install, the new-user ticket dialog, and opening from a
 * notification extra. Each step waits with idleUntil, which idles the main looper until a supplier
 * returns non-null. The test then reads the matching request back from ApiServer.
 */
package com.obbevel.sports;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.common.Constant;
import com.common.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application, used to grant permissions and read the activities it starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the supplier's first non-null value. Boolean conditions are adapted by returning
     * true or null. Each round advances the looper clock by 20 ms and sleeps 10 ms of real time,
     * with a 30-second wall-clock limit.
     */
    private static <T> T idleUntil(Supplier<T> found) throws InterruptedException {
        // bounded by the clock: the downloader's threads start slowly on a busy machine
        T result = found.get();
        for (long end = System.currentTimeMillis() + 30_000; result == null && System.currentTimeMillis() < end; result = found.get()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertNotNull("timed out", result);
        return result;
    }

    /** The shown dialog holding a view with this id. */
    private static Dialog dialogWith(int id) {
        // getShownDialogs also lists dialogs shown earlier and dismissed, so only those still
        // showing count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }

    private void start() {
        // the guide page was seen on an earlier start
        SpUtil.put("sp_is_click_guide_page", true);
        // Built without an intent, unlike AppStart's launcher intent.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void newVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The phone-state permission is granted before start, while storage is granted only after
        // the dialog appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        Dialog dialog = idleUntil(() -> dialogWith(R.id.tv_update_version));
        // The version-check request is taken only after the dialog has appeared, since the dialog
        // is built from its answer.
        ApiServer.take("/app-version/check");
        assertEquals("发现新版本（1.1.0）", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());

        // the user has allowed storage and installing from this app
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Allows this app to request package installs, as the comment above states, so the
        // installer can be opened.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.tv_update_version).performClick();
        // the installer is opened (passing over the permission prompts of the start)
        Intent install = idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        ApiServer.take("/download/sports.apk");
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must be byte-for-byte the file served under
        // stubs/server/api/download.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/api/download/sports.apk").toPath()),
                Files.readAllBytes(new File(Constant.APK_DOWNLOAD_PATH).toPath()));
    }

    @Test
    public void closingTheNewUserTicketDialogReceivesTheTicket() throws Exception {
        // A logged-in user who has not yet received tickets is the case that shows the ticket
        // dialog.
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_has_receive_tickets", false);
        start();
        idleUntil(() -> dialogWith(R.id.iv_btn)).findViewById(R.id.iv_close).performClick();
        // Closing the dialog sets sp_has_receive_tickets to true, and the receive request is taken
        // once the flag has flipped.
        idleUntil(() -> SpUtil.sp.getBoolean("sp_has_receive_tickets", false) ? true : null);
        ApiServer.take("/ticket/receive");
    }

    @Test
    public void notificationWithoutExtrasOpensTheMainScreen() throws Exception {
        SpUtil.put("sp_is_click_guide_page", true);
        // The JMessageExtra payload has only msg_id and rom_type, so the activity must still reach
        // its main content.
        Intent click = new Intent(app, MainActivity.class).putExtra("JMessageExtra", "{\"msg_id\":\"1001\",\"rom_type\":1}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, click).setup().get();
        idleUntil(() -> activity.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE ? true : null);
    }
}
