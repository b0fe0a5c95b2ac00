package com.dorlaria;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.helper.RouteRecorder;
import com.common.util.SpUtil;
import com.obbevel.sports.host.CurrentApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the plan list tests share: the API stand-in answering from its JSON files with a log of the
 * requests (and, where a test needs it, another answer for one path), the user as the login page
 * stores it, pages opened through their routes, and ways to read the screen. Pages the screens ask
 * for are recorded by RouteRecorder, not opened.
 */
public final class PlanListScreens {

    /**
     * Id stored by signIn() as the signed-in user.
     */
    public static final int USER = 1001;

    /**
     * Resolved against the working directory the tests run from.
     */
    private static final File API_DIR = new File("stubs/server/api");
    /**
     * Written from the server's dispatcher threads while tests read it, hence the concurrent
     * collections.
     */
    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();

    private final List<ActivityController<?>> activities = new ArrayList<>();
    private Dispatcher before;

    /**
     * Drains requests still queued on the server from earlier tests; takeRequest with a zero
     * timeout returns null once the queue is empty. Then it swaps in a dispatcher that logs every
     * request and keeps the old one for tearDown.
     */
    public void setUp() throws Exception {
        MockWebServer server = ApiServer.start();
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        REQUESTS.clear();
        ANSWERS.clear();
        before = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                REQUESTS.add(request);
                // encodedPath keeps the leading "/" and drops the query, so ANSWERS keys and file
                // names use the bare path.
                String path = request.getRequestUrl().encodedPath();
                MockResponse answer = ANSWERS.get(path);
                return answer != null ? answer : fromFile(path);
            }
        });
        RouteRecorder.start(RuntimeEnvironment.getApplication());
    }

    public void tearDown() throws Exception {
        // Destroys the pages this helper opened, skipping any a test has already destroyed.
        for (ActivityController<?> controller : activities) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        RouteRecorder.stop();
        // Puts back the dispatcher found in setUp.
        ApiServer.start().setDispatcher(before);
    }

    private static MockResponse fromFile(String path) {
        // Example: "/plan/today-detail" is read from stubs/server/api/plan/today-detail.json. A
        // missing file gives 404, and a read error gives 500.
        File file = new File(API_DIR, path.substring(1) + ".json");
        if (!file.isFile()) return new MockResponse().setResponseCode(404);
        try {
            return json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** The user as the login page stores it. */
    public static void signIn() {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", USER);
        SpUtil.put("sp_user_token", "token-1001");
        SpUtil.put("sp_user_nickname", "球迷小李");
        SpUtil.put("sp_user_avatar", "http://localhost:38080/img/u1001.png");
    }

    /** Answers the path (ApiService's, with the leading "/") with this data in the usual envelope. */
    public static void answer(String path, String dataJson) {
        // Wraps the data in the envelope with errorNo 0 and an empty errorMsg.
        ANSWERS.put(path, json("{\"errorNo\":0,\"errorMsg\":\"\",\"data\":" + dataJson + "}"));
    }

    /** Answers the path with a server failure. */
    public static void fail(String path) {
        ANSWERS.put(path, new MockResponse().setResponseCode(500));
    }

    /**
     * Every logged request to the path, in arrival order. The query string is ignored when
     * matching.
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
        idleUntil(() -> requests(path).size() >= n);
        return requests(path).get(n - 1);
    }

    public static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    /** Opens a page the way the app does: its route with its extras, then the intent ARouter started. */
    public <A extends Activity> A open(Postcard route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteRecorder.stop();
        CurrentApp.forRoutes();
        ARouter.getInstance().build(route.getPath()).with(route.getExtras()).navigation(app);
        RouteRecorder.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<A> page = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(page, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Adds the fragment to a plain page, as a tab of the main screen holds it. */
    public <F extends Fragment> F show(F fragment, Bundle arguments) {
        // A bare host page. commitNow below makes the fragment's view exist when this returns.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activities.add(controller);
        fragment.setArguments(arguments);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Drags a finger over the view by dy pixels from its middle (negative dy pulls up), as a user
     * pulls a list to refresh it or to load more.
     */
    public static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    public static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper and sleeps 10 ms per round, for at most 1000 rounds (about 10 s of
     * sleep). Then it asserts once more.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
        // isShown is false for a view hidden itself or through any ancestor, so the hidden subtree
        // is skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The row of a list (a direct child) that shows this text somewhere, or null. */
    public static View row(ViewGroup list, String text) {
        // Returns the first matching row only.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
