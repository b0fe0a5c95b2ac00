package com.home.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.common.CacheConstant;
import com.common.eventbean.EventChatTabBean;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.common.rthttp.bean.HomeNewsBean;
import com.home.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import okhttp3.HttpUrl;

import static com.home.HomeScreens.drag;
import static com.home.HomeScreens.host;
import static com.home.HomeScreens.idleUntil;
import static com.home.HomeScreens.row;
import static com.home.HomeScreens.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The column page of the home tab: the column's top story and its news list. */
@RunWith(RobolectricTestRunner.class)
public class NewsColumnFragmentTest {

    /** Collects the requests to switch to the chat tab. */
    public static class ChatTabEvents {
        final List<Integer> subIndexes = new ArrayList<>();

        @Subscribe
        public void onChatTab(EventChatTabBean event) {
            // Index and sub-index stored as one number: index 5, sub-index 1 gives 51. This holds
            // while the sub-index stays below 10.
            subIndexes.add(event.getIndex() * 10 + event.getSubIndex());
        }
    }

    private final ChatTabEvents chatTabEvents = new ChatTabEvents();
    private ActivityController<FragmentActivity> controller;
    private View root;

    @Before
    public void setUp() throws Exception {
        com.home.HomeScreens.server();
        // Registered before hosting, so events posted on start are caught.
        EventBus.getDefault().register(chatTabEvents);
        // the cache outlives each test: the list shown first is the server's, not a kept one
        CacheHelper.putStr(CacheConstant.KEY_HOME_SPECIAL_NEWS, "");
        NewsColumnFragment fragment = new NewsColumnFragment();
        controller = host(fragment);
        root = fragment.getView();
        RouteRecorder.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(chatTabEvents);
        RouteRecorder.stop();
        controller.pause().stop().destroy();
    }

    private RecyclerView news() {
        return root.findViewById(R.id.nc_news);
    }

    @Test
    public void showsTheColumnNewsAndLoadsTheNextPage() throws Exception {
        // the cache outlives the test: start with no hot topics news kept
        CacheHelper.putStr(CacheConstant.KEY_HOME_NEWS, "");
        // The column asks for banner type 6.
        assertEquals("6", ApiServer.take("/config-banner/banner-list").getRequestUrl().queryParameter("banner_type"));
        HttpUrl url = ApiServer.take("/article/list").getRequestUrl();
        assertEquals("1", url.queryParameter("is_special"));
        assertEquals("1", url.queryParameter("page"));
        // The column list has no title row, so 10 news count as 10.
        idleUntil(() -> news().getAdapter().getItemCount() == 10 && shownTexts(root).contains("专家方案推荐"));
        assertTrue(row(news(), R.id.tv_news_title, "欧冠八强对阵出炉") != null);

        // the column's news are kept under their own key, apart from the hot topics page's
        assertEquals(10, CacheHelper.getBean(CacheConstant.KEY_HOME_SPECIAL_NEWS, HomeNewsBean.class).getList().size());
        assertNull(CacheHelper.getBean(CacheConstant.KEY_HOME_NEWS, HomeNewsBean.class));

        // at the end of the list, pulling up loads the next page after the last news id
        news().scrollToPosition(9);
        idleUntil(() -> !news().canScrollVertically(1));
        drag(root.findViewById(R.id.nc_refresh), -400);
        HttpUrl next = ApiServer.take("/article/list").getRequestUrl();
        assertEquals("2", next.queryParameter("page"));
        // The next page continues after 9001, the last news id of page 1.
        assertEquals("9001", next.queryParameter("last_id"));
        idleUntil(() -> news().getAdapter().getItemCount() == 20);
    }

    @Test
    public void topStoryWithoutALinkStaysAndChatOpensTheColumnRoom() throws Exception {
        idleUntil(() -> shownTexts(root).contains("专家方案推荐"));
        root.findViewById(R.id.top_img).performClick();
        // A top story without a link routes nowhere.
        assertTrue(RouteRecorder.none());

        root.findViewById(R.id.iv_chat).performClick();
        // One tap posts exactly one event, for index 5 and sub-index 1.
        assertEquals(List.of(51), chatTabEvents.subIndexes);
    }
}
