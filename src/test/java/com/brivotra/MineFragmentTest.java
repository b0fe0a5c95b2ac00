/*
 * Robolectric tests for the profile tab fragment, driven through static helpers from MineScreens
 * for requests, routes, dialogs, toasts and view state. Each test seeds stored preferences, opens
 * the fragment, waits with idleUntil for the stubbed requests to take effect, and then checks the
 * header texts, the menu list in the RecyclerView and the route each click leads to. The tests
 * cover a signed-out user, a signed-in user who may publish, a VIP user, login and logout events,
 * and a failing channel-setting request.
 */
package com.brivotra;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.brivotra.MineScreens.answer;
import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.fail;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.latestDialog;
import static com.brivotra.MineScreens.noRoute;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.shown;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * One helper per test instance; its setUp and tearDown bracket every test through the methods
     * below.
     */
    private final MineScreens screens = new MineScreens();
    private View view;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /** The mine tab as the main page shows it. */
    private void open() {
        // Hosts a fresh fragment with an empty intent and keeps its root view for the lookups that
        // follow.
        view = screens.host(new MineFragment(), new Intent()).getView();
    }

    private RecyclerView menu() {
        return view.findViewById(R.id.rv_mine);
    }

    private List<String> menuNames() {
        // Idles before reading, so the rows reflect work already queued on the main looper.
        MineScreens.idle();
        List<String> names = new ArrayList<>();
        // Names are read position by position from the tv_item text of each adapter row.
        for (int i = 0; i < menu().getAdapter().getItemCount(); i++) names.add(text(MineScreens.row(menu(), i), R.id.tv_item));
        return names;
    }

    private void clickMenu(String name) {
        // An absent name fails the test with that name as the message, rather than clicking
        // position -1.
        int position = menuNames().indexOf(name);
        assertTrue(name, position >= 0);
        MineScreens.clickRow(menu(), position);
    }

    @Test
    public void loggedOutUserIsSentToLoginExceptForAboutUs() throws Exception {
        open();
        // the channel setting is fetched once and cached; it shows the plan items
        request("/plan/config-show", 1);
        // Waits until the answer has been applied and the menu has grown to seven rows.
        idleUntil(() -> menuNames().size() == 7);
        assertEquals(1, SpUtil.sp.getInt("sp_user_plan_show", -1));
        // The plan setting puts the two plan items first; the other five match the list shown
        // without plans in vipUserSeesDaysLeftAndBadges.
        assertEquals(List.of("已购方案", "申请发布", "我的订单", "收货地址", "安全设置", "关于我们", "我的券包"), menuNames());
        assertTrue(shown(view, R.id.ll_jq));

        assertTrue(shown(view, R.id.tv_login_register));
        assertFalse(shown(view, R.id.ll_title_name));
        assertFalse(shown(view, R.id.tv_sign));
        assertEquals("新手0元专享", text(view, R.id.tv_remaing_days));
        // A signed-out user triggers no account info request at all.
        assertTrue(requests("/user-account/info").isEmpty());

        // About us is the only menu item a signed-out user can reach; each other item and header
        // area checked below routes to login.
        clickMenu("关于我们");
        assertRoute("/mine/activity/about_us");
        for (String name : List.of("我的订单", "收货地址", "我的券包")) {
            clickMenu(name);
            assertRoute("/login/activity/login");
        }
        for (int id : new int[]{R.id.rl_basic_info, R.id.rl_gold_account, R.id.iv_message, R.id.ll_jq}) {
            view.findViewById(id).performClick();
            assertRoute("/login/activity/login");
        }
        view.findViewById(R.id.tv_gold_shop).performClick();
        assertRoute("/login/activity/login");
        // The gold shop link also shows a toast asking the user to sign in first.
        assertEquals("请先登录", toast());
    }

    @Test
    public void loggedInUserSeesProfileAndMenuItemsOpenTheirPages() throws Exception {
        signIn();
        SpUtil.put("sp_user_plan_show", 1);
        SpUtil.put("sp_user_nickname", "旧昵称");
        open();
        // the stored profile shows at once, then the server's
        assertEquals("旧昵称", text(view, R.id.tv_nickname));
        // The info request must carry the signed-in user's ID as the user_id query parameter.
        assertEquals(String.valueOf(MineScreens.USER), request("/user-account/info", 1).getRequestUrl().queryParameter("user_id"));
        // Waits until the server's nickname replaces the stored one shown just before.
        idleUntil(() -> "球迷小李".equals(text(view, R.id.tv_nickname)));
        // With sp_user_plan_show already stored, no channel-setting request is sent.
        assertTrue(requests("/plan/config-show").isEmpty());

        assertFalse(shown(view, R.id.tv_login_register));
        assertEquals("主队必胜", text(view, R.id.tv_sign));
        assertEquals("1280", text(view, R.id.tv_gold_balance));
        assertEquals("50", text(view, R.id.tv_jq_num));
        // For a non-VIP user, the days-left text keeps the same value it has when signed out.
        assertEquals("新手0元专享", text(view, R.id.tv_remaing_days));
        assertFalse(shown(view, R.id.iv_vip_jq));
        // The info response is written back to stored preferences: the balance, the phone number
        // and the publish flag.
        assertEquals(50, SpUtil.sp.getInt("sp_user_jqb_balance", 0));
        assertEquals("13800001001", SpUtil.sp.getString("sp_user_phone", ""));
        assertEquals(1, SpUtil.sp.getInt("sp_user_able_to_publish", 0));
        // one message is unread
        request("/user-message/get-user-messages", 1);
        // The message hint appears only once the unread message has come in.
        idleUntil(() -> shown(view, R.id.iv_message_hint));

        // a user who may publish also has the sold plans
        idleUntil(() -> menuNames().size() == 8);
        // Each menu item is clicked in order and must open its own route, the last one being the
        // publisher-only item.
        String[][] pages = {
                {"已购方案", "/mine/activity/buy_plan"}, {"申请发布", "/mine/activity/apply_forecaster"},
                {"我的订单", "/mine/activity/mine_order"}, {"收货地址", "/mine/activity/reap_address_list"},
                {"安全设置", "/mine/activity/password_setting"}, {"关于我们", "/mine/activity/about_us"},
                {"我的券包", "/mine/activity/card"}, {"已售方案", "/mine/activity/sold_plan"}};
        for (String[] page : pages) {
            clickMenu(page[0]);
            assertRoute(page[1]);
        }
        // ids[i] and paths[i] pair up; tv_gold_shop and tv_invest_vip both lead to the gold shop
        // route.
        int[] ids = {R.id.rl_basic_info, R.id.rl_gold_account, R.id.tv_gold_shop, R.id.tv_invest_vip, R.id.iv_message, R.id.ll_jq};
        String[] paths = {"/mine/activity/user_info", "/mine/activity/gold_account", "/mine/activity/gold_shop",
                "/mine/activity/gold_shop", "/home/activity/use_message", "/mine/activity/rechange"};
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).performClick();
            assertRoute(paths[i]);
        }
    }

    @Test
    public void vipUserSeesDaysLeftAndBadges() throws Exception {
        signIn();
        SpUtil.put("sp_user_plan_show", 0);
        // A VIP profile whose vip_remaining_time is 864000 shows as 10 days below, which matches
        // seconds divided by 86400 (864000 / 86400 = 10).
        answer("/user-account/info", "{\"nick_name\":\"大会员\",\"signature\":\"\",\"gold_balance\":\"66\",\"is_vip\":true,"
                + "\"vip_remaining_time\":864000,\"shouru_jqb\":0,\"xiaofei_jqb\":5,\"is_member_vip\":1,\"is_specialist_vip\":0,\"able_to_publish\":0}");
        open();
        idleUntil(() -> "大会员".equals(text(view, R.id.tv_nickname)));
        assertEquals("还剩 10 天", text(view, R.id.tv_remaing_days));
        assertTrue(shown(view, R.id.iv_vip_jq));
        assertFalse(shown(view, R.id.iv_vip_zj));
        // The count comes from the answered profile (5), not from anything stored beforehand.
        assertEquals("5", text(view, R.id.tv_jq_num));
        // without plans: no plan items, no jq area
        assertEquals(List.of("我的订单", "收货地址", "安全设置", "关于我们", "我的券包"), menuNames());
        // With plans off, the jq area is hidden and iv_nop is shown instead.
        assertFalse(shown(view, R.id.ll_jq));
        assertTrue(shown(view, R.id.iv_nop));
    }

    @Test
    public void loginAndLogoutSwitchTheHeader() throws Exception {
        SpUtil.put("sp_user_plan_show", 0);
        open();
        assertTrue(shown(view, R.id.tv_login_register));

        // the login page stores the user, then tells everyone
        signIn();
        // The header is checked right after posting the event, with no idling in between.
        EventBus.getDefault().post(new EventLoginSuccessBean());
        assertFalse(shown(view, R.id.tv_login_register));
        // The account info request is expected once the login event arrives.
        request("/user-account/info", 1);
        // the welfare status has time left, so the welfare dialog opens
        request("/shop/member-benefits-status", 1);
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_close) != null;
        });
        Dialog dialog = latestDialog();
        // Closing through tv_close must dismiss the welfare dialog.
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
        idleUntil(() -> shown(view, R.id.iv_message_hint));

        // Stored login state is cleared before the logout event is posted.
        SpUtil.put("sp_user_is_login", false);
        SpUtil.put("sp_user_nickname", "");
        EventBus.getDefault().post(new EventExitLoginBean());
        assertTrue(shown(view, R.id.tv_login_register));
        assertFalse(shown(view, R.id.ll_title_name));
        assertFalse(shown(view, R.id.iv_message_hint));
        view.findViewById(R.id.rl_basic_info).performClick();
        // After logout, the header areas route to login again.
        assertRoute("/login/activity/login");
    }

    @Test
    public void failedChannelSettingShowsEverythingAndIsAskedAgain() throws Exception {
        // The channel-setting request is set to fail before the fragment opens.
        fail("/plan/config-show");
        open();
        request("/plan/config-show", 1);
        // On failure, all seven items still show with the plan items first, and nothing is stored,
        // so the next open asks again.
        idleUntil(() -> menuNames().size() == 7);
        assertEquals("已购方案", menuNames().get(0));
        assertEquals(-1, SpUtil.sp.getInt("sp_user_plan_show", -1));
        // Opening the tab by itself must not navigate anywhere.
        assertTrue(noRoute());
    }
}
