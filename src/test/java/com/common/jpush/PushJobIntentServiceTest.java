package com.common.jpush;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.common.common.CacheConstant;
import com.common.eventbean.EventBasketballMatchGoalNoticeBean;
import com.common.eventbean.EventMatchGoalNoticeBean;
import com.common.eventbean.match.EventFootballLightGoalBean;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.common.util.ForegroundCallbacks;
import com.common.util.SpUtil;
import com.common.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushJobIntentServiceTest {

    private static final String GOAL = "{\"type\":%d,\"data\":{\"data\":[{\"match_id\":8812,"
            + "\"home_team_name\":\"广州队\",\"guest_team_name\":\"上海队\",\"occu_min\":63,"
            + "\"home_team_point\":2,\"guest_team_point\":1,\"eventTypes\":[1]}]}}";
    private static final String BASKET = "{\"type\":6,\"data\":{\"data\":{\"id\":5521,\"matchevent\":\"CBA\",\"total_score\":180}}}";

    public static class NoticeSubscriber {
        final List<Object> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onGoal(EventMatchGoalNoticeBean event) {
            events.add(event);
        }

        @Subscribe
        public void onLightGoal(EventFootballLightGoalBean event) {
            events.add(event);
        }

        @Subscribe
        public void onBasketGoal(EventBasketballMatchGoalNoticeBean event) {
            events.add(event);
        }
    }

    private Application app;
    private Activity activity;
    private final NoticeSubscriber subscriber = new NoticeSubscriber();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SpUtil.init(app);
        activity = Robolectric.buildActivity(Activity.class).get();
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
    }

    /** Tells the app's foreground tracker that a screen was started, or that all were stopped. */
    private void setForeground(boolean foreground) {
        ForegroundCallbacks tracker = ForegroundCallbacks.get(app);
        if (foreground) {
            tracker.onActivityStarted(activity);
        } else {
            for (int i = 0; i < 100 && tracker.isForeground(); i++) tracker.onActivityStopped(activity);
        }
        assertEquals(foreground, tracker.isForeground());
    }

    /** Hands a push message to the service the way the push receiver does, and waits for the work to end. */
    private void push(String message) throws InterruptedException {
        PushJobIntentService.enqueueWork(app, new Intent().putExtra("push_message", message));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushJobIntentService.class.getName(), started.getComponent().getClassName());
        ServiceController<PushJobIntentService> controller = Robolectric.buildService(PushJobIntentService.class, started);
        PushJobIntentService service = controller.create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(10);
        assertTrue("work did not end", shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void goalPushesBecomeEventsWhileTheAppIsInFront() throws Exception {
        setForeground(true);
        push(String.format(GOAL, 1));
        push(String.format(GOAL, 7));
        push(BASKET);

        assertEquals(3, subscriber.events.size());
        EventMatchGoalNoticeBean goal = (EventMatchGoalNoticeBean) subscriber.events.get(0);
        assertEquals(8812, goal.getData().getMatch_id());
        assertEquals("广州队", goal.getData().getHome_team_name());
        assertEquals(2, goal.getData().getHome_team_point());
        EventFootballLightGoalBean lightGoal = (EventFootballLightGoalBean) subscriber.events.get(1);
        assertEquals(63, lightGoal.getData().getOccu_min());
        EventBasketballMatchGoalNoticeBean basketGoal = (EventBasketballMatchGoalNoticeBean) subscriber.events.get(2);
        assertEquals(5521, basketGoal.getData().getId());
    }

    @Test
    public void pushesAreDroppedInTheBackgroundOrWithoutAType() throws Exception {
        setForeground(false);
        push(String.format(GOAL, 1));
        assertTrue(subscriber.events.isEmpty());

        setForeground(true);
        push("{\"data\":{\"data\":[]}}");
        push(String.format(GOAL, 3));
        assertTrue(subscriber.events.isEmpty());
        setForeground(false);
    }

    private static boolean rule(PushJobIntentService service, String name, Object... args) throws Exception {
        Class<?>[] types = args.length == 2 ? new Class<?>[]{long.class, int.class} : new Class<?>[]{long.class};
        Method method = PushJobIntentService.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return (Boolean) method.invoke(service, args);
    }

    @Test
    public void notificationRulesFollowTheCachedSettings() throws Exception {
        new CacheHelper().getInstance(app);
        PushJobIntentService service = Robolectric.buildService(PushJobIntentService.class).create().get();
        CacheHelper.putStr(CacheConstant.KEY_GAME_FOLLOW, "{\"list\":[{\"id\":8812},{\"id\":8813}]}");

        // system notices: only for followed games, and only while the switches allow them
        CacheHelper.putStr(CacheConstant.KEY_PUSH_SETTING, "{\"is_match_push\":1,\"is_goal_push\":2}");
        assertTrue(rule(service, "isShowSystemGameMsg", 8812L, 2));
        assertFalse(rule(service, "isShowSystemGameMsg", 9999L, 2));
        assertFalse(rule(service, "isShowSystemGameMsg", 8812L, 4));
        CacheHelper.putStr(CacheConstant.KEY_PUSH_SETTING, "{\"is_match_push\":2}");
        assertFalse(rule(service, "isShowSystemGameMsg", 8812L, 2));

        // app notices: followed games only, or every game while nothing is followed
        assertTrue(rule(service, "isShowAppGameMsg", 8813L));
        assertFalse(rule(service, "isShowAppGameMsg", 9999L));
        CacheHelper.putStr(CacheConstant.KEY_GAME_FOLLOW, "{}");
        assertTrue(rule(service, "isShowAppGameMsg", 9999L));

        // basketball: master switch, then all games or the followed ones
        CacheHelper.putStr(CacheConstant.KEY_BASKETBALL_GAME_FOLLOW, "{\"normal\":[{\"id\":5521}]}");
        CacheHelper.putStr(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, "{\"basketball_match_push\":1,\"basketball_push_scope\":2}");
        assertTrue(rule(service, "isShowAppBasketGameMsg", 5521L));
        assertFalse(rule(service, "isShowAppBasketGameMsg", 5522L));
        CacheHelper.putStr(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, "{\"basketball_match_push\":1,\"basketball_push_scope\":1}");
        assertTrue(rule(service, "isShowAppBasketGameMsg", 5522L));
        CacheHelper.putStr(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, "{\"basketball_match_push\":2,\"basketball_push_scope\":1}");
        assertFalse(rule(service, "isShowAppBasketGameMsg", 5521L));
    }

    @Test
    public void notificationOpensTheMatchWhenTapped() throws Exception {
        PushJobIntentService service = Robolectric.buildService(PushJobIntentService.class).create().get();
        Method show = PushJobIntentService.class.getDeclaredMethod("showNotification", Context.class, long.class, String.class, String.class);
        show.setAccessible(true);
        show.invoke(service, app, 8812L, "进球了", "广州队 2-1 上海队");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("follow_match_info", notification.getChannelId());
        assertEquals("进球了", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("广州队 2-1 上海队", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // the tap is a broadcast to the click receiver, which opens the match
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushJobIntentService.NotificationClickReceiver.class.getName(), tap.getComponent().getClassName());
        RouteRecorder.start(app);
        try {
            new PushJobIntentService.NotificationClickReceiver().onReceive(app, tap);
            assertEquals("/game/activity/match_detail", RouteRecorder.take().getPath());
            new PushJobIntentService.NotificationClickReceiver().onReceive(app, new Intent());
            assertEquals("/app/ballsports/main", RouteRecorder.take().getPath());
        } finally {
            RouteRecorder.stop();
        }
    }
}
