package com.chat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.helper.RouteRecorder;
import com.common.service.ChatService;
import com.common.util.SpUtil;
import com.common.util.hxIM.HxChatUtil;
import com.obbevel.sports.host.CurrentApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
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
 * What the chat tests share: the API stand-in with a log of its requests (and, for error paths, a
 * different answer for one path), a signed-in user, the chat tab hosted as the main page adds it,
 * the chat service, and ways to read the screen.
 */
public final class ChatScreens {

    public static final String ROOM = "118023450787841";

    /**
     * Static so the dispatcher's log can be read from static helpers; cleared in each setUp.
     */
    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    private static Dispatcher fixtures;

    private final List<ActivityController<?>> activities = new ArrayList<>();
    private ServiceController<ChatService> service;

    /** Starts the API stand-in, logging every request; the chat client and service start afresh. */
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = ApiServer.start();
        // Drains the server's own queue of recorded requests left by earlier tests; a zero timeout
        // returns null as soon as it is empty.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        // Taken once per JVM: fixtures is static, so a later setUp must not capture the wrapper
        // below, which would then fall back to itself.
        if (fixtures == null) fixtures = server.getDispatcher();
        REQUESTS.clear();
        ANSWERS.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                REQUESTS.add(request);
                // Keyed by path without the query, so an override answers every request to that
                // path.
                String body = ANSWERS.get(request.getRequestUrl().encodedPath());
                if (body == null) return fixtures.dispatch(request);
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
            }
        });
        // the chat client and the service's state live for the whole JVM
        HxChatUtil.getInstance().logoutHx();
        ChatService.roomId = null;
        ChatService.roomContectedStatus = 0;
        ChatService.isAdmin = false;
        ChatService.statusTips = new ArrayList<>();
        // From here routes are recorded, not followed; follow() opens a recorded one.
        RouteRecorder.start(app);
    }

    public void tearDown() throws Exception {
        // Destroys each page so its fragments and listeners do not outlive the test.
        for (ActivityController<?> controller : activities) controller.pause().stop().destroy();
        if (service != null) service.destroy();
        RouteRecorder.stop();
        // Puts back the file-based dispatcher so later tests on the same server get plain
        // fixtures.
        ApiServer.start().setDispatcher(fixtures);
    }

    /** The user as the login page stores it, with the chat account the server handed out. */
    public static void signIn() {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", 1001);
        SpUtil.put("sp_user_token", "token-1001");
        SpUtil.put("sp_user_nickname", "球迷小李");
        SpUtil.put("sp_user_avatar", "http://localhost:38080/img/u1001.png");
        SpUtil.put("sp_user_hanxin_username", "u_1001");
        SpUtil.put("sp_user_hanxin_password", "p1001");
    }

    /** Answers the path (as ApiService names it, with a leading "/") with this JSON instead of its file. */
    public static void answer(String path, String json) {
        ANSWERS.put(path, json);
    }

    /** Requests made so far to the path. */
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
        // n counts from 1; idleUntil fails the test if the n-th request never comes.
        return requests(path).get(n - 1);
    }

    /** The fields of a form-encoded request body. */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // Reads a clone, since reading consumes the buffer, so form() can be called again on the
        // same request.
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            // Limit 2 keeps any '=' inside a value; a pair without '=', as an empty body gives,
            // fails on kv[1].
            String[] kv = pair.split("=", 2);
            // URLDecoder also turns '+' into a space.
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    /** Adds the chat tab to a page the way the main page adds its tabs: a transaction into a container. */
    public ChatFragment openChatTab() {
        // setup() takes the page to resumed, so the fragment gets a view once the transaction
        // runs.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activities.add(controller);
        ChatFragment fragment = new ChatFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitAllowingStateLoss();
        // Commits are async; idling runs the transaction so getView() is set on return.
        idle();
        return fragment;
    }

    /** Runs the chat service the chat tab asked for, as the system would start it. */
    public void runChatService() {
        // Only one service at a time; the old one is destroyed first.
        if (service != null) service.destroy();
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
    }

    /** Opens the page a recorded route asks for, through ARouter with the route's extras. */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A follow(Postcard route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Recording is off so ARouter really starts the page, then back on for the page's own
        // routes.
        RouteRecorder.stop();
        CurrentApp.forRoutes();
        ARouter.getInstance().build(route.getPath()).with(route.getExtras()).navigation(app);
        RouteRecorder.start(app);
        // Takes the intent ARouter started and opens that page through Robolectric.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<A> page = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(page, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of about 10ms, so roughly ten seconds plus idle time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Checks once more so a condition met on the last round passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The showing dialog, newest first, that holds a view with this id. */
    public static Dialog dialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first; dismissed dialogs stay in the list, hence the isShowing check.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) return dialog;
        }
        return null;
    }

    /** Texts of the text views a user can see under root. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides all its children, so the subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The list row whose view textId shows text, or null. */
    public static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView textView = list.getChildAt(i).findViewById(textId);
            // Hidden text views never match, so a row with the id but hidden text is passed over.
            if (textView != null && textView.isShown() && text.equals(textView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** What each row of the list shows, one string per row. */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", shownTexts(list.getChildAt(i))));
        }
        return rows;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
