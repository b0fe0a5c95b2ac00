/*
 * Checks JPushJumpHelper.appJump(type, content), which turns a push type and its text into either
 * a main-tab switch posted on EventBus or a route captured by RouteRecorder. Detail pages parse
 * the content as a numeric id, news and H5 links build a web URL from it, and tab and plain pages
 * receive empty or null content. Empty or non-numeric content for an id page routes to the main
 * page instead. Teardown also removes the sticky tab event the gold jump leaves in the default
 * bus, so a later getStickyEvent does not see it.
 */
package com.common.helper;

import android.app.Application;
import android.os.Looper;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushJumpHelperTest {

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
        EventBus.getDefault().removeStickyEvent(EventChangeMainTabIndexBean.class);
        RouteRecorder.stop();
    }

    @Test
    public void tabTypesSwitchTheMainTab() {
        // Tab types are passed empty content.
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_HOME_PAGE, "");
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_DATA_PAGE, "");
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_MINE_PAGE, "");
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_PLAN_MAIN, "");
        assertEquals(List.of("0/0", "3/0", "4/0", "2/0"), subscriber.tabs);
        assertTrue(RouteRecorder.none());

        // the gold page: home tab at once, its gold sub tab a second later, both sticky
        subscriber.tabs.clear();
        // Only the home tab event arrives synchronously; the gold sub tab event is scheduled on
        // the main looper.
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_GOLD, null);
        assertEquals(List.of("0/0"), subscriber.tabs);
        // The second event appears only once idleFor moves the main looper's clock forward by a
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("0/0", "0/2"), subscriber.tabs);
        // The sticky event left in the bus is the later one, with sub index 2.
        assertEquals(2, EventBus.getDefault().getStickyEvent(EventChangeMainTabIndexBean.class).getSubIndex());
    }

    @Test
    public void pageTypesOpenTheirPagesWithTheContent() {
        // The content "8812" is parsed into the long match id; is_collect is checked against a -1
        // default to show it is set to 0.
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_MATCH_DETAIL, "8812");
        Postcard page = RouteRecorder.take();
        assertEquals("/game/activity/match_detail", page.getPath());
        assertEquals(8812L, page.getExtras().getLong("key_game_match_id"));
        assertEquals(0, page.getExtras().getInt("key_game_match_is_collect", -1));

        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_GAME_DETAIL_PLAN, "77");
        // This type also passes its content as a long match id.
        assertEquals(77L, RouteRecorder.take().getExtras().getLong("key_game_match_id"));

        // The gift type opens the gold shop at index 1, where the banner VIP jump opens index 0.
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_SHOP_GIFT, null);
        page = RouteRecorder.take();
        assertEquals("/mine/activity/gold_shop", page.getPath());
        assertEquals(1, page.getExtras().getInt("shop_index"));

        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_PLAN_FORECASTER, "31");
        page = RouteRecorder.take();
        assertEquals("/plan/activity/forecaster", page.getPath());
        assertEquals(31, page.getExtras().getInt("plan_forecaster_id"));

        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_PLAN_DETAIL, "1203");
        assertEquals(1203, RouteRecorder.take().getExtras().getInt("plan_plan_id"));

        // The news content becomes the article_id query of the web page URL, shown with title type
        // 3.
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_NEWS, "8812");
        page = RouteRecorder.take();
        assertEquals("/common/activity/web_view", page.getPath());
        assertEquals("http://www.sports-portal.example/h5/news-detail?article_id=8812", page.getExtras().getString("key_web_url"));
        assertEquals(3, page.getExtras().getInt("key_web_title_type"));

        // An H5 link appends its content as a path to the site and adds the stored user id and a
        // token; the token is empty because this test stores none. Its title type is 2, not 3.
        SpUtil.put("sp_user_id", 42);
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_H5_LINK, "h5/task");
        page = RouteRecorder.take();
        assertEquals("http://www.sports-portal.example/h5/task?user_id=42&token=", page.getExtras().getString("key_web_url"));
        assertEquals(2, page.getExtras().getInt("key_web_title_type"));

        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_TODAY_FORECAST, null);
        assertEquals("/plan/activity/today_forecast", RouteRecorder.take().getPath());
        assertTrue(subscriber.tabs.isEmpty());
    }

    @Test
    public void missingOrWrongContentFallsBackToMainAndLoginIsChecked() {
        // Each of these types needs content, and empty content sends it to the main page.
        int[] typesWithContent = {JPushJumpHelper.JPUSH_MATCH_DETAIL, JPushJumpHelper.JPUSH_H5_LINK,
                JPushJumpHelper.JPUSH_NEWS, JPushJumpHelper.JPUSH_PLAN_FORECASTER,
                JPushJumpHelper.JPUSH_PLAN_DETAIL, JPushJumpHelper.JPUSH_GAME_DETAIL_PLAN};
        for (int type : typesWithContent) {
            JPushJumpHelper.appJump(type, "");
            assertEquals("type " + type, "/app/ballsports/main", RouteRecorder.take().getPath());
        }
        // a content that is not a number can't be an id (an h5 link takes any text)
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_PLAN_DETAIL, "12a");
        assertEquals("/app/ballsports/main", RouteRecorder.take().getPath());

        // The user-info and ranking pages both require a login and route to the login page without
        // one.
        SpUtil.put("sp_user_is_login", false);
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_MINE_INFO_PAGE, null);
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_PLAN_RANKING, null);
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());

        SpUtil.put("sp_user_is_login", true);
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_MINE_INFO_PAGE, null);
        assertEquals("/mine/activity/user_info", RouteRecorder.take().getPath());
        JPushJumpHelper.appJump(JPushJumpHelper.JPUSH_PLAN_RANKING, null);
        assertEquals("/plan/activity/rank", RouteRecorder.take().getPath());

        // an unknown type does nothing
        JPushJumpHelper.appJump(99, "1");
        assertTrue(RouteRecorder.none());
        assertTrue(subscriber.tabs.isEmpty());
    }
}
