/*
 * Tests the home tab's welfare page, GoldFragment, under Robolectric: the week's check-in row, the
 * reward dialog, the task lists with their button states, claiming a reward, and the login prompt
 * shown without a user. Each test puts any login values first and then calls openPage, which hosts
 * a new fragment, keeps its root view and starts RouteRecorder; tearDown stops the recorder and
 * ends the host activity. Day states are read back through coin, which names the drawable resource
 * each day's icon was made from.
 */
package com.home.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.helper.RouteRecorder;
import com.common.util.SpUtil;
import com.home.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static com.home.HomeScreens.host;
import static com.home.HomeScreens.idleUntil;
import static com.home.HomeScreens.row;
import static com.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The welfare page of the home tab: this week's check-in and the gold tasks. */
@RunWith(RobolectricTestRunner.class)
public class GoldFragmentTest {

    /**
     * Null when a test fails before openPage runs, hence the check in tearDown.
     */
    private ActivityController<FragmentActivity> controller;
    private View root;

    @Before
    public void setUp() throws Exception {
        com.home.HomeScreens.server();
    }

    @After
    public void tearDown() throws Exception {
        RouteRecorder.stop();
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Login values must be put before this call, as the page sends its first requests while being
     * hosted and they are checked to carry user_id 1001.
     */
    private void openPage() throws Exception {
        GoldFragment fragment = new GoldFragment();
        controller = host(fragment);
        root = fragment.getView();
        RouteRecorder.start(RuntimeEnvironment.getApplication());
    }

    /** The resource the day's coin icon was made from. */
    private int coin(int dayId) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 1 is
        // the icon drawn above the day's text.
        Drawable top = ((TextView) root.findViewById(dayId)).getCompoundDrawables()[1];
        // Robolectric's shadow records the resource id the drawable was inflated from, which lets
        // the test compare it with R.drawable constants instead of comparing bitmaps.
        return shadowOf(top).getCreatedFromResId();
    }

    private RecyclerView list(int id) {
        return root.findViewById(id);
    }

    @Test
    public void checkInTodayAddsGoldAndLightsTheDay() throws Exception {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", 1001);
        openPage();

        assertEquals("1001", ApiServer.take("/user-signin/index").getRequestUrl().queryParameter("user_id"));
        idleUntil(() -> "已签到 2 天".equals(text(root, R.id.tv_signin_days)));
        // today is Wednesday: Monday and Tuesday are signed, today can be, the rest not yet
        assertEquals(R.drawable.gold_light, coin(R.id.tv_1));
        assertEquals(R.drawable.gold_light, coin(R.id.tv_2));
        assertEquals(R.drawable.gold_unlight, coin(R.id.tv_3));
        assertEquals(R.drawable.un_check_in, coin(R.id.tv_4));

        // Tapping the third day, today, sends the sign-in request rather than only changing the
        // icon.
        root.findViewById(R.id.tv_3).performClick();
        assertEquals("1001", ApiServer.take("/user-signin/signin-today").getRequestUrl().queryParameter("user_id"));
        // Waits until the latest dialog is both showing and inflated with its gold count view, so
        // the lookups below do not meet an earlier or half-built dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gold_num) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("+10金币", ((TextView) dialog.findViewById(R.id.gold_num)).getText().toString());
        // the page asks again for the signed days
        ApiServer.take("/user-signin/index");

        // Closing the dialog hides it, and today's icon is now the lit one, the same as Monday's
        // and Tuesday's.
        dialog.findViewById(R.id.sure_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.gold_light, coin(R.id.tv_3));
    }

    @Test
    public void tasksShowTheirStateAndFinishedOnesPayOut() throws Exception {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", 1001);
        openPage();

        // Consumes the first task list request sent when the page opened.
        ApiServer.take("/task/list");
        // Waits for laid-out children rather than adapter counts, since the row lookups below
        // search views on screen.
        idleUntil(() -> list(R.id.rv_new_task).getChildCount() == 3 && list(R.id.rv_daily_task).getChildCount() == 2);
        assertEquals("已领取", text(row(list(R.id.rv_new_task), R.id.tv_name, "首次登录APP"), R.id.tv_btn));
        View claimable = row(list(R.id.rv_new_task), R.id.tv_name, "绑定手机号");
        assertEquals("领取奖励", text(claimable, R.id.tv_btn));
        // The claimable task shows its reward amount next to the button.
        assertEquals("3", text(claimable, R.id.tv_num));
        assertEquals("去完成", text(row(list(R.id.rv_new_task), R.id.tv_name, "首次更换头像"), R.id.tv_btn));
        // tasks done several times show their progress
        assertNotNull(row(list(R.id.rv_daily_task), R.id.tv_name, "观看视频(2/5)"));
        assertEquals("明日领取", text(row(list(R.id.rv_daily_task), R.id.tv_name, "分享比赛"), R.id.tv_btn));

        // Tapping a task whose button reads the claim text sends the receive request with that
        // task's id, 2.
        claimable.performClick();
        assertEquals("2", ApiServer.take("/task/receive").getRequestUrl().queryParameter("task_id"));
        idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // the list is fetched again with the reward taken
        ApiServer.take("/task/list");
    }

    @Test
    public void checkingInWithoutAUserAsksToLogIn() throws Exception {
        openPage();
        idleUntil(() -> "已签到 2 天".equals(text(root, R.id.tv_signin_days)));

        root.findViewById(R.id.tv_3).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // RouteRecorder, started in openPage, yields the route the tap navigated to.
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
    }
}
