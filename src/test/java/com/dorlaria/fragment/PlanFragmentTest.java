/*
 * Robolectric tests for the plan tab fragment. open() shows it through PlanListScreens and waits
 * until the shortcut gallery and the recommend list are filled. The tests then check the requests
 * made, the sections built from them, paging and routing. Shortcuts are read and tapped by their
 * tv_ title, rows are found by text, and each route taken is read back from RouteRecorder. Calls
 * are counted per path, and a test that calls answer or fail before showing the fragment changes
 * what the first call gets.
 */
package com.dorlaria.fragment;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.common.rthttp.bean.BannerBean;
import com.common.weight.CommonRecyclerView;
import com.dorlaria.PlanListScreens;
import com.dorlaria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.PlanListScreens.answer;
import static com.dorlaria.PlanListScreens.drag;
import static com.dorlaria.PlanListScreens.fail;
import static com.dorlaria.PlanListScreens.idleUntil;
import static com.dorlaria.PlanListScreens.query;
import static com.dorlaria.PlanListScreens.request;
import static com.dorlaria.PlanListScreens.requests;
import static com.dorlaria.PlanListScreens.row;
import static com.dorlaria.PlanListScreens.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    private final PlanListScreens screens = new PlanListScreens();
    private View page;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /** Opens the plan tab and waits until its sections and shortcuts are built. */
    private void open() throws Exception {
        page = screens.show(new PlanFragment(), null).getView();
        // Requiring more than one text means the recommend list has bound something after its
        // header. That is either plan rows or, as in the failure test, its empty view.
        idleUntil(() -> ((ViewGroup) page.findViewById(R.id.ll_gallery)).getChildCount() > 0
                && shownTexts(page.findViewById(R.id.rv_recommend)).size() > 1);
    }

    private List<String> shortcuts() {
        List<String> titles = new ArrayList<>();
        LinearLayout gallery = page.findViewById(R.id.ll_gallery);
        // Titles are collected in gallery child order, so comparing with a list also checks the
        // order.
        for (int i = 0; i < gallery.getChildCount(); i++) {
            titles.add(((TextView) gallery.getChildAt(i).findViewById(R.id.tv_)).getText().toString());
        }
        return titles;
    }

    /**
     * Taps the first shortcut with that title. An unknown title fails the test instead of doing
     * nothing.
     */
    private void tapShortcut(String title) {
        LinearLayout gallery = page.findViewById(R.id.ll_gallery);
        for (int i = 0; i < gallery.getChildCount(); i++) {
            if (title.equals(((TextView) gallery.getChildAt(i).findViewById(R.id.tv_)).getText().toString())) {
                gallery.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no shortcut " + title);
    }

    @Test
    public void tabShowsBannerShortcutsExpertsAndTodaysPlans() throws Exception {
        open();
        // Banners are asked for with banner_type 7.
        assertEquals("7", query(request("/config-banner/banner-list", 1), "banner_type"));
        // this build's version code is 1, so the first user list (no billboards) and no version are asked for
        assertNull(query(request("/plan/list-index-users", 1), "version"));
        // The first page is asked for as page 1 with size 10.
        RecordedRequest plans = request("/plan/recommend-plans", 1);
        assertEquals("1", query(plans, "page"));
        assertEquals("10", query(plans, "size"));
        assertNull(query(plans, "version"));

        // VIP and e-sports are switched on, so their shortcuts sit after today's forecast
        assertEquals(List.of("今日预测", "电竞方案", "VIP会员", "我的预测", "我的关注", "排行榜"), shortcuts());
        // The config reply also sets these static flags to 1.
        assertEquals(1, PlanFragment.isVipListShow);
        assertEquals(1, PlanFragment.isSpecialistShow);

        idleUntil(() -> shownTexts(page).contains("5球斗士"));
        List<String> texts = shownTexts(page);
        // Section titles are the number of users placed before the server's name. For example, the
        // next test's reply lists two users under 球斗士, which shows as 2球斗士.
        assertTrue(texts.containsAll(List.of("5球斗士", "老王说球", "8连红", "足彩少女", "4超新星", "新秀阿峰", "进球先生", "今日推荐")));
        // With no billboard, the warrior divider shows and rv_bill stays hidden.
        assertTrue(page.findViewById(R.id.view_warrior).isShown());
        assertFalse(page.findViewById(R.id.rv_bill).isShown());
        // A plan row joins event, home team VS away team and match time, with " | " after the
        // event.
        assertTrue(texts.contains("英超 | 曼联 VS 切尔西 03-12 20:00"));
        assertTrue(texts.contains("免费"));

        // the banners are kept for the next start
        idleUntil(() -> CacheHelper.getBean(CacheConstant.KEY_HOME_PLAN_BANNER, BannerBean.class).getList().size() == 3
                && CacheHelper.getBean(CacheConstant.KEY_HOME_PLAN_BANNER, BannerBean.class).getList().get(0).getType() == 4);
        assertEquals("/news/8812", CacheHelper.getBean(CacheConstant.KEY_HOME_PLAN_BANNER, BannerBean.class).getList().get(1).getLink());
    }

    @Test
    public void laterVersionsShowBillboardsFromTheSecondUserList() throws Exception {
        // Raising the package's version code before the fragment reads it switches both calls to
        // send version=1.9.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionCode = 20;
        // Four boards are sent: type 3 has five users, and type 4 has none.
        answer("/plan/list-index-users", "{\"list\":["
                + "{\"type\":1,\"name\":\"球斗士\",\"list\":[{\"user_id\":101,\"nick_name\":\"老王说球\",\"tag_name\":\"8连红\"},{\"user_id\":102,\"nick_name\":\"球探阿杰\",\"tag_name\":\"近10中8\"}]},"
                + "{\"type\":2,\"name\":\"超新星\",\"list\":[{\"user_id\":201,\"nick_name\":\"新秀阿峰\",\"tag_name\":\"3连红\"}]},"
                + "{\"type\":3,\"name\":\"周胜率榜\",\"list\":[{\"user_id\":301,\"nick_name\":\"甲\",\"tag_name\":\"90%\"},{\"user_id\":302,\"nick_name\":\"乙\",\"tag_name\":\"85%\"},"
                + "{\"user_id\":303,\"nick_name\":\"丙\",\"tag_name\":\"80%\"},{\"user_id\":304,\"nick_name\":\"丁\",\"tag_name\":\"78%\"},{\"user_id\":305,\"nick_name\":\"戊\",\"tag_name\":\"75%\"}]},"
                + "{\"type\":4,\"name\":\"空榜\",\"list\":[]}]}");
        open();
        assertEquals("1.9", query(request("/plan/list-index-users", 1), "version"));
        assertEquals("1.9", query(request("/plan/recommend-plans", 1), "version"));

        idleUntil(() -> shownTexts(page).contains("周胜率榜"));
        List<String> texts = shownTexts(page);
        assertTrue(texts.containsAll(List.of("2球斗士", "1超新星", "周胜率榜")));
        // an empty board is left out; the divider above the new stars gives way to the billboard's own
        assertFalse(texts.contains("空榜"));
        // The billboard's own divider is the one shown.
        assertTrue(page.findViewById(R.id.view_bill).isShown());
        assertFalse(page.findViewById(R.id.view_newstar).isShown());

        // the board shows four users a page; tapping one opens their page
        CommonRecyclerView boards = page.findViewById(R.id.rv_bill);
        assertEquals(1, boards.getChildCount());
        // At four users a page, the first grid holds 甲 to 丁, and 戊 is left to a later page.
        GridView firstPage = findGrid(boards.getChildAt(0));
        assertEquals(4, firstPage.getChildCount());
        assertEquals(List.of("甲", "90%", "乙", "85%", "丙", "80%", "丁", "78%"), shownTexts(firstPage));
        // Child 1 is 乙, whose user_id 302 becomes plan_forecaster_id.
        firstPage.getChildAt(1).findViewById(R.id.ll_content).performClick();
        Postcard opened = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", opened.getPath());
        assertEquals(302, opened.getExtras().getInt("plan_forecaster_id"));
    }

    /**
     * Depth-first search that returns the argument itself if it is a grid, shown or not. Grids
     * found below it must be shown, so a hidden page's grid is skipped.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null && grid.isShown()) return grid;
            }
        }
        return null;
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilAShortOne() throws Exception {
        open();
        CommonRecyclerView list = page.findViewById(R.id.rv_recommend);
        // The adapter counts one more item than there are rows: 10 rows of a full first page + 1 =
        // 11.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // This one-row reply is what the later calls get, both page 2 and the page 1 after the
        // pull-down.
        answer("/plan/recommend-plans", "{\"list\":[{\"id\":3101,\"user_id\":103,\"nick_name\":\"竞彩小李\",\"title\":\"补充推荐\",\"play_type\":1,"
                + "\"matchevent\":\"葡超\",\"home_team\":\"本菲卡\",\"away_team\":\"波尔图\",\"matchtime\":\"03-14 03:30\",\"cost\":18,\"discount_cost\":\"18\",\"cost_type\":1}]}");

        View refresh = page.findViewById(R.id.plan_refresh);
        ((android.widget.ScrollView) ((ViewGroup) refresh).getChildAt(0)).fullScroll(View.FOCUS_DOWN);
        drag(refresh, -600);
        // Page 2 is asked for, and its single row makes 10 + 1 + 1 = 12.
        assertEquals("2", query(request("/plan/recommend-plans", 2), "page"));
        idleUntil(() -> list.getAdapter().getItemCount() == 12);

        // a page shorter than ten rows was the last: pulling up again asks for nothing
        drag(refresh, -600);
        // The short wait gives a wrongly sent request time to arrive before the count of two calls
        // is checked.
        Thread.sleep(200);
        assertEquals(2, requests("/plan/recommend-plans").size());

        // pulling down starts again from the first page
        ((android.widget.ScrollView) ((ViewGroup) refresh).getChildAt(0)).fullScroll(View.FOCUS_UP);
        drag(refresh, 600);
        assertEquals("1", query(request("/plan/recommend-plans", 3), "page"));
        // Page 1 replaces the rows, so the one-row reply gives 1 + 1 = 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void shortcutsAndListsOpenTheirPages() throws Exception {
        open();
        idleUntil(() -> shownTexts(page).contains("5球斗士"));

        // signed out, my forecast, the rank list and my follows go to login first
        for (String title : List.of("我的预测", "排行榜", "我的关注")) {
            tapShortcut(title);
            assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        }
        tapShortcut("今日预测");
        assertEquals("/plan/activity/today_forecast", RouteRecorder.take().getPath());
        tapShortcut("电竞方案");
        assertEquals("/plan/activity/plan_game", RouteRecorder.take().getPath());
        tapShortcut("VIP会员");
        Postcard vip = RouteRecorder.take();
        assertEquals("/plan/activity/plan_vip", vip.getPath());
        // Reading with a default of -1 makes a missing extra fail, so the expert id 0 must really
        // be sent.
        assertEquals(0, vip.getExtras().getInt("plan_expert_id", -1));

        PlanListScreens.signIn();
        tapShortcut("我的预测");
        Postcard mine = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", mine.getPath());
        // Once signed in, my forecast opens the forecaster page with the signed-in user's id.
        assertEquals(PlanListScreens.USER, mine.getExtras().getInt("plan_forecaster_id"));
        tapShortcut("排行榜");
        assertEquals("/plan/activity/rank", RouteRecorder.take().getPath());
        tapShortcut("我的关注");
        assertEquals("/mine/activity/focuses", RouteRecorder.take().getPath());

        // an expert of the grid, a plan row and its author's avatar
        CommonRecyclerView warriors = page.findViewById(R.id.rv_warrior);
        // The click is taken by the row's ll_content, not by the row view itself.
        row(warriors, "球探阿杰").findViewById(R.id.ll_content).performClick();
        Postcard expert = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", expert.getPath());
        assertEquals(102, expert.getExtras().getInt("plan_forecaster_id"));

        CommonRecyclerView plans = page.findViewById(R.id.rv_recommend);
        View manUnited = row(plans, "英超 | 曼联 VS 切尔西 03-12 20:00");
        manUnited.performClick();
        Postcard detail = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", detail.getPath());
        assertEquals(3001, detail.getExtras().getInt("plan_plan_id"));
        // The author's avatar opens that author's page with user_id 101.
        manUnited.findViewById(R.id.iv_icon).performClick();
        assertEquals(101, RouteRecorder.take().getExtras().getInt("plan_forecaster_id"));
        // a plan without a title does not open
        row(plans, "德甲 | 拜仁 VS 多特 03-14 20:00").performClick();
        assertTrue(RouteRecorder.none());
    }

    @Test
    public void bannerOpensItsLinkOrInAppPage() throws Exception {
        // Three banners are sent: a relative h5 link, a full URL, and an in-app page of type 5.
        answer("/config-banner/banner-list", "{\"list\":["
                + "{\"img_url\":\"\",\"type\":1,\"link\":\"h5/guess\"},"
                + "{\"img_url\":\"\",\"type\":1,\"link\":\"https://news.example/a/1\"},"
                + "{\"img_url\":\"\",\"type\":4,\"app_page_type\":5}]}");
        PlanListScreens.signIn();
        PlanFragment fragment = screens.show(new PlanFragment(), null);
        idleUntil(() -> CacheHelper.getBean(CacheConstant.KEY_HOME_PLAN_BANNER, BannerBean.class).getList().size() == 3
                && CacheHelper.getBean(CacheConstant.KEY_HOME_PLAN_BANNER, BannerBean.class).getList().get(0).getType() == 1);
        // Idling once more lets the banner views bind before OnBannerClick is called by index.
        PlanListScreens.idle();

        fragment.OnBannerClick(0);
        Postcard guess = RouteRecorder.take();
        assertEquals("/common/activity/web_view", guess.getPath());
        // A relative link is placed after the app's web base, and user_id and token query
        // parameters are added. Title type 2 is used for it, while the full URL below passes
        // through unchanged with title type 1.
        assertEquals("http://www.app.example/h5/guess?user_id=1001&token=", guess.getExtras().getString("key_web_url"));
        assertEquals(2, guess.getExtras().getInt("key_web_title_type"));
        fragment.OnBannerClick(1);
        Postcard news = RouteRecorder.take();
        assertEquals("https://news.example/a/1", news.getExtras().getString("key_web_url"));
        assertEquals(1, news.getExtras().getInt("key_web_title_type"));

        // an in-app page that needs a user sends a signed-out user to login with the page type
        com.common.util.SpUtil.put("sp_user_is_login", false);
        fragment.OnBannerClick(2);
        Postcard login = RouteRecorder.take();
        assertEquals("/login/activity/login", login.getPath());
        assertEquals(5, login.getExtras().getInt("login_jump_type"));
    }

    @Test
    public void failedRequestsLeaveOnlyTheFixedShortcutsAndHideTheGrids() throws Exception {
        // All three calls fail: the VIP and e-sports config, the user lists and the plans.
        fail("/plan/config-plan-vip");
        fail("/plan/list-index-users");
        fail("/plan/recommend-plans");
        page = screens.show(new PlanFragment(), null).getView();
        // The plans call must be seen before the gallery is awaited.
        request("/plan/recommend-plans", 1);
        idleUntil(() -> ((ViewGroup) page.findViewById(R.id.ll_gallery)).getChildCount() > 0);
        // Only the four fixed shortcuts remain. VIP and e-sports need the config reply.
        assertEquals(List.of("今日预测", "我的预测", "我的关注", "排行榜"), shortcuts());
        // With the user lists failed, the warrior and new-star grids and the warrior divider end
        // hidden.
        idleUntil(() -> !page.findViewById(R.id.rv_warrior).isShown());
        assertFalse(page.findViewById(R.id.rv_newstar).isShown());
        assertFalse(page.findViewById(R.id.view_warrior).isShown());
        // the recommend list shows its empty view under its header
        assertTrue(shownTexts(page.findViewById(R.id.rv_recommend)).containsAll(List.of("今日推荐", "暂无数据")));
    }
}
