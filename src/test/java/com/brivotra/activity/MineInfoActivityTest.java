/*
 * Checks the personal info screen for a signed-in user. It shows the stored phone, sex, nickname
 * and sign, and it routes to the nickname and sign editors. Picking a sex posts an edit and stores
 * the answer. An avatar chosen from the album is uploaded, then saved through the same edit call.
 * Logout, after a confirm dialog, clears the stored user. setUp opens the activity, so every test
 * starts from the profile that signIn stored. Server calls are checked through their recorded form
 * fields, and app-wide effects through SpUtil and the events that the screens helper captured.
 */
package com.brivotra.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.form;
import static com.brivotra.MineScreens.latestDialog;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    private final MineScreens screens = new MineScreens();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
        activity = screens.open("/mine/activity/user_info");
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void showsTheStoredProfileAndOpensTheEditors() throws Exception {
        // The stored phone number is shown split into groups of 3, 4 and 4 digits.
        assertEquals("138 0000 1001", text(activity.getWindow().getDecorView(), R.id.tv_phone));
        // The signed-in profile is male, so only the man option starts selected.
        assertTrue(activity.findViewById(R.id.tv_man).isSelected());
        assertFalse(activity.findViewById(R.id.tv_woman).isSelected());
        assertEquals("球迷小李", text(activity.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals("主队必胜", text(activity.getWindow().getDecorView(), R.id.tv_sign));

        activity.findViewById(R.id.rl_nickname).performClick();
        assertRoute("/mine/activity/nickname_modify");
        activity.findViewById(R.id.rl_sign).performClick();
        assertRoute("/mine/activity/sign_modify");

        // an editor stores the new text and tells this page
        SpUtil.put("sp_user_nickname", "新昵称");
        // The event's request-net flag is false, so the nickname shown next can only come from the
        // stored value.
        EventBus.getDefault().post(new EventMineInfoChangedBean(false));
        assertEquals("新昵称", text(activity.getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void choosingTheSexSendsItAndStoresTheAnswer() throws Exception {
        activity.findViewById(R.id.tv_woman).performClick();
        assertTrue(activity.findViewById(R.id.tv_woman).isSelected());
        Map<String, String> fields = form(request("/user-account/edit", 1));
        // Choosing woman sends sex as "0", and since no avatar was picked the edit carries no
        // avatar field.
        assertEquals("0", fields.get("sex"));
        assertEquals(String.valueOf(MineScreens.USER), fields.get("user_id"));
        assertFalse(fields.containsKey("avatar"));
        toastSays("修改成功");
        // The default passed here is 1, so reading 0 proves the choice was stored.
        assertEquals(0, SpUtil.sp.getInt("sp_user_sex", 1));
        assertEquals(1, screens.posted(EventMineInfoChangedBean.class).size());
        // Exactly one change event is posted, and it does not ask listeners to reload from the
        // network.
        assertFalse(screens.posted(EventMineInfoChangedBean.class).get(0).isRequestNet());
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndStored() throws Exception {
        activity.findViewById(R.id.tv_change_avatar).performClick();
        Dialog dialog = latestDialog();
        // Both storage permissions are granted before the tap, so the album choice can go on to
        // the picker.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.tv_album).performClick();
        assertFalse(dialog.isShowing());

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(activity.getCacheDir(), "me.png");
        // The picker's answer is a four-byte file that begins with the PNG signature.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Returning RESULT_OK with the file uri as data plays the part of the gallery's reply to
        // the pick intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload must come first, because the image url from its reply is what the edit call
        // sends as avatar.
        request("/file/aws-s3-upload-img", 1);
        Map<String, String> fields = form(request("/user-account/edit", 1));
        assertEquals("http://localhost:38080/img/avatar/20201118/u42.png", fields.get("avatar"));
        // The avatar edit also resends the current sex, which is 1 from the stored profile.
        assertEquals("1", fields.get("sex"));
        toastSays("修改成功");
        assertEquals("http://localhost:38080/img/avatar/20201118/u42.png", SpUtil.sp.getString("sp_user_avatar", ""));
    }

    @Test
    public void logoutAsksFirstThenClearsTheStoredUser() throws Exception {
        // A non-zero coin balance is stored first so that logout's reset of it can be observed.
        SpUtil.put("sp_user_jqb_balance", 50);
        activity.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        Dialog dialog = latestDialog();
        assertEquals("确定退出登录吗?", text(dialog.getWindow().getDecorView(), com.common.R.id.tv_dialog_content));
        dialog.findViewById(com.common.R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and keeps the user logged in.
        assertTrue(SpUtil.sp.getBoolean("sp_user_is_login", false));

        activity.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        latestDialog().findViewById(com.common.R.id.tv_dialog_enter).performClick();
        // Each default below is the opposite of the expected value, so every assertion proves that
        // logout wrote that key.
        assertFalse(SpUtil.sp.getBoolean("sp_user_is_login", true));
        assertEquals(0, SpUtil.sp.getInt("sp_user_id", -1));
        assertEquals("", SpUtil.sp.getString("sp_user_token", null));
        assertEquals("", SpUtil.sp.getString("sp_user_nickname", null));
        assertEquals("", SpUtil.sp.getString("sp_user_phone", null));
        assertEquals("0", SpUtil.sp.getString("sp_user_gold_balance", null));
        assertEquals(0, SpUtil.sp.getInt("sp_user_jqb_balance", -1));
        assertEquals(1, screens.posted(EventExitLoginBean.class).size());
        // Confirming logout also posts one exit event and finishes the page.
        assertTrue(activity.isFinishing());
    }
}
