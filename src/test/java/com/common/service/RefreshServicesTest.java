/*
 * Checks that two services post refresh events on fixed intervals, measured on the main looper's
 * virtual clock. Counter is registered on EventBus for each test and counts each event type. The
 * live service fires every 6000 ms, restarts its loop instead of doubling it on a second start,
 * and stops on destroy. The forecast service fires every 10000 ms until destroyed.
 */
package com.common.service;

import android.app.Application;
import android.os.Looper;

import com.common.eventbean.EventGameGetLiveListBean;
import com.common.eventbean.EventTodayForecastGameBean;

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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RefreshServicesTest {

    public static class Counter {
        int live;
        int forecast;

        @Subscribe
        public void onLive(EventGameGetLiveListBean event) {
            live++;
        }

        @Subscribe
        public void onForecast(EventTodayForecastGameBean event) {
            forecast++;
        }
    }

    private final Counter counter = new Counter();

    @Before
    public void setUp() {
        EventBus.getDefault().register(counter);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(counter);
    }

    private static void wait(int millis) {
        // Advances the main looper's virtual clock and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void liveTextTabIsToldToRefetchEverySixSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        GameDetailLiveService.startMatchService(app);
        assertEquals(GameDetailLiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ServiceController<GameDetailLiveService> service = Robolectric.buildService(GameDetailLiveService.class).create().startCommand(0, 1);
        wait(5900);
        assertEquals(0, counter.live);
        // 5900 + 100 = 6000 ms, the first tick.
        wait(100);
        assertEquals(1, counter.live);
        // opening another match starts the service again: the loop restarts instead of doubling
        service.startCommand(0, 2);
        wait(12000);
        assertEquals(3, counter.live);
        service.destroy();
        // A full minute after destroy adds no events.
        wait(60000);
        assertEquals(3, counter.live);
        assertEquals(0, counter.forecast);
    }

    @Test
    public void todayForecastListIsToldToRefetchEveryTenSecondsUntilClosed() {
        ServiceController<TodayForecastGameService> service = Robolectric.buildService(TodayForecastGameService.class).create().startCommand(0, 1);
        wait(9900);
        assertEquals(0, counter.forecast);
        // 9900 + 20100 = 30000 ms, with ticks at 10000, 20000 and 30000, so 3.
        wait(20100);
        assertEquals(3, counter.forecast);
        service.destroy();
        wait(60000);
        assertEquals(3, counter.forecast);
        assertEquals(0, counter.live);
    }
}
