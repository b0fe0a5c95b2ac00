/*
 * Drives the hot-topics page against the stub API and checks what it shows and where taps lead.
 * setUp empties the cached news, hosts the fragment and starts recording routes. firstPageShown
 * then reads the first /article/list request and waits until the banner and both lists are filled.
 * After that, a test either checks rows and the paging requests, or taps rows and banner pages and
 * reads the routes back one by one. tearDown stops recording before destroying the host, so no
 * route outlives the test.
 */
package com.home.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.home.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import okhttp3.HttpUrl;

import static com.home.HomeScreens.drag;
import static com.home.HomeScreens.host;
import static com.home.HomeScreens.idleUntil;
import static com.home.HomeScreens.row;
import static com.home.HomeScreens.shownTexts;
import static com.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The hot topics page of the home tab: banner, today's matches and the news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailFragmentTest {

    /**
     * The host activity's lifecycle is driven through this controller, and tearDown closes it in
     * the order pause, stop, destroy.
     */
    private ActivityController<FragmentActivity> controller;
    private View root;

    @Before
    public void setUp() throws Exception {
        com.home.HomeScreens.server();
        // the cache outlives each test: the news shown first is the server's, not a kept list
        CacheHelper.putStr(CacheConstant.KEY_HOME_NEWS, "");
        HomeDetailFragment fragment = new HomeDetailFragment();
        controller = host(fragment);
        root = fragment.getView();
        // Recording starts after the fragment is hosted, so only routes opened by taps in the test
        // body are read back with RouteRecorder.take.
        RouteRecorder.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        RouteRecorder.stop();
        controller.pause().stop().destroy();
    }

    /**
     * Each lookup goes through root every time, so it finds whatever list the fragment shows after
     * a refresh or reload.
     */
    private RecyclerView news() {
        return root.findViewById(R.id.rv_home_news);
    }

    private RecyclerView matches() {
        return root.findViewById(R.id.rv_home_match);
    }

    private ViewPager bannerPages() {
        // The banner's pager is taken as its first child; the page views tapped later are that
        // pager's children, in banner order.
        return (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
    }

    /** Waits for the first page: banner, three matches and ten news, each list under its title. */
    private void firstPageShown() throws Exception {
        // The first request asks for page 1 with 10 items, not the special list, and starting
        // after id 0, meaning no earlier news.
        HttpUrl url = ApiServer.take("/article/list").getRequestUrl();
        assertEquals("1", url.queryParameter("page"));
        assertEquals("10", url.queryParameter("size"));
        assertEquals("0", url.queryParameter("is_special"));
        assertEquals("0", url.queryParameter("last_id"));
        // Counts include one title row per list, so 11 means ten news and 4 means three matches.
        // The banner adapter is checked for null first because it is only set once the banner data
        // arrives.
        idleUntil(() -> news().getAdapter().getItemCount() == 1 + 10 && matches().getAdapter().getItemCount() == 1 + 3
                && bannerPages().getAdapter() != null && bannerPages().getAdapter().getCount() == 3);
    }

    @Test
    public void showsBannerMatchesAndNewsAndLoadsTheNextPage() throws Exception {
        firstPageShown();
        assertTrue(shownTexts(root).containsAll(java.util.Arrays.asList("比赛日", "竞头条")));

        // Rows are found by the home team's name, so the checks don't depend on the order the
        // matches come in.
        View live = row(matches(), R.id.tv_match_home_name, "曼城");
        assertEquals("2 - 1", text(live, R.id.tv_match_score));
        assertEquals("67'", text(live, R.id.tv_match_status));
        assertEquals(" 胜 1.85 平 3.40 负 4.20", text(live, R.id.tv_match_win_lose_info));
        assertEquals("半场 1 - 0 角球 6 - 3", text(live, R.id.tv_half_corner));
        assertEquals(View.GONE, live.findViewById(R.id.tv_main_red).getVisibility());
        assertEquals("1", text(live, R.id.tv_less_red));
        // A match that hasn't started shows VS instead of a score.
        View notStarted = row(matches(), R.id.tv_match_home_name, "皇马(中)");
        assertEquals("VS", text(notStarted, R.id.tv_match_score));
        assertEquals("未", text(notStarted, R.id.tv_match_status));
        // odds without a change time are not shown
        assertEquals("", text(notStarted, R.id.tv_match_win_lose_info));
        assertEquals("完", text(row(matches(), R.id.tv_match_home_name, "拜仁"), R.id.tv_match_status));

        View top = row(news(), R.id.tv_news_title, "欧冠八强对阵出炉");
        assertEquals("小编1   05-18 20:00", text(top, R.id.tv_news_info));
        assertEquals(View.VISIBLE, top.findViewById(R.id.iv_label_zd).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.iv_label_zl).getVisibility());
        // without a source the author is left out; one picture gets the one-picture row
        View column = row(news(), R.id.tv_news_title, "英超第12轮前瞻：曼城主场迎战阿森纳");
        assertEquals("   05-18 19:00", text(column, R.id.tv_news_info));
        assertEquals(View.VISIBLE, column.findViewById(R.id.iv_label_zl).getVisibility());
        assertNotNull(column.findViewById(R.id.iv_picture));
        assertNotNull(row(news(), R.id.tv_news_title, "中超新赛季赛程公布").findViewById(R.id.iv_picture3));

        // at the bottom of the page, pulling up loads the next page after the last news id
        ScrollView scroll = (ScrollView) news().getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(root.findViewById(R.id.smart_refresh), -400);
        // The next request is page 2 and carries the last news id seen, 9001, as last_id.
        HttpUrl next = ApiServer.take("/article/list").getRequestUrl();
        assertEquals("2", next.queryParameter("page"));
        assertEquals("9001", next.queryParameter("last_id"));
        // The second page is appended, not swapped in: one title row plus 10 plus 10 makes 21.
        idleUntil(() -> news().getAdapter().getItemCount() == 1 + 20);

        // pulling down at the top starts again from the first page
        scroll.scrollTo(0, 0);
        drag(root.findViewById(R.id.smart_refresh), 400);
        // A refresh goes back to page 1 with last_id 0. Once it is answered, the list drops back
        // to 11 rows.
        HttpUrl again = ApiServer.take("/article/list").getRequestUrl();
        assertEquals("1", again.queryParameter("page"));
        assertEquals("0", again.queryParameter("last_id"));
        idleUntil(() -> news().getAdapter().getItemCount() == 1 + 10);
    }

    @Test
    public void tapsOpenTheNewsTheMatchAndTheBannerPages() throws Exception {
        firstPageShown();

        // A news tap opens the shared web view with that article's address and title type 3.
        row(news(), R.id.tv_news_title, "西甲积分榜：皇马继续领跑").performClick();
        Postcard page = RouteRecorder.take();
        assertEquals("/common/activity/web_view", page.getPath());
        assertEquals("http://localhost:38080/h5/news/9008", page.getExtras().getString("key_web_url"));
        assertEquals(3, page.getExtras().getInt("key_web_title_type"));

        row(matches(), R.id.tv_match_home_name, "曼城").performClick();
        // Each tap records exactly one route, and take returns them in the order they were opened.
        Postcard match = RouteRecorder.take();
        assertEquals("/game/activity/match_detail", match.getPath());
        // The match page gets the id and both team names from the tapped row.
        assertEquals(3390011L, match.getExtras().getLong("key_game_match_id"));
        assertEquals("曼城", match.getExtras().getString("key_game_match_home_name"));
        assertEquals("阿森纳", match.getExtras().getString("key_game_match_less_name"));

        // first banner: an app page (a plan), second: a link on the site
        bannerPages().getChildAt(0).performClick();
        Postcard plan = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", plan.getPath());
        assertEquals(1203, plan.getExtras().getInt("plan_plan_id"));
        bannerPages().getChildAt(1).performClick();
        Postcard link = RouteRecorder.take();
        assertEquals("/common/activity/web_view", link.getPath());
        assertEquals("http://www.app-site.example//news/8812", link.getExtras().getString("key_web_url"));
        assertEquals(1, link.getExtras().getInt("key_web_title_type"));
    }
}
