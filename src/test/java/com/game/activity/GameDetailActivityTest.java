/*
 * Robolectric tests that drive the match detail screen against a mock HTTP server and check what
 * it shows, requests and routes to. Each test first calls open(), which navigates to the screen
 * through ARouter for match 3301 and builds the activity from the intent that navigation produced.
 * Tests then pick tabs, read lists through the MatchDetailScreens helpers and click views. They
 * check routes caught by RouteRecorder between start and take, requests taken from ApiServer,
 * toasts and EventBus posts. Server answers and sign-in must be set before open() to affect the
 * start-up requests, and setUp/tearDown pair server() with restore() around every test.
 */
package com.game.activity;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.common.eventbean.EventGameGetLiveListBean;
import com.common.eventbean.EventIndexBean;
import com.common.rthttp.bean.GameExponentBean;
import com.common.eventbean.EventUserStarBean;
import com.common.service.GameDetailLiveService;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.util.SpUtil;
import com.game.fragment.detail.MatchForwardFragment;
import com.game.fragment.detail.MatchIndexFragment;
import com.game.fragment.detail.MatchInformationFragment;
import com.game.fragment.detail.MatchLiveFragment;
import com.game.fragment.detail.MatchOutsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.helper.RouteRecorder;
import com.common.library.xtablayout.XTabLayout;
import com.common.weight.CommonViewPager;
import com.game.R;
import com.game.fragment.detail.GameIndexAsiaFragment;
import com.game.fragment.detail.GameIndexBasFragment;
import com.game.fragment.detail.GameIndexEuFragment;
import com.game.fragment.detail.GamePlanFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import apiserver.ApiServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.game.activity.MatchDetailScreens.column;
import static com.game.activity.MatchDetailScreens.fragment;
import static com.game.activity.MatchDetailScreens.idleUntil;
import static com.game.activity.MatchDetailScreens.requested;
import static com.game.activity.MatchDetailScreens.row;
import static com.game.activity.MatchDetailScreens.selectTab;
import static com.game.activity.MatchDetailScreens.shownTexts;
import static com.game.activity.MatchDetailScreens.tabTitles;
import static com.game.activity.MatchDetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// a tall screen, so whole lists are laid out
@Config(qualifiers = "w360dp-h2400dp")
public class GameDetailActivityTest {

