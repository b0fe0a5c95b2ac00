/*
 * Robolectric tests for the coin recharge screen. A signed-in user opens it by route, the package
 * list loads from the mocked server, and choosing a package asks the server for a ticket whose
 * discount is taken off the price. Each test drives the screen with clicks and reads the HTTP
 * requests those clicks send through the MineScreens helpers before it asserts what the responses
 * changed on screen. setUp leaves the four packages loaded and laid out. From there the tests
 * cover ticket choice on the ticket page, Alipay failure and success, a missing WeChat app, a
 * failed ticket lookup and a refused order.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alipay.sdk.app.PayTask;
import com.brivotra.MineScreens;
import com.brivotra.R;
import com.brivotra.fragment.TicketsUnUseFragment;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.match.EventTicketsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.clickRow;
import static com.brivotra.MineScreens.fail;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.latestDialog;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.refuse;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.route;
import static com.brivotra.MineScreens.row;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.shown;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    /**
     * Paths of the package list and of the ticket lookup for a chosen package; the tests count and
     * read requests by these paths.
     */
    private static final String PACKAGES = "/user-finance/get-config-payments";
    private static final String TICKET = "/ticket/get-payment-ticket";

    /**
     * Screen-level fixture; setUp and tearDown bracket every test with it.
     */
    private final MineScreens screens = new MineScreens();
    private Activity activity;
    private View screen;
    private RecyclerView packages;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
        activity = screens.open("/mine/activity/rechange");
        screen = activity.getWindow().getDecorView();
        packages = activity.findViewById(R.id.rv_invest_money);
        // Reads the package-list request before waiting, so the load is known to have gone out;
        // the number tracks how often the path was hit, as request(PACKAGES, 2) after a payment
        // shows.
        request(PACKAGES, 1);
        // Waits for all four packages and for at least one bound row: clickRow and rowTexts read
        // child views, which exist only after layout, not as soon as the adapter count is right.
        idleUntil(() -> packages.getAdapter().getItemCount() == 4 && packages.getChildCount() > 0);
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /** Chooses the 30-coin package (payment 2, 30 yuan); the server offers its 10-yuan ticket. */
    private void choosePackage() throws Exception {
        // Row 1 carries payment id 2, which the ticket lookup must send; the lookup's answer then
        // shows as a 10-yuan discount.
        clickRow(packages, 1);
        assertEquals("2", query(request(TICKET, 1), "payment_id"));
        idleUntil(() -> "-10元".equals(text(screen, R.id.tv_card_num)));
    }

    /**
     * latestDialog returns whatever dialog was shown last, so callers choose a package first, or
     * they get an older dialog back.
     */
    private Dialog openPayDialog() {
        activity.findViewById(R.id.sure_recharge).performClick();
        return latestDialog();
    }

    @Test
    public void packageChoiceAppliesTheServersTicket() throws Exception {
        // The balance of 50 is shown with its two parts, 30 and 20, which add up to it.
        assertEquals("50", text(screen, R.id.tv_balance));
        assertEquals("30", text(screen, R.id.tv_can_t));
        assertEquals("20", text(screen, R.id.tv_not_t));
        // Row 1 lists amount, coin unit, bonus and price; it is the package chosen later.
        assertEquals(List.of("30", "竞球币", "+送3竞球币", "¥30.00"), rowTexts(packages, 1));
        // a discounted package shows its old price struck through next to the new one
        assertTrue(rowTexts(packages, 2).containsAll(List.of("¥58.80", "¥68.00")));

        // nothing to pay for before a package is chosen
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.sure_recharge).performClick();
        // The same dialog object before and after the click means nothing opened.
        assertSame(before, ShadowDialog.getLatestDialog());

        choosePackage();
        // Only the chosen row is selected, and row 0 stays off.
        assertTrue(row(packages, 1).findViewById(R.id.ll_content).isSelected());
        assertFalse(row(packages, 0).findViewById(R.id.ll_content).isSelected());
        // 30 yuan less the 10-yuan ticket leaves 20 to pay.
        assertEquals("20元", text(screen, R.id.tv_pay));

        // the ticket page is told the package and the ticket in use
        activity.findViewById(R.id.ll_card).performClick();
        // route() gives the last navigated postcard; its extras carry ticket type 1, payment id 2
        // and the preselected ticket 501 so the ticket page can mark it.
        Postcard page = route();
        assertEquals("/mine/activity/choose_tickets", page.getPath());
        assertEquals(1, page.getExtras().getInt("intent_ticket_type"));
        assertEquals(2, page.getExtras().getInt("intent_payment_id"));
        assertEquals(501, page.getExtras().getInt("intent_choose_id"));

        // The toolbar's right action leads to the coin detail route.
        activity.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        assertRoute("/mine/activity/jqb_detail");
    }

    @Test
    public void ticketChosenOnTheTicketPageChangesThePrice() throws Exception {
        choosePackage();
        activity.findViewById(R.id.ll_card).performClick();
        // Copies the postcard extras into an intent so the ticket fragment is hosted with exactly
        // what the recharge screen sent.
        Intent intent = new Intent().putExtras(route().getExtras());

        View tickets = screens.host(new TicketsUnUseFragment(), intent).getView();
        // The ticket list request must echo all three extras as query parameters.
        RecordedRequest request = request("/ticket/my-tickets", 1);
        assertEquals("1", query(request, "ticket_type"));
        assertEquals("2", query(request, "payment_id"));
        assertEquals("501", query(request, "choose_id"));
        RecyclerView usable = tickets.findViewById(R.id.rv_card_use);
        // Two usable tickets and one unusable one; rows must be bound before they are read.
        idleUntil(() -> usable.getAdapter().getItemCount() == 2 && usable.getChildCount() > 0);
        RecyclerView unusable = tickets.findViewById(R.id.rv_card_unuse);
        // The divider is shown here, and the single unusable ticket names a 200-yuan threshold.
        assertTrue(shown(tickets, R.id.ll_line));
        assertEquals(1, unusable.getAdapter().getItemCount());
        assertTrue(rowTexts(unusable, 0).contains("未满200元可用"));
        // The first usable row shows the chosen mark, matching the preselected ticket.
        assertTrue(shown(row(usable, 0), R.id.iv_choose_btn));
        // the VIP ticket shows its condition in the VIP line
        assertEquals("满￥20 可用", text(row(usable, 1), R.id.tv_vip_dec));

        // choosing the 5-yuan ticket turns the other one off and tells the recharge page
        clickRow(usable, 1);
        // The posted event carries ticket 502, and the recharge screen behind it updates: 30 less
        // 5 leaves 25.
        assertEquals(502, screens.posted(EventTicketsBean.class).get(0).getId());
        assertEquals("-5元", text(screen, R.id.tv_card_num));
        assertEquals("25元", text(screen, R.id.tv_pay));
        // The other ticket now shows the note that tickets cannot be combined.
        assertTrue(rowTexts(usable, 0).contains("与已选择红包互斥，不可叠加使用"));

        // choosing it again leaves no ticket
        clickRow(usable, 1);
        // Choosing the same ticket again posts id 0, meaning no ticket, so the full 30 yuan is
        // due.
        assertEquals(0, screens.posted(EventTicketsBean.class).get(1).getId());
        assertEquals("30元", text(screen, R.id.tv_pay));

        Dialog dialog = openPayDialog();
        // The dialog quotes the coins and the amount due, here the full price because the ticket
        // was dropped.
        assertEquals("本次充值30个竞球币，需要支付30元，请选择支付方式", text(dialog.getWindow().getDecorView(), R.id.tv_dec));
    }

    @Test
    public void unpaidAlipayOrderEndsInFailureAndWechatIsNotInstalled() throws Exception {
        choosePackage();
        Dialog dialog = openPayDialog();
        // With the server's ticket kept the dialog asks for 20 yuan, and Alipay is preselected.
        assertEquals("本次充值30个竞球币，需要支付20元，请选择支付方式", text(dialog.getWindow().getDecorView(), R.id.tv_dec));
        assertTrue(dialog.findViewById(R.id.check_zfb).isSelected());
        dialog.findViewById(R.id.pay_sure).performClick();
        // Confirming closes the dialog before the order goes out.
        assertFalse(dialog.isShowing());
        RecordedRequest order = request("/user-finance/alipay-apply", 1);
        assertEquals("2", query(order, "payment_id"));
        // The order carries the package and the ticket in use.
        assertEquals("501", query(order, "ticket_id"));
        // the payment stand-in answers that the user did not pay
        toastSays("支付失败");
        // A failed payment posts no profile refresh and does not reload the packages, which still
        // have one request.
        assertTrue(screens.posted(EventMineInfoChangedBean.class).isEmpty());
        assertEquals(1, requests(PACKAGES).size());

        dialog = openPayDialog();
        // Switching to WeChat moves the selection away from Alipay.
        dialog.findViewById(R.id.ll_wx).performClick();
        assertTrue(dialog.findViewById(R.id.check_wx).isSelected());
        assertFalse(dialog.findViewById(R.id.check_zfb).isSelected());
        dialog.findViewById(R.id.pay_sure).performClick();
        // The WeChat order is still sent; the missing app is reported after it.
        assertEquals("2", query(request("/user-finance/weixinpay-apply", 1), "payment_id"));
        toastSays("您还没有安装微信");
    }

    @Test
    public void paidOrderReloadsTheBalanceEverywhere() throws Exception {
        clickRow(packages, 0);
        // Package 0 with its ticket; the ticket request is read so the price settles before
        // paying.
        request(TICKET, 1);
        // Makes the next Alipay pay call return resultStatus 9000, which leads to the success
        // toast below.
        PayTask.answerNextPayForTest(Collections.singletonMap("resultStatus", "9000"));
        openPayDialog().findViewById(R.id.pay_sure).performClick();
        request("/user-finance/alipay-apply", 1);
        toastSays("支付成功");
        // Success reloads the package list, its second request, and posts an event asking
        // listeners to refresh from the network.
        request(PACKAGES, 2);
        assertTrue(screens.posted(EventMineInfoChangedBean.class).get(0).isRequestNet());
    }

    @Test
    public void failedTicketLookupChargesTheFullPriceAndRefusedOrderPaysNothing() throws Exception {
        // The ticket lookup fails, and the Alipay order is refused with code 1004001 and a
        // message; both are set before the clicks that trigger them.
        fail(TICKET);
        refuse("/user-finance/alipay-apply", 1004001, "下单失败");
        clickRow(packages, 3);
        request(TICKET, 1);
        // Without a ticket the discount reads 0 and the full 128.00 is due, shown with two
        // decimals for this package.
        assertEquals("0元", text(screen, R.id.tv_card_num));
        assertEquals("128.00元", text(screen, R.id.tv_pay));

        openPayDialog().findViewById(R.id.pay_sure).performClick();
        RecordedRequest order = request("/user-finance/alipay-apply", 1);
        assertEquals("4", query(order, "payment_id"));
        // No ticket means no ticket_id parameter at all, rather than an empty one.
        assertEquals(null, query(order, "ticket_id"));
        // The server's refusal message becomes the toast.
        toastSays("下单失败");
    }
}
