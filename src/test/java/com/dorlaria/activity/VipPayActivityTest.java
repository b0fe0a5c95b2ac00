/*
 * Robolectric tests for the VIP payment page. Each test opens the route with a pay type, a price
 * and a payment id, and pay type 2 also adds an expert name and an order number. Each test then
 * checks the title and price lines, taps pay, and inspects the apply request sent to the server.
 * After that it follows the result through toasts, EventBus events and whether the page finishes.
 * setUp signs a user in before each test, and tearDown removes sticky events so that a payment
 * event posted in one test cannot reach a later page.
 */
package com.dorlaria.activity;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.EventWxPaySucessBean;
import com.common.eventbean.VipPayScuessBean;
import com.dorlaria.PlanListScreens;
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
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.PlanListScreens.idleUntil;
import static com.dorlaria.PlanListScreens.query;
import static com.dorlaria.PlanListScreens.request;
import static com.dorlaria.PlanListScreens.route;
import static com.dorlaria.PlanListScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {

    private final PlanListScreens screens = new PlanListScreens();
    private Activity page;
    private View root;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        PlanListScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
        // Sticky events stay on the bus after delivery. Without this, the sticky WeChat success
        // event would be handed to any page that registers in a later test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static class PaidSubscriber {
        /**
         * Events are kept in arrival order so that a test can check which one was posted first.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(VipPayScuessBean event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(EventMineInfoChangedBean event) {
            events.add(event);
        }
    }

    @Test
    public void membershipPaidWithAlipayEndsUnpaid() throws Exception {
        // Pay type 1 is the membership. The price string "30" is shown with 元 appended in both the
        // title price and the pay line.
        page = screens.open(route("/plan/activity/plan_vip_pay").withInt("plan_vip_pay_type", 1)
                .withString("plan_vip_pay_price", "30").withInt("plan_vip_payment_id", 7));
        root = page.getWindow().getDecorView();
        assertEquals("【竞球体育VIP会员】30天", text(root, R.id.tv_title));
        assertEquals("30元", text(root, R.id.tv_title_price));
        assertEquals("30元", text(root, R.id.tv_pay_jq));
        // Alipay is selected when the page opens, and WeChat is not.
        assertTrue(root.findViewById(R.id.iv_zfb_choose).isSelected());
        assertFalse(root.findViewById(R.id.iv_wx_choose).isSelected());

        root.findViewById(R.id.pay_now).performClick();
        // For a membership, only payment_id is sent; ticket_id and order_id are absent from the
        // query.
        RecordedRequest apply = request("/user-finance/alipay-apply", 1);
        assertEquals("7", query(apply, "payment_id"));
        assertNull(query(apply, "ticket_id"));
        assertNull(query(apply, "order_id"));
        // the payment app is not here, so the payment comes back unpaid and the page stays
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A payment that comes back unpaid leaves the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void wechatPayNeedsTheWechatApp() throws Exception {
        page = screens.open(route("/plan/activity/plan_vip_pay").withInt("plan_vip_pay_type", 1)
                .withString("plan_vip_pay_price", "30").withInt("plan_vip_payment_id", 7));
        root = page.getWindow().getDecorView();
        // Tapping the WeChat row moves the selection, so only one check mark is on at a time.
        root.findViewById(R.id.ll_wx).performClick();
        assertTrue(root.findViewById(R.id.iv_wx_choose).isSelected());
        assertFalse(root.findViewById(R.id.iv_zfb_choose).isSelected());

        root.findViewById(R.id.pay_now).performClick();
        // The same payment_id goes to the WeChat apply path instead of the Alipay one.
        assertEquals("7", query(request("/user-finance/weixinpay-apply", 1), "payment_id"));
        // With no WeChat app installed under Robolectric, the page shows this toast instead of
        // paying.
        idleUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        // WeChat reports a payment made in it: the page says so, tells the others and closes
        PaidSubscriber subscriber = new PaidSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            // Posting on the test thread delivers at once, so the toast, the two recorded events
            // and finishing can be checked right after.
            EventBus.getDefault().postSticky(new EventWxPaySucessBean());
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
            assertEquals(2, subscriber.events.size());
            assertTrue(page.isFinishing());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this subscriber on
            // the default bus for later tests.
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void expertPlanPaidOrderIsNamedAndAPaidOneClosesThePage() throws Exception {
        // Pay type 2 is an expert plan. The title is built from plan_vip_expert_name, and
        // plan_vip_expert_order is sent as order_id.
        page = screens.open(route("/plan/activity/plan_vip_pay").withInt("plan_vip_pay_type", 2)
                .withString("plan_vip_pay_price", "88").withInt("plan_vip_payment_id", 13)
                .withString("plan_vip_expert_name", "欧赔研究所").withInt("plan_vip_expert_order", 9001));
        root = page.getWindow().getDecorView();
        assertEquals("【欧赔研究所专家计划】30天", text(root, R.id.tv_title));
        assertEquals("88元", text(root, R.id.tv_pay_jq));

        // Makes the next Alipay pay call return resultStatus 9000, which the page treats as paid.
        // Without it, the call comes back unpaid, as in the first test.
        PayTask.answerNextPayForTest(Collections.singletonMap("resultStatus", "9000"));
        PaidSubscriber subscriber = new PaidSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            root.findViewById(R.id.pay_now).performClick();
            RecordedRequest apply = request("/user-finance/alipay-apply", 1);
            assertEquals("13", query(apply, "payment_id"));
            assertEquals("9001", query(apply, "order_id"));
            idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
            // The info-changed event arrives before the paid event.
            assertTrue(subscriber.events.get(0) instanceof EventMineInfoChangedBean);
            assertTrue(subscriber.events.get(1) instanceof VipPayScuessBean);
            assertTrue(page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
