/*
 * Tests UploadFileHelper against the stub API server. A file in the activity's cache dir is posted
 * to the image upload endpoint, and the test inspects the recorded multipart body. It then pumps
 * the main looper until the listener reports either the returned address or a failure. setUp
 * initialises the app utilities and the server before each test. A path to a file that does not
 * exist must end in a failure whose message names the file.
 */
package com.common.helper.upload;

import android.app.Activity;
import android.os.Looper;

import com.common.util.SpUtil;
import com.common.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadFileHelperTest {

    private Activity activity;
    /**
     * Both stay null until the listener answers, which is what the wait loop polls on;
     * AtomicReference makes values set on another thread visible here.
     */
    private final AtomicReference<String> uploaded = new AtomicReference<>();
    private final AtomicReference<String> failed = new AtomicReference<>();
    private final OnUploadFileListener listener = new OnUploadFileListener() {
        @Override
        public void onUploadFileSuccess(String url) {
            uploaded.set(url);
        }

        @Override
        public void onUploadFileFailed(String message) {
            // String.valueOf turns a null message into the text null, so even a failure without a
            // message ends the wait.
            failed.set(String.valueOf(message));
        }
    };

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        SpUtil.init(RuntimeEnvironment.getApplication());
        ApiServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Up to 1000 rounds of running queued main-thread work and sleeping 10 ms; on timeout it
     * simply returns and the assertions that follow fail.
     */
    private void idleUntilAnswered() throws InterruptedException {
        for (int i = 0; i < 1000 && uploaded.get() == null && failed.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void photoIsPostedAndItsAddressComesBack() throws Exception {
        File photo = new File(activity.getCacheDir(), "camera_avatar.png");
        // PNG header bytes followed by filler, so the body check can find the file content by its
        // ASCII PNG.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        new UploadFileHelper().uploadFile(activity, photo.getPath(), listener);

        // The request is inspected before idling; the listener answer is awaited afterwards.
        RecordedRequest request = ApiServer.take("/file/aws-s3-upload-img");
        String body = request.getBody().readUtf8();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(body.contains("name=\"file\"; filename=\"camera_avatar.png\""));
        assertTrue(body.contains("PNG"));
        // Besides the file part, the form carries the file name and full local path as separate
        // fields.
        assertTrue(body.contains("name=\"file_name\"") && body.contains("camera_avatar.png"));
        assertTrue(body.contains("name=\"file_path\"") && body.contains(photo.getPath()));

        idleUntilAnswered();
        // The address is the one in the stub server's canned reply.
        assertEquals("http://localhost:38080/img/avatar/20201118/u42.png", uploaded.get());
        assertNull(failed.get());
    }

    @Test
    public void unreadablePhotoReportsAFailure() throws Exception {
        new UploadFileHelper().uploadFile(activity, new File(activity.getCacheDir(), "gone.png").getPath(), listener);
        idleUntilAnswered();
        // failed holds the message, so it also serves as the assertion text.
        assertTrue(failed.get(), failed.get().contains("gone.png"));
        assertNull(uploaded.get());
    }
}
