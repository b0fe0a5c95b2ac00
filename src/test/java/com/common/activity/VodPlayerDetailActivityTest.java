/*
 * Runs the video detail screen under Robolectric against the ApiServer stubs. open() follows the
 * vod_player route with extras, builds the activity from the started intent, then waits for the
 * play-auth request and the stubbed title. Time moves by idling the main looper, so idleFor
 * advances the playback position by whole seconds. Each counted play shows up as a /video/click
 * request that takeClick must take in order. The tests cover playback controls, brightness drags,
 * full-screen back handling, network loss and switching comment details, and this class sets up
 * Utils, SpUtil and ARouter itself.
 */
package com.common.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.R;
import com.common.aliyunplayer.view.gesturedialog.BrightnessDialog;
import com.common.aliyunplayer.widget.AliyunVodPlayerView;
import com.common.eventbean.EventCommentPageChangeBean;
import com.common.fragment.CommentDetailFragment;
import com.common.util.SpUtil;
import com.common.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerDetailActivityTest {

    // what stubs/server/api/video/get-video-play-auth.json answers
    private static final String VID = "7f3a9c21d4e84b5f9a0c6e2b1d8f4a37";
    /**
     * This is the title the stub's video carries; open() waits until tv_title shows it, which
     * marks the screen as filled.
     */
    private static final String TITLE = "英超第12轮 精彩进球集锦";

    private Application app;
    /**
     * Kept so tearDown can destroy the screen and tests can pause and restart it.
     */
    private ActivityController<VodPlayerDetailActivity> controller;
    private VodPlayerDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SpUtil.init(app);
        ARouter.init(app);
        // The stub server; draining it below means later takes see only this test's requests.
        MockWebServer server = ApiServer.start();
        // requests left over from other tests
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
    }

    @After
    public void tearDown() {
        // Null when a test failed before open() built the screen.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Uses the same loop as ChatScreens.idleUntil: up to 1000 rounds of idling the main looper and
     * sleeping 10 ms, about ten seconds in all, then fails with "timed out" if the condition still
     * does not hold.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Advances the main looper's clock, so the player's position moves by that many seconds
     * without waiting in real time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the screen through its route, as the home page's play button does. */
    private void open(Bundle extras) throws InterruptedException {
        ARouter.getInstance().build("/common/activity/vod_player").with(extras).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The route must resolve to this screen; the intent is then used to build it, so the
        // extras reach it.
        assertEquals(VodPlayerDetailActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(VodPlayerDetailActivity.class, intent).setup();
        activity = controller.get();
        // Takes the play-auth request, then waits for the title the stub answers with.
        ApiServer.take("/video/get-video-play-auth");
        TextView title = activity.findViewById(R.id.tv_title);
        idleUntil(() -> TITLE.equals(title.getText().toString()));
        // One more idle lets callbacks posted while the title was set run before the test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the resource the button's drawable came from: the pause icon shows while the video
     * plays, the play icon while it is stopped.
     */
    private int playStateIcon() {
        ImageView button = activity.findViewById(R.id.alivc_player_state);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each play the screen counts sends /video/click for the stub's VID; taking it here also keeps
     * a later take from matching an earlier click.
     */
    private static void takeClick() throws InterruptedException {
        RecordedRequest click = ApiServer.take("/video/click");
        assertEquals(VID, click.getRequestUrl().queryParameter("video_id"));
    }

    @Test
    public void openingPlaysTheVideoAndShowsItsTitleAndComments() throws Exception {
        open(new Bundle());

        assertEquals(TITLE, text(R.id.tv_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_title).getVisibility());
        // the player took the video, prepared it and started on its own
        assertEquals("01:00", text(R.id.alivc_info_duration));
        assertEquals(R.drawable.alivc_playstate_pause, playStateIcon());
        // the automatic start counts as a play of this video
        takeClick();
        // the comments below are those of this video
        Fragment comments = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(VID, comments.getArguments().getString("intent_vodid"));
        // portrait: the player is 16:9 across the screen, without the full-screen title bar
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        AliyunVodPlayerView player = activity.findViewById(R.id.video_view);
        // The player is 16:9 in portrait; for example, a 1080-pixel-wide display expects
        // (int)(1080 * 9 / 16) = 607 pixels.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels * 9.0f / 16), player.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.alivc_title_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.alivc_screen_mode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.alivc_title_download).getVisibility());
    }

    @Test
    public void playButtonPausesResumesAndReplays() throws Exception {
        open(new Bundle());
        // Takes the automatic start's click first, so the resume below is matched to its own
        // click.
        takeClick();
        ImageView button = activity.findViewById(R.id.alivc_player_state);

        // Five seconds of looper time put the position at 00:05, and ten more while paused leave
        // it there.
        idleFor(5);
        assertEquals("00:05", text(R.id.alivc_info_position));
        button.performClick();
        assertEquals(R.drawable.alivc_playstate_play, playStateIcon());
        idleFor(10);
        assertEquals("00:05", text(R.id.alivc_info_position));

        // going on after a pause counts as a play
        button.performClick();
        assertEquals(R.drawable.alivc_playstate_pause, playStateIcon());
        takeClick();
        // Resuming at 5 seconds and running three more gives 00:08.
        idleFor(3);
        assertEquals("00:08", text(R.id.alivc_info_position));

        // the end of the video stops it; the button plays it again from the start
        idleFor(60);
        assertEquals("01:00", text(R.id.alivc_info_position));
        assertEquals(R.drawable.alivc_playstate_play, playStateIcon());
        button.performClick();
        takeClick();
        idleFor(2);
        assertEquals("00:02", text(R.id.alivc_info_position));

        // leaving the screen pauses the video, coming back goes on
        controller.pause().stop();
        assertEquals(R.drawable.alivc_playstate_play, playStateIcon());
        controller.restart().resume();
        assertEquals(R.drawable.alivc_playstate_pause, playStateIcon());
    }

    @Test
    public void draggingUpAndDownSetsTheBrightness() throws Exception {
        // The system brightness the first drag starts from, 100 on the 0 to 255 scale.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        open(new Bundle());
        AliyunVodPlayerView player = activity.findViewById(R.id.video_view);
        // The laid-out height; the drags are fractions of it.
        int height = player.getHeight();
        assertTrue(height > 0);

        // half the player's height upwards is half of the full range
        drag(player, height * 0.7f, height * 0.2f, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BrightnessDialog);
        assertTrue(dialog.isShowing());
        assertEquals("亮度 89%", ((TextView) dialog.findViewById(R.id.alivc_brightness_text)).getText().toString());
        assertEquals(227 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(227, BrightnessDialog.getActivityBrightness(activity));
        lift(player, height * 0.2f);
        assertFalse(dialog.isShowing());

        // the next drag starts from there and stops at the ends of the range
        drag(player, height * 0.7f, 0, true);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        drag(player, 0, height * 0.9f, true);
        assertEquals(26 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // a sideways drag leaves it
        long t = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, height * 0.5f, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, height * 0.4f, 0));
        lift(player, height * 0.4f);
        assertEquals(26 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /**
     * Sends one down and one move 50 ms apart at x = 20; with lift false the finger stays down, so
     * a test can read the dialog.
     */
    private static void drag(View view, float fromY, float toY, boolean lift) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, toY, 0));
        if (lift) lift(view, toY);
    }

    /**
     * Ends the gesture 100 ms after the current time; in the brightness test this is what hides
     * the dialog.
     */
    private static void lift(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, y, 0));
    }

    @Test
    public void fullScreenOpeningTurnsToLandscapeAndBackLeavesItFirst() throws Exception {
        Bundle extras = new Bundle();
        // Asks the screen to open full screen, which it shows as landscape with the player's title
        // bar.
        extras.putBoolean("intent_screen_full", true);
        open(extras);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.alivc_title_bar).getVisibility());

        pressBack();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.alivc_title_bar).getVisibility());

        pressBack();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a key down then a key up, the pair that a real press delivers to the activity's back
     * handling.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void losingTheNetworkTellsAndItsReturnReloadsTheVideo() throws Exception {
        open(new Bundle());
        takeClick();
        // Pauses first, so the network's return can be seen switching the icon back to pause.
        activity.findViewById(R.id.alivc_player_state).performClick();
        assertEquals(R.drawable.alivc_playstate_play, playStateIcon());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the same connected network can be put back after the loss.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // No active network plus the connectivity broadcast is the loss the screen answers with
        // the toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.alivc_net_disable)));

        shadowOf(manager).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // the same video is handed to the player again and starts on its own
        assertEquals(R.drawable.alivc_playstate_pause, playStateIcon());
        // The video reloads from the start and counts as another play.
        assertEquals("00:00", text(R.id.alivc_info_position));
        takeClick();
    }

    /**
     * Returns the first comment detail fragment that is not hidden, or null if none is shown.
     */
    private Fragment shownDetail() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentDetailFragment && !fragment.isHidden()) return fragment;
        }
        return null;
    }

    @Test
    public void anotherCommentOpensItsOwnDetail() throws Exception {
        open(new Bundle());
        // the folded comment offers all its replies under its last one, which opens its detail
        ExpandableListView list = activity.findViewById(R.id.detail_page_lv_comment);
        // Waits for the third list row's all-replies view to show; the list fills from the
        // comments answer, so it cannot be read at once.
        idleUntil(() -> list.getChildCount() > 2 && list.getChildAt(2).findViewById(R.id.tv_all).isShown());
        list.getChildAt(2).findViewById(R.id.tv_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101", ApiServer.take("/video/comment-detail").getRequestUrl().queryParameter("comment_id"));
        // back to the list, then the list opens another comment
        shownDetail().getView().findViewById(R.id.ll_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isShown());
        // The event is posted on the default bus; the shown detail then carries 102, and a new
        // comment-detail request asks for it.
        EventBus.getDefault().post(new EventCommentPageChangeBean(1, 102));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, shownDetail().getArguments().getInt("intent_comment_id"));
        assertEquals("102", ApiServer.take("/video/comment-detail").getRequestUrl().queryParameter("comment_id"));
    }
}
