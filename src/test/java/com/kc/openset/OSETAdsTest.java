/*
 * Exercises the OSET ad entry points as the app calls them, against the local ApiServer: splash,
 * banner, insert, reward video, feeds, draw feed, full-screen video and the JS game page. Each
 * test calls initSdk first, which runs OSETSDK.init and waits until the agency keys are stored and
 * VelvaRix.appKey is set; only then are ads requested. Every listener appends its callbacks to
 * heard in arrival order, and idleUntil advances the main looper until a condition on heard or on
 * views holds, so the assertions compare the exact order of show, click, end, close and error
 * events. setUp gives each test a fresh plain Activity with an empty FrameLayout container and an
 * empty ad cache.
 */
package com.kc.openset;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.callarex.ad.CacheListener;
import com.callarex.ad.ProxyServer;
import com.callarex.ad.VideoActivity;
import com.callarex.ad.util.DownloadException;
import com.kc.openset.b.NetUtil;
import com.kc.openset.util.OSETJSActivity;
import com.velvarix.VelvaRix;
import com.velvarix.banner.WebViewActivity;
import com.velvarix.helper.AdCacheStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad kinds as the app loads them: OSETSDK.init, then the OSET entry points. The third-party
 * networks' stand-ins answer "no ad", so each waterfall ends at the app's own SDKs (velvarix for
 * splash, banner and insert; callarex for reward video) or, for the feeds, at "no match".
 */
@RunWith(RobolectricTestRunner.class)
public class OSETAdsTest {

    /**
     * Token passed to OSETSDK.init in initSdk; the keys test switches to a token the server has no
     * init answer for.
     */
    private static final String APP_TOKEN = "YOUR_OSET_APP_KEY";

    private Activity activity;
    private FrameLayout container;
    /**
     * A CopyOnWriteArrayList lets SDK callbacks append from any thread while idleUntil and the
     * assertions read it on the test thread.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        // The ad cache is emptied so each test requests its ad from the server instead of reusing
        // one kept by an earlier test.
        AdCacheStore.cache.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Up to 1000 rounds of idling the main looper and sleeping 10 ms, roughly ten seconds plus
     * idle time; the final assertion lists everything heard so a timeout shows how far the flow
     * got.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out, heard " + heard, done.getAsBoolean());
    }

    /** Initializes as the app does and waits until every agency's key is stored and velvarix started. */
    private void initSdk() throws InterruptedException {
        // the app's own init at start-up stores its keys first (feima last), so none of it lands later
        idleUntil(() -> !NetUtil.getStoredValue(activity, "feima_appkey").isEmpty());
        // Cleared so the wait below is met only once this init has started VelvaRix again, not by
        // a key left from start-up.
        VelvaRix.appKey = null;
        OSETSDK.getInstance().init(activity, APP_TOKEN);
        // Both conditions are needed: the stored key shows the init answer was saved, and the app
        // key shows the SDK was started with it.
        idleUntil(() -> !NetUtil.getStoredValue(activity, "feima_appkey").isEmpty() && VelvaRix.appKey != null);
        assertEquals("vx-app-1024", VelvaRix.appKey);
    }

    /**
     * Records show, click and close by name and each error as its code and message, in the order
     * they arrive.
     */
    private final OSETListener listener = new OSETListener() {
        @Override
        public void onShow() {
            heard.add("show");
        }

        @Override
        public void onClick() {
            heard.add("click");
        }

        @Override
        public void onClose() {
            heard.add("close");
        }

        @Override
        public void onError(String code, String message) {
            heard.add("error " + code + " " + message);
        }
    };

    /**
     * Same recording as listener, plus "end" when a video finishes, so reward and full video tests
     * can check that end comes before close.
     */
    private final OSETVideoListener videoListener = new OSETVideoListener() {
        @Override
        public void onShow() {
            heard.add("show");
        }

        @Override
        public void onVideoEnd() {
            heard.add("end");
        }

        @Override
        public void onClick() {
            heard.add("click");
        }

        @Override
        public void onClose() {
            heard.add("close");
        }

        @Override
        public void onError(String code, String message) {
            heard.add("error " + code + " " + message);
        }
    };

