/*
 * Covers the pages that confirm a coin purchase. The plan buy page fetches the user's type-2
 * tickets, shows the list price, the member price and the amount to pay, and posts the purchase to
 * a path picked by plan type. The live-room fee page pays from the balance alone. Balance and
 * member flag are put in SpUtil before opening, and events on the default EventBus stand for a
 * chosen ticket, a recharge or a membership payment. The test registers on the bus to collect the
 * plan ids of purchase events, and clears sticky events before and after each test.
 */
package com.dorlaria.activity;

import android.app.Dialog;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventBuyPlanSucess;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.VipPayScuessBean;
import com.common.eventbean.match.EventTicketsBean;
import com.common.helper.RouteRecorder;
import com.common.util.SpUtil;
import com.dorlaria.R;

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
import static com.dorlaria.activity.PlanScreens.dialogWith;
import static com.dorlaria.activity.PlanScreens.idleUntil;
import static com.dorlaria.activity.PlanScreens.query;
import static com.dorlaria.activity.PlanScreens.request;
import static com.dorlaria.activity.PlanScreens.requests;
import static com.dorlaria.activity.PlanScreens.route;
import static com.dorlaria.activity.PlanScreens.shown;
import static com.dorlaria.activity.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pages that confirm a purchase in coins: a plan (with a ticket if wanted) and a live room's fee. */
@RunWith(RobolectricTestRunner.class)
public class SureBuyPlanActivityTest {

    /**
     * Four tickets: the test expects ids 77, 78 and 80 to count as usable and 79, with disable 1
     * and a reason, not, which gives three available.
     */
    private static final String TICKETS = "{\"list\":["
            + "{\"id\":77,\"disable\":0,\"ticket_num\":\"1\",\"ticket_type\":2,\"end_time\":\"2026-01-31\"},"
            + "{\"id\":78,\"disable\":2,\"ticket_num\":\"1\",\"ticket_type\":2,\"end_time\":\"2026-02-28\"},"
            + "{\"id\":79,\"disable\":1,\"disable_reason\":\"已过期\",\"ticket_num\":\"1\",\"ticket_type\":2,\"end_time\":\"2025-12-01\"},"
            + "{\"id\":80,\"disable\":0,\"ticket_num\":\"1\",\"ticket_type\":2,\"end_time\":\"2026-03-31\"}]}";
    /**
     * Only the disabled ticket, so none is usable.
     */
    private static final String NO_TICKETS = "{\"list\":["
            + "{\"id\":79,\"disable\":1,\"disable_reason\":\"已过期\",\"ticket_num\":\"1\",\"ticket_type\":2,\"end_time\":\"2025-12-01\"}]}";

    private final PlanScreens screens = new PlanScreens();
    /**
     * Plan ids from each purchase event received while the test is registered.
     */
    private final List<Integer> bought = new ArrayList<>();

