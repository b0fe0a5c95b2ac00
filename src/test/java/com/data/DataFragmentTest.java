/*
 * Drives DataFragment against the MockWebServer that DataScreens sets up before each test and
 * drains after it. The fragment is hosted in a bare FragmentActivity and shows a list of hot
 * leagues plus one tab per area. Each tab has a DataAllGameFragment page of countries and their
 * leagues. These lists come from the /match/hot-events and /match/area-country-list answers, or
 * from CacheHelper when entries are seeded there. Because answers arrive asynchronously, the tests
 * poll with idleUntil. They find rows by their text, read query parameters from recorded requests,
 * and check the intents that clicks start.
 */
package com.data;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.rthttp.bean.DataAllGameListBean;
import com.common.rthttp.bean.DataHotGameListBean;
import com.common.rthttp.bean.MatchSeasonsBean;
import com.common.util.Utils;
import com.common.library.xtablayout.XTabLayout;
import com.data.activity.DataDetailActivity;
import com.data.activity.SearchMatchActivity;
import com.data.fragment.DataAllGameFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import apiserver.ApiServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.data.DataScreens.column;
import static com.data.DataScreens.idleUntil;
import static com.data.DataScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest {

    private DataFragment fragment;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        DataScreens.start();
    }

    @After
    public void tearDown() throws Exception {
        DataScreens.stop();
    }

    /**
     * Each call builds a new fragment and host, so a test that seeds the cache or overrides an
     * answer must do so before calling open().
     */
    private void open() {
        fragment = new DataFragment();
        activity = DataScreens.host(fragment);
    }

    private ViewGroup hotGames() {
        // getView() is only non-null after host() has committed the fragment, so this helper needs
        // open() first.
        return fragment.getView().findViewById(R.id.rv_hot_game);
    }

    private View allGamePage() {
        // Returns null until the pager has created its pages, which is why the waits check it
        // before reading rows.
        return DataScreens.page(activity, DataAllGameFragment.class);
    }

    @Test
    public void tabShowsHotLeaguesAndEveryCountrysLeagues() throws Exception {
        open();
        // The condition re-reads the list on every pass, because rows appear only after the answer
        // has been bound.
        idleUntil(() -> column(hotGames(), R.id.tv_hot_game_name).size() == 6);
        assertEquals(Arrays.asList("英超", "西甲", "意甲", "德甲", "法甲", "欧冠"), column(hotGames(), R.id.tv_hot_game_name));

        // one tab per area, and the second one is picked once the list is in
        XTabLayout tabs = fragment.getView().findViewById(R.id.tab_layout);
        // Waiting on the country count too ensures the page in front has bound its grid before its
        // texts are read.
        idleUntil(() -> tabs.getTabCount() == 3 && allGamePage() != null
                && column(allGamePage().findViewById(R.id.rv_country), R.id.tv_country_name).size() == 5);
        assertEquals("国际", tabs.getTabAt(0).getText());
        assertEquals("亚洲", tabs.getTabAt(2).getText());
        assertEquals(Arrays.asList("英格兰", "西班牙", "意大利", "德国", "法国"),
                column(allGamePage().findViewById(R.id.rv_country), R.id.tv_country_name));
        // more than three countries: the grid can be folded
        assertTrue(allGamePage().findViewById(R.id.ll_show).isShown());

        // both lists are kept for the next start
        assertEquals(6, CacheHelper.getBean(CacheConstant.KEY_DATA_HOT_GAME, DataHotGameListBean.class).getList().size());

        // a hot league opens its detail with its seasons
        row(hotGames(), R.id.tv_hot_game_name, "英超").performClick();
        // Clicking a hot league first requests its seasons using the league's id (82 in the
        // fixture), and the detail page opens only after that answer arrives, hence the wait
        // below.
        assertEquals("82", ApiServer.take("/match/seasons").getRequestUrl().queryParameter("match_event_id"));
        // peekStarted leaves the intent queued, so nextStarted on the next line still gets the
        // same intent.
        idleUntil(() -> peekStarted() != null);
        Intent intent = DataScreens.nextStarted();
        assertEquals(DataDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries the full league name, while the row showed the short one.
        assertEquals("英格兰超级联赛", intent.getStringExtra("key_data_country_game_name"));
        ArrayList<MatchSeasonsBean.ListBean> seasons = intent.getParcelableArrayListExtra("key_data_match_season_list");
        assertEquals(3, seasons.size());
        assertEquals("2023-2024", seasons.get(0).getSeason());

        // the search bar opens the search page
        fragment.getView().findViewById(R.id.ll_search).performClick();
        assertEquals(SearchMatchActivity.class.getName(), DataScreens.nextStarted().getComponent().getClassName());
    }

    /**
     * Unlike DataScreens.nextStarted, this peeks at the queue without removing the intent, so it
     * can be polled.
     */
    private static Intent peekStarted() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void countryShowsItsLeaguesAndALeagueOpensItsDetail() throws Exception {
        open();
        idleUntil(() -> allGamePage() != null
                && column(allGamePage().findViewById(R.id.rv_country), R.id.tv_country_name).size() == 5);
        ViewGroup countries = allGamePage().findViewById(R.id.rv_country);
        row(countries, R.id.tv_country_name, "英格兰").performClick();
        RecordedRequest request = ApiServer.take("/match/events");
        // A country entry sends country_id and no area_id; areaEntriesAreAskedForByArea checks the
        // opposite case.
        assertEquals("10", request.getRequestUrl().queryParameter("country_id"));
        assertNull(request.getRequestUrl().queryParameter("area_id"));

        ViewGroup leagues = allGamePage().findViewById(R.id.rv_country_game);
        idleUntil(() -> column(leagues, R.id.tv_country_game_name).size() == 4);
        assertEquals(Arrays.asList("英超", "英冠", "英甲", "足总杯"), column(leagues, R.id.tv_country_game_name));
        assertTrue(row(countries, R.id.tv_country_name, "英格兰").findViewById(R.id.tv_country_name).isSelected());
        // picking folds the grid to its first row
        assertFalse(row(countries, R.id.tv_country_name, "西班牙").findViewById(R.id.tv_country_name).isSelected());
        // Three children left means the five countries were cut down to one row of three.
        assertEquals(3, countries.getChildCount());

        row(leagues, R.id.tv_country_game_name, "英冠").performClick();
        // The second league's click sends its own id, 83, so each row keeps the id of its own
        // entry.
        assertEquals("83", ApiServer.take("/match/seasons").getRequestUrl().queryParameter("match_event_id"));
        idleUntil(() -> peekStarted() != null);
        Intent intent = DataScreens.nextStarted();
        assertEquals(DataDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("英格兰冠军联赛", intent.getStringExtra("key_data_country_game_name"));
        assertEquals("http://localhost:38080/img/e83.png", intent.getStringExtra("key_data_country_game_logo"));
    }

    @Test
    public void areaEntriesAreAskedForByArea() throws Exception {
        open();
        XTabLayout tabs = fragment.getView().findViewById(R.id.tab_layout);
        android.support.v4.view.ViewPager pager = fragment.getView().findViewById(R.id.view_page);
        // once the list is in, the second area is in front
        ApiServer.take("/match/area-country-list");
        // getCurrentItem() == 1 confirms that the second area was put in front automatically
        // before the first tab is selected by hand.
        idleUntil(() -> tabs.getTabCount() == 3 && pager.getCurrentItem() == 1 && hotGames().getChildCount() > 0);
        tabs.getTabAt(0).select();
        idleUntil(() -> allGamePage() != null && row(allGamePage().findViewById(R.id.rv_country), R.id.tv_country_name, "欧洲赛事") != null);
        // two entries fit in the folded grid, so there is nothing to unfold
        View page = DataScreens.page(activity, DataAllGameFragment.class);
        assertFalse(page.findViewById(R.id.ll_show).isShown());
        row(page.findViewById(R.id.rv_country), R.id.tv_country_name, "欧洲赛事").performClick();
        RecordedRequest request = ApiServer.take("/match/events");
        // An area-level entry sends area_id 1 and no country_id.
        assertEquals("1", request.getRequestUrl().queryParameter("area_id"));
        assertNull(request.getRequestUrl().queryParameter("country_id"));
    }

    @Test
    public void failedLoadKeepsTheCachedHotLeagues() throws Exception {
        // Two cached leagues are seeded before open(), and fail() makes /match/hot-events answer
        // with status 500.
        DataHotGameListBean cached = new Gson().fromJson("{\"list\":[{\"id\":1,\"short_name_zh\":\"中超\"},{\"id\":2,\"short_name_zh\":\"日职联\"}]}",
                DataHotGameListBean.class);
        CacheHelper.putBean(CacheConstant.KEY_DATA_HOT_GAME, cached);
        DataScreens.fail("/match/hot-events");
        open();
        ApiServer.take("/match/hot-events");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A 500 answer shows the common server_error string as a toast.
        assertEquals(Utils.getApp().getString(com.common.R.string.server_error), ShadowToast.getTextOfLatestToast());
        // settle() lets the failed call finish, so the check below shows the failure left the
        // cached rows in place.
        DataScreens.settle();
        assertEquals(Arrays.asList("中超", "日职联"), column(hotGames(), R.id.tv_hot_game_name));
    }

    @Test
    public void freshCountryListReplacesThePagesBuiltFromTheCache() throws Exception {
        // An empty hot list and a two-area country list are cached, while the server's answer has
        // three areas.
        CacheHelper.putBean(CacheConstant.KEY_DATA_HOT_GAME, new Gson().fromJson("{\"list\":[]}", DataHotGameListBean.class));
        CacheHelper.putBean(CacheConstant.KEY_DATA_ALL_COUNTRY_GAME, new Gson().fromJson("{\"list\":[{\"name_zh\":\"国际\","
                + "\"sub_list\":[]},{\"name_zh\":\"欧洲\",\"sub_list\":[{\"id\":15,\"name_zh\":\"苏格兰\"}]}]}", DataAllGameListBean.class));
        open();
        ApiServer.take("/match/area-country-list");
        XTabLayout tabs = fragment.getView().findViewById(R.id.tab_layout);
        idleUntil(() -> tabs.getTabCount() == 3);
        // settle() lets the rebuilt pages bind, so the grid shows the server's countries rather
        // than the cached 苏格兰.
        DataScreens.settle();
        assertEquals(Arrays.asList("英格兰", "西班牙", "意大利", "德国", "法国"),
                column(allGamePage().findViewById(R.id.rv_country), R.id.tv_country_name));
    }
}
