/*
 * Drives the basketball page of the match tab under Robolectric and checks its lists, tabs,
 * following and score notices against the API answers served through GameScreens. Every test first
 * calls open. It hosts the tab, switches to the basketball page, checks the first list request and
 * waits for three rows. Later steps click views, post EventBus events or select tabs, then wait on
 * recorded requests or view state with idleUntil. The fields tab and basketball are set only by
 * open, so the helpers that read them work only after it.
 */
package com.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.common.CacheConstant;
import com.common.eventbean.EventBasketballFragmentJump;
import com.common.eventbean.EventBasketballMatchGoalNoticeBean;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.bean.BasketGameBean;
import com.common.util.BasketGoalIdsUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonViewPager;
import com.game.fragment.basket.main.BasketFollowFragment;
import com.game.fragment.basket.main.BasketProceedingFragment;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static com.game.GameScreens.idle;
import static com.game.GameScreens.idleUntil;
import static com.game.GameScreens.query;
import static com.game.GameScreens.request;
import static com.game.GameScreens.row;
import static com.game.GameScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The basketball side of the match tab: its lists, the all / NBA switch, tabs, following and score notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BasketballListsTest {

    /**
     * List requests all go to this path. Tests tell which list asked by its query values, column 4
     * for the followed list and is_nba 1 for the NBA-only setting.
     */
    private static final String LIST = "/basketball-competition/list";
    /**
     * One instance per test: its setUp clears the request log and resets the tab statics, and its
     * tearDown destroys the activities it opened.
     */
    private final GameScreens screens = new GameScreens();
    private GameFragment tab;
    /**
     * Root view of the basketball page, not of the whole tab, so list and selectTab look only
     * beneath it.
     */
    private View basketball;

    @Before
    public void setUp() throws Exception {
        // Must run before open, because it installs the dispatcher that logs requests and starts
        // RouteRecorder, so route clicks are recorded instead of opening pages.
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // Restores the server's own dispatcher and destroys hosted activities, so one test's
        // requests and screens never reach the next.
        screens.tearDown();
    }

    /** Opens the match tab and turns to basketball, whose list has loaded by then. */
    private void open() throws Exception {
        tab = screens.openGameTab();
        ((XTabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Lets the tab switch run so the basketball page exists before the child fragments are
        // searched.
        idle();
        basketball = GameScreens.page(tab, BasketballGameFragment.class).getView();
        // The first list request asks for column 0 with is_nba 0, the setting stored when nothing
        // else is.
        RecordedRequest first = request(LIST, 1);
        assertEquals("0", query(first, "column"));
        assertEquals("0", query(first, "is_nba"));
        // The served list yields three rows in the all list; later lookups by team name rely on
        // all of them being bound.
        idleUntil(() -> list(R.id.rv_game_all).getChildCount() == 3);
    }

    private RecyclerView list(int id) {
        return basketball.findViewById(id);
    }

    private View page(Class<? extends android.support.v4.app.Fragment> type) {
        // The basketball page hosts its own child pages, so the lookup goes through two fragment
        // managers.
        return GameScreens.page(GameScreens.page(tab, BasketballGameFragment.class), type).getView();
    }

    private void selectTab(int position) {
        ((XTabLayout) basketball.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Selecting a tab can post work; idling runs it before the caller checks routes or views.
        idle();
    }

    @Test
    public void allMatchesShowScoresAndTheNbaSwitchAddsFinishedGames() throws Exception {
        open();
        RecyclerView all = list(R.id.rv_game_all);
        View live = row(all, R.id.tv_main_name, "广东宏远");
        assertEquals("CBA", text(live, R.id.tv_name));
        // The start time and a second value share one view, separated by two spaces.
        assertEquals("18:00  205.5", text(live, R.id.tv_match_time));
        assertEquals("第一节  05:12", text(live, R.id.tv_match_info));
        assertEquals("22", text(live, R.id.tv_main_score1));
        assertEquals(" - ", text(live, R.id.tv_main_score2));
        assertEquals("22", text(live, R.id.tv_main_total_score));
        // A live game shows its total in tv_main_total_score; the _over view is the one finished
        // rows use.
        assertTrue(live.findViewById(R.id.tv_main_total_score).isShown());
        assertFalse(live.findViewById(R.id.tv_main_total_score_over).isShown());
        // a negative handicap sits with the away team
        assertFalse(live.findViewById(R.id.tv_main_pan).isShown());
        assertEquals("3.5", text(live, R.id.tv_less_pan));
        assertEquals("广东 两分命中", text(live, R.id.tv_overtime_match));

        View notStarted = row(all, R.id.tv_main_name, "湖人");
        assertEquals("未", text(notStarted, R.id.tv_match_info));
        // INVISIBLE rather than GONE, so a row without scores keeps the same layout as a scored
        // one.
        assertEquals(View.INVISIBLE, notStarted.findViewById(R.id.ll_score).getVisibility());
        assertEquals("5.5", text(notStarted, R.id.tv_main_pan));
        // The served data marks this game as followed, which the unfollow step in the following
        // test relies on.
        assertTrue(notStarted.findViewById(R.id.iv_star).isSelected());
        assertFalse(notStarted.findViewById(R.id.tv_overtime_match).isShown());
        assertEquals("第三节   完", text(row(all, R.id.tv_main_name, "凯尔特人"), R.id.tv_match_info));
        // With the all setting the finished list stays hidden.
        assertFalse(list(R.id.rv_game_over).isShown());
        // No date header appears in the all list.
        assertFalse(live.findViewById(R.id.tv_date).isShown());

        live.performClick();
        Postcard detail = RouteRecorder.take();
        assertEquals("/game/activity/basket_match_detail", detail.getPath());
        // The match id travels as a long extra, so getLong is needed to read it back.
        assertEquals(7001, detail.getExtras().getLong("key_basketball_match_id"));

        // NBA only: the choice is kept, and finished games follow under their own header
        View typeButton = basketball.findViewById(R.id.iv_game_type);
        typeButton.performClick();
        // The click flips the stored setting to 1. The default of 0 in the lookup would hide a
        // missing write, since only a stored 1 passes.
        assertEquals(1, SpUtil.sp.getInt("sp_basket_game_type", 0));
        request(LIST, "is_nba", "1");
        RecyclerView over = list(R.id.rv_game_over);
        // Both conditions are needed: the list view exists before the NBA answer arrives, but its
        // two rows come only after it.
        idleUntil(() -> over.isShown() && over.getChildCount() == 2);
        View finished = row(over, R.id.tv_main_name, "掘金");
        assertEquals("已结束", text(finished, R.id.tv_date));
        assertTrue(finished.findViewById(R.id.tv_date).isShown());
        assertEquals("分差：8  总分：216", text(finished, R.id.tv_match_info));
        assertEquals("112", text(finished, R.id.tv_main_total_score_over));
        // Finished games hide the star but keep its space.
        assertEquals(View.INVISIBLE, finished.findViewById(R.id.iv_star).getVisibility());
        assertFalse(row(over, R.id.tv_main_name, "雄鹿").findViewById(R.id.tv_date).isShown());
        row(over, R.id.tv_main_name, "雄鹿").performClick();
        assertEquals(7102, RouteRecorder.take().getExtras().getLong("key_basketball_match_id"));

        typeButton.performClick();
        // Clicking again stores 0; the default of 1 makes sure a write happened.
        assertEquals(0, SpUtil.sp.getInt("sp_basket_game_type", 1));
        idleUntil(() -> !over.isShown());
    }

    @Test
    public void tabsLoadTheirColumnsAndScheduleAndResultsOpenTheirOwnPages() throws Exception {
        open();
        View typeButton = basketball.findViewById(R.id.iv_game_type);
        selectTab(1);
        assertFalse(typeButton.isShown());
        request(LIST, "column", "1");
        RecyclerView proceeding = page(BasketProceedingFragment.class).findViewById(R.id.rv_game);
        idleUntil(() -> row(proceeding, R.id.tv_main_name, "广东宏远") != null);

        selectTab(4);
        // The followed list keeps is_nba at 0 because the switch was not touched in this test.
        RecordedRequest followed = request(LIST, "column", "4");
        assertEquals("0", query(followed, "is_nba"));
        RecyclerView follow = page(BasketFollowFragment.class).findViewById(R.id.rv_game);
        idleUntil(() -> follow.getChildCount() == 3);
        // followed games are grouped by day, and the list is kept for later
        assertTrue(row(follow, R.id.tv_main_name, "广东宏远").findViewById(R.id.tv_date).isShown());
        assertFalse(row(follow, R.id.tv_main_name, "湖人").findViewById(R.id.tv_date).isShown());
        assertTrue(row(follow, R.id.tv_main_name, "凯尔特人").findViewById(R.id.tv_date).isShown());
        // The followed list is also written to the cache under its key; the served answer holds
        // three games.
        assertEquals(3, CacheHelper.getBean(CacheConstant.KEY_BASKETBALL_GAME_FOLLOW, BasketGameBean.class).getNormal().size());

        selectTab(2);
        // The schedule tab opens its own page by route instead of showing a pager page.
        assertEquals("/game/activity/basketball_schedule", RouteRecorder.take().getPath());
        EventBus.getDefault().post(new EventBasketballFragmentJump());
        idle();
        // The jump event moves the pager to page 4, the followed list.
        assertEquals(4, ((CommonViewPager) basketball.findViewById(R.id.view_pager)).getCurrentItem());
        selectTab(3);
        assertEquals("/game/activity/basketball_result", RouteRecorder.take().getPath());
        selectTab(0);
        assertTrue(typeButton.isShown());
    }

    @Test
    public void followingAGameNeedsALoginThenReloadsTheFollowedList() throws Exception {
        open();
        View star = row(list(R.id.rv_game_all), R.id.tv_main_name, "广东宏远").findViewById(R.id.iv_star);
        star.performClick();
        // Without a login the star routes to the login page and shows a toast instead of sending a
        // request.
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        GameScreens.signIn();
        star.performClick();
        // After signIn the same star sends its first collect request, carrying the match id as a
        // string.
        assertEquals("7001", query(request("/basketball-competition/collect", 1), "competition_id"));
        idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again because the list rebinds after the answer, so the old view
        // may no longer be current.
        assertTrue(row(list(R.id.rv_game_all), R.id.tv_main_name, "广东宏远").findViewById(R.id.iv_star).isSelected());
        // A successful follow makes the followed list ask again with column 4.
        request(LIST, "column", "4");

        // This game was already followed, so the click unfollows it with a second collect request.
        row(list(R.id.rv_game_all), R.id.tv_main_name, "湖人").findViewById(R.id.iv_star).performClick();
        assertEquals("7002", query(request("/basketball-competition/collect", 2), "competition_id"));
        idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row(list(R.id.rv_game_all), R.id.tv_main_name, "湖人").findViewById(R.id.iv_star).isSelected());
    }

    private static EventBasketballMatchGoalNoticeBean score(String json) {
        // Wraps a base bean parsed by Gson in the event the basketball page subscribes to.
        return new EventBasketballMatchGoalNoticeBean(new Gson().fromJson(json, BasketGameBean.BasketGameBaseBean.class));
    }

    @Test
    public void scoreNoticeUpdatesTheRowAndLightsTheTotalForAWhile() throws Exception {
        open();
        EventBus.getDefault().post(score("{\"id\":7001,\"status_id\":4,\"left_time\":\"09:40\",\"isMainScoreHightLight\":1,"
                + "\"home_team\":{\"score1\":\"30\",\"score2\":\"3\",\"total_score\":33},"
                + "\"away_team\":{\"score1\":\"24\",\"score2\":\"0\",\"total_score\":24}}"));
        RecyclerView all = list(R.id.rv_game_all);
        // The row is found by its new home total, 33, because the old 22 has been replaced.
        idleUntil(() -> row(all, R.id.tv_main_total_score, "33") != null);
        View live = row(all, R.id.tv_main_total_score, "33");
        assertEquals("第二节  09:40", text(live, R.id.tv_match_info));
        assertEquals("30", text(live, R.id.tv_main_score1));
        assertEquals("3", text(live, R.id.tv_main_score2));
        assertEquals("24", text(live, R.id.tv_less_total_score));
        assertTrue(live.findViewById(R.id.tv_main_total_score).isSelected());
        assertFalse(live.findViewById(R.id.tv_less_total_score).isSelected());
        // The match id sits in BasketGoalIdsUtil while the total is lit; once it leaves, the next
        // bind clears the selection.
        idleUntil(() -> !BasketGoalIdsUtil.getInstance().getIds().contains(7001L));
        idleUntil(() -> !row(all, R.id.tv_main_total_score, "33").findViewById(R.id.tv_main_total_score).isSelected());
    }

    @Test
    public void scoreNoticeIsIgnoredWhileFootballIsShown() throws Exception {
        open();
        ((XTabLayout) tab.getView().findViewById(R.id.tab_layout)).getTabAt(0).select();
        // Selecting tab 0 shows football; the basketball page stays built, so its list can still
        // be read.
        idle();
        EventBus.getDefault().post(score("{\"id\":7001,\"status_id\":4,\"left_time\":\"09:40\","
                + "\"home_team\":{\"total_score\":33},\"away_team\":{\"total_score\":24}}"));
        idle();
        // The row still shows its first total of 22, and the id never entered BasketGoalIdsUtil,
        // so the notice was dropped entirely.
        assertNotNull(row(list(R.id.rv_game_all), R.id.tv_main_total_score, "22"));
        assertFalse(BasketGoalIdsUtil.getInstance().getIds().contains(7001L));
    }
}
