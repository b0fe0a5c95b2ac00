package com.brivotra;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.helper.RouteRecorder;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.util.SpUtil;
import com.obbevel.sports.host.CurrentApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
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
 * What the mine module's tests share: the API stand-in with a log of its requests (and, for one
 * test, another answer for a path), the user as the login page stores it, pages opened through
 * their routes, events posted on the bus, and ways to read the screen. Pages the screens ask for
 * are recorded, not opened.
 */
public final class MineScreens {

    public static final int USER = 1001;

    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();
    private static Dispatcher fixtures;

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<Object> events = new CopyOnWriteArrayList<>();

    public void setUp() throws Exception {
        MockWebServer server = ApiServer.start();
        // Drains requests left on the server's own queue by earlier tests. With a zero timeout
        // this stops as soon as the queue is empty, and tests read REQUESTS instead.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        // Taken once only. After the first setUp the server holds the wrapper below, so reading it
        // again (say after a tearDown that never ran) would make the wrapper call itself.
        if (fixtures == null) fixtures = server.getDispatcher();
        // Both are static and shared by every instance, so the last test's answers and requests
        // must go before this one starts.
        REQUESTS.clear();
        ANSWERS.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                REQUESTS.add(request);
                // Keyed by the encoded path alone, so the query is ignored. An answer holds for
                // every later request to that path until the next setUp.
                MockResponse answer = ANSWERS.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : fixtures.dispatch(request);
            }
        });
        RouteRecorder.start(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    public void tearDown() throws Exception {
        // Unregistered first, so an instance left on the default bus never keeps collecting events
        // into a later test.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : opened) {
            // Only pages not already destroyed are taken down, in the order pause, stop, destroy.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        RouteRecorder.stop();
        // Puts the fixtures back, so the server no longer reads this test's answers.
        ApiServer.start().setDispatcher(fixtures);
    }

    // ---------------- the user ----------------

    /** The user as the login page stores it. */
    public static void signIn() {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", USER);
        SpUtil.put("sp_user_token", "token-1001");
        SpUtil.put("sp_user_real_name", "u_1001");
        SpUtil.put("sp_user_nickname", "球迷小李");
        SpUtil.put("sp_user_sign", "主队必胜");
        SpUtil.put("sp_user_avatar", "http://localhost:38080/img/u1001.png");
        SpUtil.put("sp_user_sex", 1);
        SpUtil.put("sp_user_phone", "13800001001");
        SpUtil.put("sp_user_gold_balance", "1280");
        SpUtil.put("sp_user_is_vip", false);
    }

    // ---------------- the API stand-in ----------------

    /** Answers the path (ApiService's, with the leading "/") with this data in the usual envelope. */
    public static void answer(String path, String dataJson) {
        // dataJson goes in unchanged and must be a JSON value; errorNo 0 makes the success
        // envelope.
        answerRaw(path, "{\"errorNo\":0,\"errorMsg\":\"\",\"data\":" + dataJson + "}");
    }

    /** Answers the path with the server refusing the request. */
    public static void refuse(String path, int errorNo, String errorMsg) {
        // errorMsg goes between the quotes as is, so it must hold no quote or backslash.
        answerRaw(path, "{\"errorNo\":" + errorNo + ",\"errorMsg\":\"" + errorMsg + "\",\"data\":null}");
    }

    private static void answerRaw(String path, String body) {
        ANSWERS.put(path, new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body));
    }

    /** Answers the path with a server failure. */
    public static void fail(String path) {
        ANSWERS.put(path, new MockResponse().setResponseCode(500));
    }

    /**
     * Matches the whole encoded path, ignoring the query, and keeps arrival order.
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
        // n counts from 1. Fails with "timed out" if the n-th request never comes.
        idleUntil(() -> requests(path).size() >= n);
        return requests(path).get(n - 1);
    }

    public static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    /** The fields of a form-encoded request body. */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // clone() leaves the recorded body unread, so form() can be called again on the same
        // request. A pair with no "=" maps to "": "a=1&b" gives a=1 and b="".
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    // ---------------- pages ----------------

    /** Opens a page the way the app does: its route with its extras, then the intent ARouter started. */
    public <A extends Activity> A open(String path, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // While the recorder runs, ARouter would only record the route. It is stopped for this one
        // navigation and started again, so the pages the opened page asks for are recorded.
        RouteRecorder.stop();
        CurrentApp.forRoutes();
        ARouter.getInstance().build(path).with(extras).navigation(app);
        RouteRecorder.start(app);
        return openStarted();
    }

    public <A extends Activity> A open(String path) throws Exception {
        return open(path, new Bundle());
    }

    /** Opens the page the app last started with an intent. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A openStarted() throws Exception {
        // Takes the oldest started intent not yet taken; after open() that is the one ARouter just
        // started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<A> page = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the page through create, start and resume before it is returned.
        ActivityController<A> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Shows the fragment on a page of its own, started with this intent, as its host page would. */
    public <F extends Fragment> F host(F fragment, Intent intent) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        opened.add(controller);
        // commitNow, so the fragment's views exist when it is returned.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The only page asked for since the last call. */
    public static Postcard route() {
        // Idles first, so a route asked for from a posted task is recorded before it is taken.
        idle();
        return RouteRecorder.take();
    }

    public static boolean noRoute() {
        idle();
        return RouteRecorder.none();
    }

    // ---------------- events ----------------

    @Subscribe
    public void onEvent(Object event) {
        // Takes Object, so every event posted on the default bus lands here, in posting order.
        events.add(event);
    }

    /** The events of this type posted since setUp. */
    @SuppressWarnings("unchecked")
    public <E> List<E> posted(Class<E> type) {
        List<E> found = new ArrayList<>();
        for (Object event : events) {
            if (type.isInstance(event)) found.add((E) event);
        }
        return found;
    }

    // ---------------- the screen ----------------

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idle plus a 10 ms sleep, about 10 seconds in all. The sleep gives
        // OkHttp's threads time to deliver answers, and the next idle handles them.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Checked once more after the last round, so a condition met on round 1000 still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets this many seconds pass on the main looper, one at a time, so timers that repost themselves keep ticking. */
    public static void passSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Pulls the refresh layout down from near its top, as a finger does to refresh. */
    public static void pullDown(View layout) {
        // For a 1000-px layout the finger goes down at 200 and up at 900, moving 700 px downward.
        drag(layout, layout.getHeight() * 0.2f, layout.getHeight() * 0.9f);
    }

    /** Pulls the refresh layout up from near its bottom, as a finger does to load more (its list at the end). */
    public static void pullUp(View layout) {
        // For a 1000-px layout the finger goes from 900 up to 100.
        drag(layout, layout.getHeight() * 0.9f, layout.getHeight() * 0.1f);
    }

    private static void drag(View layout, float fromY, float toY) {
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: for a 200-to-900 drag, step 5 is at 550 and step 10 reaches 900.
            float y = fromY + (toY - fromY) * i / 10;
            // The moves come 16 ms apart and share the down time, so the layout sees one gesture.
            // The up comes at 200 ms, after the last move at 160.
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, toY, 0));
        // Idles so whatever the gesture posted, such as a refresh call, runs before returning.
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says this. */
    public static void toastSays(String text) throws InterruptedException {
        idleUntil(() -> text.equals(toast()));
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog exists and still shows; a dismissed one does not count.
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return dialog;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).isShown();
    }

    /** Texts of the text views a user can see under root. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view drops its whole subtree. EditTexts and buttons count, being TextViews, and
        // texts come depth-first in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row view of the list's data item at this position, scrolled into view. */
    public static View row(RecyclerView list, int dataPosition) {
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
        // Header rows come first: with one header, data item 0 is at layout position 1.
        int position = dataPosition + adapter.getHeaderLayoutCount();
        idle();
        // Scrolls only when the row is not laid out yet, then idles so the layout pass places it.
        if (list.findViewHolderForLayoutPosition(position) == null) {
            list.scrollToPosition(position);
            idle();
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(position);
        assertTrue("no row " + dataPosition, holder != null);
        return holder.itemView;
    }

    /** Taps the row of the list's data item at this position, as a user taps a list row. */
    public static void clickRow(RecyclerView list, int dataPosition) {
        // Clicks the item view itself, so only a listener on the whole row fires.
        row(list, dataPosition).performClick();
    }

    /** Texts of one row, top to bottom. */
    public static List<String> rowTexts(RecyclerView list, int dataPosition) {
        return shownTexts(row(list, dataPosition));
    }

    public static void assertRoute(String path) {
        assertEquals(path, route().getPath());
    }
}
