/*
 * Tests the forecaster profile page against the API answers PlanListScreens serves from JSON
 * files, with per-test answers or 500 failures registered before the page opens. Each test opens
 * the page by route with a forecaster id and reads the header, the follow buttons and the football
 * and e-sports plan lists. Taps are checked through the routes RouteRecorder records. The
 * FollowSubscriber collects the follow-change events the page posts on EventBus. screens.setUp
 * clears the shared request log and answers, and tearDown destroys the pages opened and restores
 * the server's dispatcher, so the tests don't leak into each other.
 */
package com.dorlaria.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventFollowChangeBean;
import com.common.helper.RouteRecorder;
import com.dorlaria.PlanListScreens;
import com.dorlaria.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.PlanListScreens.answer;
import static com.dorlaria.PlanListScreens.idleUntil;
import static com.dorlaria.PlanListScreens.query;
import static com.dorlaria.PlanListScreens.request;
import static com.dorlaria.PlanListScreens.route;
import static com.dorlaria.PlanListScreens.row;
import static com.dorlaria.PlanListScreens.shown;
import static com.dorlaria.PlanListScreens.shownTexts;
import static com.dorlaria.PlanListScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// a tall screen, so every row of the short lists is laid out
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class ForecasterActivityTest {

    /**
     * Keeps the controllers of the pages it opens, so tearDown can destroy them.
     */
    private final PlanListScreens screens = new PlanListScreens();
    private Activity page;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * Waits until the football list shows more than one visible text and the name is filled, so
     * both the header and the list have drawn before any test reads them.
     */
    private void open(int forecasterId) throws Exception {
        page = screens.open(route("/plan/activity/forecaster").withInt("plan_forecaster_id", forecasterId));
        idleUntil(() -> shownTexts(page.findViewById(R.id.rv_forecast_plan)).size() > 1 && !text(page.getWindow().getDecorView(), R.id.tv_name).isEmpty());
    }

    /**
     * The football list is rv_forecast_plan; the e-sports list is rv_plan.
     */
    private ViewGroup footballList() {
        return page.findViewById(R.id.rv_forecast_plan);
    }

    public static class FollowSubscriber {
        final List<EventFollowChangeBean> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventFollowChangeBean event) {
            events.add(event);
        }
    }

    @Test
    public void pageShowsTheForecasterWithFootballAndEsportsPlans() throws Exception {
        // Signs in as user 1001, so forecaster 88's page belongs to someone else.
        PlanListScreens.signIn();
        open(88);
        assertEquals("88", query(request("/plan/person-page", 1), "auth_id"));
        // request waits for the first call to the path; the plan list asks for page 1 with 10 per
        // page.
        RecordedRequest plans = request("/plan/person-plans", 1);
        assertEquals("88", query(plans, "auth_id"));
        assertEquals("1", query(plans, "page"));
        assertEquals("10", query(plans, "size"));

        View root = page.getWindow().getDecorView();
        // The header fills after the person-page answer, so the follower count is waited for.
        idleUntil(() -> "1280".equals(text(root, R.id.tv_follow_num)));
        assertEquals("老王说球", text(root, R.id.tv_name));
        assertEquals("356", text(root, R.id.tv_read_num));
        assertEquals("专注英超十年", text(root, R.id.tv_describe));
        // someone else's page, not followed yet, and no expert
        assertTrue(shown(root, R.id.ll_follow));
        assertFalse(shown(root, R.id.tv_cancel_follow));
        assertFalse(shown(root, R.id.tv_open_vip));
        assertFalse(shown(root, R.id.iv_good));
        assertTrue(shown(root, R.id.ll_tab_title));
        assertTrue(root.findViewById(R.id.tab_zq).isSelected());

        // the football page: record line and the plans, each by its state
        idleUntil(() -> "近10中8".equals(text(root, R.id.tv_new_record)));
        assertEquals("6", text(root, R.id.tv_red_num));
        assertEquals("80%", text(root, R.id.tv_win));
        assertEquals("75%", text(root, R.id.tv_week_win));
        assertEquals("135%", text(root, R.id.tv_return_rate));
        // row returns null until a row showing that text is laid out, so the row is waited for.
        idleUntil(() -> row(footballList(), "曼联主场必胜") != null);
        View open = row(footballList(), "曼联主场必胜");
        assertEquals("曼联 VS 切尔西 | 玩法：亚指", text(open, R.id.tv_game));
        assertEquals("亚指:主-0.5( 0.95 )", text(open, R.id.tv_dec_small));
        assertEquals("28", text(open, R.id.tv_cost));
        assertTrue(shown(open, R.id.tv_dec_jqb));
        assertFalse(shown(open, R.id.tv_state));
        assertEquals("红", text(row(footballList(), "国家德比看大球"), R.id.tv_state));
        // A plan with no title is found by its forecast text. It shows 黑 as its state and has no
        // tv_dec_small.
        View untitled = row(footballList(), "欧指:负(3.60)");
        assertEquals("黑", text(untitled, R.id.tv_state));
        assertFalse(shown(untitled, R.id.tv_dec_small));
        View half = row(footballList(), "米兰德比稳胆");
        // A half result shows 红半 in tv_half_state, and tv_state stays hidden.
        assertEquals("红半", text(half, R.id.tv_half_state));
        assertFalse(shown(half, R.id.tv_state));
        assertEquals("38", text(half, R.id.tv_y));

        // the e-sports tab shows that page's plans
        root.findViewById(R.id.tab_dj).performClick();
        // Switching tabs makes the first e-sports request, with the same auth_id.
        RecordedRequest esports = request("/esports/person-plans", 1);
        assertEquals("88", query(esports, "auth_id"));
        ViewGroup esportsList = page.findViewById(R.id.rv_plan);
        idleUntil(() -> row(esportsList, "JDG稳胜") != null);
        assertTrue(root.findViewById(R.id.tab_dj).isSelected());
        assertFalse(footballList().isShown());
        View vip = row(esportsList, "JDG稳胜");
        assertEquals("12", text(vip, R.id.tv_b));
        assertEquals("18竞球币", text(vip, R.id.tv_line_price));
        assertTrue(shown(vip, R.id.iv_vip_th));
        // A free plan shows 免费 where a priced one shows its cost.
        assertEquals("免费", text(row(esportsList, "AG让一局"), R.id.tv_b));
        row(esportsList, "JDG稳胜").performClick();
        // The tap records the detail route with plan id 6001 instead of opening it.
        Postcard detail = RouteRecorder.take();
        assertEquals("/plan/activity/plan_game_detail", detail.getPath());
        assertEquals(6001, detail.getExtras().getInt("plan_plan_id"));
    }

    @Test
    public void followingTogglesAndTellsTheOtherPages() throws Exception {
        open(88);
        View root = page.getWindow().getDecorView();
        idleUntil(() -> shown(root, R.id.ll_follow));
        // signed out, following asks for login first
        root.findViewById(R.id.ll_follow).performClick();
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());

        // Signs in and registers the subscriber. The finally block unregisters it, so the default
        // bus stops delivering to it after this test.
        PlanListScreens.signIn();
        FollowSubscriber subscriber = new FollowSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            root.findViewById(R.id.ll_follow).performClick();
            // Following sends user-attention with auth_id 88 and posts one event: user 88,
            // is_attention 1.
            assertEquals("88", query(request("/plan/user-attention", 1), "auth_id"));
            idleUntil(() -> shown(root, R.id.tv_cancel_follow));
            assertFalse(shown(root, R.id.ll_follow));
            assertEquals(1, subscriber.events.size());
            assertEquals(88, subscriber.events.get(0).getUser_id());
            assertEquals(1, subscriber.events.get(0).getIs_attention());

            root.findViewById(R.id.tv_cancel_follow).performClick();
            // Unfollowing makes the second request and posts a second event with is_attention 0.
            request("/plan/user-attention", 2);
            idleUntil(() -> shown(root, R.id.ll_follow));
            assertFalse(shown(root, R.id.tv_cancel_follow));
            assertEquals(0, subscriber.events.get(1).getIs_attention());

            // a change made on another page for this forecaster shows here too; others are ignored
            EventBus.getDefault().post(new EventFollowChangeBean(77, 1));
            // The event for forecaster 77 leaves the follow button in place; the event for 88
            // switches the page to followed.
            assertTrue(shown(root, R.id.ll_follow));
            EventBus.getDefault().post(new EventFollowChangeBean(88, 1));
            assertTrue(shown(root, R.id.tv_cancel_follow));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void anExpertNotYetOpenedOffersMembershipAndKeepsPlansClosed() throws Exception {
        // Replaces the person-page answer. The forecaster is an expert (is_specialist 1) with
        // membership not opened (is_open 0), show_esports_tab is 0, and recent_record is null.
        answer("/plan/person-page", "{\"userInfo\":{\"auth_id\":88,\"show_esports_tab\":0,\"nick_name\":\"老王说球\",\"fan_num\":1280,\"plans_num\":356,"
                + "\"is_attention\":0,\"auth_statics\":{\"recent_record\":null,\"continuous_red\":0,\"win_rate\":\"80%\"}},"
                + "\"specialistInfo\":{\"is_specialist\":1,\"is_open\":0}}");
        open(88);
        View root = page.getWindow().getDecorView();
        idleUntil(() -> shown(root, R.id.tv_open_vip));
        assertTrue(shown(root, R.id.iv_good));
        assertFalse(shown(root, R.id.ll_follow));
        assertFalse(shown(root, R.id.tv_vip_opened));
        // With show_esports_tab 0, the tab row is hidden.
        assertFalse(shown(root, R.id.ll_tab_title));
        // a missing record shows as a dash
        idleUntil(() -> "--".equals(text(root, R.id.tv_new_record)));
        assertEquals("--", text(root, R.id.tv_week_win));

        root.findViewById(R.id.tv_open_vip).performClick();
        Postcard vip = RouteRecorder.take();
        assertEquals("/plan/activity/plan_vip", vip.getPath());
        // The membership route carries the forecaster id as plan_expert_id.
        assertEquals(88, vip.getExtras().getInt("plan_expert_id"));

        // the expert's plans stay closed until membership is opened
        request("/plan/person-page", 2);
        idleUntil(() -> row(footballList(), "曼联主场必胜") != null);
        row(footballList(), "曼联主场必胜").performClick();
        // No route is recorded, so tapping a closed plan opens nothing.
        assertTrue(RouteRecorder.none());
    }

    @Test
    public void ownPageOpensUntitledForecastsByMatchAndPlansById() throws Exception {
        PlanListScreens.signIn();
        // The signed-in user opens their own page, id 1001.
        open(PlanListScreens.USER);
        View root = page.getWindow().getDecorView();
        // The own page also requests person-page twice, and the second request is awaited before
        // the header is read.
        request("/plan/person-page", 2);
        idleUntil(() -> "1280".equals(text(root, R.id.tv_follow_num)));
        // no following oneself
        assertFalse(shown(root, R.id.ll_follow));
        assertFalse(shown(root, R.id.tv_cancel_follow));

        idleUntil(() -> row(footballList(), "欧指:负(3.60)") != null);
        row(footballList(), "欧指:负(3.60)").performClick();
        Postcard forecast = RouteRecorder.take();
        assertEquals("/plan/activity/forecast_detailaa", forecast.getPath());
        // On their own page, an untitled forecast opens the forecast page by match id, sent as a
        // long (900003).
        assertEquals(900003L, forecast.getExtras().getLong("plan_game_id"));
        row(footballList(), "曼联主场必胜").performClick();
        Postcard plan = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", plan.getPath());
        // A titled plan opens plan_detail by its plan id, sent as an int (4001).
        assertEquals(4001, plan.getExtras().getInt("plan_plan_id"));
    }

    @Test
    public void emptyOrFailedPlanListsShowNothingOrTheEmptyView() throws Exception {
        // Both answers are set before the page opens. The football list comes back empty in the
        // usual envelope, and the e-sports list fails with a 500.
        answer("/plan/person-plans", "{\"plans\":[]}");
        PlanListScreens.fail("/esports/person-plans");
        // Opens the page directly rather than through open(). An empty football list is hidden, so
        // shownTexts on it stays empty and open()'s wait for more than one text would time out.
        page = screens.open(route("/plan/activity/forecaster").withInt("plan_forecaster_id", 88));
        View root = page.getWindow().getDecorView();
        request("/plan/person-plans", 1);
        idleUntil(() -> "老王说球".equals(text(root, R.id.tv_name)));
        // Runs the main looper's pending work before visibility is checked.
        PlanListScreens.idle();
        // an empty football list is hidden whole
        assertFalse(footballList().isShown());

        root.findViewById(R.id.tab_dj).performClick();
        request("/esports/person-plans", 1);
        // The failed e-sports list shows 暂无数据 inside rv_plan, along with the 方案预测 text.
        idleUntil(() -> shownTexts(page.findViewById(R.id.rv_plan)).contains("暂无数据"));
        assertTrue(shownTexts(page.findViewById(R.id.rv_plan)).contains("方案预测"));
    }
}
