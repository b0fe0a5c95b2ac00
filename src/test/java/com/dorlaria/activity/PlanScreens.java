package com.dorlaria.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.support.v7.widget.RecyclerView;

import com.common.helper.RouteRecorder;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.util.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbevel.sports.host.CurrentApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the plan detail tests share: the API stand-in with a log of its requests (and, where a test
 * needs it, another answer for one path), a signed-in user, pages opened through their routes, and
 * ways to read the screen. Pages asked for by the screens are recorded, not opened.
 */
final class PlanScreens {

    /**
     * The user id that signIn stores under sp_user_id.
     */
    static final int USER = 1001;

    /**
     * These are static because MockWebServer runs the dispatcher on its own threads. The
     * concurrent collections let a test read the log while requests are still arriving.
     */
    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();
    /**
     * This is the server's own dispatcher. It is kept across tests so that each setUp wraps it,
     * and tearDown puts it back.
     */
    private static Dispatcher fixtures;

    private final List<ActivityController<?>> activities = new ArrayList<>();

    void setUp() throws Exception {
        // takeRequest with a zero timeout returns null at once when nothing is queued. This loop
        // empties the server's own queue left by earlier tests. The tests read REQUESTS, not that
        // queue.
        MockWebServer server = ApiServer.start();
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        // Only the first setUp captures the dispatcher. A later setUp would otherwise capture the
        // previous test's wrapper and answer through it.
        if (fixtures == null) fixtures = server.getDispatcher();
        // Answers set by one test must not answer the next test's requests.
        REQUESTS.clear();
        ANSWERS.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                REQUESTS.add(request);
                // Overrides are looked up by encoded path only, so the query string never selects
                // one. An override answers every request to its path, and the fixtures answer the
                // rest.
                MockResponse answer = ANSWERS.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : fixtures.dispatch(request);
            }
        });
        RouteRecorder.start(RuntimeEnvironment.getApplication());
    }

    void tearDown() throws Exception {
        for (ActivityController<?> controller : activities) {
            // Pages still alive are destroyed so that their callbacks cannot reach the next test.
            // Pages that are already destroyed are left alone.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        RouteRecorder.stop();
        // Restores the server's own dispatcher, so later tests get the fixtures directly.
        ApiServer.start().setDispatcher(fixtures);
    }

    /** The user as the login page stores it. */
    static void signIn() {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", USER);
        SpUtil.put("sp_user_token", "token-1001");
        SpUtil.put("sp_user_nickname", "球迷小李");
        SpUtil.put("sp_user_avatar", "http://localhost:38080/img/u1001.png");
    }

    /** Answers the path (ApiService's, with the leading "/") with this data in the usual envelope. */
    static void answer(String path, String dataJson) {
        // dataJson is inserted as it is, so it must already be JSON; text data needs its quotes,
        // for example "\"ok\"".
        answerRaw(path, "{\"errorNo\":0,\"errorMsg\":\"\",\"data\":" + dataJson + "}");
    }

    static void answerRaw(String path, String body) {
        // There is one answer per path, and a later call for the same path replaces the earlier
        // one.
        ANSWERS.put(path, new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body));
    }

    /** The data of the path's fixture file, to change for one test and give to answer. */
    static JsonObject fixture(String path) throws Exception {
        // The path is read relative to the working directory: "/plan/detail" reads
        // stubs/server/api/plan/detail.json.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/api" + path + ".json")), StandardCharsets.UTF_8);
        // The file is parsed anew on each call, so changing the result touches no other call or
        // test.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    /** The plan of the plan detail fixture, changed by the given fields of its detail. */
    static JsonObject planWith(String detailFields) throws Exception {
        JsonObject data = fixture("/plan/detail");
        JsonObject changes = JsonParser.parseString(detailFields).getAsJsonObject();
        // Given fields replace fields of the same name. Fields not given keep their fixture
        // values.
        for (String key : changes.keySet()) data.getAsJsonObject("detail").add(key, changes.get(key));
        return data;
    }

    /** The fixture's plan once bought: its analysis and pick are sent along. */
    static JsonObject boughtPlan() throws Exception {
        return planWith("{\"buy_status\":3,\"analysis\":\"曼城近五场主场全胜，热刺客场丢球多。\","
                + "\"choose_result\":{\"play_type\":\"1\",\"play_detail\":\"1\"}}");
    }

    static void answer(String path, JsonObject data) {
        answer(path, data.toString());
    }

    /** Answers the path with a server failure. */
    static void fail(String path) {
        // Only the status is set, so the app sees a failed call with an empty body, not an
        // envelope carrying an error number.
        ANSWERS.put(path, new MockResponse().setResponseCode(500));
    }

    static List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : REQUESTS) {
            // The path must match exactly; the query is ignored.
            if (request.getRequestUrl().encodedPath().equals(path)) found.add(request);
        }
        return found;
    }

    /** Waits for the n-th request to the path (counting from 1) and returns it. */
    static RecordedRequest request(String path, int n) throws InterruptedException {
        // Fails through idleUntil's timeout if fewer than n requests arrive. The first request is
        // n = 1.
        idleUntil(() -> requests(path).size() >= n);
        return requests(path).get(n - 1);
    }

    static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    /** The fields of a form-encoded request body. */
    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // The body is cloned so that it stays readable when the same request is parsed a second
        // time.
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    /** Opens a page the way the app does: its route with its extras, then the intent ARouter started. */
    <A extends Activity> A open(Postcard route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Recording stops so that this navigation really starts the page's intent. Recording
        // resumes for the routes the page asks for.
        RouteRecorder.stop();
        CurrentApp.forRoutes();
        ARouter.getInstance().build(route.getPath()).with(route.getExtras()).withFlags(route.getFlags()).navigation(app);
        RouteRecorder.start(app);
        return openStarted();
    }

    /** Opens the page the app last started with an intent. */
    @SuppressWarnings("unchecked")
    <A extends Activity> A openStarted() throws Exception {
        // This removes the intent from Robolectric's queue, so each started intent is opened at
        // most once. With nothing started, the intent is null and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<A> page = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup takes the page through creation to resume and makes it visible.
        ActivityController<A> controller = Robolectric.buildActivity(page, intent).setup();
        // Kept so that tearDown destroys it.
        activities.add(controller);
        return controller.get();
    }

    static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms, about ten seconds. Each round idles the main looper,
        // so callbacks posted from network threads get to run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The showing dialog, newest first, that holds a view with this id. */
    static Dialog dialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Goes newest first, so the latest dialog wins when several hold a view with the same id.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            // isShowing rules out dismissed dialogs, which stay in the shown list.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }

    /** The list row whose view textId shows text, or null. */
    static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, so a row off screen is not found. This is why
            // the tests configure tall screens.
            TextView textView = list.getChildAt(i).findViewById(textId);
            if (textView != null && text.equals(textView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the row of the list's data item at this position, as a user taps a list row. */
    static void clickItem(RecyclerView list, int dataPosition) {
        // Idles first so the adapter's latest data is laid out before the lookup.
        idle();
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
        // Header rows shift layout positions: with one header, data item 0 sits at layout position
        // 1.
        list.findViewHolderForLayoutPosition(dataPosition + adapter.getHeaderLayoutCount()).itemView.performClick();
    }

    /** Pulls the refresh layout down from near its top, as a finger does to refresh. */
    static void pullDown(View layout) {
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The pull runs from 20% to 90% of the height, for example from 160 to 720 px on an 800 px
        // layout.
        float from = layout.getHeight() * 0.2f;
        float to = layout.getHeight() * 0.9f;
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves one 16 ms frame apart make a drag rather than a jump. The up event at 200 ms
        // comes after the last move at 160 ms.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean shown(View root, int id) {
        // isShown is false when the view or any ancestor is hidden.
        return root.findViewById(id).isShown();
    }

    /** Texts of the text views a user can see under root. */
    static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown covers the ancestors too, so a hidden subtree is skipped whole.
        if (!view.isShown()) return;
        // TextView subclasses such as buttons and edit texts count as well.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
