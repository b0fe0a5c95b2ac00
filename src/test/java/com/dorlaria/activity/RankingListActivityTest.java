package com.dorlaria.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.common.library.xtablayout.XTabLayout;
import com.dorlaria.PlanListScreens;
import com.dorlaria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.dorlaria.PlanListScreens.answer;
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

// a tall screen, so every row of the boards is laid out
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    private final PlanListScreens screens = new PlanListScreens();
    private Activity page;
    private View root;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        PlanListScreens.signIn();
        page = screens.open(route("/plan/activity/rank"));
        root = page.getWindow().getDecorView();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private void showTab(int index) {
        ((XTabLayout) root.findViewById(R.id.tab_layout)).getTabAt(index).select();
        PlanListScreens.idle();
    }

    private ViewGroup weekList() {
        return page.findViewById(R.id.rv_rank_week);
    }

    @Test
    public void weekBoardShowsRanksAndMyRowAndTheMonthLoadsWhenShown() throws Exception {
        assertEquals("1", query(request("/plan/rank-list", 1), "type"));
        idleUntil(() -> row(weekList(), "足彩少女") != null);
        // only the page on screen loads
        assertEquals(1, requests("/plan/rank-list").size());
        assertEquals("03.09-03.15", text(root, R.id.tv_date));

        // medals for the first three, numbers after them
        View first = row(weekList(), "老王说球");
        assertTrue(shown(first, R.id.iv_rank));
        assertFalse(shown(first, R.id.tv_rank));
        View fourth = row(weekList(), "看球大叔");
        assertFalse(shown(fourth, R.id.iv_rank));
        assertEquals("4", text(fourth, R.id.tv_rank));
        assertEquals(List.of("4", "看球大叔", "17", "12", "2", "6", "66%", "130%", "5"), shownTexts(fourth));

        assertEquals("我的排名：3", text(root, R.id.tv_my_rank__week));
        assertTrue(shownTexts(root.findViewById(R.id.ll_my_rank)).containsAll(List.of("18", "12", "2", "4", "66.7%", "128%", "5")));
        assertTrue(shown(root, R.id.ll_titel));

        first.performClick();
        Postcard forecaster = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", forecaster.getPath());
        assertEquals(101, forecaster.getExtras().getInt("plan_forecaster_id"));

        showTab(1);
        assertEquals("2", query(request("/plan/rank-list", 2), "type"));
        idleUntil(() -> row(page.findViewById(R.id.rv_rank_month), "老王说球") != null);
    }

    @Test
    public void emptyBoardSaysNobodyIsOnIt() throws Exception {
        answer("/plan/rank-list", "{\"rank_date_start\":\"03.16\",\"rank_date_end\":\"03.22\",\"list\":[]}");
        root.findViewById(R.id.tv_toolbar_right).performClick();
        // the history board is back before the user goes back to this week's (answers can cross)
        idleUntil(() -> text(root, R.id.tv_date).equals("03.02-03.08"));
        root.findViewById(R.id.tv_toolbar_right).performClick();
        request("/plan/rank-list", 2);
        idleUntil(() -> shownTexts(weekList()).contains("暂无人登榜"));
        assertFalse(shown(root, R.id.ll_titel));
        assertFalse(shown(root, R.id.ll_my_rank));
        assertEquals("03.16-03.22", text(root, R.id.tv_date));
    }

    @Test
    public void ruleAndGetOnTheBoardOpenTheirPages() throws Exception {
        root.findViewById(R.id.tv_rule).performClick();
        Postcard rule = RouteRecorder.take();
        assertEquals("/common/activity/web_view", rule.getPath());
        assertEquals("http://www.rankhub.example/h5/weekRule", rule.getExtras().getString("key_web_url"));
        assertEquals("活动规则", rule.getExtras().getString("key_web_title"));

        root.findViewById(R.id.btn_goto_top).performClick();
        assertEquals("/plan/activity/today_forecast", RouteRecorder.take().getPath());
        assertTrue(page.isFinishing());
    }
}
