/*
 * Robolectric tests that open the basketball match detail screen through its ARouter route with
 * match id 5501, then check its header, its five tabs, the odds history screen one of them leads
 * to, and the follow button. Each test calls open() after any setup that must come before the
 * first requests, such as answer() or signIn(). open() stores the controller, activity and main
 * views in fields, and tearDown ends that activity's lifecycle. The helpers in MatchDetailScreens
 * poll the main looper until a condition holds or until requests reach the mock web server that
 * ApiServer.start() returns.
 */
package com.game.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.eventbean.match.EventBasketLiveBean;
import com.common.eventbean.match.EventBasketballStarBean;
import com.common.helper.RouteRecorder;
import com.common.library.xtablayout.XTabLayout;
import com.common.service.BasketGameLiveService;
import com.common.weight.CommonViewPager;
import com.game.R;
import com.game.fragment.basket.detail.BasketForwardFragment;
import com.game.fragment.basket.detail.BasketIndexFragment;
import com.game.fragment.basket.detail.BasketInfoFragment;
import com.game.fragment.basket.detail.BasketLiveFragment;
import com.game.fragment.basket.detail.BasketStatisticsFragment;
import com.game.fragment.basket.detail.IndexLettingScoreFragment;
import com.game.fragment.basket.detail.IndexOFragment;
import com.game.fragment.basket.detail.IndexTotalScoreFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fields are null until open() runs, so each test must call it before it uses page(), tabs,
 * pager or root.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so whole lists are laid out
@Config(qualifiers = "w360dp-h2400dp")
public class BasketGameDetailActivityTest {

    private Application app;
    /**
     * If open() fails before buildActivity, this stays null, and tearDown skips the lifecycle
     * calls.
     */
    private ActivityController<BasketGameDetailActivity> controller;
    private BasketGameDetailActivity activity;
    private XTabLayout tabs;
    private CommonViewPager pager;
    private View root;

    /**
     * server() empties the request queue left by earlier tests, so a take or await here only sees
     * this test's requests; it also logs the chat client out.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MatchDetailScreens.server();
    }

    /**
     * The activity is paused, stopped and destroyed before restore() clears the answer() overrides
     * and puts back the file dispatcher, so a later test gets the default answers again.
     */
    @After
    public void tearDown() throws Exception {
        RouteRecorder.stop();
        if (controller != null) controller.pause().stop().destroy();
        MatchDetailScreens.restore();
    }

    /** Opens the match the way the basketball schedule does, and waits for the header. */
    private void open() throws Exception {
        // Id 5501 is the value the tests later expect as competition_id and as the extra passed on
        // to the odds details screen.
        ARouter.getInstance().build("/game/activity/basket_match_detail")
                .withLong("key_basketball_match_id", 5501)
                .navigation(app);
        // navigation(app) starts the activity from the application context; startedIntent() takes
        // the next activity Robolectric recorded and fails the test if there is none.
        Intent intent = MatchDetailScreens.startedIntent();
        // setup() runs the activity through create, start and resume, so the tab layout and pager
        // exist for the lookups below.
        controller = Robolectric.buildActivity(BasketGameDetailActivity.class, intent).setup();
        activity = controller.get();
        tabs = activity.findViewById(R.id.tab_layout);
        pager = activity.findViewById(R.id.view_pager);
        root = activity.findViewById(R.id.ll_root);
        // The score only reads 88-92 once the header data has been rendered; idleUntil runs the
        // main looper and sleeps 10 ms up to 1000 times, then asserts with "timed out".
        idleUntil(() -> text(root, R.id.tv_score).equals("88-92"));
    }

