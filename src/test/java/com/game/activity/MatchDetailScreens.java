package com.game.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.library.xtablayout.XTabLayout;
import com.common.util.SpUtil;
import com.common.util.hxIM.HxChatUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the match detail tests share: the API stand-in, the signed-in user, and ways to read the screens. */
public final class MatchDetailScreens {

    /**
     * Keyed by exact encoded path without the query string, holding status and body; concurrent
     * because the server dispatches on its own threads while tests write here.
     */
    private static final Map<String, String[]> OVERRIDES = new ConcurrentHashMap<>();
    /**
     * The server's original dispatcher, non-null only while the override wrapper is installed.
     */
    private static Dispatcher files;

    private MatchDetailScreens() {
    }

    /** Starts the API stand-in, drops requests left over from other tests and logs the chat client out. */
    public static MockWebServer server() throws Exception {
        // Every helper calls ApiServer.start() again and relies on getting the same running
        // server; a zero timeout drains the queue without waiting.
        MockWebServer server = ApiServer.start();
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        // Logging the chat client out keeps a session from an earlier signed-in test out of this
        // one.
        HxChatUtil.getInstance().logoutHx();
        return server;
    }

    /** What the login screen stores for a signed-in user. */
    public static void signIn() {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", 77);
        SpUtil.put("sp_user_token", "token-77");
        SpUtil.put("sp_user_nickname", "球迷小王");
        SpUtil.put("sp_user_avatar", "http://localhost:38080/img/me.png");
        SpUtil.put("sp_user_hanxin_username", "user77");
        SpUtil.put("sp_user_hanxin_password", "pw77");
    }

    /** Until restore(), the stand-in answers path with this status and body instead of its file. */
    public static void answer(String path, int code, String body) throws Exception {
        MockWebServer server = ApiServer.start();
        // The wrapper is installed once; later answers only add entries to OVERRIDES.
        if (files == null) {
            files = server.getDispatcher();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    String[] answer = OVERRIDES.get(request.getRequestUrl().encodedPath());
                    // Paths without an override get the original dispatcher's answer.
                    if (answer == null) return files.dispatch(request);
                    return new MockResponse().setResponseCode(Integer.parseInt(answer[0]))
                            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer[1]);
                }
            });
        }
        // A second answer for the same path replaces the first.
        OVERRIDES.put(path, new String[]{String.valueOf(code), body});
    }

    /**
     * Puts the original dispatcher back and forgets every override; tearDown calls it after each
     * test.
     */
    public static void restore() throws Exception {
        OVERRIDES.clear();
        if (files != null) {
            ApiServer.start().setDispatcher(files);
            files = null;
        }
    }

    /** The intent ARouter started for the last navigation(context). */
    public static Intent startedIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the intent removes it from the queue, so a second call returns the next one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) fail("no activity started");
        return intent;
    }

    /** The intent ARouter would build for a recorded route to an activity of the build. */
    public static Intent intentOf(Postcard postcard, Class<?> activity) {
        // Only the extras are copied; flags and other postcard data are not.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(postcard.getExtras());
    }

    /**
     * Runs the main looper until done holds, at most 1000 rounds of about 10 ms, roughly 10 s,
     * then fails.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Like ApiServer.take, but lets the main thread run meanwhile, for requests that follow earlier answers. */
    public static RecordedRequest await(String path) throws Exception {
        MockWebServer server = ApiServer.start();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            // Requests to other paths taken meanwhile are dropped from the queue and cannot be
            // taken later.
            if (request != null && request.getRequestUrl().encodedPath().equals(path)) return request;
        }
        throw new AssertionError("no request to " + path);
    }

    /** Waits until each path was requested, in any order. */
    public static void awaitAll(String... paths) throws Exception {
        // A set, so a path named twice needs only one request.
        java.util.Set<String> missing = new java.util.HashSet<>(Arrays.asList(paths));
        MockWebServer server = ApiServer.start();
        long end = System.currentTimeMillis() + 10_000;
        while (!missing.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            // As in await(), requests taken here are gone from the queue afterwards.
            if (request != null) missing.remove(request.getRequestUrl().encodedPath());
        }
        if (!missing.isEmpty()) throw new AssertionError("no request to " + missing);
    }

    /** Waits a moment and tells whether a request to path came in meanwhile. */
    public static boolean requested(String path, long millis) throws Exception {
        MockWebServer server = ApiServer.start();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getRequestUrl().encodedPath().equals(path)) return true;
        }
        return false;
    }

    /** Texts of the text views a user can see under root. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false under any hidden ancestor, so whole hidden subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The view must exist under root and be a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first child of list whose view textId shows text, or null. */
    public static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView textView = list.getChildAt(i).findViewById(textId);
            if (textView != null && text.equals(textView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Texts of view textId in each child of list, in order. */
    public static List<String> column(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        // Children without textId are skipped, so the size can be smaller than the child count.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView textView = list.getChildAt(i).findViewById(textId);
            if (textView != null) texts.add(textView.getText().toString());
        }
        return texts;
    }

    /** The fragment of this type among those fm holds, once it is there. */
    public static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) throws InterruptedException {
        idleUntil(() -> find(fm, type) != null);
        return find(fm, type);
    }

    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment fragment : fm.getFragments()) {
            // Only fragments with a created view count, so callers can read views right away; the
            // first match in manager order wins.
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    public static List<String> tabTitles(XTabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** Taps the tab with this title and lets the pager settle. */
    public static void selectTab(XTabLayout tabs, ViewPager pager, String title) throws InterruptedException {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equals(title)) {
                tabs.getTabAt(i).select();
                // Copied to a final local because the lambda cannot capture the loop variable.
                int index = i;
                idleUntil(() -> pager.getCurrentItem() == index);
                return;
            }
        }
        fail("no tab " + title);
    }
}
