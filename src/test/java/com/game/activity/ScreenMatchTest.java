/*
 * Exercises the football and basketball league filter pages, opened either from the game tab's
 * filter icon or directly by route with a column and date. A page first asks for the league list
 * with those values, then shows letter headers and leagues in a grid, with the preselected count
 * in tv_select_num. Taps, clear and select-all change the choice; confirming with nothing chosen
 * only shows a toast, otherwise it posts the chosen ids with the column and finishes. The game
 * tab's lists then reload with the ids. The basketball filter also sends is_nba: the saved game
 * type when opened from the tab, 0 from the schedule page.
 */
package com.game.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.eventbean.EventBasketGameEventIdsBean;
import com.common.eventbean.EventGameEventIdsBean;
import com.common.helper.RouteRecorder;
import com.common.library.xtablayout.XTabLayout;
import com.common.util.SpUtil;
import com.game.GameFragment;
import com.game.GameScreens;
import com.game.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.game.GameScreens.idle;
import static com.game.GameScreens.idleUntil;
import static com.game.GameScreens.query;
import static com.game.GameScreens.request;
import static com.game.GameScreens.requests;
import static com.game.GameScreens.row;
import static com.game.GameScreens.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The match filter pages: leagues to choose, the count, clearing, choosing all, and the lists they filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ScreenMatchTest {

    /**
     * Football list endpoint, reloaded by the game tab after a filter choice.
     */
    private static final String FOOTBALL = "/competition/list";
    /**
     * Basketball list endpoint, which also carries is_nba.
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

    /**
     * Reads the chosen-count label, which the grid updates after each change.
     */
    private static String count(android.app.Activity page) {
        return ((TextView) page.findViewById(R.id.tv_select_num)).getText().toString();
    }

    /**
     * Idling after the tap lets the count label redraw before it is read.
     */
    private static void tap(RecyclerView grid, String league) {
        row(grid, R.id.tv_item_content, league).performClick();
        idle();
    }

    @Test
    public void chosenLeaguesFilterTheFootballLists() throws Exception {
        GameFragment tab = screens.openGameTab();
        // Wait for the tab's first football load so the filter opens on a ready tab.
        request(FOOTBALL, 1);
        tab.getView().findViewById(R.id.iv_screen).performClick();
        ScreenMatchActivity page = screens.open(RouteRecorder.take());
        RecordedRequest asked = request("/match/season-select-list", 1);
        // From the tab the column is 0 and no date is sent.
        assertEquals("0", query(asked, "column"));
        assertNull(query(asked, "date"));

        RecyclerView grid = page.findViewById(R.id.rv_screen_match);
        // Seven child views: three letter headers and four leagues.
        idleUntil(() -> grid.getChildCount() == 7);
        assertTrue(shownTexts(grid).containsAll(List.of("D", "德甲", "Y", "英超", "意甲", "Z", "中超")));
        // Three leagues start selected from the answer; 德甲 is one of them and 意甲 is not.
        assertEquals("已选场次: 3 场", count(page));
        assertTrue(row(grid, R.id.tv_item_content, "德甲").findViewById(R.id.tv_item_content).isSelected());
        assertFalse(row(grid, R.id.tv_item_content, "意甲").findViewById(R.id.tv_item_content).isSelected());

        // Each tap toggles one league and moves the count by one.
        tap(grid, "意甲");
        assertEquals("已选场次: 4 场", count(page));
        tap(grid, "德甲");
        assertEquals("已选场次: 3 场", count(page));
        assertFalse(row(grid, R.id.tv_item_content, "德甲").findViewById(R.id.tv_item_content).isSelected());
        // tapping a letter does nothing
        row(grid, R.id.tv_item_header, "Y").performClick();
        idle();
        assertEquals("已选场次: 3 场", count(page));

        List<EventGameEventIdsBean> chosen = screens.listen(EventGameEventIdsBean.class);
        // Confirm posts one event with column 0 and the chosen ids in the order 12,13,14, then
        // finishes.
        page.findViewById(R.id.tv_enter).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, chosen.size());
        assertEquals(0, chosen.get(0).getColumn());
        assertEquals("12,13,14", chosen.get(0).getEventIds());
        // all, in progress and followed matches reload with the chosen leagues
        idleUntil(() -> GameScreens.requests(FOOTBALL).stream().filter(r -> "12,13,14".equals(query(r, "event_ids"))).count() == 3);
        // One reload each for columns 0, 1 and 4, all with the chosen ids.
        for (String column : List.of("0", "1", "4")) {
            assertEquals("12,13,14", query(request(FOOTBALL, "column", column), "event_ids"));
        }
    }

    @Test
    public void clearingLeavesNothingToConfirmAndAllChoosesEveryLeague() throws Exception {
        ScreenMatchActivity page = screens.open(ARouter.getInstance().build("/game/activity/game_screen_match")
                .withInt("key_game_screen_column", 3).withString("key_game_screen_date", "20240501"), "/game/activity/game_screen_match");
        RecordedRequest asked = request("/match/season-select-list", 1);
        // Opened by route, the league request carries both the column and the date.
        assertEquals("3", query(asked, "column"));
        assertEquals("20240501", query(asked, "date"));
        RecyclerView grid = page.findViewById(R.id.rv_screen_match);
        idleUntil(() -> grid.getChildCount() == 7);

        // Clear deselects every league and zeroes the count.
        page.findViewById(R.id.tv_clear).performClick();
        idle();
        assertEquals("已选场次: 0 场", count(page));
        assertFalse(row(grid, R.id.tv_item_content, "英超").findViewById(R.id.tv_item_content).isSelected());
        List<EventGameEventIdsBean> chosen = screens.listen(EventGameEventIdsBean.class);
        // Confirming with none chosen shows the toast, keeps the page open and posts nothing.
        page.findViewById(R.id.tv_enter).performClick();
        assertEquals("至少选择一场赛事", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(chosen.isEmpty());

        // Select all picks all four; the event sends their ids as 11,12,13,14 with column 3.
        page.findViewById(R.id.tv_select_all).performClick();
        idle();
        assertEquals("已选场次: 4 场", count(page));
        assertTrue(row(grid, R.id.tv_item_content, "意甲").findViewById(R.id.tv_item_content).isSelected());
        page.findViewById(R.id.tv_enter).performClick();
        assertEquals("11,12,13,14", chosen.get(0).getEventIds());
        assertEquals(3, chosen.get(0).getColumn());
    }

    @Test
    public void basketballFilterFollowsTheSavedGameTypeAndFiltersTheLists() throws Exception {
        // Saved game type 1 makes the basketball list and its filter send is_nba=1.
        SpUtil.put("sp_basket_game_type", 1);
        GameFragment tab = screens.openGameTab();
        ((XTabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idle so the basketball page starts its load before waiting for it.
        idle();
        request(BASKETBALL, "is_nba", "1");
        tab.getView().findViewById(R.id.iv_screen).performClick();
        BasketballScreenMatchActivity page = screens.open(RouteRecorder.take());
        // From the tab the league request sends column 0 and is_nba from the saved type.
        RecordedRequest asked = request("/basketball-competition/event-list", 1);
        assertEquals("0", query(asked, "column"));
        assertEquals("1", query(asked, "is_nba"));

        RecyclerView grid = page.findViewById(R.id.rv_screen_match);
        // Four leagues, two of them preselected.
        idleUntil(() -> grid.getChildCount() == 4);
        assertEquals("已选场次: 2 场", count(page));
        tap(grid, "欧篮联");
        assertEquals("已选场次: 3 场", count(page));
        // 欧篮联 added and NBA removed: plus one, then minus one.
        tap(grid, "NBA");
        assertEquals("已选场次: 2 场", count(page));
        page.findViewById(R.id.tv_clear).performClick();
        assertEquals("已选场次: 0 场", count(page));
        // With none chosen, confirm only shows the toast.
        page.findViewById(R.id.tv_enter).performClick();
        assertEquals("至少选择一场赛事", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_select_all).performClick();
        assertEquals("已选场次: 4 场", count(page));
        // All four, then WNBA removed, leaves three, sent as 21,22,23.
        tap(grid, "WNBA");

        List<EventBasketGameEventIdsBean> chosen = screens.listen(EventBasketGameEventIdsBean.class);
        page.findViewById(R.id.tv_enter).performClick();
        assertTrue(page.isFinishing());
        assertEquals("21,22,23", chosen.get(0).getEventIds());
        // the 全部 list the filter was opened for (the 关注 list reloads too, always with is_nba=0)
        idleUntil(() -> requests(BASKETBALL).stream().anyMatch(r -> "21,22,23".equals(query(r, "event_ids"))
                && "0".equals(query(r, "column")) && "1".equals(query(r, "is_nba"))));
    }

    @Test
    public void basketballFilterFromTheSchedulePageAsksForAllGameTypes() throws Exception {
        // Even with saved type 1, the route from the schedule page sends is_nba 0 with its column
        // 2 and date.
        SpUtil.put("sp_basket_game_type", 1);
        screens.open(ARouter.getInstance().build("/game/activity/game_basketball_screen_match")
                .withInt("key_game_screen_column", 2).withString("key_game_screen_date", "20240502"), "/game/activity/game_basketball_screen_match");
        RecordedRequest asked = request("/basketball-competition/event-list", 1);
        assertEquals("2", query(asked, "column"));
        assertEquals("20240502", query(asked, "date"));
        assertEquals("0", query(asked, "is_nba"));
    }
}
