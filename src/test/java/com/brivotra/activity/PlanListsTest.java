/*
 * Checks three signed-in list screens: bought plans, sold plans and the coin statement. It also
 * checks that sold plans require a login. Each list test waits in loaded() until the adapter holds
 * the expected count and rows are laid out. It then reads row text and follows the routes that
 * taps produce. Unlike the other screen tests, setUp does not sign in, so each test signs in
 * itself and soldPlansNeedALogin can start signed out.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.clickRow;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.pullDown;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.route;
import static com.brivotra.MineScreens.row;
import static com.brivotra.MineScreens.rowTexts;
import static com.brivotra.MineScreens.shown;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bought plans, sold plans and the coin statement. */
@RunWith(RobolectricTestRunner.class)
public class PlanListsTest {

    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * Both conditions are needed, because the count can be reached before any row is laid out, and
     * row() would then find nothing to read.
     */
    private static void loaded(RecyclerView list, int count) throws InterruptedException {
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    @Test
    public void boughtPlansOpenThePlanOrItsForecaster() throws Exception {
        signIn();
        Activity activity = screens.open("/mine/activity/buy_plan");
        RecyclerView list = activity.findViewById(R.id.rv_bug_plan);
        RecordedRequest request = request("/plan/my-order-list", 1);
        assertEquals("1", query(request, "page"));
        // Bought plans are requested from page 1 with a size of 10.
        assertEquals("10", query(request, "size"));
        loaded(list, 3);
        assertTrue(rowTexts(list, 0).containsAll(List.of("老王说球", "英超 | 曼联 VS 切尔西 03-12 20:00")));
        // The third bought plan is labelled free.
        assertTrue(rowTexts(list, 2).contains("免费"));

        clickRow(list, 1);
        Postcard page = route();
        assertEquals("/plan/activity/plan_detail", page.getPath());
        // Tapping row 1 opens that plan's detail, with plan id 3005 as an int extra.
        assertEquals(3005, page.getExtras().getInt("plan_plan_id"));
        // Tapping the row's avatar icon, not the row, opens the forecaster, which is 103 for row
        // 2.
        row(list, 2).findViewById(com.common.R.id.iv_icon).performClick();
        page = route();
        assertEquals("/plan/activity/forecaster", page.getPath());
        assertEquals(103, page.getExtras().getInt("plan_forecaster_id"));
    }

    @Test
    public void soldPlansShowTheirPriceAndOpenTheirBuyers() throws Exception {
        signIn();
        Activity activity = screens.open("/mine/activity/sold_plan");
        RecyclerView list = activity.findViewById(R.id.rv_plan);
        request("/plan/my-sale-plans", 1);
        loaded(list, 3);
        View paid = row(list, 0);
        assertEquals("曼联 VS 切尔西 | 玩法：亚指", text(paid, R.id.tv_game));
        assertEquals("曼联主场必胜", text(paid, R.id.tv_dec));
        assertEquals("18", text(paid, R.id.tv_cost));
        // A paid plan shows iv_back and hides the struck-through price.
        assertTrue(shown(paid, R.id.iv_back));
        assertFalse(shown(paid, R.id.tv_discost));
        // a VIP plan sells at its discount, the full price struck through
        View vip = row(list, 1);
        // Here 22 is the selling price and 28 is the full price in coins.
        assertEquals("22", text(vip, R.id.tv_cost));
        assertEquals("28竞球币", text(vip, R.id.tv_discost));
        assertEquals("皇马 VS 巴萨 | 玩法：大小球", text(vip, R.id.tv_game));
        View free = row(list, 2);
        assertEquals("免费", text(free, R.id.tv_cost));
        // A free plan hides its coin description line.
        assertFalse(shown(free, R.id.tv_dec_jqb));

        clickRow(list, 1);
        Postcard page = route();
        assertEquals("/mine/activity/sold_plan_detail", page.getPath());
        // A sold plan opens its own detail page, keyed by plan_id 3102 for row 1.
        assertEquals(3102, page.getExtras().getInt("plan_id"));

        pullDown(activity.findViewById(R.id.plan_refresh));
        // Pulling down reloads the list, which shows up as a second request.
        request("/plan/my-sale-plans", 2);
    }

    @Test
    public void soldPlansNeedALogin() throws Exception {
        // The login flag is forced false before opening, so the screen routes to login and
        // requests nothing.
        SpUtil.put("sp_user_is_login", false);
        screens.open("/mine/activity/sold_plan");
        assertRoute("/login/activity/login");
        assertTrue(requests("/plan/my-sale-plans").isEmpty());
    }

    @Test
    public void coinStatementShowsIncomeAndSpending() throws Exception {
        signIn();
        Activity activity = screens.open("/mine/activity/jqb_detail");
        RecyclerView list = activity.findViewById(R.id.rv_detail);
        request("/user-finance/jqb-liushui", 1);
        loaded(list, 3);
        assertEquals("充值", rowTexts(list, 0).get(0));
        // Amounts carry a sign: + for income, such as top-ups, and - for spending.
        assertEquals("+33", text(row(list, 0), R.id.tv_num));
        assertEquals("-18", text(row(list, 1), R.id.tv_num));
        assertEquals("+15", text(row(list, 2), R.id.tv_num));
    }
}