    /**
     * fragment() ignores instances that have no view yet, so the returned page can be searched at
     * once.
     */
    private <F extends android.support.v4.app.Fragment> F page(Class<F> type) throws InterruptedException {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    @Test
    public void headerAndLiveTabFollowTheGame() throws Exception {
        open();
        // The first header request must carry the routed id as its competition_id.
        assertEquals("5501", ApiServer.take("/basketball-competition/detail-base").getRequestUrl().queryParameter("competition_id"));
        assertEquals(Arrays.asList("直播", "指数", "情报", "前瞻", "统计"), tabTitles(tabs));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("NBA常规赛", text(root, R.id.tv_match_info));
        assertEquals("比赛日期：2024-03-11 08:30", text(root, R.id.tv_match_date));
        assertEquals("第三节  05:12", text(root, R.id.tv_match_time));
        assertEquals("湖人", text(root, R.id.tv_main_name));
        assertEquals("勇士", text(root, R.id.tv_less_name));
        // from the third quarter on, the half-time score shows under the score
        assertTrue(root.findViewById(R.id.tv_sub_score).isShown());
        assertEquals("(45-50)", text(root, R.id.tv_sub_score));

        // The live page is the pager's first item, so it is looked up without selecting a tab.
        View live = page(BasketLiveFragment.class).getView();
        ViewGroup feed = live.findViewById(R.id.rv_live);
        // Waiting for three children means the three feed entries are all bound before column()
        // reads them in child order.
        idleUntil(() -> feed.getChildCount() == 3);
        assertEquals("湖人", text(live, R.id.tv_team1_name));
        assertEquals("42", text(live, R.id.tv_team1_3));
        assertEquals("92", text(live, R.id.tv_team1_total));
        assertEquals("88", text(live, R.id.tv_team2_total));
        assertEquals("12", text(live, R.id.tv_team1_foul));
        assertEquals("3", text(live, R.id.tv_team2_stop));
        assertEquals("10", text(live, R.id.tv_team2_3score));
        assertEquals("25.0", text(live, R.id.tv_team1_2score));
        assertEquals("75.5", text(live, R.id.tv_team1_ps_rate));
        assertEquals(Arrays.asList("第3节  05:12", "第3节  05:40", "第3节  06:02"), column(feed, R.id.tv_time));
        assertEquals(Arrays.asList("詹姆斯 上篮命中", "库里 三分不中", "勇士 请求暂停"), column(feed, R.id.tv_dec));

        // a game in play starts the live service, whose ticks refresh header and feed
        Intent service;
        // Started services come back one per call in start order; others are skipped until the
        // live service or null is reached, and a null service makes the next line fail.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !BasketGameLiveService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(BasketGameLiveService.class.getName(), service.getComponent().getClassName());
        // Posting the live event stands for one service tick; awaitAll then waits up to 10 s, in
        // any order, for both the header and the feed to be fetched again.
        EventBus.getDefault().post(new EventBasketLiveBean());
        MatchDetailScreens.awaitAll("/basketball-competition/detail-base", "/basketball-competition/live");
    }

    @Test
    public void indexTablesLeadToTheOddsHistoryOfACompany() throws Exception {
        open();
        selectTab(tabs, pager, "指数");
        BasketIndexFragment index = page(BasketIndexFragment.class);
        View view = index.getView();
        // The letting-score table is the index page's default child, as the selected tab checked
        // below shows.
        ViewGroup letting = fragment(index.getChildFragmentManager(), IndexLettingScoreFragment.class).getView().findViewById(R.id.rv_index);
        idleUntil(() -> column(letting, R.id.tv_name).size() == 2);
        assertTrue(view.findViewById(R.id.tab_letting_score).isSelected());
        View macau = row(letting, R.id.tv_name, "澳门");
        assertEquals("-3.5", text(macau, R.id.tv_handicap));
        assertEquals("0.95", text(macau, R.id.tv_cur_away));

        // Each sub-tab click shows another child fragment; fragment() waits until that child has a
        // view before its list is read.
        view.findViewById(R.id.tab_o).performClick();
        View o = fragment(index.getChildFragmentManager(), IndexOFragment.class).getView();
        idleUntil(() -> column(o.findViewById(R.id.rv_index), R.id.tv_title).size() == 2);
        assertEquals("平均值", text(o.findViewById(R.id.avg), R.id.tv_title));
        assertEquals("2.35", text(o.findViewById(R.id.avg), R.id.j_away_win));
        assertEquals(Arrays.asList("威廉希尔", "立博"), column(o.findViewById(R.id.rv_index), R.id.tv_title));

        view.findViewById(R.id.tab_total_score).performClick();
        ViewGroup total = fragment(index.getChildFragmentManager(), IndexTotalScoreFragment.class).getView().findViewById(R.id.rv_index);
        idleUntil(() -> column(total, R.id.tv_name).size() == 2);
        assertEquals("231.5", text(row(total, R.id.tv_name, "澳门"), R.id.tv_cur_handicap));

        view.findViewById(R.id.tab_letting_score).performClick();
        // The letting list must be visible again before its row is clicked and the route is
        // recorded.
        idleUntil(letting::isShown);
        // Recording starts right before the click, so the route taken is the one for that row.
        RouteRecorder.start(app);
        row(letting, R.id.tv_name, "皇冠").performClick();
        Postcard postcard = RouteRecorder.take();
        assertEquals("/game/activity/game_index_details", postcard.getPath());
        assertEquals(5501, postcard.getExtras().getLong("key_game_competition_id"));
        // Company id 3 comes from the clicked row, and type index 1 stands for the letting-score
        // table.
        assertEquals(3, postcard.getExtras().getLong("key_game_index_company_id"));
        assertEquals(1, postcard.getExtras().getInt("key_game_type_index"));
        RouteRecorder.stop();

        ActivityController<GameIndexDetailsActivity> details =
                Robolectric.buildActivity(GameIndexDetailsActivity.class, MatchDetailScreens.intentOf(postcard, GameIndexDetailsActivity.class)).setup();
        GameIndexDetailsActivity screen = details.get();
        RecordedRequest request = ApiServer.take("/basketball-competition/exponent-detail");
        assertEquals("3", request.getRequestUrl().queryParameter("company_id"));
        // The test expects type index 1 to reach the server as type asia, together with the
        // clicked company's id.
        assertEquals("asia", request.getRequestUrl().queryParameter("type"));
        assertEquals("让分指数变化", text(screen.findViewById(R.id.toolbar), com.common.R.id.tv_toolbar_title));
        // basketball puts the away team first
        View decor = screen.getWindow().getDecorView();
        assertEquals("客队", text(decor, R.id.tv_team1));
        assertEquals("主队", text(decor, R.id.tv_team2));
        ViewGroup history = screen.findViewById(R.id.rv_data);
        idleUntil(() -> column(history, R.id.time).size() == 2);
        assertEquals("0.95", text(history.getChildAt(0), R.id.away_compensation));
        assertEquals(Arrays.asList("03-11 08:20", "03-10 22:00"), column(history, R.id.time));
        // The back arrow is pressed before the details activity is taken through its lifecycle.
        screen.findViewById(com.common.R.id.iv_toolbar_left).performClick();
        details.pause().stop().destroy();
    }

    @Test
    public void failedIndexPollShowsTheEmptyPage() throws Exception {
        // The override must be in place before open(), because the exponent request can go out as
        // soon as the index page is created; an empty 404 body makes that request fail.
        MatchDetailScreens.answer("/basketball-competition/exponent", 404, "");
        open();
        selectTab(tabs, pager, "指数");
        View view = page(BasketIndexFragment.class).getView();
        ApiServer.take("/basketball-competition/exponent");
        // On failure the empty layout is shown and the content is hidden, as the next line checks.
        idleUntil(() -> view.findViewById(R.id.empty_layout).isShown());
        assertFalse(view.findViewById(R.id.ll_content).isShown());
    }

    @Test
    public void informationForMembers() throws Exception {
        // The stored login values are written before the screen opens, so the info page asks for
        // the member data.
        MatchDetailScreens.signIn();
        open();
        selectTab(tabs, pager, "情报");
        View info = page(BasketInfoFragment.class).getView();
        // await runs the main looper while it waits, because this request is only sent after
        // earlier answers have been handled.
        assertEquals("5501", MatchDetailScreens.await("/basketball-competition/intelligence").getRequestUrl().queryParameter("competition_id"));
        idleUntil(() -> shownTexts(info).contains("詹姆斯状态火热，近3场场均30分"));
        List<String> shown = shownTexts(info);
        assertTrue(shown.containsAll(Arrays.asList("湖人", "勇士", "格林停赛", "两队本赛季交手1胜1负", "会员专属情报 |")));
        // Neither the away team's list nor the login prompt shows for a signed-in user with this
        // data.
        assertFalse(info.findViewById(R.id.rv_away_good).isShown());
        assertFalse(info.findViewById(R.id.ll_login).isShown());
    }

    @Test
    public void forwardComparesTheTeamsAndFiltersTheRecords() throws Exception {
        open();
        selectTab(tabs, pager, "前瞻");
        View forward = page(BasketForwardFragment.class).getView();
        ViewGroup history = forward.findViewById(R.id.rv_history);
        idleUntil(() -> column(history, R.id.tv_date).size() == 3);
        assertEquals("湖人", text(forward, R.id.tl_survey_name));
        assertEquals("  (34胜31负)", text(forward, R.id.tl_survey));
        assertEquals("(32胜31负)  ", text(forward, R.id.tr_survey));
        assertEquals("西部第9", text(forward, R.id.tl_rank));
        assertEquals("52.30%", text(forward, R.id.tl_win_rate));
        assertEquals("2连胜", text(forward, R.id.tl_continue_recorde));
        assertEquals("1连败", text(forward, R.id.tr_continue_recorde));
        assertEquals("20胜12负", text(forward, R.id.tl_main_recorde));
        assertEquals("49.5%", text(forward, R.id.tl_hit_rate));
        assertEquals("118", text(forward, R.id.tr_data_compar_score));

        // head to head: wins are counted for the team the record belongs to
        assertEquals("2胜", text(forward, R.id.tl_his_win_num));
        // Three games give 2 wins to one side and 1 to the other, so the total shows 共3场.
        assertEquals("1胜", text(forward, R.id.tr_his_win_num));
        assertEquals("共3场", text(forward, R.id.his_total_num));
        assertEquals("场均114.7分", text(forward, R.id.tl_his_age_score));
        View first = history.getChildAt(1);
        assertEquals("勇士", text(first, R.id.tv_less_name));
        assertEquals("145-144", text(first, R.id.tv_score_main));
        assertEquals("(70-72)", text(first, R.id.tv_score_sub));
        assertEquals("赢", text(first, R.id.tv_state));
        // This filter keeps only the games with the same home and away sides; the table drops from
        // 3 games to 2 and the counts go from 2 and 1 to 2 and 0.
        forward.findViewById(R.id.same_main_less).performClick();
        assertTrue(forward.findViewById(R.id.same_main_less).isSelected());
        idleUntil(() -> column(history, R.id.tv_date).size() == 2);
        assertEquals("2胜", text(forward, R.id.tl_his_win_num));
        assertEquals("0胜", text(forward, R.id.tr_his_win_num));

        // 6 wins in 10 games gives 60.0%, and 5 in 10 gives 50.0%.
        assertEquals("近10场 6胜 4负，胜率60.0%", text(forward, R.id.tl_recorde_dec));
        assertEquals("近10场 5胜 5负，胜率50.0%", text(forward, R.id.tr_recorde_dec));
        ViewGroup away = forward.findViewById(R.id.rv_recorde_tr);
        assertEquals(Arrays.asList("2023-12-10"), column(away, R.id.tv_date));
        // This filter counts the last 5 games, where 3 wins and 2 losses give 60.0% again, so the
        // test waits for the new text and not for a new rate.
        forward.findViewById(R.id.tv_tm).performClick();
        idleUntil(() -> text(forward, R.id.tl_recorde_dec).equals("近5场 3胜 2负，胜率60.0%"));
        // a filter without games shows the list's empty view
        idleUntil(() -> shownTexts(away).contains("暂无数据"));
        assertTrue(column(away, R.id.tv_date).isEmpty());
    }

    @Test
    public void statisticsShowLeadersPlayersAndTeams() throws Exception {
        open();
        selectTab(tabs, pager, "统计");
        View stats = page(BasketStatisticsFragment.class).getView();
        ViewGroup home = stats.findViewById(R.id.rv_main_team);
        // Three home players must be bound before the starter column is compared in order.
        idleUntil(() -> column(home, R.id.tv_name).size() == 3);
        assertTrue(stats.findViewById(R.id.ll_content).isShown());
        assertEquals("湖人", text(stats, R.id.tl_survey_name));
        assertEquals("  (34胜31负)", text(stats, R.id.tl_survey));
        assertEquals("詹姆斯", text(stats, R.id.tv_member_name_df_l));
        assertEquals("#23", text(stats, R.id.tv_member_num_l));
        assertEquals("28", text(stats, R.id.tl_mem_score));
        assertEquals("库里", text(stats, R.id.tv_member_name_df_r));
        assertEquals("戴维斯", text(stats, R.id.tv_name_lb_l));
        assertEquals("6", text(stats, R.id.tr_mem_zg_score));

        assertEquals(Arrays.asList("詹姆斯", "戴维斯", "里夫斯"), column(home, R.id.tv_name));
        // Each player's row shows whether he started: the first two did and the third did not.
        assertEquals(Arrays.asList("是", "是", "否"), column(home, R.id.tv_isfirst));
        assertEquals("28", text(row(home, R.id.tv_name, "詹姆斯"), R.id.tv_score));
        assertEquals(Arrays.asList("库里", "汤普森"), column(stats.findViewById(R.id.rv_less_team), R.id.tv_name));

        assertEquals("92", text(stats, R.id.tl_data_compar_score));
        assertEquals("88", text(stats, R.id.tr_data_compar_score));
        assertEquals("9", text(stats, R.id.tr_steals));
        assertFalse(stats.findViewById(R.id.ll_empty).isShown());
    }

    /**
     * EventBus calls onEvent on the posting thread and the events are added in the order they are
     * posted; the follow test registers this object only inside its try block.
     */
    public static class StarSubscriber {
        final List<EventBasketballStarBean> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBasketballStarBean event) {
            events.add(event);
        }
    }

