/*
 * Drives the message centre end to end under Robolectric: it opens the list through its route,
 * checks the list request and which rows carry the unread marker, then taps an unread message to
 * open the detail page. The detail page's read request, the read event counted by ReadEvents, the
 * list's second fetch, copy on long press and the toolbar back button are then checked in that
 * order. setUp puts login values and registers the counter on the default EventBus before any
 * activity exists, and tearDown undoes both.
 */
package com.home.activity;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.eventbean.EventUserReadMessageBean;
import com.common.util.SpUtil;
import com.home.R;
import com.obbevel.sports.host.CurrentApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import okhttp3.HttpUrl;

import static com.home.HomeScreens.idleUntil;
import static com.home.HomeScreens.row;
import static com.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: the user's messages, and one message read in full. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** Counts the announcements that a message was read. */
    public static class ReadEvents {
        /**
         * Raised once for each read event delivered; the test only needs it above zero.
         */
        int count;

        @Subscribe
        public void onRead(EventUserReadMessageBean event) {
            count++;
        }
    }

    /**
     * Registered in setUp and unregistered in tearDown, so each test counts only its own read
     * events.
     */
    private final ReadEvents readEvents = new ReadEvents();
    private Application app;
    /**
     * Kept in fields so tearDown can end the activities even when an assertion fails; they stay
     * null if the test stops before building them.
     */
    private ActivityController<MessageActivity> list;
    private ActivityController<MessageDetailActivity> detail;

    @Before
    public void setUp() throws Exception {
        com.home.HomeScreens.server();
        app = RuntimeEnvironment.getApplication();
        // Login state and user id 1001 are put before the list is built, because the list and read
        // requests are checked to carry this id as user_id.
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", 1001);
        // Registered before the activities exist, so the read event fired after the detail page
        // opens is not missed.
        EventBus.getDefault().register(readEvents);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(readEvents);
        // The detail page is ended before the list that opened it; the null checks cover a test
        // that failed before building either one.
        if (detail != null) detail.pause().stop().destroy();
        if (list != null) list.pause().stop().destroy();
    }

    @Test
    public void messagesAreListedAndOneIsReadInFull() throws Exception {
        // opened from the mine tab by its route
        ARouter.getInstance().build("/home/activity/use_message").navigation(app);
        // The intent the route navigation started; building the activity from it gives the list
        // the same extras the route passed.
        Intent intent = shadowOf(app).getNextStartedActivity();
        list = Robolectric.buildActivity(MessageActivity.class, intent).setup();
        MessageActivity messages = list.get();
        RecyclerView rows = messages.findViewById(R.id.rv_user_message);

        assertEquals("1001", ApiServer.take("/user-message/get-user-messages").getRequestUrl().queryParameter("user_id"));
        // Waits on both the row count and a bound row, so the row lookups below find views rather
        // than null.
        idleUntil(() -> rows.getAdapter().getItemCount() == 3 && row(rows, R.id.tv_goal_title, "兑换通知") != null);
        View unread = row(rows, R.id.tv_goal_title, "系统通知");
        assertEquals("您的方案已审核通过", text(unread, R.id.tv_message));
        // The first message shows the unread marker and the second does not, so the marker follows
        // each message's own read state.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.unread_oval).getVisibility());
        assertEquals(View.GONE, row(rows, R.id.tv_goal_title, "兑换通知").findViewById(R.id.unread_oval).getVisibility());

        // tapping a message opens it in full and marks it read
        CurrentApp.forRoutes();
        unread.findViewById(R.id.msg_layout).performClick();
        // Tapping the row started the detail activity rather than showing it in place; the test
        // builds that activity from the captured intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup();
        MessageDetailActivity page = detail.get();
        assertEquals("系统通知", text(page.getWindow().getDecorView(), R.id.title));
        assertEquals("您的方案已审核通过", text(page.getWindow().getDecorView(), R.id.content));
        assertEquals("消息详情", text(page.getWindow().getDecorView(), com.common.R.id.tv_toolbar_title));
        assertTrue(text(page.getWindow().getDecorView(), R.id.time).length() > 0);

        // Opening the detail page alone sends the read request, carrying the user id, the tapped
        // message's type and its id.
        HttpUrl read = ApiServer.take("/user-message/read-messages").getRequestUrl();
        assertEquals("1001", read.queryParameter("user_id"));
        assertEquals("system", read.queryParameter("message_types"));
        assertEquals("801", read.queryParameter("message_ids"));
        // once read, the list fetches the messages again
        idleUntil(() -> readEvents.count > 0);
        // Consumes the list's second fetch, which follows the read event.
        ApiServer.take("/user-message/get-user-messages");

        // a long press copies the message
        page.findViewById(R.id.content).performLongClick();
        // The long press put the full message text on the system clipboard and showed a
        // confirmation toast.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("您的方案已审核通过", clipboard.getText().toString());
        assertEquals("复制消息成功", ShadowToast.getTextOfLatestToast());

        // The toolbar's left icon finishes the detail page.
        page.findViewById(com.common.R.id.iv_toolbar_left).performClick();
        assertTrue(page.isFinishing());
    }
}
