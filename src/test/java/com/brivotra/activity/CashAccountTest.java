/*
 * Exercises the cash-out page and the payout-account pages with a signed-in user. The amount list
 * keeps exactly one amount selected at a time. The bound-account page unbinds after a confirm
 * dialog and then reloads the list. The bind page enables its button only for a name and a long
 * enough account, then creates the account and finishes. Answers are steered through MineScreens,
 * query parameters of recorded requests are checked, and asynchronous loads are awaited with
 * idleUntil.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.eventbean.EventPayModeBindSuccessBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.brivotra.MineScreens.answer;
import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.clickRow;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.latestDialog;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.row;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.shown;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toastSays;
import static com.brivotra.MineScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cash-out page and its payout account. */
@RunWith(RobolectricTestRunner.class)
public class CashAccountTest {

    /**
     * A fresh helper per test; tearDown must run so the bus registration is dropped and opened
     * pages are destroyed.
     */
    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void cashOutAmountsAreChosenOneAtATime() throws Exception {
        Activity activity = screens.open("/mine/activity/cash_account");
        RecyclerView amounts = activity.findViewById(R.id.rv_cash_money);
        // The balance request carries the id stored by signIn, 1001, as its user_id query
        // parameter.
        assertEquals(String.valueOf(MineScreens.USER), query(request("/user-finance-check/index", 1), "user_id"));
        // Waits for four items and for laid-out rows, because row needs a bound view holder to
        // return a view.
        idleUntil(() -> amounts.getAdapter().getItemCount() == 4 && amounts.getChildCount() > 0);
        View screen = activity.getWindow().getDecorView();
        // The four header fields are compared in one list, so a failure shows all of them at once.
        assertEquals(List.of("12.80", "1280", "李明", "13800001001"), List.of(text(screen, R.id.tv_balance),
                text(screen, R.id.tv_gold), text(screen, R.id.tv_name), text(screen, R.id.tv_account)));
        // A row's visible texts, top to bottom: the gold amount, then its price.
        assertEquals(List.of("1000", "¥ 10"), rowTexts(amounts, 0));
        // The first amount starts selected; tapping row 2 moves the selection and clears row 0.
        assertTrue(row(amounts, 0).findViewById(R.id.ll_cash_money).isSelected());
        clickRow(amounts, 2);
        assertTrue(row(amounts, 2).findViewById(R.id.ll_cash_money).isSelected());
        assertFalse(row(amounts, 0).findViewById(R.id.ll_cash_money).isSelected());
    }

    @Test
    public void boundAccountIsShownAndUnboundAfterAsking() throws Exception {
        Activity activity = screens.open("/mine/activity/pay_mode");
        View screen = activity.getWindow().getDecorView();
        request("/user-finance-cashaccount/list-cash-account", 1);
        // The bound-account layout appears once the list answer lands, and the empty view stays
        // hidden.
        idleUntil(() -> shown(screen, R.id.rl_pay_mode));
        assertFalse(shown(screen, R.id.ll_no_mode));
        assertEquals("李明", text(screen, R.id.tv_name));
        assertEquals("13800001001", text(screen, R.id.tv_account));

        // Set before unbinding, so the reload that follows a successful unbind gets an empty list
        // and the page switches to its empty view.
        answer("/user-finance-cashaccount/list-cash-account", "{}");
        activity.findViewById(R.id.iv_unbind).performClick();
        Dialog dialog = latestDialog();
        // Dialog views are read from its window's decor view; the dialog's ids come from the
        // common library's R.
        assertEquals("确定解绑该提现账号吗?", text(dialog.getWindow().getDecorView(), com.common.R.id.tv_dialog_content));
        dialog.findViewById(com.common.R.id.tv_dialog_enter).performClick();
        RecordedRequest unbind = request("/user-finance-cashaccount/del-cash-account", 1);
        // The unbind request names the account by the id in the default list fixture.
        assertEquals("31", query(unbind, "finance_cashaccount_id"));
        toastSays("解绑成功");
        // The second list request is the reload after unbinding.
        request("/user-finance-cashaccount/list-cash-account", 2);
        idleUntil(() -> shown(screen, R.id.ll_no_mode));
        assertFalse(shown(screen, R.id.rl_pay_mode));
    }

    @Test
    public void accountIsBoundWithANameAndALongEnoughNumber() throws Exception {
        // An empty list makes the page show its empty view with the quick-bind button.
        answer("/user-finance-cashaccount/list-cash-account", "{}");
        Activity modes = screens.open("/mine/activity/pay_mode");
        request("/user-finance-cashaccount/list-cash-account", 1);
        MineScreens.idle();
        assertTrue(shown(modes.getWindow().getDecorView(), R.id.ll_no_mode));
        modes.findViewById(R.id.tv_quick_bind).performClick();
        // The tap is only recorded as a route, so the bind page is opened separately next.
        assertRoute("/mine/activity/pay_mode_bind");

        Activity bind = screens.open("/mine/activity/pay_mode_bind");
        View screen = bind.getWindow().getDecorView();
        View button = bind.findViewById(R.id.tv_bind);
        type(screen, R.id.et_name, "李明");
        type(screen, R.id.et_alipay_account, "1380000100");
        // With the name filled, a ten-digit account leaves the button neither selected nor
        // clickable; eleven digits enable both.
        assertFalse(button.isSelected() || button.isClickable());
        type(screen, R.id.et_alipay_account, "13800001001");
        assertTrue(button.isSelected() && button.isClickable());
        button.performClick();
        // The create request carries the name and account as query parameters.
        RecordedRequest request = request("/user-finance-cashaccount/create-cash-account", 1);
        assertEquals("李明", query(request, "real_name"));
        assertEquals("13800001001", query(request, "cash_account"));
        toastSays("绑定成功");
        // After the success toast the bind page finishes and posts exactly one bind-success event;
        // the account page's reload is then awaited as the second list request.
        assertTrue(bind.isFinishing());
        assertEquals(1, screens.posted(EventPayModeBindSuccessBean.class).size());
        // the account page reloads
        request("/user-finance-cashaccount/list-cash-account", 2);
    }
}
