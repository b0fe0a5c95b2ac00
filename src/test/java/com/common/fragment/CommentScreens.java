/*
 * Shared Robolectric helpers for the comment screens. signIn prepares the app utilities, the local
 * server and the stored user. open hosts a fragment in a fresh activity, and idleUntil pumps the
 * main looper until a condition holds. The other helpers read visible texts and rows from views
 * and decode form bodies of recorded requests. Tests call signIn before open, so the fragment
 * finds the user stored and the server running.
 */
package com.common.fragment;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.util.SpUtil;
import com.common.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the comment screen tests share: a signed-in user, the host page, and ways to read the screen. */
final class CommentScreens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private CommentScreens() {
    }

    static void signIn() throws Exception {
        // Utils and SpUtil are given the application before SpUtil.put is used below.
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SpUtil.init(app);
        MockWebServer server = ApiServer.start();
        // requests left over from other tests
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        // The nickname is what tests expect as the author of new comments and replies.
        SpUtil.put("sp_user_nickname", "球迷小王");
        SpUtil.put("sp_user_avatar", "http://localhost:38080/img/me.png");
    }

    /** Adds the fragment to a page the way the video page does: arguments first, then a transaction. */
    static <F extends Fragment> F open(F fragment, Bundle arguments) {
        // setup() takes the activity to resumed, so the transaction below can run at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setArguments(arguments);
        // commitNow adds the fragment synchronously, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of idling plus a 10 ms sleep, about ten seconds; the sleep lets
        // background network work deliver results to the looper.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checking once more after the loop makes a timeout fail with a message instead of passing
        // silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Texts of the text views a user can see under root. */
    static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden view skips its
        // whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The list row whose view textId shows text, or null. */
    static View row(ViewGroup list, int textId, String text) {
        // Only the children the list has laid out are searched, so rows scrolled out of view are
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView textView = list.getChildAt(i).findViewById(textId);
            if (textView != null && text.equals(textView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View row, int id) {
        // An id missing from the row fails with a NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The fields of a form-encoded request body. */
    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        // Each pair splits at its first '='; a limit of 2 keeps any later '=' in the value. The
        // body must hold at least one key=value pair, and for a repeated key the last value wins.
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }
}
