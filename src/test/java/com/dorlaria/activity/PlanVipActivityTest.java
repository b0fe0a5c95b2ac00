/*
 * Drives the VIP membership screen under Robolectric through its two tabs, the members' plan list
 * and the expert plans, against recorded network answers. Each test sets the two static
 * PlanFragment flags, may sign in, and opens the route with an expert id. It then clicks views and
 * checks toasts, visible views, the requests sent to each path and the routes recorded on click.
 * Events posted on the default EventBus stand for a login or a payment made elsewhere, and the
 * test expects the page to fetch again in answer. The flags are static, so setUp sets them after
 * the screens are prepared and tearDown puts both back to 0.
 */
package com.dorlaria.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.VipPayScuessBean;
import com.common.helper.RouteRecorder;
import com.common.library.xtablayout.XTabLayout;
import com.common.util.DateFormatUtil;
import com.dorlaria.PlanListScreens;
import com.dorlaria.R;
import com.dorlaria.fragment.PlanFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.PlanListScreens.answer;
import static com.dorlaria.PlanListScreens.fail;
import static com.dorlaria.PlanListScreens.idleUntil;
import static com.dorlaria.PlanListScreens.query;
import static com.dorlaria.PlanListScreens.request;
import static com.dorlaria.PlanListScreens.requests;
import static com.dorlaria.PlanListScreens.route;
import static com.dorlaria.PlanListScreens.row;
import static com.dorlaria.PlanListScreens.shown;
import static com.dorlaria.PlanListScreens.shownTexts;
import static com.dorlaria.PlanListScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// a tall screen, so every row of the short lists is laid out
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class PlanVipActivityTest {

    /**
     * Test harness whose setUp and tearDown bracket every test; the static helpers imported from
     * it read the answers and requests of the same run.
     */
    private final PlanListScreens screens = new PlanListScreens();
    /**
     * The page under test, reassigned by open each time a test opens the route again.
     */
    private Activity page;
    /**
     * Decor view of page, searched for views by id; it must be refreshed whenever page changes, as
     * open does.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        // the plan tab's configuration shows both the members' plans and the expert plans
        PlanFragment.isVipListShow = 1;
        PlanFragment.isSpecialistShow = 1;
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
        // Putting both flags back to 0 keeps later tests from starting with both tabs switched on.
        PlanFragment.isVipListShow = 0;
        PlanFragment.isSpecialistShow = 0;
    }

    /**
     * An expert id of 0 leaves the expert tab with nothing chosen, which is why pay_now first only
     * asks for a choice in the signed-out test.
     */
    private void open(int expertId) throws Exception {
        page = screens.open(route("/plan/activity/plan_vip").withInt("plan_expert_id", expertId));
        root = page.getWindow().getDecorView();
    }

    /**
     * Selects the tab as a tap would, then lets queued work run so the page's tab listener and any
     * load it starts have finished before the caller asserts.
     */
    private void showTab(int index) {
        ((XTabLayout) root.findViewById(R.id.tab_layout)).getTabAt(index).select();
        PlanListScreens.idle();
    }

    @Test
    public void signedOutUserIsAskedToLogIn() throws Exception {
        // signIn is never called before this open, so the page opens signed out and shows the
        // log-in toast.
        open(0);
        assertEquals("您还未登陆，请先登陆！", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(root, R.id.login_jq_btn));
        assertFalse(shown(root, R.id.tv_jq_name));
        assertFalse(shown(root, R.id.jq_btn));
        // the members' page offers membership without asking the server for plans
        assertTrue(shown(root, R.id.ll_not_vip));
        assertFalse(shown(root, R.id.rv_plan));
        // While signed out, both the buy button and the login button route to the login page, and
        // the rule text routes to the rules page.
        root.findViewById(R.id.tv_pay).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        root.findViewById(R.id.login_jq_btn).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        root.findViewById(R.id.tv_rule).performClick();
        assertEquals("/plan/activity/plan_vip_rules", RouteRecorder.take().getPath());

        // experts can be looked at, but not ordered without a choice or a user
        showTab(1);
        assertTrue(shown(root, R.id.ll_zj_vip));
        assertFalse(shown(root, R.id.ll_jq_vip));
        // The expert list loads even when signed out, so the test waits for its row before
        // clicking.
        idleUntil(() -> row(page.findViewById(R.id.rv_more), "大小球专家") != null);
        // With no row chosen pay_now only toasts; once a row is chosen it routes to login instead,
        // since there is no user.
        root.findViewById(R.id.pay_now).performClick();
        assertEquals("请先选择要开通的专家计划", ShadowToast.getTextOfLatestToast());
        row(page.findViewById(R.id.rv_more), "大小球专家").performClick();
        root.findViewById(R.id.pay_now).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        // Neither the members' list nor the membership status is requested while signed out.
        assertTrue(requests("/plan/vip-list").isEmpty());
        assertTrue(requests("/plan/user-plan-vip-status").isEmpty());

        // after logging in the page loads the user's membership, and the choice starts over
        PlanListScreens.signIn();
        EventBus.getDefault().post(new EventLoginSuccessBean());
        // The second argument is the expected count of requests to that path so far: status, list
        // and payments once each after login, and the expert list twice, since the signed-out page
        // had already fetched it once.
        request("/plan/user-plan-vip-status", 1);
        request("/plan/vip-list", 1);
        request("/user-finance/get-config-payments-for-member", 1);
        request("/plan-specialist/list", 2);
        assertFalse(shown(root, R.id.login_zj_btn));
        // With the choice cleared by the reload, the expert price text falls back to 0.
        assertEquals("0", text(root, R.id.tv_pay_jq));
        idleUntil(() -> "已开通".equals(text(root, R.id.zj_btn)));
    }

    @Test
    public void memberSeesMembershipAndMembersPlans() throws Exception {
        PlanListScreens.signIn();
        open(0);
        // The first page of the members' list is requested with page 1 and size 10.
        RecordedRequest plans = request("/plan/vip-list", 1);
        assertEquals("1", query(plans, "page"));
        assertEquals("10", query(plans, "size"));
        idleUntil(() -> "已开通".equals(text(root, R.id.jq_btn)));
        assertEquals(DateFormatUtil.getAPM() + "好  球迷小李", text(root, R.id.tv_jq_name));
        // expire_time is in seconds, so it is multiplied by 1000L into milliseconds; the long
        // literal makes the product a long, where an int product would overflow.
        assertEquals("蓝海赛事会员  " + DateFormatUtil.timestampToDate(1775923200 * 1000L) + "到期", text(root, R.id.tv_jq_dec));
        assertTrue(shown(root, R.id.iv_jq_vip));

        ViewGroup list = page.findViewById(R.id.rv_plan);
        idleUntil(() -> row(list, "英超 | 曼联 VS 切尔西 03-12 20:00") != null);
        assertFalse(shown(root, R.id.ll_not_vip));
        // Three rows, all laid out because of the tall-screen qualifier.
        assertEquals(3, list.getChildCount());
        // A row click opens the plan detail, carrying that row's plan id in plan_plan_id.
        row(list, "西甲 | 皇马 VS 巴萨 03-13 20:00").performClick();
        Postcard detail = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", detail.getPath());
        assertEquals(3102, detail.getExtras().getInt("plan_plan_id"));

        showTab(1);
        // The count in the expert description comes from the status answer's specialist count.
        assertEquals("已开通2个专家会员", text(root, R.id.tv_zj_dec));
        assertTrue(shown(root, R.id.iv_zj_vip));

        // a payment made elsewhere reloads the membership and both lists
        EventBus.getDefault().post(new VipPayScuessBean());
        // Each path is expected a second time, the first request having come from opening the
        // page.
        request("/plan/user-plan-vip-status", 2);
        request("/plan/vip-list", 2);
        request("/plan-specialist/list", 2);
    }

    @Test
    public void nonMemberBuysMembershipAtTheConfiguredPrice() throws Exception {
        // Overriding the default answers makes this user a non-member with no expert plans and an
        // empty members' list.
        answer("/plan/user-plan-vip-status", "{\"vipInfo\":{\"is_plan_vip\":0,\"expire_time\":0},\"specialistInfo\":{\"is_open\":0,\"count\":0}}");
        answer("/plan/vip-list", "{\"vipInfo\":{\"is_plan_vip\":0},\"list\":[]}");
        PlanListScreens.signIn();
        open(0);
        idleUntil(() -> "未开通".equals(text(root, R.id.jq_btn)));
        assertEquals("您还不是蓝海赛事会员哦", text(root, R.id.tv_jq_dec));
        assertFalse(shown(root, R.id.iv_jq_vip));
        // The price of 30 comes from the member payment config, not from the status or list
        // answers.
        idleUntil(() -> shown(root, R.id.ll_not_vip) && "30".equals(text(root, R.id.tv_price)));
        assertFalse(shown(root, R.id.rv_plan));

        root.findViewById(R.id.tv_pay).performClick();
        Postcard pay = RouteRecorder.take();
        assertEquals("/plan/activity/plan_vip_pay", pay.getPath());
        // Pay type 1 marks a membership purchase; the expert purchase below sends 2, each with the
        // payment id from its own config.
        assertEquals(1, pay.getExtras().getInt("plan_vip_pay_type"));
        assertEquals("30", pay.getExtras().getString("plan_vip_pay_price"));
        assertEquals(7, pay.getExtras().getInt("plan_vip_payment_id"));

        showTab(1);
        assertEquals("您还未开通专家会员", text(root, R.id.tv_zj_dec));
        assertEquals("未开通", text(root, R.id.zj_btn));
    }

    @Test
    public void expertPlanIsChosenPricedAndOrdered() throws Exception {
        PlanListScreens.signIn();
        // opened from an expert's page, so that expert is chosen on the expert tab
        open(88);
        // rv_open holds the experts already subscribed and rv_more the ones that can be chosen.
        ViewGroup opened = page.findViewById(R.id.rv_open);
        ViewGroup more = page.findViewById(R.id.rv_more);
        idleUntil(() -> row(more, "老王说球") != null);
        assertTrue(more.isShown());
        // The subscribed expert's row shows its name, its description and its expiry, formatted
        // from seconds times 1000L.
        assertTrue(shownTexts(opened).containsAll(List.of("已开通的专家会员", "亚盘老炮", "只做亚盘",
                DateFormatUtil.timestampToDateHourMinutes(1775923200 * 1000L) + "到期")));
        assertTrue(shown(root, R.id.rv_header));
        assertTrue(row(more, "老王说球").findViewById(R.id.iv_choose).isSelected());
        // a member pays the expert's discount price
        assertEquals("30元/月", text(root, R.id.tv_pay_jq));
        // tv_line_price carries the list price next to the member's discount price.
        assertEquals("50元/月", text(root, R.id.tv_line_price));
        assertTrue(shown(root, R.id.tv_line_price));

        // without a discount only the list price shows
        row(more, "欧赔研究所").performClick();
        // Choosing another expert clears the earlier choice, so only one expert is chosen at a
        // time.
        PlanListScreens.idle();
        assertEquals("88元/月", text(root, R.id.tv_pay_jq));
        assertFalse(shown(root, R.id.tv_line_price));
        assertTrue(row(more, "欧赔研究所").findViewById(R.id.iv_choose).isSelected());
        assertFalse(row(more, "老王说球").findViewById(R.id.iv_choose).isSelected());

        // Paying first asks the server to create an order for the chosen expert's user id, and
        // only routes to the pay page after the answer, hence the wait for a recorded route.
        root.findViewById(R.id.pay_now).performClick();
        assertEquals("403", query(request("/plan-specialist/buy", 1), "specialist_user_id"));
        idleUntil(() -> !RouteRecorder.none());
        Postcard pay = RouteRecorder.take();
        assertEquals("/plan/activity/plan_vip_pay", pay.getPath());
        assertEquals(2, pay.getExtras().getInt("plan_vip_pay_type"));
        assertEquals("88", pay.getExtras().getString("plan_vip_pay_price"));
        assertEquals(13, pay.getExtras().getInt("plan_vip_payment_id"));
        assertEquals("欧赔研究所", pay.getExtras().getString("plan_vip_expert_name"));
        // The order number returned by the buy request travels on to the pay page, together with
        // the expert's name and the price shown.
        assertEquals(9001, pay.getExtras().getInt("plan_vip_expert_order"));

        // an order that cannot be made says so
        fail("/plan-specialist/buy");
        root.findViewById(R.id.pay_now).performClick();
        // The second buy request is the failing one, so the page only toasts and routes nowhere.
        request("/plan-specialist/buy", 2);
        idleUntil(() -> "生成订单号失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RouteRecorder.none());

        // experts' rows open their pages
        row(opened, "亚盘老炮").performClick();
        assertEquals(401, RouteRecorder.take().getExtras().getInt("plan_forecaster_id"));
        row(more, "大小球专家").findViewById(R.id.iv_icon).performClick();
        assertEquals(402, RouteRecorder.take().getExtras().getInt("plan_forecaster_id"));
    }

    @Test
    public void configurationDecidesWhichTabsThereAre() throws Exception {
        // Only the members' tab is enabled.
        PlanFragment.isSpecialistShow = 0;
        open(0);
        // With a single tab the tab bar is hidden, though it still holds that one tab.
        assertFalse(shown(root, R.id.tab_layout));
        assertEquals(1, ((XTabLayout) root.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(shown(root, R.id.ll_jq_vip));
        assertTrue(shown(root, R.id.ll_not_vip));
        // The first page is finished before the route is opened again under the other
        // configuration.
        page.finish();

        PlanFragment.isVipListShow = 0;
        PlanFragment.isSpecialistShow = 1;
        // Only the expert tab is enabled, so its content shows and its list loads without
        // selecting a tab.
        open(0);
        assertFalse(shown(root, R.id.tab_layout));
        assertTrue(shown(root, R.id.ll_zj_vip));
        assertFalse(shown(root, R.id.ll_jq_vip));
        idleUntil(() -> row(page.findViewById(R.id.rv_more), "大小球专家") != null);
    }

    @Test
    public void rulesPageShowsTheAgreement() throws Exception {
        // The rules route loads the agreement from the vip-rules config path and shows it in
        // tv_agreement.
        page = screens.open(route("/plan/activity/plan_vip_rules"));
        request("/config-system/vip-rules", 1);
        idleUntil(() -> text(page.getWindow().getDecorView(), R.id.tv_agreement).contains("1. 会员有效期为30天。"));
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_agreement).contains("2. 开通后不支持退款。"));
    }
}