    @Subscribe
    public void onBought(EventBuyPlanSucess event) {
        bought.add(event.getPlanId());
    }

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        PlanScreens.signIn();
        // Each test starts as a non-member; a test that needs a member sets the flag to 1 itself.
        SpUtil.put("sp_is_vip", 0);
        EventBus.getDefault().removeAllStickyEvents();
        // Registering here and unregistering in tearDown keeps the bought list tied to this one
        // test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        // Clears the ticket choice posted sticky in a test, which would otherwise reach a page
        // opened in the next one.
        EventBus.getDefault().removeAllStickyEvents();
        screens.tearDown();
    }

    /** Opens the page the way a plan page does for a plan sold for coins. */
    private SureBuyPlanActivity openBuyPage(int planType, int vipCost) throws Exception {
        // 58 is the list price; a vipCost of -1 means the plan has no member price, as the hidden
        // ll_vip shows, and planType 0 buys through /plan/buy while 1 buys through /esports/buy.
        SureBuyPlanActivity page = screens.open(route("/plan/activity/buy_plan")
                .withInt("intent_plan_type", planType)
                .withInt("intent_plan_costnum", 58)
                .withInt("intent_plan_vip_costnum", vipCost)
                .withInt("intent_buy_planid", 3001));
        RecordedRequest tickets = request("/ticket/my-tickets", 1);
        // Each open is checked to fetch tickets of type 2.
        assertEquals("2", query(tickets, "ticket_type"));
        return page;
    }

    @Test
    public void planIsBoughtWithAChosenTicket() throws Exception {
        // With a zero balance, the purchase below is only possible because the ticket covers it.
        SpUtil.put("sp_user_jqb_balance", 0);
        answer("/ticket/my-tickets", TICKETS);
        SureBuyPlanActivity page = openBuyPage(0, 40);
        View screen = page.getWindow().getDecorView();
        idleUntil(() -> "3张可用".equals(text(screen, R.id.tv_tickets)));
        assertEquals("58竞球币", text(screen, R.id.tv_money));
        assertEquals("40竞球币", text(screen, R.id.tv_vip_cost));
        assertEquals("58竞球币", text(screen, R.id.tv_pay));
        assertEquals("不使用", text(screen, R.id.tv_p));
        assertTrue(shown(screen, R.id.tv_open_btn));

        // the ticket row opens the chooser, which answers with the chosen ticket
        page.findViewById(R.id.ll_dk).performClick();
        Postcard chooser = RouteRecorder.take();
        assertEquals("/mine/activity/choose_tickets", chooser.getPath());
        assertEquals(2, chooser.getExtras().getInt("intent_ticket_type"));
        // No ticket is chosen yet, so the chooser gets id 0; after the choice it gets 77.
        assertEquals(0, chooser.getExtras().getInt("intent_choose_id"));
        // The sticky event stands for the chooser's answer; the asserts read the page right after
        // posting, without idling, and the voucher brings the amount to pay from 58 to 0.
        EventBus.getDefault().postSticky(new EventTicketsBean(77, "1"));
        assertEquals("方案券", text(screen, R.id.tv_p));
        assertEquals("0竞球币", text(screen, R.id.tv_pay));
        page.findViewById(R.id.ll_dk).performClick();
        assertEquals(77, RouteRecorder.take().getExtras().getInt("intent_choose_id"));

        page.findViewById(R.id.sure_recharge).performClick();
        RecordedRequest buy = request("/plan/buy", 1);
        assertEquals("3001", query(buy, "plan_id"));
        // The chosen ticket's id is sent with the purchase.
        assertEquals("77", query(buy, "ticket_id"));
        idleUntil(page::isFinishing);
        assertEquals(List.of(3001), bought);
    }

    @Test
    public void withoutTicketOrCoinsTheUserIsSentToRecharge() throws Exception {
        // 10 coins is below the price of 58 and no ticket is usable, so buying asks for a
        // recharge.
        SpUtil.put("sp_user_jqb_balance", 10);
        answer("/ticket/my-tickets", NO_TICKETS);
        SureBuyPlanActivity page = openBuyPage(0, -1);
        View screen = page.getWindow().getDecorView();
        idleUntil(() -> "0张可用".equals(text(screen, R.id.tv_tickets)));
        // no member price for this plan
        assertFalse(shown(screen, R.id.ll_vip));

        page.findViewById(R.id.sure_recharge).performClick();
        // The dialog is found by its balance text; confirming closes it and routes to recharge
        // without any buy request.
        Dialog dialog = dialogWith(R.id.tv_balance);
        assertEquals("您的竞球币余额不足，请充值", text(dialog.getWindow().getDecorView(), R.id.tv_balance));
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("/mine/activity/rechange", RouteRecorder.take().getPath());
        assertTrue(requests("/plan/buy").isEmpty());

        // back from recharging, the balance is fetched again and is enough now
        answer("/user-account/info", "{\"shouru_jqb\":40,\"xiaofei_jqb\":30,\"gold_balance\":\"0\"}");
        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
        idleUntil(() -> SpUtil.sp.getInt("sp_user_jqb_balance", 0) == 70);
        page.findViewById(R.id.sure_recharge).performClick();
        RecordedRequest buy = request("/plan/buy", 1);
        // No ticket was chosen, so the request carries no ticket_id.
        assertNull(query(buy, "ticket_id"));
        idleUntil(page::isFinishing);
    }

    @Test
    public void membersPayTheMemberPrice() throws Exception {
        SpUtil.put("sp_user_jqb_balance", 100);
        answer("/ticket/my-tickets", NO_TICKETS);
        SureBuyPlanActivity page = openBuyPage(0, 40);
        View screen = page.getWindow().getDecorView();
        assertEquals("58竞球币", text(screen, R.id.tv_pay));
        // becoming a member on the VIP page switches to the member price
        EventBus.getDefault().post(new VipPayScuessBean());
        // After the membership event the amount to pay becomes the member price of 40, the
        // open-membership button hides, and the member row routes nowhere.
        assertEquals("40竞球币", text(screen, R.id.tv_pay));
        assertFalse(shown(screen, R.id.tv_open_btn));
        page.findViewById(R.id.ll_vip).performClick();
        assertTrue(RouteRecorder.none());

        // With the stored flag at 1, a newly opened page shows the member price from the start.
        SpUtil.put("sp_is_vip", 1);
        SureBuyPlanActivity member = openBuyPage(0, 40);
        assertEquals("40竞球币", text(member.getWindow().getDecorView(), R.id.tv_pay));
        assertFalse(shown(member.getWindow().getDecorView(), R.id.tv_open_btn));
    }

    @Test
    public void esportsPlanIsBoughtWithoutTicketAndFailureIsReported() throws Exception {
        SpUtil.put("sp_user_jqb_balance", 100);
        answer("/ticket/my-tickets", NO_TICKETS);
        // The esports purchase fails, so the page must stay open and post no purchase event.
        PlanScreens.fail("/esports/buy");
        // planType 1 sends the purchase to the esports path, not to /plan/buy.
        SureBuyPlanActivity page = openBuyPage(1, -1);
        page.findViewById(R.id.sure_recharge).performClick();
        RecordedRequest buy = request("/esports/buy", 1);
        assertEquals("3001", query(buy, "plan_id"));
        idleUntil(() -> "生成订单失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertTrue(bought.isEmpty());
        assertTrue(requests("/plan/buy").isEmpty());
    }

    @Test
    public void liveRoomFeeIsPaidFromTheBalance() throws Exception {
        // 15 coins is short of the fee of 20.
        SpUtil.put("sp_user_jqb_balance", 15);
        SurePayLiveCostActivity page = screens.open(route("/plan/activity/plan_activity_pay_cost")
                .withInt("intent_plan_costnum", 20)
                .withInt("intent_buy_planid", 5001));
        View screen = page.getWindow().getDecorView();
        assertEquals("20竞球币", text(screen, R.id.tv_money));
        assertEquals("20竞球币", text(screen, R.id.tv_pay));
        // The fee page has no ticket row.
        assertFalse(shown(screen, R.id.ll_dk));

        page.findViewById(R.id.sure_recharge).performClick();
        // Cancelling the balance dialog closes it and sends nothing.
        dialogWith(R.id.tv_balance).findViewById(R.id.cancel).performClick();
        assertNull(dialogWith(R.id.tv_balance));
        assertTrue(requests("/plan/buy").isEmpty());

        // With 50 coins the fee is paid at once through /plan/buy, with the room's id and no
        // ticket, and the page posts the same purchase event with that id.
        SpUtil.put("sp_user_jqb_balance", 50);
        SurePayLiveCostActivity again = screens.open(route("/plan/activity/plan_activity_pay_cost")
                .withInt("intent_plan_costnum", 20)
                .withInt("intent_buy_planid", 5001));
        again.findViewById(R.id.sure_recharge).performClick();
        RecordedRequest buy = request("/plan/buy", 1);
        assertEquals("5001", query(buy, "plan_id"));
        assertNull(query(buy, "ticket_id"));
        idleUntil(again::isFinishing);
        assertEquals(List.of(5001), bought);
    }
}
