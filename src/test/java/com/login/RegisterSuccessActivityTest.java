/*
 * Tests the profile step that follows registration. It is opened with the new user's id, token and
 * phone as route extras. The first test grants storage permissions, picks an album photo through
 * the avatar dialog, and waits for the upload to store an avatar address. It then submits the
 * profile and checks the edit form and every stored field. The second test checks that nickname
 * and avatar are required in that order, that back is swallowed, and that refusing the storage
 * permissions ends with a toast and no picker.
 */
package com.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.common.helper.RouteRecorder;
import com.common.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import apiserver.ApiServer;

import static com.login.LoginScreens.click;
import static com.login.LoginScreens.form;
import static com.login.LoginScreens.idleUntil;
import static com.login.LoginScreens.open;
import static com.login.LoginScreens.route;
import static com.login.LoginScreens.string;
import static com.login.LoginScreens.toast;
import static com.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessActivityTest {

    /**
     * Both fields are set in setUp for every test, which is why tearDown destroys the controller
     * without a null check.
     */
    private ActivityController<RegisterSuccessActivity> controller;
    private RegisterSuccessActivity activity;

    @Before
    public void setUp() throws Exception {
        LoginScreens.server();
        // Id 1002 is what the edit form sends as user_id. The phone extra ends up stored as
        // sp_user_phone once the profile is saved.
        controller = open(RegisterSuccessActivity.class, route("/login/activity/register_success")
                .withInt("key_user_id", 1002)
                .withString("key_user_token", "tk-1002-sms")
                .withString("key_user_phone", "13800001002"));
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        RouteRecorder.stop();
        controller.pause().stop().destroy();
    }

    @Test
    public void profileWithAlbumAvatarCompletesTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting before the tap lets the album choice go straight to the picker instead of
        // raising a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // avatar from the album: the picked photo is uploaded and its address kept
        click(activity, R.id.tv_change_avatar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing the album dismisses the dialog and starts an ACTION_PICK activity, which the
        // shadow records instead of running.
        dialog.findViewById(R.id.tv_album).performClick();
        assertFalse(dialog.isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(activity.getCacheDir(), "album_photo.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker's answer is fed back as RESULT_OK with the file Uri of a small file written
        // to the cache dir.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo is uploaded first. Its address is only stored when the response is handled, so
        // the test idles until sp_user_avatar is non-empty.
        ApiServer.take("/file/aws-s3-upload-img");
        idleUntil(() -> !SpUtil.sp.getString("sp_user_avatar", "").isEmpty());

        type(activity, R.id.et_nickname, "新来的球迷");
        click(activity, R.id.tv_woman);
        type(activity, R.id.et_sign, "只看英超");
        click(activity, R.id.tv_submit_register);

        Map<String, String> fields = form(ApiServer.take("/user-account/edit"));
        // no id stored yet, so the one the screen was opened with
        assertEquals("1002", fields.get("user_id"));
        assertEquals(SpUtil.sp.getString("sp_user_avatar", ""), fields.get("avatar"));
        assertEquals("新来的球迷", fields.get("nick_name"));
        // Tapping tv_woman sends sex "0" in the form and stores 0 as an int.
        assertEquals("0", fields.get("sex"));
        idleUntil(activity::isFinishing);

        assertTrue(SpUtil.sp.getBoolean("sp_user_is_login", false));
        assertEquals("新来的球迷", SpUtil.sp.getString("sp_user_nickname", ""));
        assertEquals("只看英超", SpUtil.sp.getString("sp_user_sign", ""));
        // The default of 1 ensures that a missing value cannot pass as the expected 0.
        assertEquals(0, SpUtil.sp.getInt("sp_user_sex", 1));
        assertEquals("13800001002", SpUtil.sp.getString("sp_user_phone", ""));
    }

    @Test
    public void nicknameAndAvatarAreRequiredAndBackIsBlocked() throws Exception {
        // tv_man is preselected when the screen opens, so sex has a value even if no choice is
        // made.
        assertTrue(activity.findViewById(R.id.tv_man).isSelected());

        click(activity, R.id.tv_submit_register);
        assertEquals(string(R.string.null_nickname), toast());
        type(activity, R.id.et_nickname, "新来的球迷");
        // Submit turns selected once a nickname is typed, even though the avatar is still missing;
        // the next click is then refused for the avatar.
        assertTrue(activity.findViewById(R.id.tv_submit_register).isSelected());
        click(activity, R.id.tv_submit_register);
        assertEquals(string(R.string.null_avatar), toast());

        // this step can only be left by finishing it
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // without the album permission nothing is picked
        click(activity, R.id.tv_change_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // RxPermissions adds its request fragment through a transaction. Executing pending
        // transactions makes it findable by its tag.
        activity.getFragmentManager().executePendingTransactions();
        android.app.Fragment asking = activity.getFragmentManager().findFragmentByTag("RxPermissions");
        // Both results are -1, PackageManager.PERMISSION_DENIED, so the request is refused and the
        // screen shows permission_is_refuse instead of starting a picker.
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{-1, -1});
        assertEquals(string(R.string.permission_is_refuse), toast());
    }
}