    private Application app;
    /**
     * Set only by open(); tearDown finishes its lifecycle when it is non-null.
     */
    private ActivityController<GameDetailActivity> controller;
    private GameDetailActivity activity;
    /**
     * These views are looked up once in open() and shared by the test methods.
     */
    private XTabLayout tabs;
    private CommonViewPager pager;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Used as the ARouter navigation context and as the argument to RouteRecorder.start.
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so the requests made in open() reach the mock server; per-test
        // answer() calls made later replace single responses.
        MatchDetailScreens.server();
    }

    @After
    public void tearDown() throws Exception {
        // Stops route capture even when a test failed between start and take, so later tests
        // navigate normally.
        RouteRecorder.stop();
        // Drives the activity through pause, stop and destroy; skipped when a test never reached
        // open().
        if (controller != null) controller.pause().stop().destroy();
        // Paired with server() in setUp.
        MatchDetailScreens.restore();
    }

    /** Opens the match the way the schedule list does, and waits for the header. */
    private void open() throws Exception {
        // Home (main) team is 曼城 and away (less) team is 利物浦, which is why later assertions find
        // these names in the header, outs and forward tabs.
        ARouter.getInstance().build("/game/activity/match_detail")
                .withLong("key_game_match_id", 3301)
                .withString("key_game_match_home_name", "曼城")
                .withString("key_game_match_home_logo", "http://localhost:38080/img/mancity.png")
                .withString("key_game_match_less_name", "利物浦")
                .withString("key_game_match_less_logo", "http://localhost:38080/img/liverpool.png")
                .navigation(app);
        // The activity is built from the intent the navigation produced, so it reads the same
        // extras the schedule list would pass.
        Intent intent = MatchDetailScreens.startedIntent();
        // setup() takes the activity through create, start, resume and visible before any view is
        // looked up.
        controller = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
        activity = controller.get();
        tabs = activity.findViewById(R.id.tab_layout);
        pager = activity.findViewById(R.id.view_pager);
        root = activity.findViewById(R.id.ll_root);
        // The score comes from the /competition/status-live response, so tests assert only after
        // the header data has arrived.
        idleUntil(() -> text(root, R.id.tv_score).equals("2 - 1"));
    }

    @Test
    public void headerTabsAndPlansOfTheMatch() throws Exception {
        open();
        // No user is signed in, so user_id is sent as "0".
        RecordedRequest header = ApiServer.take("/competition/status-live");
        assertEquals("3301", header.getRequestUrl().queryParameter("competition_id"));
        assertEquals("0", header.getRequestUrl().queryParameter("user_id"));

        // With plans and odds allowed, the tab indices are 0 前瞻, 1 情报, 2 直播, 3 赛况, 4 方案, 5 指数.
        assertEquals(Arrays.asList("前瞻", "情报", "直播", "赛况", "方案", "指数"), tabTitles(tabs));
        assertEquals("曼城", text(root, R.id.tv_main_name));
        assertEquals("利物浦", text(root, R.id.tv_less_name));
        assertEquals("英超  2024-03-10 20:30", text(root, R.id.tv_match_info));
        assertEquals("36'", text(root, R.id.tv_match_time));
        // The follow star is shown but unselected because the match is not followed yet.
        assertTrue(activity.findViewById(R.id.tv_star_num).isShown());
        assertFalse(activity.findViewById(R.id.tv_star_num).isSelected());
        // The forecast button shows only after the forecast check answers;
        // tabsTheServerTurnsOffAreLeftOut covers the hidden case.
        idleUntil(() -> activity.findViewById(R.id.iv_yc).isShown());

        // first half with plans on offer: the plans tab comes first
        assertEquals(4, pager.getCurrentItem());
        // The plan list lives in the GamePlanFragment instance held by the activity's support
        // fragment manager.
        View plans = fragment(activity.getSupportFragmentManager(), GamePlanFragment.class).getView();
        ViewGroup list = plans.findViewById(R.id.rv_plan);
        // Waiting for the second author means both rows are bound before their order is compared.
        idleUntil(() -> column(list, com.common.R.id.tv_name).contains("球探阿杰"));
        assertEquals(Arrays.asList("老K看球", "球探阿杰"), column(list, com.common.R.id.tv_name));

        // Recording starts before the click, so the navigation is captured as a Postcard for the
        // checks below.
        RouteRecorder.start(app);
        // row() picks the list row whose tv_name reads 老K看球; that plan carries id 7001.
        row(list, com.common.R.id.tv_name, "老K看球").performClick();
        Postcard postcard = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", postcard.getPath());
        assertEquals(7001, postcard.getExtras().getInt("plan_plan_id"));
        // a plan without a title opens nothing; its author's avatar opens the author
        View untitled = row(list, com.common.R.id.tv_name, "球探阿杰");
        untitled.performClick();
        // none() reports that the click on the untitled plan produced no route.
        assertTrue(RouteRecorder.none());
        untitled.findViewById(com.common.R.id.iv_icon).performClick();
        postcard = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", postcard.getPath());
        // The author row routes with forecaster id 89.
        assertEquals(89, postcard.getExtras().getInt("plan_forecaster_id"));
    }

    @Test
    public void liveTextRefreshesOnEachPollUnlessTheListIsTouched() throws Exception {
        open();
        // 直播 is index 2 in the six-tab order.
        selectTab(tabs, pager, "直播");
        View live = fragment(activity.getSupportFragmentManager(), MatchLiveFragment.class).getView();
        ViewGroup list = live.findViewById(R.id.rv_live_info);
        // Opening the tab makes the first /competition/detail request for match 3301.
        assertEquals("3301", ApiServer.take("/competition/detail").getRequestUrl().queryParameter("competition_id"));
        // Four entries are expected; the tall screen in @Config lets all of them be laid out as
        // children.
        idleUntil(() -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("23' 进球！曼城 哈兰德头球破门", "30' 黄牌 利物浦 范戴克", "33' 曼城获得角球", "比赛开始"),
                column(list, R.id.tv_item_live));
        // the side marker shows for a team's event only
        assertTrue(list.getChildAt(0).findViewById(R.id.view_item_live).isShown());
        // The last row, 比赛开始, belongs to neither team, so its marker stays hidden.
        assertFalse(list.getChildAt(3).findViewById(R.id.view_item_live).isShown());
        ViewGroup legend = live.findViewById(R.id.rv_cutline);
        // Nine legend kinds; the outs tab shows the same legend, counted at nine there too.
        assertEquals(Arrays.asList("进球", "点球", "点球未进", "乌龙球", "角球", "换人", "红牌", "黄牌", "两黄变红"),
                column(legend, R.id.tv_cut_line));
        // the tab starts the service whose ticks refresh it
        Intent service;
        // Takes started-service intents one by one until GameDetailLiveService's comes up or the
        // queue runs out.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !GameDetailLiveService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(GameDetailLiveService.class.getName(), service.getComponent().getClassName());

        // Posting the event leads to another /competition/detail request, taken on the next line.
        EventBus.getDefault().post(new EventGameGetLiveListBean());
        ApiServer.take("/competition/detail");

        // a finger on the list holds the ticks off
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the list stays touched for the next
        // post.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        EventBus.getDefault().post(new EventGameGetLiveListBean());
        // No /competition/detail request may arrive within 300 ms while the finger is down.
        assertFalse(requested("/competition/detail", 300));
    }

    @Test
    public void outsShowStatisticsEventsAndLineups() throws Exception {
        open();
        selectTab(tabs, pager, "赛况");
        View outs = fragment(activity.getSupportFragmentManager(), MatchOutsFragment.class).getView();
        ViewGroup events = outs.findViewById(R.id.rv_match_event);
        // Opening the outs tab requests /competition/detail-live; three event rows are then
        // expected.
        ApiServer.take("/competition/detail-live");
        idleUntil(() -> events.getChildCount() == 3);
        assertEquals("曼城", text(outs, R.id.tv_main_name));
        assertEquals("利物浦", text(outs, R.id.tv_less_name));
        // Red, yellow and corner counts per side: home 0/1/5, away 1/2/3.
        assertEquals("0", text(outs, R.id.tv_main_red_num));
        assertEquals("1", text(outs, R.id.tv_less_red_num));
        assertEquals("1", text(outs, R.id.tv_main_yellow_num));
        assertEquals("2", text(outs, R.id.tv_less_yellow_num));
        assertEquals("5", text(outs, R.id.tv_main_corner_num));
        assertEquals("3", text(outs, R.id.tv_less_corner_num));
        // Shots on and off target for the home side are 10 and 4; away shots on target are 6.
        assertEquals("10", text(outs, R.id.main_shoot_on));
        assertEquals("6", text(outs, R.id.less_shoot_on));
        assertEquals("4", text(outs, R.id.main_shoot_out));
        // a statistic both sides have none of is left out
        assertEquals(View.GONE, outs.findViewById(R.id.ll_penalty).getVisibility());
        assertEquals(View.VISIBLE, outs.findViewById(R.id.ll_ball_control).getVisibility());

        // home events on the left, away on the right, the half-time score in the middle
        assertTrue(events.getChildAt(0).findViewById(R.id.ll_main).isShown());
        // Event minutes are shown with a space before the apostrophe, as in "23 '".
        assertEquals("23 '", text(events.getChildAt(0), R.id.tv_main_time));
        assertEquals("哈兰德", text(events.getChildAt(0), R.id.tv_main_content));
        assertTrue(events.getChildAt(1).findViewById(R.id.ll_less).isShown());
        assertEquals("30 '", text(events.getChildAt(1), R.id.tv_less_time));
        assertEquals("范戴克", text(events.getChildAt(1), R.id.tv_less_content));
        // The third row is the half-time marker, shown in the centre column.
        assertEquals("半场 1-0", text(events.getChildAt(2), R.id.tv_center_event));
        // The no-event placeholder stays hidden because the list has rows.
        assertFalse(outs.findViewById(R.id.ll_no_event).isShown());

        // Starting lineups come first, then substitutes, one list per side.
        assertEquals(Arrays.asList("哈兰德", "埃德森"), column(outs.findViewById(R.id.rv_battle_array_first_main), R.id.tv_name));
        assertEquals(Arrays.asList("范戴克", "萨拉赫"), column(outs.findViewById(R.id.rv_battle_array_first_less), R.id.tv_name));
        assertEquals(Arrays.asList("福登"), column(outs.findViewById(R.id.rv_battle_array_alternate_main), R.id.tv_name));
        assertEquals(Arrays.asList("努涅斯"), column(outs.findViewById(R.id.rv_battle_array_alternate_less), R.id.tv_name));
        // The first home starter, 哈兰德, wears shirt 9.
        assertEquals("9", text(((ViewGroup) outs.findViewById(R.id.rv_battle_array_first_main)).getChildAt(0), R.id.tv_clothes));
        assertEquals(9, column(outs.findViewById(R.id.rv_cut_line), R.id.tv_cut_line).size());
    }

    @Test
    public void forwardShowsTablesAndItsFiltersPickTheRecords() throws Exception {
        open();
        selectTab(tabs, pager, "前瞻");
        View forward = fragment(activity.getSupportFragmentManager(), MatchForwardFragment.class).getView();
        ViewGroup points = forward.findViewById(R.id.rv_point);
        // Two teams are expected in the points table.
        idleUntil(() -> column(points, R.id.tv_teamname).size() == 2);
        View city = row(points, R.id.tv_teamname, "曼城");
        // Record is shown as wins/draws/losses, goals as scored/conceded.
        assertEquals("19/3/5", text(city, R.id.tv_result));
        assertEquals("60/25", text(city, R.id.tv_goalsdetail));
        assertEquals("62", text(city, R.id.tv_points));

        View history = forward.findViewById(R.id.history_layout);
        ViewGroup historyRows = history.findViewById(R.id.rv);
        // Three past meetings with 1 win, 1 draw and 1 loss give 1/3, shown as 33%; goals 6
        // scored, 4 conceded.
        assertEquals("近3场，曼城 1胜 1平 1负，进6球失4球，胜率33%", text(history, R.id.tv_dec));
        assertEquals(Arrays.asList("2023-11-25", "2023-04-01", "2022-10-16"), column(historyRows, R.id.tv_start_time));
        assertEquals("4-1", text(row(historyRows, R.id.tv_start_time, "2023-04-01"), R.id.tv_team_score));

        // same competition, then also same home and away
        forward.findViewById(R.id.tv_t_match).performClick();
        // The competition filter is a toggle that shows as selected.
        assertTrue(forward.findViewById(R.id.tv_t_match).isSelected());
        idleUntil(() -> column(historyRows, R.id.tv_start_time).size() == 2);
        // After the competition filter, 2 meetings remain: 1 win of 2 gives 50%, 5 scored, 2
        // conceded.
        assertEquals("近2场，曼城 1胜 1平 0负，进5球失2球，胜率50%", text(history, R.id.tv_dec));
        // tv_zk narrows the records further to the same home and away sides.
        forward.findViewById(R.id.tv_zk).performClick();
        idleUntil(() -> column(historyRows, R.id.tv_start_time).size() == 1);
        // One meeting is left, a 4-1 win, so 100%, 4 scored and 1 conceded.
        assertEquals("近1场，曼城 1胜 0平 0负，进4球失1球，胜率100%", text(history, R.id.tv_dec));

        assertEquals("曼城", text(forward, R.id.tv_main_team));
        assertEquals("利物浦", text(forward, R.id.tv_away_team));
        ViewGroup awayRecent = forward.findViewById(R.id.record_away_layout).findViewById(R.id.rv);
        assertEquals(Arrays.asList("诺丁汉森林", "切尔西"), column(awayRecent, R.id.tv_home_team));
        // The away side's recent games drop from 2 to 1 under the competition filter.
        forward.findViewById(R.id.tv_record_match).performClick();
        idleUntil(() -> column(awayRecent, R.id.tv_home_team).size() == 1);

        // Goal totals are joined to the team name with two spaces.
        assertEquals("曼城  60", text(forward, R.id.goal_main_res));
        assertEquals("利物浦  62", text(forward, R.id.goal_away_res));
        // Goals scored is the default of the two goal toggles; picking conceded clears it.
        assertTrue(forward.findViewById(R.id.tv_goal).isSelected());
        forward.findViewById(R.id.tv_lose_goal).performClick();
        assertTrue(forward.findViewById(R.id.tv_lose_goal).isSelected());
        assertFalse(forward.findViewById(R.id.tv_goal).isSelected());

        ViewGroup mainWound = forward.findViewById(R.id.wound_main_team).findViewById(R.id.rv);
        ViewGroup awayWound = forward.findViewById(R.id.wound_away_team).findViewById(R.id.rv);
        assertEquals(Arrays.asList("德布劳内"), column(mainWound, R.id.tv_name));
        assertEquals(Arrays.asList("阿诺德", "索博斯洛伊"), column(awayWound, R.id.tv_name));
        assertEquals("停赛", text(row(awayWound, R.id.tv_name, "索博斯洛伊"), R.id.tv_reason));
        // The empty placeholder is hidden because both injury lists have entries.
        assertFalse(forward.findViewById(R.id.empty_layout).isShown());

        RouteRecorder.start(app);
        row(mainWound, R.id.tv_name, "德布劳内").performClick();
        Postcard postcard = RouteRecorder.take();
        assertEquals("/data/activity/player_detail", postcard.getPath());
        // The injured player row routes with player id 501.
        assertEquals(501, postcard.getExtras().getInt("key_data_player_id"));
    }

    @Test
    public void informationAsksGuestsToLogIn() throws Exception {
        open();
        selectTab(tabs, pager, "情报");
        View info = fragment(activity.getSupportFragmentManager(), MatchInformationFragment.class).getView();
        // A guest sees the login prompt in place of the intelligence content.
        assertTrue(info.findViewById(R.id.ll_login).isShown());
        assertFalse(info.findViewById(R.id.info_content_layout).isShown());
        RouteRecorder.start(app);
        info.findViewById(R.id.tv_login).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
    }

    @Test
    public void informationShowsToMembersAndOffersMembershipToOthers() throws Exception {
        // Sign-in comes before open() so the intelligence tab loads as a member.
        MatchDetailScreens.signIn();
        open();
        selectTab(tabs, pager, "情报");
        View info = fragment(activity.getSupportFragmentManager(), MatchInformationFragment.class).getView();
        // The membership status request comes first; await then waits for the intelligence
        // request.
        ApiServer.take("/shop/member-benefits-status");
        assertEquals("3301", MatchDetailScreens.await("/competition/intelligence").getRequestUrl().queryParameter("competition_id"));
        // The content is checked only once a known item is on screen.
        idleUntil(() -> shownTexts(info).contains("曼城近5场全胜"));
        // a free trial is named beside the title
        assertEquals("会员专属情报 |", text(info, R.id.tv_vip));
        assertEquals("14天体验会员", text(info, R.id.tv_vip_dates));
        List<String> shown = shownTexts(info);
        assertTrue(shown.containsAll(Arrays.asList("曼城", "利物浦", "利物浦主力中卫伤愈回归", "德布劳内腿筋伤缺阵", "本场比赛天气晴朗，场地良好")));
        // a team without items in a section is left out of it
        assertFalse(info.findViewById(R.id.rv_away_bad).isShown());
        // While membership time remains, the membership offer stays hidden.
        assertFalse(info.findViewById(R.id.ll_vip).isShown());

        // without membership time left the content gives way to the offer
        MatchDetailScreens.answer("/shop/member-benefits-status", 200,
                "{\"errorNo\":0,\"errorMsg\":\"\",\"data\":{\"free_vip_remain_time\":0,\"buy_vip_remain_time\":0,\"remind_seconds\":0}}");
        // This event makes the tab check membership again with the new answer.
        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
        idleUntil(() -> info.findViewById(R.id.ll_vip).isShown());
        // The offer shows the gold-coin price for exchanging membership.
        idleUntil(() -> text(info, R.id.tv_jb).equals("18金币特惠兑换"));
        assertFalse(info.findViewById(R.id.info_content_layout).isShown());
        assertFalse(info.findViewById(R.id.ll_vip_title).isShown());
        RouteRecorder.start(app);
        info.findViewById(R.id.tv_open_vip).performClick();
        Postcard postcard = RouteRecorder.take();
        assertEquals("/mine/activity/gold_shop", postcard.getPath());
        // The gold shop opens on tab index 0.
        assertEquals(0, postcard.getExtras().getInt("shop_index"));
    }

    @Test
    public void indexTablesLeadToTheOddsHistoryOfACompany() throws Exception {
        open();
        selectTab(tabs, pager, "指数");
        View index = fragment(activity.getSupportFragmentManager(), MatchIndexFragment.class).getView();
        idleUntil(() -> index.findViewById(R.id.ll_content).isShown());
        // The asian odds tab is selected by default.
        assertTrue(index.findViewById(R.id.tab_yz).isSelected());
        // The odds tables are child fragments, so they are found in MatchIndexFragment's child
        // fragment manager.
        ViewGroup asia = fragment(fragment(activity.getSupportFragmentManager(), MatchIndexFragment.class).getChildFragmentManager(),
                GameIndexAsiaFragment.class).getView().findViewById(R.id.rv_index);
        idleUntil(() -> column(asia, R.id.tv_name).size() == 2);
        View macau = row(asia, R.id.tv_name, "澳门");
        // For 澳门 the opening home odds are 0.92 and the current ones 0.88.
        assertEquals("0.92", text(macau, R.id.tv_home_compensation));
        assertEquals("0.88", text(macau, R.id.tv_cur_home));
        assertEquals("半球/一球", text(row(asia, R.id.tv_name, "皇冠"), R.id.tv_cur_handicap));

        index.findViewById(R.id.tab_oz).performClick();
        View eu = fragment(fragment(activity.getSupportFragmentManager(), MatchIndexFragment.class).getChildFragmentManager(),
                GameIndexEuFragment.class).getView();
        idleUntil(() -> column(eu.findViewById(R.id.rv_index), R.id.tv_title).size() == 2);
        // The european tab has fixed max and min rows above the company list.
        assertEquals("最大值", text(eu.findViewById(R.id.max), R.id.tv_title));
        assertEquals("4.40", text(eu.findViewById(R.id.max), R.id.j_away_win));
        assertEquals("1.75", text(eu.findViewById(R.id.min), R.id.j_hom_win));
        assertEquals(Arrays.asList("威廉希尔", "立博"), column(eu.findViewById(R.id.rv_index), R.id.tv_title));
        // Switching to the european tab hides the asian table.
        assertFalse(asia.isShown());

        // tab_dxq shows the over/under table, where 澳门's line is 2.5/3.
        index.findViewById(R.id.tab_dxq).performClick();
        ViewGroup bs = fragment(fragment(activity.getSupportFragmentManager(), MatchIndexFragment.class).getChildFragmentManager(),
                GameIndexBasFragment.class).getView().findViewById(R.id.rv_index);
        idleUntil(() -> column(bs, R.id.tv_name).size() == 2);
        assertEquals("2.5/3", text(row(bs, R.id.tv_name, "澳门"), R.id.tv_handicap));

        index.findViewById(R.id.tab_yz).performClick();
        // Returning to the asian tab must show its table again before a row is clicked.
        idleUntil(asia::isShown);
        RouteRecorder.start(app);
        row(asia, R.id.tv_name, "皇冠").performClick();
        Postcard postcard = RouteRecorder.take();
        assertEquals("/game/activity/game_index_details", postcard.getPath());
        assertEquals(3301, postcard.getExtras().getLong("key_game_competition_id"));
        // 皇冠 is company 3; the match id and the type "asia" travel with it as extras.
        assertEquals(3, postcard.getExtras().getLong("key_game_index_company_id"));
        assertEquals("asia", postcard.getExtras().getString("key_game_index_type"));
        // Recording stops here, so navigation from the details screen is not captured.
        RouteRecorder.stop();

        ActivityController<GameIndexDetailsActivity> details =
                Robolectric.buildActivity(GameIndexDetailsActivity.class, MatchDetailScreens.intentOf(postcard, GameIndexDetailsActivity.class)).setup();
        GameIndexDetailsActivity screen = details.get();
        // The details screen requests the history of company 3 for the asian type.
        RecordedRequest request = ApiServer.take("/competition/exponent-detail");
        assertEquals("3", request.getRequestUrl().queryParameter("company_id"));
        assertEquals("asia", request.getRequestUrl().queryParameter("type"));
        assertEquals("亚指指数变化", text(screen.findViewById(R.id.toolbar), com.common.R.id.tv_toolbar_title));
        // tv_team1 is read from the decor view and labels the home column 主队.
        assertEquals("主队", text(screen.getWindow().getDecorView(), R.id.tv_team1));
        ViewGroup history = screen.findViewById(R.id.rv_data);
        idleUntil(() -> column(history, R.id.time).size() == 3);
        // Three history rows, newest first; the oldest has no time and shows "--".
        assertEquals(Arrays.asList("03-10 19:45", "03-10 15:00", "--"), column(history, R.id.time));
        assertEquals("0.88", text(history.getChildAt(0), R.id.home_compensation));
        ViewGroup companies = screen.findViewById(R.id.rv_company);
        assertEquals(Arrays.asList("澳门", "皇冠"), column(companies, R.id.tv_name));
        // The company the screen was opened for is marked selected.
        assertTrue(row(companies, R.id.tv_name, "皇冠").findViewById(R.id.view_line_selected).isShown());

        // another company shows its own history
        row(companies, R.id.tv_name, "澳门").performClick();
        // Clicking 澳门 requests company 1's history.
        assertEquals("1", ApiServer.take("/competition/exponent-detail").getRequestUrl().queryParameter("company_id"));
        idleUntil(() -> row(companies, R.id.tv_name, "澳门").findViewById(R.id.view_line_selected).isShown());
        // The selection mark moves, so only one company is marked at a time.
        assertFalse(row(companies, R.id.tv_name, "皇冠").findViewById(R.id.view_line_selected).isShown());

        // leaving stops the polling
        screen.findViewById(com.common.R.id.iv_toolbar_left).performClick();
        // The toolbar's back button finishes the screen.
        assertTrue(screen.isFinishing());
        // tearDown only ends the match detail controller, so this one is ended here.
        details.pause().stop().destroy();
    }

    public static class StarSubscriber {
        final List<EventUserStarBean> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventUserStarBean event) {
            events.add(event);
        }
    }

    @Test
    public void oddsRefreshWithoutAsianRowsEmptiesTheirTable() throws Exception {
        // Registered before open() so the odds events sent when the screen starts are also
        // counted.
        OddsSubscriber odds = new OddsSubscriber();
        EventBus.getDefault().register(odds);
        try {
            open();
            selectTab(tabs, pager, "指数");
            // the odds come on start and once more as polling starts
            idleUntil(() -> odds.events.size() == 2);
            ViewGroup asia = fragment(fragment(activity.getSupportFragmentManager(), MatchIndexFragment.class).getChildFragmentManager(),
                    GameIndexAsiaFragment.class).getView().findViewById(R.id.rv_index);
            idleUntil(() -> column(asia, R.id.tv_name).size() == 2);

            // the next refresh of the odds has no asian list
            EventBus.getDefault().post(new EventIndexBean(new GameExponentBean()));
            // The asian table must then show no rows.
            idleUntil(() -> column(asia, R.id.tv_name).isEmpty());
        } finally {
            // Unregistered in finally so later tests get no events in this list.
            EventBus.getDefault().unregister(odds);
        }
    }

    /**
     * Collects every EventIndexBean posted while registered, so the test can count the odds
     * refreshes.
     */
    public static class OddsSubscriber {
        final List<EventIndexBean> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventIndexBean event) {
            events.add(event);
        }
    }

    @Test
    public void followTogglesForSignedInUsersOnly() throws Exception {
        open();
        View star = root.findViewById(R.id.tv_star_num);
        RouteRecorder.start(app);
        // As a guest, the click routes to login with a toast.
        star.performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // No follow request may be sent within 200 ms for a guest.
        assertFalse(requested("/competition/collect", 200));
        RouteRecorder.stop();

        // Sign-in happens after open(), and the same star now sends requests, so the signed-in
        // state is read at click time.
        MatchDetailScreens.signIn();
        StarSubscriber subscriber = new StarSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            star.performClick();
            RecordedRequest request = ApiServer.take("/competition/collect");
            assertEquals("3301", request.getRequestUrl().queryParameter("competition_id"));
            // The match is not followed yet, so the action is "add".
            assertEquals("add", request.getRequestUrl().queryParameter("action"));
            idleUntil(star::isSelected);
            assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1, subscriber.events.size());
            // One event with match id 3301 and isCollect 1 tells other lists the match is
            // followed.
            assertEquals(3301, subscriber.events.get(0).getMatchId());
            assertEquals(1, subscriber.events.get(0).getIsCollect());

            star.performClick();
            // A second click on the now-selected star sends "remove".
            assertEquals("remove", ApiServer.take("/competition/collect").getRequestUrl().queryParameter("action"));
            idleUntil(() -> !star.isSelected());
            assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
            // the lists are told the match is no longer followed
            assertEquals(0, subscriber.events.get(1).getIsCollect());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void shareOffersWeChatWhichIsNotInstalled() throws Exception {
        open();
        root.findViewById(R.id.tv_share).performClick();
        // The share dialog is the latest dialog Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.tv_wx_chat).isShown());
        assertTrue(dialog.findViewById(R.id.tv_wx_friend).isShown());
        // Copy is not offered; only the two WeChat targets are shown.
        assertFalse(dialog.findViewById(R.id.tv_copy).isShown());
        dialog.findViewById(R.id.tv_wx_friend).performClick();
        // Picking a target closes the dialog first.
        assertFalse(dialog.isShowing());
        // WeChat is not installed on the test device, so the toast reports that; it is waited for
        // because it may come later.
        idleUntil(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teamsAndForecastLeadToTheirPages() throws Exception {
        open();
        RouteRecorder.start(app);
        // The away logo routes to team 102 with its name.
        root.findViewById(R.id.iv_less_logo).performClick();
        Postcard postcard = RouteRecorder.take();
        assertEquals("/data/activity/team_detail", postcard.getPath());
        assertEquals(102, postcard.getExtras().getInt("key_data_team_id"));
        assertEquals("利物浦", postcard.getExtras().getString("key_data_team_name"));

        View forecast = root.findViewById(R.id.iv_yc);
        idleUntil(forecast::isShown);
        // A guest clicking the forecast button is sent to login.
        forecast.performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        MatchDetailScreens.signIn();
        forecast.performClick();
        postcard = RouteRecorder.take();
        // A signed-in user who may not publish opens the forecast detail with game id 3301 as a
        // long.
        assertEquals("/plan/activity/forecast_detailaa", postcard.getPath());
        assertEquals(3301, postcard.getExtras().getLong("plan_game_id"));
        // a verified forecaster publishes straight away
        SpUtil.put("sp_user_able_to_publish", 1);
        forecast.performClick();
        assertEquals("/plan/activity/forecast_plan", RouteRecorder.take().getPath());
    }

    @Test
    public void tabsTheServerTurnsOffAreLeftOut() throws Exception {
        // is_show 0 drops the plans tab and exponent_show_status 0 drops the odds tab.
        MatchDetailScreens.answer("/competition/show-plans", 200,
                "{\"errorNo\":0,\"errorMsg\":\"\",\"data\":{\"is_show\":0,\"exponent_show_status\":0}}");
        // result 0 keeps the forecast button hidden.
        MatchDetailScreens.answer("/competition/check-forecast", 200, "{\"errorNo\":0,\"errorMsg\":\"\",\"data\":{\"result\":0}}");
        open();
        assertEquals(Arrays.asList("前瞻", "情报", "直播", "赛况"), tabTitles(tabs));
        // in the first half without plans the live text comes first
        assertEquals(2, pager.getCurrentItem());
        assertFalse(root.findViewById(R.id.iv_yc).isShown());
    }

    @Test
    public void failedTabCheckShowsEveryTab() throws Exception {
        // A 404 on the tab check leaves all six tabs.
        MatchDetailScreens.answer("/competition/show-plans", 404, "");
        open();
        assertEquals(Arrays.asList("前瞻", "情报", "直播", "赛况", "方案", "指数"), tabTitles(tabs));
        // The pager opens on 直播 (index 2), not on the plans tab.
        assertEquals(2, pager.getCurrentItem());
        // The failed request shows the connection-failure toast.
        assertEquals("服务器连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
