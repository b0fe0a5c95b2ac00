package com.data;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.weight.LoadingDialog;
import com.obbevel.sports.host.CurrentApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the data screen tests share: the API stand-in, ways to open screens and to read them. */
public final class DataScreens {

    /** Answers a test puts in place of a fixture file for one path, until the next start(). */
    private static final Map<String, MockResponse> OVERRIDES = new ConcurrentHashMap<>();

    private DataScreens() {
    }

    /** Starts the API stand-in, drops requests left over from other tests and any answers they put in place. */
    public static void start() throws Exception {
        MockWebServer server = ApiServer.start();
        // Clears answers left from the last test before any request of this one can reach the
        // dispatcher.
        OVERRIDES.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The encoded path leaves out the query, so one answer put in place serves every
                // query on that path.
                String path = request.getRequestUrl().encodedPath();
                MockResponse override = OVERRIDES.get(path);
                return override != null ? override : ApiServer.answer(path);
            }
        });
        // takeRequest with a zero wait returns null as soon as the queue is empty, so this only
        // empties what earlier tests recorded and never blocks.
        while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
        }
        CurrentApp.forRoutes();
    }

    /**
     * Lets every request the test started come back (each shows a loading dialog until it does), so
     * none lands in the next test, then takes back the answers the test put in place.
     */
    public static void stop() throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. A dialog still showing after that is left as it
        // is and does not fail the test.
        for (int i = 0; i < 500 && loading(); i++) {
            // Idling runs what the answers posted to the main thread, and the sleep gives the
            // server thread time to send more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        OVERRIDES.clear();
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only a LoadingDialog that still shows
            // counts.
            if (dialog instanceof LoadingDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** The server answers path with this data (errorNo 0) instead of its fixture. */
    public static void answer(String path, String dataJson) {
        // dataJson goes into the body unchanged, so it must itself be valid JSON: an object, an
        // array or a literal.
        OVERRIDES.put(path, new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody("{\"errorNo\":0,\"errorMsg\":\"\",\"data\":" + dataJson + "}"));
    }

    /** The server fails requests to path. */
    public static void fail(String path) {
        // A 500 status with an empty body.
        OVERRIDES.put(path, new MockResponse().setResponseCode(500));
    }

    /**
     * Tries for at most 1000 rounds of 10 ms, about 10 s. The check after the loop lets a
     * condition that turned true on the last round pass.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets answers already on their way arrive. */
    public static void settle() throws InterruptedException {
        // Always waits 30 rounds, about 300 ms. Use it where there is nothing on screen to wait
        // for, such as a footer that must stay absent.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Puts the fragment on a page the way a tab host does. */
    public static FragmentActivity host(Fragment fragment) {
        // setup() takes the activity to resumed, so commitNow can give the fragment its view at
        // once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow, not commit, so the fragment's view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The page opened last through a route, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call takes the intent out of the recorded queue, so a second call for the same
        // start returns null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the route the way its callers do and builds the page from the intent it starts. */
    public static <A extends Activity> A open(Class<A> type, com.alibaba.android.arouter.facade.Postcard postcard) {
        // Robolectric only records the intent the route starts, so the page is built from that
        // intent below.
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        assertNotNull("nothing opened", intent);
        // Fails here if the route resolved to another page, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static com.alibaba.android.arouter.facade.Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    /** Texts of the text views a user can see under root. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so nothing under it is visited.
        if (!view.isShown()) return;
        // Buttons and other TextView subclasses count too, in depth-first order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Texts of the view textId in each row of a list, in order. */
    public static List<String> column(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out at the moment are children of the list. Rows without the view, or
            // with it hidden, are skipped, so the result can be shorter than the row count.
            TextView textView = list.getChildAt(i).findViewById(textId);
            if (textView != null && textView.isShown()) texts.add(textView.getText().toString());
        }
        return texts;
    }

    /** The list row whose view textId shows text, or null. */
    public static View row(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView textView = list.getChildAt(i).findViewById(textId);
            // Unlike column, this matches hidden texts too. The first matching row wins.
            if (textView != null && text.equals(textView.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    public static String text(View root, int id) {
        // An id missing under root ends in a NullPointerException, not an assertion message.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view of the page's fragment of this type, the one in front where a pager holds several. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        List<Fragment> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), type, found);
        for (Fragment fragment : found) {
            // A pager marks the page in front with the user-visible hint. Without one, the first
            // fragment found is used, and the result is null when none has a view.
            if (fragment.getUserVisibleHint()) return fragment.getView();
        }
        return found.isEmpty() ? null : found.get(0).getView();
    }

    private static void collect(List<Fragment> fragments, Class<? extends Fragment> type, List<Fragment> found) {
        for (Fragment fragment : fragments) {
            // Fragments without a view yet are not returned. Child managers are read only for
            // added fragments.
            if (type.isInstance(fragment) && fragment.getView() != null) found.add(fragment);
            if (fragment.isAdded()) collect(fragment.getChildFragmentManager().getFragments(), type, found);
        }
    }

    /** In the picker on screen, turns each column to the given row the way a finger does, then confirms. */
    public static void pick(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker must be the latest dialog, and it must still show.
        assertTrue("no picker", dialog != null && dialog.isShowing());
        List<NumberPicker> columns = new ArrayList<>();
        // Columns are collected in layout order, so index 0 is the first column.
        findPickers(dialog.getWindow().getDecorView(), columns);
        for (int i = 0; i < rows.length; i++) {
            // Passing true for notify makes the column tell its value listener, as a finger scroll
            // does. Columns beyond rows keep their value. More rows than columns throws
            // IndexOutOfBoundsException.
            ReflectionHelpers.callInstanceMethod(columns.get(i), "setValueInternal",
                    ClassParameter.from(int.class, rows[i]), ClassParameter.from(boolean.class, true));
        }
        // Confirms through the dialog's 确定 button, the way a user does.
        click(dialog.getWindow().getDecorView(), "确定");
    }

    /** The texts a picker column offers. */
    public static List<String> pickerColumn(int column) {
        List<NumberPicker> columns = new ArrayList<>();
        findPickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), columns);
        String[] values = columns.get(column).getDisplayedValues();
        List<String> texts = new ArrayList<>();
        // Counts from index 0, so this assumes the column's minimum is 0. Entries past getMaxValue
        // are not offered. A column without displayed values gives an empty list.
        for (int i = 0; values != null && i <= columns.get(column).getMaxValue(); i++) texts.add(values[i]);
        return texts;
    }

    private static void findPickers(View view, List<NumberPicker> out) {
        // A NumberPicker's own children are not searched.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findPickers(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the shown text view with this text under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, and the first match in depth-first order is returned.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
