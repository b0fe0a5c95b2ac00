/*
 * Drives the football page of the match tab under Robolectric and checks rows, tabs, following,
 * goal notices, the buttons above the tabs and the empty page against the API answers served
 * through GameScreens. Football is the tab's first page, so open only hosts the tab, checks the
 * first list request and waits for four rows. Tests then act through clicks, pushed messages or
 * EventBus posts and wait with idleUntil on recorded requests, routes, dialogs or view state. The
 * fields tab and football are set by open, or directly in the empty-list test, before any helper
 * reads them. Per-test GameScreens setup and teardown keep requests, routes, hosted activities and
 * tab statics from leaking between tests.
 */
package com.game;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventFootballFragmentJump;
import com.common.eventbean.EventMatchGoalNoticeBean;
import com.common.helper.RouteRecorder;
import com.common.jpush.PushMessageReceiverTest;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.bean.MatchGoalNoticeBean;
import com.common.util.CurMainTabUtil;
import com.common.util.FootballGoalIdsUtil;
import com.common.weight.CommonViewPager;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.game.GameScreens.idle;
import static com.game.GameScreens.idleUntil;
import static com.game.GameScreens.query;
import static com.game.GameScreens.request;
import static com.game.GameScreens.requests;
import static com.game.GameScreens.row;
import static com.game.GameScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The football side of the match tab: its lists, tabs, following, goal notices and the buttons above. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FootballListsTest {

    /**
     * All football list requests go to this path and differ in their column and event_ids query
     * values.
     */
    private static final String LIST = "/competition/list";
    /**
     * A new instance per test; its setUp clears the request log and overrides and resets the tab
     * statics.
     */
    private final GameScreens screens = new GameScreens();
    private GameFragment tab;
    /**
     * Root view of the football page; list and selectTab search only beneath it.
     */
    private View football;

    @Before
    public void setUp() throws Exception {
        // Must come before any tab is opened, so every request is logged and routes are recorded
        // instead of opened.
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // Unregisters listeners, destroys hosted activities and puts back the server's own
        // dispatcher.
        screens.tearDown();
    }

    private void open() throws Exception {
        tab = screens.openGameTab();
        football = GameScreens.page(tab, FootballGameFragment.class).getView();
        RecordedRequest first = request(LIST, 1);
        assertEquals("0", query(first, "column"));
        // event_ids is sent as an empty string, not left out, while date is absent, so
        // queryParameter returns null for it.
        assertEquals("", query(first, "event_ids"));
        assertNull(query(first, "date"));
        // Four rows come from the served list; the row lookups in every test depend on all of them
        // being bound.
        idleUntil(() -> list(R.id.rv_game_all).getChildCount() == 4);
    }

    private RecyclerView list(int id) {
        return football.findViewById(id);
    }

    private void selectTab(String title) {
        XTabLayout tabs = football.findViewById(R.id.tab_layout);
        // Every tab is compared with the title, and a tab that matches is selected. An unknown
        // title selects nothing, and the wait in the caller then times out.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab text is a CharSequence, so contentEquals compares its characters rather than
            // calling equals on a String.
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // Runs the selection's posted work so the new page and its request exist before the caller
        // checks them.
        idle();
    }

    @Test
    public void allMatchesShowEachRowAndOpenTheDetail() throws Exception {
        open();
        RecyclerView all = list(R.id.rv_game_all);
        View live = row(all, R.id.tv_main_name, "阿森纳");
        assertEquals("英超", text(live, R.id.tv_name));
        assertEquals("1 - 0", text(live, R.id.tv_score));
        assertEquals("35'", text(live, R.id.tv_status));
        // The odds line starts with a space in front of the first label.
        assertEquals(" 胜 1.85 平 3.40 负 4.20", text(live, R.id.tv_match_info));
        assertEquals("半场 1 - 0 角球 3 - 2", text(live, R.id.tv_half_corner));
        // The home team has yellow cards but no red, so only the away red count is shown, with a
        // value of 1.
        assertTrue(live.findViewById(R.id.tv_main_yellow).isShown());
        assertFalse(live.findViewById(R.id.tv_main_red).isShown());
        assertEquals("1", text(live, R.id.tv_less_red));
        assertFalse(live.findViewById(R.id.tv_overtime_match).isShown());
        // The served data leaves this match unfollowed, which the following test depends on.
        assertFalse(live.findViewById(R.id.iv_star).isSelected());

        // not started: VS, odds without a change time hidden, followed
        View later = row(all, R.id.tv_less_name, "巴塞罗那");
        assertEquals("VS", text(later, R.id.tv_score));
        assertEquals("未", text(later, R.id.tv_status));
        // Left empty here, where the odds have no change time.
        assertEquals("", text(later, R.id.tv_match_info));
        assertTrue(later.findViewById(R.id.iv_star).isSelected());
        // finished at a neutral venue; ended after extra time
        View neutral = row(all, R.id.tv_main_name, "上海海港(中)");
        assertEquals("2 - 2", text(neutral, R.id.tv_score));
        assertEquals("完", text(neutral, R.id.tv_status));
        assertEquals("中立场地", text(neutral, R.id.tv_overtime_match));
        // This row shows its full-time score in the extra-time line, ending with a semicolon.
        assertEquals("90分钟【2-2】；", text(row(all, R.id.tv_main_name, "拜仁慕尼黑"), R.id.tv_overtime_match));
        // any other status (5 here) shows the score as well
        assertEquals("2 - 2", text(row(all, R.id.tv_main_name, "拜仁慕尼黑"), R.id.tv_score));
        // Rows in the all list show no date header; headers belong to the followed list.
        assertFalse(live.findViewById(R.id.tv_date).isShown());

        later.performClick();
        Postcard detail = RouteRecorder.take();
        assertEquals("/game/activity/match_detail", detail.getPath());
        // The detail route carries the id as a long, both team names and logos, and the follow
        // state as an int of 1.
        assertEquals(9002, detail.getExtras().getLong("key_game_match_id"));
        assertEquals("皇家马德里", detail.getExtras().getString("key_game_match_home_name"));
        // Logo URLs arrive as full addresses on the local server, not as paths.
        assertEquals("http://localhost:38080/img/t3.png", detail.getExtras().getString("key_game_match_home_logo"));
        assertEquals("巴塞罗那", detail.getExtras().getString("key_game_match_less_name"));
        assertEquals("http://localhost:38080/img/t4.png", detail.getExtras().getString("key_game_match_less_logo"));
        assertEquals(1, detail.getExtras().getInt("key_game_match_is_collect"));
    }

    @Test
    public void tabsLoadTheirColumnsAndScheduleOpensItsOwnPage() throws Exception {
        open();
        selectTab("进行中");
        // The in-progress tab asks for column 1, still with an empty event_ids.
        assertEquals("", query(request(LIST, "column", "1"), "event_ids"));
        idleUntil(() -> list(R.id.rv_game_proceeding).getChildCount() == 4);
        row(list(R.id.rv_game_proceeding), R.id.tv_main_name, "阿森纳").performClick();
        // Rows in the in-progress list open the same detail route as the all list.
        assertEquals(9001, RouteRecorder.take().getExtras().getLong("key_game_match_id"));

        // followed matches are grouped by day
        selectTab("关注");
        request(LIST, "column", "4");
        RecyclerView follow = list(R.id.rv_game_follow);
        idleUntil(() -> follow.getChildCount() == 4);
        View first = row(follow, R.id.tv_main_name, "阿森纳");
        // Grouped by day: the first match of a day shows the header, and a same-day match after it
        // does not.
        assertTrue(first.findViewById(R.id.tv_date).isShown());
        assertFalse(row(follow, R.id.tv_less_name, "巴塞罗那").findViewById(R.id.tv_date).isShown());
        assertTrue(row(follow, R.id.tv_main_name, "上海海港(中)").findViewById(R.id.tv_date).isShown());
        // The header text is the served start time in milliseconds, formatted by DateFormatUtil.
        assertEquals(text(first, R.id.tv_date), com.common.util.DateFormatUtil.timestampToDateStr(1714564800000L));

        selectTab("赛程");
        // The schedule tab opens a separate page by route rather than showing a pager page.
        assertEquals("/game/activity/football_schedule", RouteRecorder.take().getPath());
        // leaving the schedule page brings the tab back to the followed list
        EventBus.getDefault().post(new EventFootballFragmentJump());
        idle();
        // After the jump event the pager shows page 4, the followed list.
        assertEquals(4, ((CommonViewPager) football.findViewById(R.id.view_pager)).getCurrentItem());
        selectTab("赛果");
        assertEquals("/game/activity/football_result", RouteRecorder.take().getPath());
        EventBus.getDefault().post(new EventFootballFragmentJump());
        idle();
        // The results tab takes the same route back to page 4 when the event is posted.
        assertEquals(4, ((CommonViewPager) football.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void followingNeedsALoginThenTogglesTheStarAndReloadsTheFollowedList() throws Exception {
        open();
        View star = row(list(R.id.rv_game_all), R.id.tv_main_name, "阿森纳").findViewById(R.id.iv_star);
        star.performClick();
        // A logged-out click routes to login and shows a toast; no collect request is sent.
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        GameScreens.signIn();
        star.performClick();
        RecordedRequest add = request("/competition/collect", 1);
        assertEquals("9001", query(add, "competition_id"));
        // The first collect request adds the follow, with the match id sent as a string.
        assertEquals("add", query(add, "action"));
        // The star is selected only once the answer has come back, so the test waits instead of
        // checking right after the click.
        idleUntil(() -> star.isSelected());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // the followed list (built next to it, never shown) asks for its matches again
        request(LIST, "column", "4");

        // The row is found again because rebinding may replace the view read before.
        idleUntil(() -> row(list(R.id.rv_game_all), R.id.tv_main_name, "阿森纳").findViewById(R.id.iv_star).isSelected());
        row(list(R.id.rv_game_all), R.id.tv_main_name, "阿森纳").findViewById(R.id.iv_star).performClick();
        // A second click on a followed match sends action remove.
        assertEquals("remove", query(request("/competition/collect", 2), "action"));
        idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly two collect requests were made, so no click sent an extra one.
        assertEquals(2, requests("/competition/collect").size());
    }

    private static MatchGoalNoticeBean.DataBean goal(String json) {
        // Parses one goal entry, the shape that sits inside a push message's data list.
        return new Gson().fromJson(json, MatchGoalNoticeBean.DataBean.class);
    }

    @Test
    public void goalNoticeShowsABarAndLightsTheMatchRow() throws Exception {
        open();
        // in front, a push message reaches the tab as its event
        PushMessageReceiverTest.inFront(true);
        // Type 1 with event type 1 shows a goal bar built from the minute, score, names and red
        // cards.
        PushMessageReceiverTest.push("{\"type\":1,\"data\":{\"data\":[{\"match_id\":9001,\"home_team_name\":\"阿森纳\","
                + "\"guest_team_name\":\"切尔西\",\"occu_min\":67,\"home_team_point\":2,\"guest_team_point\":0,"
                + "\"home_team_red_card\":0,\"guest_team_red_card\":1,\"eventTypes\":[1]}]}}");
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("67 '  进球", ((TextView) notice.findViewById(R.id.tv_event)).getText().toString());
        assertEquals("2 - 0", ((TextView) notice.findViewById(R.id.tv_score)).getText().toString());
        TextView home = notice.findViewById(R.id.tv_main_name);
        assertEquals("阿森纳", home.getText().toString());
        // The home name is drawn in color_00aa.
        assertEquals(tab.getResources().getColor(R.color.color_00aa), home.getCurrentTextColor());
        // A red-card count of 0 hides its view, while the away count of 1 is shown.
        assertEquals(View.GONE, notice.findViewById(R.id.tv_main_red).getVisibility());
        assertEquals("1", ((TextView) notice.findViewById(R.id.tv_less_red)).getText().toString());

        // the highlight light: the row takes the new score and a light background for a while
        PushMessageReceiverTest.push("{\"type\":7,\"data\":{\"data\":[{\"match_id\":9001,\"home_team_point\":2,\"guest_team_point\":0}]}}");
        RecyclerView all = list(R.id.rv_game_all);
        // A type 7 message updates the row's score, so the row is found by its new text.
        idleUntil(() -> row(all, R.id.tv_score, "2 - 0") != null);
        int light = tab.getResources().getColor(com.common.R.color.color_ebf3);
        View lit = row(all, R.id.tv_score, "2 - 0").findViewById(R.id.ll_conent);
        assertEquals(light, ((ColorDrawable) lit.getBackground()).getColor());
        // The id stays in FootballGoalIdsUtil while the row is lit; after it leaves, the
        // background returns to white.
        idleUntil(() -> !FootballGoalIdsUtil.getInstance().getIds().contains(9001L));
        idleUntil(() -> ((ColorDrawable) row(all, R.id.tv_score, "2 - 0").findViewById(R.id.ll_conent).getBackground()).getColor()
                == tab.getResources().getColor(com.common.R.color.white));
        // Turns the in-front setting back off so it does not carry into later tests.
        PushMessageReceiverTest.inFront(false);
    }

    @Test
    public void goalNoticeWaitsForTheMatchTab() throws Exception {
        open();
        // Any main tab other than the match tab; setUp sets index 1.
        CurMainTabUtil.curTabIndex = 0;
        Dialog before = ShadowDialog.getLatestDialog();
        EventBus.getDefault().post(new EventMatchGoalNoticeBean(goal("{\"match_id\":9001,\"eventTypes\":[3]}")));
        idle();
        // The latest dialog is unchanged, so no goal bar was shown while another main tab was
        // current.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void buttonsAboveOpenTheFilterAndTheSettingsOfTheShownSport() throws Exception {
        open();
        tab.getView().findViewById(R.id.iv_screen).performClick();
        Postcard screen = RouteRecorder.take();
        assertEquals("/game/activity/game_screen_match", screen.getPath());
        // The filter route carries the current sport column, 0 for football.
        assertEquals(0, screen.getExtras().getInt("key_game_screen_column"));

        tab.getView().findViewById(R.id.iv_more).performClick();
        // The settings button needs a login like the star does.
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        GameScreens.signIn();
        tab.getView().findViewById(R.id.iv_more).performClick();
        assertEquals("/game/activity/push_setting", RouteRecorder.take().getPath());

        ((XTabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        // Selecting basketball sets the static page position to 1, and the two buttons then open
        // basketball pages.
        assertEquals(1, GameFragment.curPagePosition);
        tab.getView().findViewById(R.id.iv_screen).performClick();
        assertEquals("/game/activity/game_basketball_screen_match", RouteRecorder.take().getPath());
        tab.getView().findViewById(R.id.iv_more).performClick();
        // Already signed in, so basketball settings open without the login route.
        assertEquals("/game/activity/basketball_setting", RouteRecorder.take().getPath());
    }

    @Test
    public void emptyAndFailedListsShowTheEmptyPage() throws Exception {
        // The override is set before the tab opens, so the first list answer is already the empty
        // one.
        GameScreens.answer(LIST, "{\"errorNo\":0,\"errorMsg\":\"\",\"data\":{\"list\":[]}}");
        tab = screens.openGameTab();
        football = GameScreens.page(tab, FootballGameFragment.class).getView();
        request(LIST, 1);
        // An empty list shows the empty page inside the list.
        idleUntil(() -> GameScreens.shownTexts(list(R.id.rv_game_all)).contains("暂无赛事"));

        // Replaces the empty answer for the same path, so the next list request fails with status
        // 500.
        GameScreens.fail(LIST, 500);
        selectTab("进行中");
        request(LIST, "column", "1");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed request shows the server error string from the common module as a toast.
        assertEquals(tab.getString(com.common.R.string.server_error), ShadowToast.getTextOfLatestToast());
        // The in-progress list falls back to the same empty page after a failure.
        assertTrue(GameScreens.shownTexts(list(R.id.rv_game_proceeding)).contains("暂无赛事"));
    }
}
