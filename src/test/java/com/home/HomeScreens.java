package com.home;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the home tab tests share: the API stand-in, a page hosting a fragment, gestures, and reading the screen. */
public final class HomeScreens {

    /**
     * Only static helpers; never instantiated.
     */
    private HomeScreens() {
    }

    /** Starts the API stand-in and drops requests left over from other tests. */
    public static void server() throws Exception {
        // A zero timeout makes takeRequest return null as soon as the queue is empty, so the drain
        // never blocks.
        MockWebServer server = ApiServer.start();
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
    }

    /** Adds the fragment to a page the way the main page does. */
    public static ActivityController<FragmentActivity> host(Fragment fragment) {
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow rather than commit, so the fragment's view exists when host returns and
        // callers can use getView at once.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // the clock moves too, so the screen gets laid out between answers
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last 50 ms lets work posted by the final answer run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Drags a finger up (dy < 0) or down (dy > 0) over the middle of the view and lets go. */
    public static void drag(View view, int dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share down time t. Moves come 16 ms apart, each a tenth of dy: dy = -400
        // moves 40 px per step and ends 400 px above the start.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs what the release posted without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the text views a user can see under root. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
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
            // Only attached children are searched, so rows a RecyclerView has not laid out are
            // never found.
            TextView textView = list.getChildAt(i).findViewById(textId);
            if (textView != null && text.equals(textView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    public static String text(View root, int id) {
        // Fails with a NullPointerException when root has no view with this id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
