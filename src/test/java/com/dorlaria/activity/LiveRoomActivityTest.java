/*
 * Robolectric tests that drive the live-room screens through the PlanScreens helpers: answer
 * registers a canned body for a server path, request(path, n) returns the nth request made to that
 * path, RouteRecorder.take yields the postcard a click routed, and dialogWith finds the showing
 * dialog that holds a view id. setUp resets the chat client and ChatService's static fields and
 * registers the room, history, word-check and message-store answers before any screen opens. Tests
 * that need the chat service build it themselves into the service field, which tearDown destroys
 * after the screens.
 */
package com.dorlaria.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.common.library.keyboardEmj.XhsEmoticonsKeyBoard;
import com.common.service.ChatService;
import com.common.util.SpUtil;
import com.common.util.hxIM.HxChatUtil;
import com.dorlaria.R;
import com.dorlaria.fragment.LiveChatFragment;
import com.dorlaria.livehelp.LiveRoomInfoBean;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.agora.rtc.Constants;
import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.activity.PlanScreens.answer;
import static com.dorlaria.activity.PlanScreens.answerRaw;
import static com.dorlaria.activity.PlanScreens.dialogWith;
import static com.dorlaria.activity.PlanScreens.form;
import static com.dorlaria.activity.PlanScreens.idleUntil;
import static com.dorlaria.activity.PlanScreens.query;
import static com.dorlaria.activity.PlanScreens.request;
import static com.dorlaria.activity.PlanScreens.requests;
import static com.dorlaria.activity.PlanScreens.route;
import static com.dorlaria.activity.PlanScreens.row;
import static com.dorlaria.activity.PlanScreens.shown;
import static com.dorlaria.activity.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live rooms: the room list, a voice room with its chat and voice channel, and reporting a room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LiveRoomActivityTest {

    /**
     * The same id is returned by the big-chat-room answer and carried by every history row, so the
     * chat test can check that the history request and the stored message both name it.
     */
    private static final String ROOM = "live-room-1";
    /**
     * Three history rows. The row from uid 1001 is the one the chat test expects to see under the
     * name "我自己", and the last row's text is what it waits for as the sign that the history has
     * arrived.
     */
    private static final String HISTORY = "{\"list\":["
            + "{\"id\":\"1\",\"room_id\":\"live-room-1\",\"im_user_uid\":2002,\"im_user_icon\":\"\",\"im_user_name\":\"老K看球\",\"im_msg_content\":\"今晚曼城稳了\",\"im_user_label\":1,\"is_red_packet\":0,\"red_packet_id\":0,\"im_type\":0,\"im_content\":\"\",\"huanxin_message_id\":\"m-1\"},"
            + "{\"id\":\"2\",\"room_id\":\"live-room-1\",\"im_user_uid\":1001,\"im_user_icon\":\"\",\"im_user_name\":\"球迷小李\",\"im_msg_content\":\"跟一手\",\"im_user_label\":0,\"is_red_packet\":0,\"red_packet_id\":0,\"im_type\":0,\"im_content\":\"\",\"huanxin_message_id\":\"m-2\"},"
            + "{\"id\":\"3\",\"room_id\":\"live-room-1\",\"im_user_uid\":2003,\"im_user_icon\":\"\",\"im_user_name\":\"球探阿杰\",\"im_msg_content\":\"热刺有机会\",\"im_user_label\":0,\"is_red_packet\":0,\"red_packet_id\":0,\"im_type\":0,\"im_content\":\"\",\"huanxin_message_id\":\"m-3\"}]}";

    private final PlanScreens screens = new PlanScreens();
    /**
     * JUnit makes a new instance per test, so this stays null unless the test built the service,
     * and tearDown only destroys it in that case.
     */
    private ServiceController<ChatService> service;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        // the chat client and the chat service's state live for the whole JVM
        HxChatUtil.getInstance().logoutHx();
        ChatService.roomId = null;
        ChatService.roomContectedStatus = 0;
        ChatService.isAdmin = false;
        // The tips list is replaced rather than cleared, so each test starts from an empty one.
        ChatService.statusTips = new ArrayList<>();
        // Stored as false before each test so no test inherits the value another test left in
        // SpUtil.
        SpUtil.put("sp_is_chat_agreement_show", false);
        // Every test joins ROOM as a non-admin (is_admin 0).
        answer("/competition/big-chat-room", "{\"room_id\":\"" + ROOM + "\",\"is_admin\":0}");
        answer("/competition/get-message-history", HISTORY);
        // Word checks and message stores succeed by default. The blocked-words test overrides the
        // word check with a full error envelope through answerRaw.
        answer("/competition/check-sensitive-words", "null");
        answer("/competition/chat-message", "null");
        // Clearing the log makes joins() count only the channel joins of the current test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
        if (service != null) service.destroy();
    }

    /**
     * Adds the chat login pair u_1001/p1001 on top of PlanScreens' sign-in, since the chat tests
     * expect the uid 1001 history row to read as the user's own.
     */
    private static void signIn() {
        PlanScreens.signIn();
        SpUtil.put("sp_user_hanxin_username", "u_1001");
        SpUtil.put("sp_user_hanxin_password", "p1001");
    }

    /**
     * The room list test checks the same name "cj" and the role constants on the bean it routes,
     * so tests and list agree on the shape of this extra.
     */
    private static LiveRoomInfoBean room(int role) {
        LiveRoomInfoBean bean = new LiveRoomInfoBean();
        bean.setRoomName("cj");
        bean.setUserType(role);
        return bean;
    }

    /** Opens the voice room as the room list does, with the microphone allowed. */
    private LiveChatFragment openRoom() throws Exception {
        // The microphone is granted before the page opens. The guest test skips this and answers
        // the permission request itself with a denial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveRoomActivity page = screens.open(route("/plan/activity/plan_live_room")
                .withParcelable("live_info", room(Constants.CLIENT_ROLE_AUDIENCE)));
        // Runs queued work so the fragment and its first requests exist before the fragment is
        // taken.
        PlanScreens.idle();
        // The room is expected to host its LiveChatFragment as the only (first) support fragment.
        return (LiveChatFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Counts the voice-channel joins by scanning the "agora"-tagged log for messages starting with
     * "Join channel success". An empty result means no channel was joined.
     */
    private static List<String> joins() {
        List<String> joins = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("agora")) {
            if (item.msg.startsWith("Join channel success")) joins.add(item.msg);
        }
        return joins;
    }

    @Test
    public void roomListOpensTheRoomAsAudienceOrAnchor() throws Exception {
        LiveRoomListActivity list = screens.open(route("/plan/activity/plan_live_room_list"));
        RecyclerView rooms = list.findViewById(R.id.rv_live_ls);
        assertEquals(12, rooms.getAdapter().getItemCount());

        list.findViewById(R.id.live_yh).performClick();
        // The audience button routes to the room with a bean of the audience role, and the anchor
        // button routes with the broadcaster role.
        Postcard audience = RouteRecorder.take();
        assertEquals("/plan/activity/plan_live_room", audience.getPath());
        LiveRoomInfoBean info = audience.getExtras().getParcelable("live_info");
        assertEquals("cj", info.getRoomName());
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, info.getUserType());
        list.findViewById(R.id.live_zb).performClick();
        info = RouteRecorder.take().getExtras().getParcelable("live_info");
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, info.getUserType());

        // pulling down asks for the first page again
        answer("/plan/person-plans", "{\"plans\":[{\"id\":3001,\"title\":\"英超焦点\"},{\"id\":3002,\"title\":\"大球更稳\"}]}");
        PlanScreens.pullDown(list.findViewById(R.id.plan_refresh));
        // The refresh must ask again for page 1 with size 10.
        RecordedRequest refresh = request("/plan/person-plans", 1);
        assertEquals("1", query(refresh, "page"));
        assertEquals("10", query(refresh, "size"));
        // Only a change from the initial 12 rows is awaited, since the refreshed list is built
        // from the two plans just answered.
        idleUntil(() -> rooms.getAdapter().getItemCount() != 12);
    }

    @Test
    public void voiceRoomJoinsTheChannelAndTheAnchorGoesLiveAndMutes() throws Exception {
        signIn();
        LiveChatFragment chat = openRoom();
        View screen = chat.getView();
        // the voice channel is joined at once, as audience
        assertEquals(1, joins().size());

        // Going live asks through a dialog; confirming closes it and the button label flips to
        // "下播".
        screen.findViewById(R.id.iv_start_live).performClick();
        Dialog start = dialogWith(R.id.tv_start_live);
        start.findViewById(R.id.tv_start_live).performClick();
        assertFalse(start.isShowing());
        assertEquals("下播", text(screen, R.id.tv_start_live));

        // The microphone button toggles: one click shows "开麦", a second one returns to "闭麦".
        screen.findViewById(R.id.iv_open_wheat).performClick();
        assertEquals("开麦", text(screen, R.id.tv_open_wheat));
        screen.findViewById(R.id.iv_open_wheat).performClick();
        assertEquals("闭麦", text(screen, R.id.tv_open_wheat));

        // going off air asks first; cancelling keeps the broadcast
        screen.findViewById(R.id.iv_start_live).performClick();
        Dialog end = dialogWith(R.id.tv_end_live);
        end.findViewById(R.id.tv_cancel).performClick();
        assertEquals("下播", text(screen, R.id.tv_start_live));
        screen.findViewById(R.id.iv_start_live).performClick();
        dialogWith(R.id.tv_end_live).findViewById(R.id.tv_end_live).performClick();
        // Confirming the end dialog flips the label back to "开播".
        assertEquals("开播", text(screen, R.id.tv_start_live));
    }

    @Test
    public void listenerOptionsTurnTheSoundOffAndReportTheRoom() throws Exception {
        signIn();
        LiveChatFragment chat = openRoom();
        XhsEmoticonsKeyBoard keyboard = chat.getView().findViewById(R.id.ek_bar);
        // The live option button on the keyboard bar opens the listener options dialog, which is
        // found by its report icon.
        keyboard.getLiveOption().performClick();
        Dialog options = dialogWith(R.id.iv_report);
        assertNotNull(options);
        // The sound toggle leaves the dialog open, while reporting closes it and routes to the
        // report page.
        options.findViewById(R.id.iv_sound).performClick();
        assertTrue(options.isShowing());
        options.findViewById(R.id.iv_report).performClick();
        assertFalse(options.isShowing());
        Postcard report = RouteRecorder.take();
        assertEquals("/plan/activity/plan_activity_report", report.getPath());

        // the report page: the first reason is ticked, each reason ticks and unticks
        PlanLiveReportActivity page = screens.open(report);
        RadioButton first = page.findViewById(R.id.rbtn_1);
        RadioButton third = page.findViewById(R.id.rbtn_3);
        assertTrue(first.isChecked());
        assertFalse(third.isChecked());
        first.performClick();
        third.performClick();
        assertFalse(first.isChecked());
        assertTrue(third.isChecked());
        first.performClick();
        third.performClick();
        assertTrue(first.isChecked());
        assertFalse(third.isChecked());
        // The first reason's label is checked as shown on the page.
        assertEquals("色情低俗", text(page.getWindow().getDecorView(), R.id.tv_content1));
        page.findViewById(R.id.iv_toolbar_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void chatShowsTheRoomAndSendsAndReceivesMessages() throws Exception {
        signIn();
        LiveChatFragment chat = openRoom();
        RecyclerView messages = chat.getView().findViewById(R.id.rv_chart);
        // the chat service the room started joins the chat room; the room's history follows
        assertEquals(ChatService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Robolectric only records a started service, so the test builds and starts ChatService by
        // hand (flags 0, start id 1) to let it join the chat room.
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        assertEquals(ROOM, query(request("/competition/get-message-history", 1), "room_id"));
        idleUntil(() -> row(messages, R.id.tv_msg, "热刺有机会") != null);
        // Besides the history, a local "房间连接成功" line is expected in the same list.
        assertNotNull(row(messages, R.id.tv_msg, "房间连接成功"));
        assertEquals("老K看球", text(row(messages, R.id.tv_msg, "今晚曼城稳了"), R.id.tv_name));
        assertEquals("我自己", text(row(messages, R.id.tv_msg, "跟一手"), R.id.tv_name));

        // sending: the words are checked, the message goes to the room and is stored on the server
        XhsEmoticonsKeyBoard keyboard = chat.getView().findViewById(R.id.ek_bar);
        EditText input = keyboard.getEtChat();
        input.setText("主队加油");
        keyboard.getBtnSend().performClick();
        // Sending goes through two requests: the text is first checked as "comment", then stored
        // with room_id and im_msg_content. The input is expected to be emptied after the send.
        assertEquals("主队加油", form(request("/competition/check-sensitive-words", 1)).get("comment"));
        Map<String, String> stored = form(request("/competition/chat-message", 1));
        assertEquals(ROOM, stored.get("room_id"));
        assertEquals("主队加油", stored.get("im_msg_content"));
        idleUntil(() -> row(messages, R.id.tv_msg, "主队加油") != null);
        assertEquals("我自己", text(row(messages, R.id.tv_msg, "主队加油"), R.id.tv_name));
        assertEquals("", input.getText().toString());

        // a message from someone else in the room
        EMMessage incoming = EMMessage.createTxtSendMessage("下半场看我的", ROOM);
        incoming.setAttribute("im_user_name", "数据帝");
        incoming.setAttribute("im_msg_content", "下半场看我的");
        // Feeds the message straight into the chat client's receive callback. The row takes its
        // name and text from the im_user_name and im_msg_content attributes.
        HxChatUtil.getInstance().onMessageReceived(Collections.singletonList(incoming));
        idleUntil(() -> row(messages, R.id.tv_msg, "下半场看我的") != null);
        assertEquals("数据帝", text(row(messages, R.id.tv_msg, "下半场看我的"), R.id.tv_name));
    }

    @Test
    public void messagesWithBlockedWordsAreNotSent() throws Exception {
        signIn();
        LiveChatFragment chat = openRoom();
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        // Waits for the room to count as connected, so a missing store request can only come from
        // the word check.
        idleUntil(() -> ChatService.roomContectedStatus == 1);
        answerRaw("/competition/check-sensitive-words", "{\"errorNo\":1000400,\"errorMsg\":\"含有敏感词\",\"data\":null}");
        XhsEmoticonsKeyBoard keyboard = chat.getView().findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("违规内容");
        keyboard.getBtnSend().performClick();
        // Used only to make sure the word check was sent before waiting for its toast.
        request("/competition/check-sensitive-words", 1);
        idleUntil(() -> "评论含有敏感词，请重新编辑再发送".equals(ShadowToast.getTextOfLatestToast()));
        // Idling once more gives a late store request the chance to show up before the list of
        // stored messages is asserted empty.
        PlanScreens.idle();
        assertTrue(requests("/competition/chat-message").isEmpty());
        // A rejected message stays in the input for editing.
        assertEquals("违规内容", keyboard.getEtChat().getText().toString());
    }

    @Test
    public void guestsAreSentToLogInAndARefusedMicrophoneJoinsNoChannel() throws Exception {
        // No sign-in and no granted microphone here, unlike openRoom.
        LiveRoomActivity page = screens.open(route("/plan/activity/plan_live_room")
                .withParcelable("live_info", room(Constants.CLIENT_ROLE_AUDIENCE)));
        LiveChatFragment chat = (LiveChatFragment) page.getSupportFragmentManager().getFragments().get(0);
        // without the microphone the room says so and joins no voice channel
        Fragment asking = page.getFragmentManager().findFragmentByTag("RxPermissions");
        if (asking != null) {
            asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        PlanScreens.idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_is_refuse), ShadowToast.getTextOfLatestToast());
        assertTrue(joins().isEmpty());

        XhsEmoticonsKeyBoard keyboard = chat.getView().findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("你好");
        keyboard.getBtnSend().performClick();
        // A guest's send routes to login instead of sending, and the input is still emptied while
        // the chat list stays visible.
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertEquals("", keyboard.getEtChat().getText().toString());
        assertTrue(shown(chat.getView(), R.id.rv_chart));
    }
}