    @Test
    public void followNeedsALoginAndThenToggles() throws Exception {
        open();
        View star = root.findViewById(R.id.tv_star_num);
        RouteRecorder.start(app);
        // Before sign-in, a click routes to the login screen and shows a toast.
        star.performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // requested() runs the main looper for 200 ms and returns false if no collect request
        // arrived in that time.
        assertFalse(requested("/basketball-competition/collect", 200));
        RouteRecorder.stop();

        MatchDetailScreens.signIn();
        StarSubscriber subscriber = new StarSubscriber();
        // The subscriber is registered only after sign-in, so index 0 holds the follow event and
        // index 1 the unfollow event.
        EventBus.getDefault().register(subscriber);
        try {
            star.performClick();
            assertEquals("5501", ApiServer.take("/basketball-competition/collect").getRequestUrl().queryParameter("competition_id"));
            idleUntil(star::isSelected);
            assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
            // isCollect is 1 after following and 0 after the second click, and each event carries
            // the match id.
            assertEquals(1, subscriber.events.get(0).getIsCollect());
            assertEquals(5501, subscriber.events.get(0).getMatchId());

            star.performClick();
            ApiServer.take("/basketball-competition/collect");
            idleUntil(() -> !star.isSelected());
            assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
            assertEquals(0, subscriber.events.get(1).getIsCollect());
        } finally {
            // Unregistering in finally keeps the subscriber off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
