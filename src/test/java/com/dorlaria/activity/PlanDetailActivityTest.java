/*
 * Robolectric tests that drive the plan detail page against the MockWebServer set up by
 * PlanScreens. Each test either signs in or stays a guest, sets answers for the account and plan
 * paths, opens the page through its route, then taps views. It checks the requests the page sends,
 * the views it shows or hides, and its dialogs, toasts, EventBus posts and recorded routes. setUp
 * clears the request log and per-path answers, so a test's answers must be set before open() to
 * reach the first load. The tests cover free, gold, too-little-gold, coin, guest and failed
 * purchases.
 */
package com.dorlaria.activity;

import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventBuyPlanSucess;
import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.helper.RouteRecorder;
import com.common.util.SpUtil;
import com.dorlaria.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.activity.PlanScreens.answer;
import static com.dorlaria.activity.PlanScreens.boughtPlan;
import static com.dorlaria.activity.PlanScreens.planWith;
import static com.dorlaria.activity.PlanScreens.dialogWith;
import static com.dorlaria.activity.PlanScreens.idleUntil;
import static com.dorlaria.activity.PlanScreens.query;
import static com.dorlaria.activity.PlanScreens.request;
import static com.dorlaria.activity.PlanScreens.requests;
import static com.dorlaria.activity.PlanScreens.route;
import static com.dorlaria.activity.PlanScreens.shown;
import static com.dorlaria.activity.PlanScreens.shownTexts;
import static com.dorlaria.activity.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlanDetailActivityTest {

    /**
     * One helper per test instance: tearDown walks its list of opened activity controllers, while
     * the request log and the answers are static and are cleared by setUp.
     */
    private final PlanScreens screens = new PlanScreens();
    /**
     * Set by open(); views are read through its window's decor view, so texts anywhere in the
     * window are found.
     */
    private PlanDetailActivity page;

    @Before
    public void setUp() throws Exception {
        // Must run before any answer() call, because it clears every per-path answer and the
        // request log.
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // Pauses, stops and destroys the pages still alive and puts the server's first dispatcher
        // back, so later classes see the plain fixture answers.
        screens.tearDown();
    }

    /** The signed-in user's account with this gold balance. */
    private static void goldBalance(String gold) throws Exception {
        // Only gold_balance varies between tests. The buying tests wait until the page has stored
        // it under sp_user_gold_balance before tapping: 100 against the 58 price leads to the
        // confirm dialog, and 20 leads to the low-balance dialog.
        JsonObject user = JsonParser.parseString("{\"shouru_jqb\":30,\"xiaofei_jqb\":20,\"gold_balance\":\"" + gold
                + "\",\"user_share\":1,\"is_member_vip\":0}").getAsJsonObject();
        // Overrides the fixture for this path until the next setUp; answer wraps the object in the
        // errorNo/errorMsg/data envelope.
        answer("/user-account/info", user);
    }

    /** Opens the plan the way a plan list does, and waits until it shows. */
    private void open() throws Exception {
        // Goes through ARouter with the plan_plan_id extra, then builds the started activity
        // through its lifecycle.
        page = screens.open(route("/plan/activity/plan_detail").withInt("plan_plan_id", 3001));
        // The first /plan/detail request must carry the extra's id as a string query parameter.
        assertEquals("3001", query(request("/plan/detail", 1), "plan_id"));
        // Waiting for the title means the detail answer has been applied, so later checks see the
        // loaded page rather than the bare layout.
        idleUntil(() -> "英超焦点：曼城主场让球稳胆".equals(text(page.getWindow().getDecorView(), R.id.tv_title)));
    }

    private View screen() {
        return page.getWindow().getDecorView();
    }

    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(EventChangeMainTabIndexBean event) {
            events.add(event);
        }
    }

    @Test
    public void unboughtPlanShowsAuthorMatchCountdownAndPrice() throws Exception {
        PlanScreens.signIn();
        goldBalance("100");
        open();
        List<String> texts = shownTexts(screen());
        // containsAll ignores order and extra texts, so other views on the page do not break this
        // check.
        assertTrue(texts.containsAll(List.of("老K看球", "专注英超十年", "曼城", "热刺", "未", "近10中8", "英超专家", "稳胆")));
        assertTrue(text(screen(), R.id.tv_game_dec).startsWith("英超 "));
        assertTrue(text(screen(), R.id.tv_game_dec).endsWith("玩法：亚指"));
        // not bought yet: the countdown to kick-off (3725 s) and the price, no analysis, no odds, no comments
        idleUntil(() -> "01".equals(text(screen(), R.id.tv_hour)));
        // With 3725 s left, 3725 / 3600 gives 1 hour and (3725 - 3600) / 60 gives 2 minutes, hence
        // 01 and 02.
        assertEquals("02", text(screen(), R.id.tv_min));
        assertTrue(shown(screen(), R.id.count_down));
        assertFalse(shown(screen(), R.id.tv_game_begin));
        assertFalse(shown(screen(), R.id.ll_dec_detail));
        assertFalse(shown(screen(), R.id.ll_index));
        assertFalse(shown(screen(), R.id.ll_comment));
        assertEquals("58金币", text(screen(), R.id.tv_pay_jq));
        assertEquals("立即购买", text(screen(), R.id.pay_now));
        // someone else's plan the user does not follow yet
        assertTrue(shown(screen(), R.id.ll_follow));
        assertFalse(shown(screen(), R.id.tv_cancel_follow));
        // more plans on the same match; one without a title does not open
        assertTrue(shown(screen(), R.id.ll_more_plan));
        // Position 0 of the data, not of the layout: clickItem adds the adapter's header count
        // before finding the row.
        PlanScreens.clickItem(page.findViewById(R.id.rv_recommend), 0);
        // Routes are recorded rather than opened, so take() returns the postcard the tap built.
        Postcard next = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", next.getPath());
        assertEquals(3002, next.getExtras().getInt("plan_plan_id"));
        // Item 2 in the fixture list is the untitled plan, and none() proves the tap recorded
        // nothing.
        PlanScreens.clickItem(page.findViewById(R.id.rv_recommend), 2);
        assertTrue(RouteRecorder.none());
    }

    @Test
    public void freePlanIsUnlockedAtOnceAndReloaded() throws Exception {
        PlanScreens.signIn();
        goldBalance("0");
        answer("/plan/detail", planWith("{\"cost\":0}"));
        open();
        assertEquals("免费", text(screen(), R.id.tv_pay_jq));
        assertEquals("立即查看", text(screen(), R.id.pay_now));

        // Set before the tap so the reload that follows the buy gets the bought plan with its
        // analysis and pick.
        answer("/plan/detail", boughtPlan());
        page.findViewById(R.id.pay_now).performClick();
        RecordedRequest buy = request("/plan/buy", 1);
        assertEquals("3001", query(buy, "plan_id"));
        // Absent for this buy; query returns null when the parameter is missing.
        assertNull(query(buy, "ticket_id"));
        // no dialog: the plan reloads with its analysis, pick and comments
        idleUntil(() -> shown(screen(), R.id.tv_analysis) && text(screen(), R.id.tv_analysis).startsWith("曼城近五场"));
        assertNull(dialogWith(R.id.tv_sure));
        assertFalse(shown(screen(), R.id.ll_pay));
        assertFalse(shown(screen(), R.id.ll_count_down));
        assertTrue(shown(screen(), R.id.ll_comment));
        // The pick in boughtPlan (play_type 1, play_detail 1) lands on tv_main, which is selected,
        // while tv_less is not.
        assertEquals("主-半球( 0.92 )", text(screen(), R.id.tv_main));
        assertTrue(page.findViewById(R.id.tv_main).isSelected());
        assertFalse(page.findViewById(R.id.tv_less).isSelected());
        // the balances are fetched again
        request("/user-account/info", 2);
    }

    @Test
    public void paidPlanIsBoughtWithGoldAfterConfirming() throws Exception {
        PlanScreens.signIn();
        goldBalance("100");
        open();
        // Waits until the fetched balance is stored, so the tap below runs with the 100 balance in
        // place.
        idleUntil(() -> "100".equals(SpUtil.sp.getString("sp_user_gold_balance", "")));

        page.findViewById(R.id.pay_now).performClick();
        // dialogWith searches from the newest showing dialog for one holding tv_pay_num.
        Dialog confirm = dialogWith(R.id.tv_pay_num);
        assertEquals("确定花费58金币购买该方案吗？", text(confirm.getWindow().getDecorView(), R.id.tv_pay_num));
        confirm.findViewById(R.id.sure).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("3001", query(request("/plan/buy", 1), "plan_id"));
        idleUntil(() -> dialogWith(R.id.tv_sure) != null);
        // tv_sure is both the success dialog's marker and its button; tapping it dismisses that
        // dialog.
        dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure).performClick();
        assertNull(dialogWith(R.id.tv_sure));
        // unlocked in place
        assertFalse(shown(screen(), R.id.ll_pay));
        assertFalse(shown(screen(), R.id.ll_count_down));
        assertTrue(shown(screen(), R.id.ll_dec_detail));
        assertTrue(shown(screen(), R.id.ll_index));
    }

    @Test
    public void tooLittleGoldOffersTheWayToEarnSome() throws Exception {
        PlanScreens.signIn();
        goldBalance("20");
        open();
        idleUntil(() -> "20".equals(SpUtil.sp.getString("sp_user_gold_balance", "")));
        Recorder recorder = new Recorder();
        // Registered only around the tap, and the finally block unregisters it even when an
        // assertion fails, so later tests get no stray subscriber.
        EventBus.getDefault().register(recorder);
        try {
            page.findViewById(R.id.pay_now).performClick();
            Dialog dialog = dialogWith(R.id.tv_balance);
            assertEquals("您的金币余额不足，点击确定将前往活动福利页赢取海量金币", text(dialog.getWindow().getDecorView(), R.id.tv_balance));
            dialog.findViewById(R.id.sure).performClick();
            // the gold tab of the main page
            assertEquals(1, recorder.events.size());
            EventChangeMainTabIndexBean tab = (EventChangeMainTabIndexBean) recorder.events.get(0);
            // The dialog sends the user to tab index 0 with sub-index 2.
            assertEquals(0, tab.getIndex());
            assertEquals(2, tab.getSubIndex());
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        // Checked after the whole dialog flow, so no order was sent at any point.
        assertTrue(requests("/plan/buy").isEmpty());
    }

    @Test
    public void planSoldForCoinsIsBoughtOnTheBuyPageThenShown() throws Exception {
        PlanScreens.signIn();
        goldBalance("0");
        answer("/plan/detail", planWith("{\"cost_type\":1,\"is_vip\":1}"));
        open();
        assertEquals("58竞球币", text(screen(), R.id.tv_pay_jq));
        assertEquals("会员专享：40竞球币", text(screen(), R.id.tv_vip_cost));

        page.findViewById(R.id.pay_now).performClick();
        Postcard buyPage = RouteRecorder.take();
        assertEquals("/plan/activity/buy_plan", buyPage.getPath());
        // Plan type 0 here, whereas the esports detail page sends 1; the costs and the id come
        // from the detail answer.
        assertEquals(0, buyPage.getExtras().getInt("intent_plan_type"));
        assertEquals(58, buyPage.getExtras().getInt("intent_plan_costnum"));
        assertEquals(40, buyPage.getExtras().getInt("intent_plan_vip_costnum"));
        assertEquals(3001, buyPage.getExtras().getInt("intent_buy_planid"));

        // another plan bought elsewhere changes nothing here
        EventBus.getDefault().post(new EventBuyPlanSucess(3999));
        // Lets any reaction to the other plan's event run before checking that none happened: no
        // dialog and still only the first detail request.
        PlanScreens.idle();
        assertNull(dialogWith(R.id.tv_sure));
        assertEquals(1, requests("/plan/detail").size());

        // the buy page reports this plan bought: success, and the plan reloads unlocked
        answer("/plan/detail", boughtPlan());
        EventBus.getDefault().post(new EventBuyPlanSucess(3001));
        assertNotNull(dialogWith(R.id.tv_sure));
        request("/plan/detail", 2);
        idleUntil(() -> text(screen(), R.id.tv_analysis).startsWith("曼城近五场"));
        assertTrue(shown(screen(), R.id.ll_dec_detail));
        assertFalse(shown(screen(), R.id.ll_pay));
    }

    @Test
    public void guestsAreSentToLogInToBuyOrShare() throws Exception {
        open();
        assertTrue(requests("/user-account/info").isEmpty());
        page.findViewById(R.id.pay_now).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        page.findViewById(R.id.iv_toolbar_right).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        page.findViewById(R.id.ll_follow).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertTrue(requests("/plan/buy").isEmpty());
    }

    @Test
    public void failedPurchaseSaysSoAndKeepsThePlanLocked() throws Exception {
        PlanScreens.signIn();
        goldBalance("100");
        PlanScreens.fail("/plan/buy");
        open();
        idleUntil(() -> "100".equals(SpUtil.sp.getString("sp_user_gold_balance", "")));
        page.findViewById(R.id.pay_now).performClick();
        dialogWith(R.id.tv_pay_num).findViewById(R.id.sure).performClick();
        request("/plan/buy", 1);
        // Robolectric's ShadowToast keeps the latest toast's text, which is polled until the
        // failure message appears.
        idleUntil(() -> "生成订单失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen(), R.id.ll_pay));
        assertFalse(shown(screen(), R.id.ll_dec_detail));
        assertNull(dialogWith(R.id.tv_sure));
    }
}
