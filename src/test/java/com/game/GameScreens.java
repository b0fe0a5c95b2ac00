package com.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.helper.RouteRecorder;
import com.common.util.CurMainTabUtil;
import com.common.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the match list tests share: the API stand-in with a log of its requests (and, for error
 * paths, another answer for one path), page routes recorded instead of opened, a signed-in user,
 * the match tab hosted the way the main page adds it, the screens a route opens, and ways to read
 * lists and catch posted events.
 */
public final class GameScreens {

    /**
     * Static so the dispatcher, which runs on the server's threads, can reach them; the concurrent
     * types let the test thread read while requests arrive. setUp clears both.
     */
    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();
    /**
     * The server's own dispatcher, saved so paths without a set answer still get their file, and
     * so tearDown can put it back.
     */
    private Dispatcher fixtures;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<Object> subscribers = new ArrayList<>();

    /**
     * Must be paired with tearDown: a second setUp in a row would save the wrapping dispatcher as
     * fixtures, and unanswered paths would then loop back into it.
     */
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = ApiServer.start();
        // Drops requests still queued on the shared server from earlier tests. A zero timeout
        // returns null as soon as the queue is empty, so a later takeRequest only sees this test's
        // requests.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        // Read before setDispatcher below replaces it.
        fixtures = server.getDispatcher();
        REQUESTS.clear();
        ANSWERS.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Logged before answering, so requests answered from ANSWERS are counted too.
                REQUESTS.add(request);
                // Matched on the encoded path only, so one answer covers every query to that path
                // and stays in place until the next setUp.
                MockResponse answer = ANSWERS.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : fixtures.dispatch(request);
            }
        });
        RouteRecorder.start(app);
        // the tab statics live for the whole JVM
        GameFragment.curPagePosition = 0;
        GameFragment.isShowForward = false;
        CurMainTabUtil.curTabIndex = 1;
    }

    public void tearDown() throws Exception {
        // The default bus lives for the whole JVM; listeners left registered would keep collecting
        // in later tests.
        for (Object subscriber : subscribers) EventBus.getDefault().unregister(subscriber);
        for (ActivityController<?> controller : activities) {
            // Pages that already finished and were destroyed are skipped, so none is destroyed
            // twice.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        RouteRecorder.stop();
        // Puts the saved dispatcher back on the server that start() returns.
        ApiServer.start().setDispatcher(fixtures);
    }

    /** The user as the login page stores it. */
    public static void signIn() {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", 1001);
        SpUtil.put("sp_user_token", "token-1001");
    }

    /** Answers the path (with its leading "/") with this JSON instead of its file. */
    public static void answer(String path, String json) {
        ANSWERS.put(path, new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json));
    }

    /** Answers the path with this HTTP status and no body. */
    public static void fail(String path, int status) {
        // The body stays empty, so only the status reaches the client.
        ANSWERS.put(path, new MockResponse().setResponseCode(status));
    }

    /**
     * Requests to the path in arrival order, copied into a new list that later requests do not
     * change.
     */
    public static List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : REQUESTS) {
            if (request.getRequestUrl().encodedPath().equals(path)) found.add(request);
        }
        return found;
    }

    /** Waits for the n-th request to the path (counting from 1) and returns it. */
    public static RecordedRequest request(String path, int n) throws InterruptedException {
        // n counts from 1. With n of 0 the wait passes at once and get(-1) throws.
        idleUntil(() -> requests(path).size() >= n);
        return requests(path).get(n - 1);
    }

    /** The last request to the path whose query has the given value, waiting for it. */
    public static RecordedRequest request(String path, String name, String value) throws InterruptedException {
        // find runs again after the wait, so a matching request that arrives in between is the one
        // returned.
        idleUntil(() -> find(path, name, value) != null);
        return find(path, name, value);
    }

    private static RecordedRequest find(String path, String name, String value) {
        RecordedRequest found = null;
        for (RecordedRequest request : requests(path)) {
            // Later matches overwrite earlier ones, so the last match wins. An absent parameter
            // gives null, which never equals value.
            if (value.equals(request.getRequestUrl().queryParameter(name))) found = request;
        }
        return found;
    }

    public static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idling plus a 10 ms sleep, so about 10 seconds before failing.
        // The sleep lets the server and network threads answer and post back to the main looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds the match tab to a page the way the main page adds its tabs: a transaction into a container. */
    public GameFragment openGameTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Recorded before anything can throw, so tearDown still destroys this page.
        activities.add(controller);
        GameFragment fragment = new GameFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when it is
        // returned.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** The page a route asked for opens with the route's extras; the route tables name its class. */
    public <A extends Activity> A open(Postcard recorded) {
        Postcard postcard = ARouter.getInstance().build(recorded.getPath()).with(recorded.getExtras());
        // Fills in the destination class from the route tables for the path taken from the
        // recording.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
        @SuppressWarnings("unchecked")
        ActivityController<A> controller = (ActivityController<A>) Robolectric.buildActivity(postcard.getDestination().asSubclass(Activity.class), intent);
        // Added before setup, so tearDown destroys the page even if setup throws.
        activities.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Asks for the page the way a caller does and opens it. */
    public <A extends Activity> A open(Postcard built, String path) {
        built.navigation();
        // Takes the route recorded by navigation() above; the assertion fails if it went to
        // another path.
        Postcard recorded = RouteRecorder.take();
        assertEquals(path, recorded.getPath());
        return open(recorded);
    }

    /** Collects every posted event of the type until tearDown. */
    public <E> List<E> listen(Class<E> type) {
        Listener<E> listener = new Listener<>(type);
        EventBus.getDefault().register(listener);
        subscribers.add(listener);
        // A live list that keeps growing until tearDown unregisters the listener.
        return listener.events;
    }

    public static class Listener<E> {
        final Class<E> type;
        final List<E> events = new CopyOnWriteArrayList<>();

        Listener(Class<E> type) {
            this.type = type;
        }

        /**
         * Subscribes to Object and filters here, so one listener class serves any event type;
         * isInstance also accepts subtypes.
         */
        @Subscribe
        public void onEvent(Object event) {
            if (type.isInstance(event)) events.add(type.cast(event));
        }
    }

    /** The list row whose view textId shows text, or null. */
    public static View row(ViewGroup list, int textId, String text) {
        // Only direct children are checked, so rows a list has not laid out are never found. The
        // first matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView textView = list.getChildAt(i).findViewById(textId);
            if (textView != null && text.equals(textView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    public static String text(View root, int id) {
        // Throws when root has no view with that id or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Texts of the text views a user can see under root. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden subtree is skipped whole. Texts come out
        // depth first, parent before children.
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The page of the type among a tab host's pages. */
    public static <F extends Fragment> F page(Fragment host, Class<F> type) {
        // Only the host's direct child fragments are searched, and the first match is returned.
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // Fails the test with the missing type's name instead of returning null.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
