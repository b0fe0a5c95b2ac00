/*
 * Checks the settings page for a signed-in user, opened in setUp for each test. The transaction
 * password row routes to its page, and logout asks for confirmation in a dialog before it clears
 * the stored user and posts one EventExitLoginBean.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.app.Dialog;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.eventbean.EventExitLoginBean;
import com.common.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.latestDialog;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final MineScreens screens = new MineScreens();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
        activity = screens.open("/mine/activity/setting");
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void transactionPasswordRowOpensItsPage() {
        // Only the route is checked; the target page is not opened here.
        activity.findViewById(R.id.item_set_transaction_password).performClick();
        assertRoute("/mine/activity/set_transaction_password");
    }

    @Test
    public void logoutIsConfirmedThenClearsTheStoredUser() {
        activity.findViewById(R.id.tv_exit_login).performClick();
        Dialog dialog = latestDialog();
        assertEquals("确定退出登录吗?", text(dialog.getWindow().getDecorView(), com.common.R.id.tv_dialog_content));
        // Cancel must close the dialog and leave the login flag, the stored user and the event bus
        // as they were.
        dialog.findViewById(com.common.R.id.tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SpUtil.sp.getBoolean("sp_user_is_login", false));
        assertTrue(screens.posted(EventExitLoginBean.class).isEmpty());

        activity.findViewById(R.id.tv_exit_login).performClick();
        dialog = latestDialog();
        // Confirm resets each stored user value to its signed-out default, for example user id 0,
        // sex 1 and gold balance "0". It then posts a single EventExitLoginBean and finishes the
        // page.
        dialog.findViewById(com.common.R.id.tv_dialog_enter).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SpUtil.sp.getBoolean("sp_user_is_login", true));
        assertEquals(0, SpUtil.sp.getInt("sp_user_id", -1));
        assertEquals("", SpUtil.sp.getString("sp_user_token", null));
        assertEquals("", SpUtil.sp.getString("sp_user_nickname", null));
        assertEquals("", SpUtil.sp.getString("sp_user_avatar", null));
        assertEquals(1, SpUtil.sp.getInt("sp_user_sex", -1));
        assertEquals("0", SpUtil.sp.getString("sp_user_gold_balance", null));
        assertEquals(1, screens.posted(EventExitLoginBean.class).size());
        assertTrue(activity.isFinishing());
    }
}
