/*
 * Checks PermissionRequestHelper on a Robolectric activity, with a listener that appends success
 * or failed to answers. When every permission is already granted, the answer is immediate and no
 * fragment tagged RxPermissions is added. When one is missing, that fragment is added. The test
 * then plays the user by calling its onRequestPermissionsResult, and the grant or denial decides
 * the answer.
 */
package com.common.helper.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestHelperTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time and keeps
     * the answers in arrival order.
     */
    private final List<String> answers = new ArrayList<>();
    private final OnRequestPermissionListener listener = new OnRequestPermissionListener() {
        @Override
        public void onRequestSuccess() {
            answers.add("success");
        }

        @Override
        public void onRequestFailed() {
            answers.add("failed");
        }
    };

    @Test
    public void grantedPermissionsSucceedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new PermissionRequestHelper().requestPermissions(activity, listener,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(List.of("success"), answers);
        // Nothing was asked, so no asking fragment was attached to the activity.
        assertNull(activity.getFragmentManager().findFragmentByTag("RxPermissions"));
    }

    @Test
    public void missingPermissionsAreAskedForAndTheAnswerDecides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        new PermissionRequestHelper().requestPermissions(activity, listener,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        // No answer until the user responds.
        assertTrue(answers.isEmpty());

        // only the missing permission is asked for; the user denies it
        Fragment asking = activity.getFragmentManager().findFragmentByTag("RxPermissions");
        // The result lists only READ_PHONE_STATE, because CAMERA was granted before the request.
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("failed"), answers);

        // The fragment manager is flushed before the lookup, so findFragmentByTag sees the
        // fragment this second request uses.
        new PermissionRequestHelper().requestPermissions(activity, listener, Manifest.permission.READ_PHONE_STATE);
        activity.getFragmentManager().executePendingTransactions();
        asking = activity.getFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Answers accumulate across both requests: the earlier denial stays first and the grant
        // follows.
        assertEquals(List.of("failed", "success"), answers);
    }
}
