/*
 * Opens the football and basketball schedule and result activities by route and checks the list
 * requests they send, the rows they draw, the day picker, the league filter round trip and the
 * event posted on leaving. Schedules load with column 2 and results with column 3; a picker tap
 * reloads with a date built by day(). The filter button routes to the filter page with the column
 * and date, and an event-ids event posted back reloads the list with the ids. The tall screen
 * qualifier lets every row lay out at once so rows can be found by their text.
 */
package com.game.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.eventbean.EventBasketGameEventIdsBean;
import com.common.eventbean.EventBasketballFragmentJump;
import com.common.eventbean.EventFootballFragmentJump;
import com.common.eventbean.EventGameEventIdsBean;
import com.common.helper.RouteRecorder;
import com.common.util.DateFormatUtil;
import com.game.GameScreens;
import com.game.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.game.GameScreens.idle;
import static com.game.GameScreens.idleUntil;
import static com.game.GameScreens.query;
import static com.game.GameScreens.request;
import static com.game.GameScreens.row;
import static com.game.GameScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The schedule and result pages of both sports: lists by day, the day picker, the filter and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ScheduleAndResultTest {

    /**
     * Football list endpoint, shared by the schedule and result pages and told apart by the column
     * parameter.
     */
    private static final String FOOTBALL = "/competition/list";
    /**
     * Basketball list endpoint, also paged with page and size.
     */
    private static final String BASKETBALL = "/basketball-competition/list";
    /**
     * Shared harness; its setUp and tearDown bracket every test.
     */
    private final GameScreens screens = new GameScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private <A extends Activity> A open(String path) {
        return screens.open(ARouter.getInstance().build(path), path);
    }

    /**
     * Offset in days from today, negative for the past; the dashes are stripped, so a date such as
     * 2024-05-01 goes as 20240501.
     */
    private static String day(int offset) {
        return DateFormatUtil.spanningYmd(offset).replace("-", "");
    }

    @Test
    public void footballScheduleListsByDayAndTakesItsFilter() throws Exception {
        FootballScheduleActivity page = open("/game/activity/football_schedule");
        RecordedRequest first = request(FOOTBALL, 1);
        assertEquals("2", query(first, "column"));
        // The first load sends no date, only the column.
        assertNull(query(first, "date"));
        RecyclerView list = page.findViewById(R.id.rv_game_schedule);
        // Four child views once the answer is bound.
        idleUntil(() -> list.getChildCount() == 4);
        View row = row(list, R.id.tv_main_name, "阿森纳");
        // Schedule rows show the star; result rows keep it INVISIBLE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_star).getVisibility());
        row.performClick();
        // A row tap routes to match detail with the match id as a long extra.
        assertEquals(9001, RouteRecorder.take().getExtras().getLong("key_game_match_id"));

        // the day after tomorrow
        page.findViewById(com.common.R.id.picker3).performClick();
        // picker3 is two days ahead; the dated reload resets event_ids to empty.
        RecordedRequest dated = request(FOOTBALL, "date", day(2));
        assertEquals("", query(dated, "event_ids"));

        page.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        Postcard filter = RouteRecorder.take();
        assertEquals("/game/activity/game_screen_match", filter.getPath());
        // The filter gets column 2 and the picked date, so it lists that day's leagues.
        assertEquals(2, filter.getExtras().getInt("key_game_screen_column"));
        assertEquals(day(2), filter.getExtras().getString("key_game_screen_date"));
        // the filter page answers for this column; answers for another column keep the filter
        EventBus.getDefault().post(new EventGameEventIdsBean(2, "11,14"));
        // An event for column 2 reloads with its ids and keeps the picked date.
        assertEquals(day(2), query(request(FOOTBALL, "event_ids", "11,14"), "date"));
        int before = GameScreens.requests(FOOTBALL).size();
        EventBus.getDefault().post(new EventGameEventIdsBean(3, "12"));
        // An event for column 3 belongs to the results page; the request that follows, counted
        // after the current total, still sends 11,14.
        RecordedRequest other = request(FOOTBALL, before + 1);
        assertEquals("11,14", query(other, "event_ids"));
        // another day drops the filter
        page.findViewById(com.common.R.id.picker2).performClick();
        // picker2, tomorrow, reloads with event_ids empty again.
        assertEquals("", query(request(FOOTBALL, "date", day(1)), "event_ids"));

        List<EventFootballFragmentJump> back = screens.listen(EventFootballFragmentJump.class);
        // The toolbar arrow posts one jump event and finishes the page.
        page.findViewById(com.common.R.id.iv_toolbar_left).performClick();
        assertEquals(1, back.size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void footballResultsHideTheStarAndPickPastDays() throws Exception {
        FootballResultActivity page = open("/game/activity/football_result");
        // Results load with column 3.
        assertEquals("3", query(request(FOOTBALL, 1), "column"));
        RecyclerView list = page.findViewById(R.id.rv_game_result);
        idleUntil(() -> list.getChildCount() == 4);
        // INVISIBLE rather than GONE, so the row keeps the star's space.
        assertEquals(View.INVISIBLE, row(list, R.id.tv_main_name, "阿森纳").findViewById(R.id.iv_star).getVisibility());

        // yesterday
        page.findViewById(com.common.R.id.picker4).performClick();
        // picker4 is yesterday on the result page.
        request(FOOTBALL, "date", day(-1));
        page.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        Postcard filter = RouteRecorder.take();
        assertEquals(3, filter.getExtras().getInt("key_game_screen_column"));
        // The filter gets column 3 and yesterday's date.
        assertEquals(day(-1), filter.getExtras().getString("key_game_screen_date"));

        List<EventFootballFragmentJump> back = screens.listen(EventFootballFragmentJump.class);
        // System back posts the same jump event as the toolbar arrow.
        page.onBackPressed();
        assertEquals(1, back.size());
    }

    @Test
    public void basketballScheduleShowsHandicapsAndTotalsByPage() throws Exception {
        BasketballScheduleActivity page = open("/game/activity/basketball_schedule");
        RecordedRequest first = request(BASKETBALL, 1);
        assertEquals("2", query(first, "column"));
        // The basketball list is paged: page 1 of size 20.
        assertEquals("1", query(first, "page"));
        assertEquals("20", query(first, "size"));
        RecyclerView list = page.findViewById(R.id.rv_game_schedule);
        idleUntil(() -> list.getChildCount() == 3);
        View row = row(list, R.id.tv_main_name, "广东宏远");
        assertEquals("CBA", text(row, R.id.tv_match_name));
        assertEquals("18:00  205.5", text(row, R.id.tv_match_time));
        // Only one side shows the handicap, 3.5 with odds 0.90; the other side's handicap view is
        // GONE.
        assertEquals(View.GONE, row.findViewById(R.id.tv_main_pan_color).getVisibility());
        assertEquals("3.5", text(row, R.id.tv_less_pan_color));
        assertEquals("0.90", text(row, R.id.tv_main_pan_dsub));
        assertEquals("大205.5", text(row, R.id.tv_main_pan_details));
        assertEquals("小205.5", text(row, R.id.tv_less_pan_details));
        assertEquals("0.85", text(row, R.id.tv_main_pan));
        assertEquals("0.95", text(row, R.id.tv_less_pan));
        // Star selection comes from the list answer, so 湖人 starts selected.
        assertTrue(row(list, R.id.tv_main_name, "湖人").findViewById(R.id.iv_star).isSelected());
        row.performClick();
        assertEquals(7001, RouteRecorder.take().getExtras().getLong("key_basketball_match_id"));

        // Following needs a user, so sign in before the star tap; the collect request names the
        // row's match id and the star turns selected afterwards.
        GameScreens.signIn();
        row.findViewById(R.id.iv_star).performClick();
        assertEquals("7001", query(request("/basketball-competition/collect", 1), "competition_id"));
        idleUntil(() -> row(list, R.id.tv_main_name, "广东宏远").findViewById(R.id.iv_star).isSelected());

        page.findViewById(com.common.R.id.picker2).performClick();
        RecordedRequest dated = request(BASKETBALL, "date", day(1));
        // A new day starts again at page 1.
        assertEquals("1", query(dated, "page"));
        page.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        Postcard filter = RouteRecorder.take();
        // Basketball uses its own filter route, still given column 2 and the date.
        assertEquals("/game/activity/game_basketball_screen_match", filter.getPath());
        assertEquals(2, filter.getExtras().getInt("key_game_screen_column"));
        assertEquals(day(1), filter.getExtras().getString("key_game_screen_date"));
        // Basketball filter answers use their own event class.
        EventBus.getDefault().post(new EventBasketGameEventIdsBean(2, "21,22"));
        assertEquals(day(1), query(request(BASKETBALL, "event_ids", "21,22"), "date"));

        List<EventBasketballFragmentJump> back = screens.listen(EventBasketballFragmentJump.class);
        page.findViewById(com.common.R.id.iv_toolbar_left).performClick();
        assertEquals(1, back.size());
    }

    @Test
    public void basketballResultsUseTheScoreRowsWithoutStars() throws Exception {
        BasketballResultActivity page = open("/game/activity/basketball_result");
        assertEquals("3", query(request(BASKETBALL, 1), "column"));
        RecyclerView list = page.findViewById(R.id.rv_game_result);
        idleUntil(() -> list.getChildCount() == 3);
        View row = row(list, R.id.tv_main_name, "凯尔特人");
        // Result rows show the total score.
        assertEquals("88", text(row, R.id.tv_main_total_score));
        // Result rows keep the star INVISIBLE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_star).getVisibility());

        // picker1 on the result page is four days back.
        page.findViewById(com.common.R.id.picker1).performClick();
        request(BASKETBALL, "date", day(-4));
        // Idling lets the dated load finish before tearDown.
        idle();
    }
}
