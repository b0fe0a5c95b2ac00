/*
 * Checks BannerJumpHelper.appJump by recording its two kinds of output: main-tab switches posted
 * as EventChangeMainTabIndexBean, kept as "index/subIndex" strings, and page routes captured by
 * RouteRecorder. Setup initialises Utils and SpUtil, starts the recorder and registers the
 * subscriber. Teardown unregisters and stops both, so one test's events and routes don't reach the
 * next.
 */
package com.common.helper;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.util.SpUtil;
import com.common.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerJumpHelperTest {

    public static class TabSubscriber {
        final List<String> tabs = new ArrayList<>();

        @Subscribe
        public void onEvent(EventChangeMainTabIndexBean event) {
            tabs.add(event.getIndex() + "/" + event.getSubIndex());
        }
    }

    private final TabSubscriber subscriber = new TabSubscriber();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SpUtil.init(app);
        RouteRecorder.start(app);
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(subscriber);
        RouteRecorder.stop();
    }

    @Test
    public void tabPagesSwitchTheMainTab() {
        // The order pairs with the expected list: home 0/0, match 1/0, gold 0/2 (home tab with its
        // gold sub tab), data 3/0, mine 4/0, home plan 2/0.
        int[] types = {BannerJumpHelper.APP_PAGE_HOME, BannerJumpHelper.APP_PAGE_MATCH,
                BannerJumpHelper.APP_PAGE_GOLD, BannerJumpHelper.APP_PAGE_DATA,
                BannerJumpHelper.APP_PAGE_MINE, BannerJumpHelper.APP_PAGE_HOME_PLAN};
        for (int type : types) BannerJumpHelper.appJump(type, 0);
        assertEquals(List.of("0/0", "1/0", "0/2", "3/0", "4/0", "2/0"), subscriber.tabs);
        // Tab types switch tabs only and open no page.
        assertTrue(RouteRecorder.none());
    }

    @Test
    public void pagesOpenWithTheBannersId() {
        // The second argument is the banner's id, placed in the page's extras under that page's
        // own key.
        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_PLAN_DETAIL, 1203);
        Postcard page = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", page.getPath());
        assertEquals(1203, page.getExtras().getInt("plan_plan_id"));

        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_PERSON_PAGE, 31);
        page = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", page.getPath());
        assertEquals(31, page.getExtras().getInt("plan_forecaster_id"));

        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_GAME_DETAIL_PLAN, 8812);
        page = RouteRecorder.take();
        assertEquals("/game/activity/match_detail", page.getPath());
        // The match id is read back as a long, unlike the int ids of the plan pages.
        assertEquals(8812L, page.getExtras().getLong("key_game_match_id"));

        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_SHOP_VIP, 0);
        page = RouteRecorder.take();
        assertEquals("/mine/activity/gold_shop", page.getPath());
        // The -1 default shows that shop_index is present and set to 0, not merely missing.
        assertEquals(0, page.getExtras().getInt("shop_index", -1));

        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_RECHARGE, 0);
        assertEquals("/mine/activity/rechange", RouteRecorder.take().getPath());
        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_TODAY_FORECAST, 0);
        assertEquals("/plan/activity/today_forecast", RouteRecorder.take().getPath());

        // pages that need an id open nothing without one
        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_PLAN_DETAIL, 0);
        // Zero and negative ids both count as no id.
        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_PERSON_PAGE, -1);
        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_GAME_DETAIL_PLAN, 0);
        assertTrue(RouteRecorder.none());

        // the ranking needs a login
        SpUtil.put("sp_user_is_login", false);
        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_PLAN_RANKING, 0);
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        SpUtil.put("sp_user_is_login", true);
        BannerJumpHelper.appJump(BannerJumpHelper.APP_PAGE_PLAN_RANKING, 0);
        assertEquals("/plan/activity/rank", RouteRecorder.take().getPath());
        // None of the page jumps posted a tab event.
        assertTrue(subscriber.tabs.isEmpty());
    }
}
