/*
 * Robolectric tests for the today-forecast screen. setUp builds the PlanListScreens fixture, opens
 * the routed activity, and waits for its first /plan/today-list call and for the 拜仁 row to be
 * bound. The tests then check the header, the rows for each match status, the timed refresh driven
 * by TodayForecastGameService, and where a tapped row routes. The main looper is advanced by hand
 * so that the service's ten-second refresh can be stepped. tearDown releases the fixture after
 * each test.
 */
package com.dorlaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.common.service.TodayForecastGameService;
import com.common.util.DateFormatUtil;
import com.common.util.SpUtil;
import com.dorlaria.PlanListScreens;
import com.dorlaria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static com.dorlaria.PlanListScreens.answer;
import static com.dorlaria.PlanListScreens.idleUntil;
import static com.dorlaria.PlanListScreens.request;
import static com.dorlaria.PlanListScreens.route;
import static com.dorlaria.PlanListScreens.row;
import static com.dorlaria.PlanListScreens.shown;
import static com.dorlaria.PlanListScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayForecastActivityTest {

    /**
     * Server times come in seconds. Multiplying by 1000 gives the milliseconds that DateFormatUtil
     * takes, and the result equals the today_time of 1773316800 sent in the replies below.
     */
    private static final long TODAY = 1773316800L * 1000;

    private final PlanListScreens screens = new PlanListScreens();
    private Activity page;
    private View root;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        page = screens.open(route("/plan/activity/today_forecast"));
        root = page.getWindow().getDecorView();
        // The count argument follows how many calls the path has had, so 1 here, then 2 and 3 in
        // the refresh test.
        request("/plan/today-list", 1);
        // Rows are looked up by team name, so the test does not depend on row order.
        idleUntil(() -> row(list(), "拜仁") != null);
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private ViewGroup list() {
        return page.findViewById(R.id.rv_game);
    }

    @Test
    public void todaysMatchesShowTheirScoreOrVs() {
        // The date line is month-day and weekday of TODAY joined by one space.
        assertEquals(DateFormatUtil.timestampToMd(TODAY) + " " + DateFormatUtil.getWeekDay(TODAY), text(root, R.id.tv_date));
        assertEquals("共3场比赛", text(root, R.id.tv_game_num));

        // playing: minute and score
        View playing = row(list(), "曼联");
        assertEquals("英超 " + DateFormatUtil.timestampToHourMinutes(TODAY), text(playing, R.id.tv_name));
        assertEquals("35'", text(playing, R.id.tv_status));
        assertEquals("1 - 0", text(playing, R.id.tv_score));
        assertFalse(shown(playing, R.id.tv_vs));
        // Only the live row's status colour is checked: it must resolve to color_db04.
        assertEquals(page.getResources().getColor(R.color.color_db04), ((TextView) playing.findViewById(R.id.tv_status)).getCurrentTextColor());
        // finished: the final score
        View finished = row(list(), "皇马");
        assertEquals("完", text(finished, R.id.tv_status));
        assertEquals("2-1", text(finished, R.id.tv_score));
        // not started: VS
        View later = row(list(), "拜仁");
        assertEquals("未", text(later, R.id.tv_status));
        assertTrue(shown(later, R.id.tv_vs));
        assertFalse(shown(later, R.id.tv_score));
    }

    @Test
    public void itsServiceKeepsTheListFresh() throws Exception {
        // Opening the page only records a service start. Robolectric does not run it, so the
        // captured intent is used to build the service by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TodayForecastGameService.class.getName(), started.getComponent().getClassName());

        // The reply says count 3 but lists one row, and the page then shows 共1场比赛. When a list is
        // present, the count line follows the rows rather than the server's count.
        answer("/plan/today-list", "{\"today_time\":1773316800,\"count\":3,\"list\":[{\"competition_id\":910001,"
                + "\"info\":{\"statusid\":4,\"matchtime\":1773316800,\"already_time\":\"78'\"},\"matchevent\":{\"name_zh\":\"英超\"},"
                + "\"home_team\":{\"name_zh\":\"曼联\",\"score\":2},\"away_team\":{\"name_zh\":\"切尔西\",\"score\":1}}]}");
        // startCommand with flags 0 and startId 1 runs the service's start path, so its repeating
        // refresh is posted to the main looper.
        ServiceController<TodayForecastGameService> service = Robolectric.buildService(TodayForecastGameService.class, started).create().startCommand(0, 1);
        // the service asks for a refresh every ten seconds, quietly
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // This second call comes from advancing the looper by ten seconds, not from any action on
        // the page.
        request("/plan/today-list", 2);
        // The new list has no 拜仁 row, so that row's disappearing marks that the new reply has been
        // bound.
        idleUntil(() -> row(list(), "拜仁") == null);
        assertEquals("共1场比赛", text(root, R.id.tv_game_num));
        assertEquals("2 - 1", text(row(list(), "曼联"), R.id.tv_score));
        assertEquals("78'", text(row(list(), "曼联"), R.id.tv_status));

        // an answer without a list keeps the rows and shows the server's count
        answer("/plan/today-list", "{\"today_time\":1773316800,\"count\":5}");
        // Another ten seconds gives the third call, which gets the list-less reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        request("/plan/today-list", 3);
        idleUntil(() -> "共5场比赛".equals(text(root, R.id.tv_game_num)));
        assertNotNull(row(list(), "曼联"));

        // leaving the page stops the service
        screens.tearDown();
        assertEquals(TodayForecastGameService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void tappedMatchOpensLoginForecastOrPlanForm() {
        // While signed out, tapping any row leads to login first.
        row(list(), "曼联").performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());

        PlanListScreens.signIn();
        row(list(), "皇马").performClick();
        Postcard forecast = RouteRecorder.take();
        assertEquals("/plan/activity/forecast_detailaa", forecast.getPath());
        // The detail route carries the row's id from the list as a long extra.
        assertEquals(910002L, forecast.getExtras().getLong("plan_game_id"));

        // a user who may publish writes a plan for the match
        SpUtil.put("sp_user_able_to_publish", 1);
        // With sp_user_able_to_publish set to 1, the same kind of tap opens the plan form with the
        // game id instead.
        row(list(), "拜仁").performClick();
        Postcard plan = RouteRecorder.take();
        assertEquals("/plan/activity/forecast_plan", plan.getPath());
        assertEquals(910003L, plan.getExtras().getLong("plan_game_id"));
    }
}
