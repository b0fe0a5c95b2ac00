/*
 * Robolectric tests of the esports plan list page, run through the PlanListScreens helpers. On
 * load the page fetches its boards from /esports/list-index-users and the day's plans from
 * /esports/recommend-plans at page 1, size 10. Taps on board users and plan rows record routes to
 * the forecaster and esports plan detail pages. A failed plans load shows the empty view under the
 * list header, and pulling the refresh layout asks for page 1 and the boards again.
 */
package com.dorlaria.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.dorlaria.PlanListScreens;
import com.dorlaria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.PlanListScreens.drag;
import static com.dorlaria.PlanListScreens.fail;
import static com.dorlaria.PlanListScreens.idleUntil;
import static com.dorlaria.PlanListScreens.query;
import static com.dorlaria.PlanListScreens.request;
import static com.dorlaria.PlanListScreens.route;
import static com.dorlaria.PlanListScreens.row;
import static com.dorlaria.PlanListScreens.shownTexts;
import static com.dorlaria.PlanListScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// a tall screen, so the boards and every plan are laid out
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class PlanGameActivityTest {

    private final PlanListScreens screens = new PlanListScreens();
    private Activity page;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * The list of boards; each row holds a ViewPager whose pages are grids of users.
     */
    private ViewGroup boards() {
        return page.findViewById(R.id.rv_bill);
    }

    private ViewGroup plans() {
        return page.findViewById(R.id.rv_recommend);
    }

    @Test
    public void boardsAndTodaysEsportsPlansOpenTheirPages() throws Exception {
        // Opened with no extras; both requests below are made on load.
        page = screens.open(route("/plan/activity/plan_game"));
        request("/esports/list-index-users", 1);
        RecordedRequest recommend = request("/esports/recommend-plans", 1);
        assertEquals("1", query(recommend, "page"));
        assertEquals("10", query(recommend, "size"));
        // Waits until a row in each list shows the given text, which means both answers have been
        // bound.
        idleUntil(() -> row(boards(), "电竞连红榜") != null && row(plans(), "JDG稳胜") != null);

        // each board pages its users four at a time
        View popular = row(boards(), "电竞人气榜");
        ViewPager pages = popular.findViewById(R.id.vp_bill);
        // Five users at four per page make two pages: the first shows four name-and-record pairs,
        // the second one pair.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(List.of("电竞老张", "6连红", "峡谷先知", "近10中7", "刀塔教授", "4连红", "CS小神", "新人"), shownTexts(pages.getChildAt(0)));
        // Switched without animation, then idled, so the second page's grid is laid out before it
        // is read.
        pages.setCurrentItem(1, false);
        PlanListScreens.idle();
        GridView second = (GridView) pages.getChildAt(1);
        assertEquals(List.of("吃鸡王", "3连红"), shownTexts(second));
        // The tap target is the cell's ll_content, and the recorded route carries that user's id
        // as plan_forecaster_id.
        second.getChildAt(0).findViewById(R.id.ll_content).performClick();
        assertEquals(305, RouteRecorder.take().getExtras().getInt("plan_forecaster_id"));
        // A board with fewer than four users shows its title and both users in a single page.
        assertEquals(List.of("电竞连红榜", "龙王", "9连红", "小炮", "5连红"), shownTexts(row(boards(), "电竞连红榜")));

        assertTrue(shownTexts(plans()).containsAll(List.of("今日推荐", "电竞老张", "JDG稳胜", "峡谷先知", "AG让一局", "刀塔教授", "LGD拿下首局")));
        View jdg = row(plans(), "JDG稳胜");
        assertEquals("12", text(jdg, R.id.tv_b));
        jdg.performClick();
        Postcard detail = RouteRecorder.take();
        assertEquals("/plan/activity/plan_game_detail", detail.getPath());
        assertEquals(5001, detail.getExtras().getInt("plan_plan_id"));
        // The avatar has its own target: it opens the author's forecaster page rather than the
        // plan.
        row(plans(), "AG让一局").findViewById(R.id.iv_icon).performClick();
        Postcard author = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", author.getPath());
        assertEquals(302, author.getExtras().getInt("plan_forecaster_id"));
    }

    @Test
    public void failedPlansShowTheEmptyListAndPullingDownTriesAgain() throws Exception {
        // Set before open so the very first plans request fails.
        fail("/esports/recommend-plans");
        page = screens.open(route("/plan/activity/plan_game"));
        request("/esports/recommend-plans", 1);
        idleUntil(() -> shownTexts(plans()).contains("暂无数据"));
        // The list header stays shown above the empty view.
        assertTrue(shownTexts(plans()).contains("今日推荐"));

        // A 600-pixel drag on the refresh layout starts a refresh, which reloads the plans from
        // page 1 and fetches the boards again.
        drag(page.findViewById(R.id.plan_refresh), 600);
        assertEquals("1", query(request("/esports/recommend-plans", 2), "page"));
        request("/esports/list-index-users", 2);
    }
}
