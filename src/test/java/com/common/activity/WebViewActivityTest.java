/*
 * Robolectric tests for the in-app web page screen, which is opened through its ARouter route with
 * a link, a title and a title-bar style. The open helper navigates, catches the started intent and
 * builds the activity from it, then returns the shadow of the embedded WebView. The tests use that
 * shadow to read loaded URLs, drive the back button and call the JavaScript bridge registered as
 * "android". Events on the default EventBus change the title and reload the page after sign-in.
 * The last test instead checks the link that a home-banner click builds.
 */
package com.common.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.R;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventWebViewInfoBean;
import com.common.helper.AndroidInterface;
import com.common.helper.RouteRecorder;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.dorlaria.PlanListScreens;
import com.home.fragment.HomeDetailFragment;
import com.obbevel.sports.host.CurrentApp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Carries user_id=0; after sign-in only that value is expected to change, and the rest of the
     * query stays as it is.
     */
    private static final String URL = "http://localhost:38080/h5/activity?user_id=0&from=app";

    private Application app;
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialises the utility, preference and router singletons; ARouter has to be ready
        // before open builds a route.
        Utils.init(app);
        SpUtil.init(app);
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // controller stays null in tests that never call open, such as the banner test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the page through its route with a link, a title and a title bar style, as the app's banners and lists do. */
    private ShadowWebView open(int titleType) {
        ARouter.getInstance().build("/common/activity/web_view")
                .withString("key_web_url", URL)
                .withString("key_web_title", "活动中心")
                .withInt("key_web_title_type", titleType)
                .navigation(app);
        // navigation(app) only starts an intent, which Robolectric records; building the activity
        // from that same intent gives it the route's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the first URL load has been issued by the time
        // it returns.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        return shadowOf(webView());
    }

    private WebView webView() {
        // The WebView sits two levels under ll_web_view, as the first child of its first child.
        return (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.ll_web_view)).getChildAt(0)).getChildAt(0);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    private int backIcon() {
        // Compares the resource id the back icon was created from: style 1 gives the white icon
        // and style 2 the black one.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_toolbar_left)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageLoadsTheLinkUnderItsTitleAndFollowsThePage() {
        ShadowWebView web = open(1);
        assertEquals(URL, web.getLastLoadedUrl());
        assertEquals("活动中心", title());
        assertEquals(R.drawable.ic_back_white, backIcon());
        // the page can call the app through window.android
        assertTrue(web.getJavascriptInterface("android") instanceof AndroidInterface);
        assertTrue(webView().getSettings().getJavaScriptEnabled());

        // the page sets its own title and a light title bar
        EventBus.getDefault().post(new EventWebViewInfoBean("签到领奖", 2));
        assertEquals("签到领奖", title());
        assertEquals(R.drawable.ic_back_black, backIcon());

        // after signing in the page reloads for that user
        SpUtil.put("sp_user_id", 42);
        EventBus.getDefault().post(new EventLoginSuccessBean());
        assertEquals("http://localhost:38080/h5/activity?user_id=42&from=app", web.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageBeforeLeaving() {
        ShadowWebView web = open(2);
        assertEquals(R.drawable.ic_back_black, backIcon());

        // setCanGoBack fakes page history; with history, back steps back inside the page and the
        // screen stays open.
        web.setCanGoBack(true);
        activity.findViewById(R.id.iv_toolbar_left).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, the same button finishes the screen.
        web.setCanGoBack(false);
        activity.findViewById(R.id.iv_toolbar_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageOpensAMatchAndClosesItself() throws Exception {
        ShadowWebView web = open(1);
        CurrentApp.forRoutes();
        AndroidInterface bridge = (AndroidInterface) web.getJavascriptInterface("android");
        // The bridge takes one JSON string, and the away fields arrive in the "less" extras of the
        // started match screen.
        bridge.jump2MatchDetail("{\"matchId\":3390011,\"homeName\":\"曼城\",\"homeLogo\":\"h.png\","
                + "\"awayName\":\"阿森纳\",\"awayLogo\":\"a.png\",\"isCollect\":1}");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.game.activity.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals(3390011L, detail.getLongExtra("key_game_match_id", 0));
        assertEquals("曼城", detail.getStringExtra("key_game_match_home_name"));
        assertEquals("h.png", detail.getStringExtra("key_game_match_home_logo"));
        assertEquals("阿森纳", detail.getStringExtra("key_game_match_less_name"));
        assertEquals("a.png", detail.getStringExtra("key_game_match_less_logo"));
        assertEquals(1, detail.getIntExtra("key_game_match_is_collect", 0));
        // Opening the match leaves the web screen open; only closeWebActivity finishes it.
        assertFalse(activity.isFinishing());

        bridge.closeWebActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyPagesOfTheOpenedSiteGetTheSignedInUser() {
        SpUtil.put("sp_user_id", 42);
        SpUtil.put("sp_user_token", "tk-42");
        SpUtil.put("sp_user_is_login", true);
        ShadowWebView web = open(1);
        // Runs the client callbacks of a successful load for the first page before the bridge is
        // asked for the user.
        web.performSuccessfulPageLoadClientCallbacks();
        AndroidInterface bridge = (AndroidInterface) web.getJavascriptInterface("android");
        assertTrue(bridge.getUserInfo().contains("tk-42"));

        // a link in the page leads to another site, which sees no one signed in
        webView().loadUrl("http://elsewhere.example/page");
        // Idling the main looper lets the new load's callbacks run before the bridge is asked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bridge.getUserInfo().contains("tk-42"));
        // Neither the token nor the id 42 may appear for the other host.
        assertFalse(bridge.getUserInfo().contains("42"));

        // A page on the same host and port as URL, though on another path, gets the signed-in user
        // again.
        webView().loadUrl("http://localhost:38080/h5/guess");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridge.getUserInfo().contains("tk-42"));
    }

    @Test
    public void guessBannerLinkCarriesUserIdAndToken() throws Exception {
        PlanListScreens screens = new PlanListScreens();
        screens.setUp();
        try {
            // The banner's link is the relative "h5/guess"; clicking it routes to the web screen
            // with a key_web_url that carries the user's query parameters.
            PlanListScreens.answer("/config-banner/banner-list", "{\"list\":[{\"img_url\":\"\",\"type\":1,\"link\":\"h5/guess\"}]}");
            SpUtil.put("sp_user_id", 1001);
            HomeDetailFragment fragment = screens.show(new HomeDetailFragment(), null);
            ViewGroup pages = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(com.home.R.id.banner)).getChildAt(0);
            PlanListScreens.idleUntil(() -> pages.getChildCount() > 0);
            pages.getChildAt(0).performClick();
            Uri link = Uri.parse(RouteRecorder.take().getExtras().getString("key_web_url"));
            // The stored id goes in as user_id; token is present but empty, and this test stores
            // no token.
            assertEquals("1001", link.getQueryParameter("user_id"));
            assertEquals("", link.getQueryParameter("token"));
        } finally {
            screens.tearDown();
        }
    }
}
