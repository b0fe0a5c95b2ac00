/*
 * Runs DownloadHelper against the local stub API server and checks what it reports through its
 * listener. Each test passes a Recorder, which keeps the callback names in order. It then pumps
 * the main looper with idleUntilEnded until a complete or error call arrives. The success case
 * compares the saved bytes with the stub's file on disk. The failure case expects a single error
 * naming the 404 and no file left behind. It also expects a toast only once the device has no
 * active network.
 */
package com.common.helper.download;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.common.R;
import com.common.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh instance and a fresh server from setUp, so recorders and files do not
 * carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    private Application app;
    /**
     * Server root read from the string resource, so requests go wherever the app's own base_url
     * points; paths are appended without a leading slash.
     */
    private String baseUrl;

    /** Records the listener's calls in order. */
    static class Recorder implements OnDownloadListener {
        /**
         * Callbacks are written from whatever thread the helper uses and read by the polling test,
         * so the list is concurrent and error is volatile.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile Throwable error;

        @Override
        public void onProgress(int progress) {
            calls.add("progress");
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            calls.add("error");
        }

        /**
         * Only a terminal call ends a download; any number of progress calls before it do not.
         */
        boolean ended() {
            return calls.contains("complete") || calls.contains("error");
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ApiServer.start();
        baseUrl = app.getString(R.string.base_url);
    }

    /**
     * At most 1000 rounds, each advancing the looper clock 20 ms so delayed posts run, then
     * sleeping 10 ms of real time so the download thread can move on; about ten seconds or more
     * before the assertion fails.
     */
    private static void idleUntilEnded(Recorder recorder) throws InterruptedException {
        // the downloader hands its callbacks to the main thread in batches a few ms apart
        for (int i = 0; i < 1000 && !recorder.ended(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("download did not end", recorder.ended());
    }

    @Test
    public void fileIsSavedWhereAskedAndCompletes() throws Exception {
        File saved = new File(app.getFilesDir(), "update/sports.apk");
        Recorder recorder = new Recorder();
        new DownloadHelper().downloadFile(baseUrl + "download/sports.apk", saved.getPath(), recorder);

        idleUntilEnded(recorder);
        ApiServer.take("/download/sports.apk");
        // Progress calls may come first; only the last entry must be complete.
        assertEquals("complete", recorder.calls.get(recorder.calls.size() - 1));
        // The expected bytes are read from the stub server's file, relative to the directory the
        // tests run in.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/api/download/sports.apk").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void failedDownloadReportsTheErrorAndTheLostNetwork() throws Exception {
        File saved = new File(app.getFilesDir(), "skin/missing.skin");
        Recorder recorder = new Recorder();
        new DownloadHelper().downloadFile(baseUrl + "download/missing-skin", saved.getPath(), recorder);
        idleUntilEnded(recorder);
        ApiServer.take("/download/missing-skin");
        // Exactly one entry: the error comes with no progress call before it.
        assertEquals(List.of("error"), recorder.calls);
        // The message doubles as the assertion text, so a failure shows what the helper reported.
        assertTrue(recorder.error.getMessage(), recorder.error.getMessage().contains("404"));
        // with the network up the failure shows no toast
        assertNull(ShadowToast.getTextOfLatestToast());
        // The target file must not exist after a failed download.
        assertTrue(!saved.exists());

        // without a network the user is told so
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, anything asking ConnectivityManager sees the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        new DownloadHelper().downloadFile(baseUrl + "download/missing-skin", saved.getPath(), offline);
        idleUntilEnded(offline);
        ApiServer.take("/download/missing-skin");
        assertEquals(List.of("error"), offline.calls);
        // The toast shown is the app's net_error string.
        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