    /**
     * Records only the loaded count and errors; the per-view callbacks are left empty because the
     * feed tests end before any view exists.
     */
    private final OSETInformationListener informationListener = new OSETInformationListener() {
        @Override
        public void loadSuccess(List<View> list) {
            heard.add("loaded " + list.size());
        }

        @Override
        public void onShow(View view) {
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public void onClose(View view) {
        }

        @Override
        public void onRenderFail(View view) {
        }

        @Override
        public void onRenderSuess(View view) {
        }

        @Override
        public void onVideoPlayError(View view, String code, String message) {
        }

        @Override
        public void onError(String code, String message) {
            heard.add("error " + code + " " + message);
        }
    };

    @Test
    public void splashShowsTheOwnAdAndClosesWhenTheCountdownEnds() throws Exception {
        initSdk();
        OSETSplash.getInstance().show(activity, container, "splash-1", listener);

        idleUntil(() -> heard.contains("show"));
        TextView skip = container.findViewById(com.velvarix.R.id.tv_skip);
        // The skip button starts counting down from 5 as soon as the splash is shown.
        assertEquals("跳过 5", skip.getText().toString());
        assertEquals("广告", ((TextView) container.findViewById(com.velvarix.R.id.tv_logo)).getText().toString());
        // The impression log is posted as a form body that names the shown ad's id.
        RecordedRequest impression = ApiServer.take("/sdk_imp_log");
        assertTrue(impression.getBody().readUtf8().contains("advertId=vx-ad-5001"));

        // Two and a half seconds of looper time take the shown count from 5 to 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("跳过 3", skip.getText().toString());
        // Four more seconds, six and a half in all, pass the end of the count, and the splash
        // reports close right after show with nothing in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of("show", "close"), heard);
    }

    @Test
    public void clickedSplashClosesOnlyWhenTheLandingPageIsLeft() throws Exception {
        initSdk();
        OSETSplash.getInstance().show(activity, container, "splash-2", listener);
        idleUntil(() -> heard.contains("show"));

        // Tapping the ad image starts the landing page activity with the ad's url and type 2 as
        // extras.
        container.findViewById(com.velvarix.R.id.iv_one).performClick();
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://localhost:38080/ad/landing/vx-ad-5001", landing.getStringExtra("url"));
        assertEquals(2, landing.getIntExtra("type", 0));

        // the countdown stopped with the click; the close waits for the landing page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("show", "click"), heard);
        // Building the landing activity from the captured intent makes its WebView load the ad's
        // url.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, landing).setup().get();
        assertEquals("http://localhost:38080/ad/landing/vx-ad-5001", shadowOf((WebView) page.findViewById(com.velvarix.R.id.web)).getLastLoadedUrl());
        // Leaving the landing page through its back button is what finally reports close and
        // finishes the page.
        page.findViewById(com.velvarix.R.id.iv_back).performClick();
        assertEquals(List.of("show", "click", "close"), heard);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bannerShowsTheOwnAdAcrossTheContainerAndClosesOnItsX() throws Exception {
        // the banner sits below a title bar, as in the app's screens
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
        container = new FrameLayout(activity);
        screen.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(screen);
        initSdk();
        OSETBanner.getInstance().show(activity, "banner-1", container, listener);

        idleUntil(() -> heard.contains("show"));
        View logo = container.findViewById(com.velvarix.R.id.tv_logo);
        assertEquals("广告", ((TextView) logo).getText().toString());
        View ad = (View) logo.getParent();
        ViewGroup.LayoutParams size = ad.getLayoutParams();
        assertEquals(container.getWidth(), size.width);
        // The banner takes the container's full width and half that as height, e.g. 720 px wide
        // gives 360 px high.
        assertEquals(size.width / 2, size.height);

        ad.findViewById(com.velvarix.R.id.iv_back).performClick();
        idleUntil(() -> heard.contains("close"));
        assertEquals(null, ad.getParent());
        assertEquals(List.of("show", "close"), heard);
    }

    @Test
    public void insertShowsThePopupAndItsClickOpensTheLink() throws Exception {
        initSdk();
        OSETInsert.getInstance().show(activity, "insert-1", listener);

        idleUntil(() -> heard.contains("show"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View area = dialog.findViewById(com.velvarix.R.id.rl_area_one);
        ViewGroup.LayoutParams size = area.getLayoutParams();
        // The popup's width is the screen width minus a fifth of it, e.g. 480 px gives 480 - 96 =
        // 384 px, and its height is half of that, 192 px.
        double screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (screenWidth - 0.2 * screenWidth), size.width);
        assertEquals(size.width / 2, size.height);

        dialog.findViewById(com.velvarix.R.id.iv_one).performClick();
        // Clicking the popup image posts the click log with the ad's bid id.
        assertTrue(ApiServer.take("/sdk_click_log").getBody().readUtf8().contains("bidId=bid-20240518-0001"));
        // After the click the popup closes itself, heard ends with click then close, and the
        // landing page is started with the ad's url.
        idleUntil(() -> heard.contains("close"));
        assertEquals(List.of("show", "click", "close"), heard);
        assertFalse(dialog.isShowing());
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://localhost:38080/ad/landing/vx-ad-5001", landing.getStringExtra("url"));
    }

    @Test
    public void rewardVideoPlaysToTheEndAndRewardsThenCloses() throws Exception {
        // A fixed ANDROID_ID lets the ad request's deviceid field be compared exactly.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        initSdk();
        OSETRewardVideo.getInstance().show(activity, "reward-1", videoListener);

        idleUntil(() -> heard.contains("show"));
        // The ad request form carries the app and position ids that init stored.
        String form = ApiServer.take("/Service/Ad/getlist").getBody().readUtf8();
        assertTrue(form.contains("appid=fm-app-2048"));
        assertTrue(form.contains("posid=fm-pos-4001"));
        assertTrue(form.contains("deviceid=5f1e2d3c4b5a6978"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // The started video page receives the ad as a serialized HashMap under "info", holding at
        // least the video address and the ad id.
        HashMap<?, ?> info = (HashMap<?, ?>) started.getSerializableExtra("info");
        assertTrue(info.get("video").toString().startsWith("http://localhost:38080/video/700"));

        // a video that can't be fetched is not cached, so the page plays its address
        CountDownLatch failed = new CountDownLatch(1);
        // A proxy pointed at the ad's video address reports the failed download through its
        // listener; the latch waits up to ten seconds for it before the page is built.
        ProxyServer proxy = new ProxyServer.ProxyServerBuilder(activity).cacheDir(activity.getCacheDir()).build();
        proxy.setCacheListener(new CacheListener(null) {
            @Override
            public void onDownloadFailed(String videoName, DownloadException e) {
                failed.countDown();
            }
        });
        proxy.setVideoUrl(info.get("video").toString());
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, started).setup();
        VideoActivity page = controller.get();
        View close = page.findViewById(com.common.R.id.iv_close);
        // The close button stays hidden while the video has not finished.
        assertEquals(View.GONE, close.getVisibility());
        VideoView video = page.findViewById(com.common.R.id.video_view);
        // With nothing cached, the page plays the video's own address.
        assertEquals(info.get("video"), shadowOf(video).getVideoPath());
        // Calling the completion listener directly stands for the video reaching its end: it
        // reports end, shows the close button and posts the view-finished log with the ad's id.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idleUntil(() -> heard.contains("end"));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(ApiServer.take("/Service/Ad/viewfinishad").getBody().readUtf8().contains("adid=" + info.get("id")));

        close.performClick();
        // The close callback arrives only after the video page has gone through pause, stop and
        // destroy.
        controller.pause().stop().destroy();
        idleUntil(() -> heard.contains("close"));
        assertEquals(List.of("show", "end", "close"), heard);
    }

    @Test
    public void feedsAndFullVideoServedOnlyByOtherNetworksEndInNoMatch() throws Exception {
        initSdk();
        // Each show waits for its own callback before the next starts, so the three errors in
        // heard line up with feed, draw feed and full video in that order.
        OSETInformation.getInstance().show(activity, 300, 200, "feed-1", 3, informationListener);
        idleUntil(() -> heard.size() == 1);
        OSETDrawInformation.getInstance().show(activity, "draw-1", 2, new RecordingDrawListener());
        idleUntil(() -> heard.size() == 2);
        OSETFullVideo.getInstance().show(activity, "full-1", videoListener);
        idleUntil(() -> heard.size() == 3);
        assertEquals(List.of("error S70002 未能匹配到合适的广告", "error S70002 未能匹配到合适的广告",
                "error S70002 未能匹配到合适的广告"), heard);
    }

    @Test
    public void fullVideoWhoseSequenceAnswerIsNotJsonEndsInANetworkError() throws Exception {
        initSdk();
        MockWebServer server = ApiServer.start();
        // The server's own dispatcher is saved and put back in finally, even when the assertion
        // fails.
        Dispatcher files = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Only the sequence request gets an HTML body; every other path is answered as
                // usual, so the failure comes from parsing that one answer.
                return path.equals("/ad/sdk/sequence") ? new MockResponse().setBody("<html>busy</html>") : ApiServer.answer(path);
            }
        });
        try {
            OSETFullVideo.getInstance().show(activity, "full-2", videoListener);
            idleUntil(() -> !heard.isEmpty());
            // An answer that is not JSON ends in S70001, the request failure code, rather than
            // S70002, the no-match code.
            assertEquals(List.of("error S70001 网络请求失败"), heard);
        } finally {
            server.setDispatcher(files);
        }
    }

    @Test
    public void withoutAgencyKeysFromInitNoSourceIsTried() throws Exception {
        initSdk();
        // the stand-in has no init answer for this token: the earlier keys are wiped and none come back
        OSETSDK.getInstance().init(activity, "UNKNOWN_APP");
        // Consumes the init request for the unknown token, which carries it in the path.
        ApiServer.take("/app/init/UNKNOWN_APP");
        OSETBanner.getInstance().show(activity, "banner-2", container, listener);
        idleUntil(() -> !heard.isEmpty());
        assertEquals(List.of("error S70002 未能匹配到合适的广告"), heard);
        // No ad source was tried, so nothing was added to the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void jsGameHearsWhetherItsVideoWasWatched() throws Exception {
        initSdk();
        // The game page reads its ad position from the "posId" extra.
        OSETJSActivity game = Robolectric.buildActivity(OSETJSActivity.class,
                new Intent(activity, OSETJSActivity.class).putExtra("posId", "game-1")).setup().get();
        WebView web = game.findViewById(R.id.web_view);
        assertEquals("http://localhost:38080/", shadowOf(web).getLastLoadedUrl());

        // "3" asks for a full-screen video; only other networks serve it, so the chest hears false
        game.new JsInterface(game).showRewardVideo_first("3");
        // The result reaches the game as a javascript: url loaded into its WebView, so the wait is
        // for the first such load.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("javascript:ChestCallback('false')", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Records only the loaded count and errors, in the same heard list; the view and video
     * callbacks are left empty as no draw ad is shown in these tests.
     */
    private class RecordingDrawListener implements OSETDrawInformationListener {
        @Override
        public void loadSuccess(List<View> list) {
            heard.add("loaded " + list.size());
        }

        @Override
        public void onAdShow(View ad) {
        }

        @Override
        public void onAdClicked(View ad) {
        }

        @Override
        public void onClose(View ad) {
        }

        @Override
        public void onRenderFail(View ad, String msg, int code) {
        }

        @Override
        public void onRenderSuccess(View ad) {
        }

        @Override
        public void onError(String code, String message) {
            heard.add("error " + code + " " + message);
        }

        @Override
        public void onVideoAdComplete() {
        }

        @Override
        public void onVideoAdContinuePlay() {
        }

        @Override
        public void onVideoAdStartPlay() {
        }

        @Override
        public void onVideoLoad() {
        }

        @Override
        public void onVideoAdPaused() {
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
        }
    }
}
