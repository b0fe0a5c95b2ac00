/*
 * Drives the push path from the SDK broadcast to the tapped notification. startApp launches
 * MainActivity with a stored user and waits until its start has cached the follow list and push
 * settings, then sends the app to the background. push broadcasts a custom message, finds the
 * PushJobIntentService start among started services, and runs it until it stops itself. only()
 * takes the single notification and clears the tray for the next push. open() fires its content
 * intent while RouteRecorder catches the ARouter postcard. The tests check that each notification
 * opens its own match and that each message type is filtered by follows and settings.
 */
package com.common.jpush;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.common.util.ForegroundCallbacks;
import com.common.util.SpUtil;
import com.obbevel.sports.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message as the push SDK hands it to the app's receiver; in front it becomes events (see FootballListsTest). */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /**
     * Format arguments are the message type, then the match id; String.format(GOAL, 1, 9001) is a
     * type 1 message for match 9001 at minute 63, score 2 to 1, shown as the title team VS team
     * and the text 63'  2 - 1.
     */
    private static final String GOAL = "{\"type\":%d,\"data\":{\"data\":[{\"match_id\":%d,\"home_team_name\":\"广州队\","
            + "\"guest_team_name\":\"上海队\",\"occu_min\":63,\"home_team_point\":2,\"guest_team_point\":1,\"eventTypes\":[1]}]}}";
    /** Basketball notices only for followed games, which the basketball follow list caches. */
    private static final String BASKETBALL_SETTING = "{\"basketball_match_push\":1,\"basketball_push_scope\":2}";
    /**
     * Only basketball game 5521 is followed, so a message for 5522 must be dropped.
     */
    private static final String BASKETBALL_FOLLOW = "{\"normal\":[{\"id\":5521}]}";

    /** Tells the app's foreground tracker that a screen was started, or that all were stopped. */
    public static void inFront(boolean front) {
        // onActivityStarted once marks the app as in front. Stopping is repeated up to 100 times
        // because the tracker may count several started screens, and it stops as soon as the
        // tracker reports background.
        ForegroundCallbacks tracker = ForegroundCallbacks.get(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        if (front) tracker.onActivityStarted(activity);
        for (int i = 0; i < 100 && !front && tracker.isForeground(); i++) tracker.onActivityStopped(activity);
        assertEquals(front, tracker.isForeground());
    }

    /** Sends the push SDK's custom message broadcast and runs the service the receiver hands it to. */
    public static void push(String message) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast reaches the app's receiver, and idling the main looper runs its onReceive,
        // which starts the service.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(PushJobIntentService.class.getName())) started = shadowOf(app).getNextStartedService();
        ServiceController<PushJobIntentService> controller = Robolectric.buildService(PushJobIntentService.class, started);
        // Starts with flags 0 and start id 1; the work then runs off the test thread, so it polls
        // for up to about five seconds until the service stops itself.
        PushJobIntentService service = controller.create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(10);
        assertTrue("work did not end", shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Starts the app as a user does; its start caches the push settings and the followed matches. */
    private static void startApp() throws InterruptedException {
        // Marks the guide page as clicked and stores user id 42 before MainActivity starts.
        SpUtil.put("sp_is_click_guide_page", true);
        SpUtil.put("sp_user_id", 42);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the cached follow list includes match 9002 and the cached settings carry the
        // half-time value 2, both written from the stub server's replies during start.
        for (int i = 0; i < 1000 && !(cached(CacheConstant.KEY_GAME_FOLLOW).contains("9002")
                && cached(CacheConstant.KEY_PUSH_SETTING).contains("is_match_half_push\":2")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Push handling is tested with the app in the background, where messages become
        // notifications.
        inFront(false);
    }

    private static String cached(String key) {
        // String.valueOf gives the text null for a missing entry, so contains() can be called
        // before anything is cached.
        return String.valueOf(CacheHelper.getStr(key));
    }

    /** Taps the notification and returns the page it opened. */
    private static Postcard open(Notification notification) throws Exception {
        // The recorder is registered before the tap and always removed in finally, so later
        // routing is not intercepted even when take() fails.
        RouteRecorder.start(RuntimeEnvironment.getApplication());
        try {
            // Fires the notification's pending intent; idling then runs what it starts, which asks
            // ARouter for the page.
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            return RouteRecorder.take();
        } finally {
            RouteRecorder.stop();
        }
    }

    /** The one notification shown, taken off the tray. */
    private static Notification only() {
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        // Clearing the tray lets the next only() see just the next push's notification.
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancelAll();
        return notification;
    }

    @Test
    public void behindEachNotificationOpensItsOwnMatch() throws Exception {
        startApp();
        // Basketball settings and follows are written straight into the cache after startApp, not
        // taken from the server.
        CacheHelper.putStr(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, BASKETBALL_SETTING);
        CacheHelper.putStr(CacheConstant.KEY_BASKETBALL_GAME_FOLLOW, BASKETBALL_FOLLOW);
        push(String.format(GOAL, 1, 9001));
        Notification first = only();
        assertEquals("广州队 VS 上海队", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("63'  2 - 1", first.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        push(String.format(GOAL, 1, 9002));
        Notification second = only();
        // Type 6 is a basketball message for followed game 5521; its text is home total, then away
        // total: 88 - 80.
        push("{\"type\":6,\"data\":{\"data\":{\"id\":5521,\"home_team\":{\"team_name\":\"广东\",\"total_score\":88},"
                + "\"away_team\":{\"team_name\":\"辽宁\",\"total_score\":80}}}}");
        Notification basketball = only();
        assertEquals("88 - 80", basketball.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        Postcard opened = open(first);
        assertEquals("/game/activity/match_detail", opened.getPath());
        assertEquals(9001L, opened.getExtras().getLong("key_game_match_id"));
        // The second goal notification keeps its own id 9002, so the two football notifications do
        // not share one pending intent.
        assertEquals(9002L, open(second).getExtras().getLong("key_game_match_id"));
        opened = open(basketball);
        assertEquals("/game/activity/basket_match_detail", opened.getPath());
        assertEquals(5521L, opened.getExtras().getLong("key_basketball_match_id"));
    }

    @Test
    public void behindEachKindOfMessageGoesThroughItsOwnFilter() throws Exception {
        startApp();
        CacheHelper.putStr(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, BASKETBALL_SETTING);
        CacheHelper.putStr(CacheConstant.KEY_BASKETBALL_GAME_FOLLOW, BASKETBALL_FOLLOW);
        // Each of these four pushes fails a different filter, so none shows a notification.
        push(String.format(GOAL, 1, 9999));   // a goal in a match not followed
        push(String.format(GOAL, 3, 9001));   // half time, switched off in the served settings
        push(String.format(GOAL, 2, 9999));   // kick-off of a match not followed
        push("{\"type\":6,\"data\":{\"data\":{\"id\":5522}}}");   // a basketball game not followed
        assertEquals(0, notifications().size());

        // Same type as the dropped kick-off, but for a followed match, so exactly one notification
        // appears.
        push(String.format(GOAL, 2, 9001));   // kick-off of a followed match
        assertEquals(1, notifications().size());
    }
}
