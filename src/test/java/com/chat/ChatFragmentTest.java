/*
 * Drives the chat tab through ChatScreens and HxChatUtil: a test opens the tab, runs the chat
 * service it starts, then acts as a user on the message list, the emoji keyboard and the tab's
 * dialogs. Each result is checked three ways: the rows in the list, the requests recorded per
 * endpoint, and the messages HxChatUtil keeps for ROOM. The fields fragment, list and keyboard are
 * set by openConnected, or by hand where a test opens the tab itself, and type, send and agreement
 * rely on them. Sign-in and the flags stored before opening decide which path the tab takes.
 */
package com.chat;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.Postcard;
import com.chat.activity.SendRedPackActivity;
import com.common.eventbean.EventSendRedPackBean;
import com.common.helper.RouteRecorder;
import com.common.library.keyboardEmj.XhsEmoticonsKeyBoard;
import com.common.service.ChatService;
import com.common.util.SpUtil;
import com.common.util.hxIM.HxChatUtil;
import com.hyphenate.chat.EMMessage;
import com.sj.emoji.EmojiBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import static com.chat.ChatScreens.ROOM;
import static com.chat.ChatScreens.dialogWith;
import static com.chat.ChatScreens.form;
import static com.chat.ChatScreens.idle;
import static com.chat.ChatScreens.idleUntil;
import static com.chat.ChatScreens.request;
import static com.chat.ChatScreens.requests;
import static com.chat.ChatScreens.row;
import static com.chat.ChatScreens.rows;
import static com.chat.ChatScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A screen 360dp wide and 2400dp tall keeps the whole chat list laid out at once, which rows(),
 * row() and the child count after a delete depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ChatFragmentTest {

    private final ChatScreens screens = new ChatScreens();
    private ChatFragment fragment;
    private ViewGroup list;
    private XhsEmoticonsKeyBoard keyboard;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /** Opens the chat tab, runs the chat service it starts, and waits for the room's history. */
    private void openConnected() throws Exception {
        // The list and keyboard are read from the fragment's view before the service runs. The
        // wait ends only when a known history message is on screen, so callers start from a loaded
        // room.
        fragment = screens.openChatTab();
        list = fragment.getView().findViewById(R.id.rv_chart);
        keyboard = fragment.getView().findViewById(R.id.ek_bar);
        screens.runChatService();
        request("/competition/get-message-history", 1);
        idleUntil(() -> row(list, R.id.tv_msg, "上半场看好主队先进球") != null);
    }

    private Dialog agreement() {
        // Returns the dialog holding the read-and-agreed tick, or null when none is showing, as
        // several tests check.
        return dialogWith(R.id.tv_register_read);
    }

    private void type(String text) {
        keyboard.getEtChat().setText(text);
        // Puts the cursor at the end, so an emoji added later goes after the typed text unless the
        // test moves the cursor.
        keyboard.getEtChat().setSelection(text.length());
    }

    private void send() {
        // Clicks send, then idles, so toasts and routes raised right away can be read at once;
        // results that wait on network answers still need idleUntil.
        keyboard.getBtnSend().performClick();
        idle();
    }

    /** The newest message the IM keeps for the room (the room's history lives as long as the JVM). */
    private static EMMessage lastInRoom() throws Exception {
        // Fetches the room's history from the IM and returns its last entry, or null when the room
        // has none yet.
        List<EMMessage> history = HxChatUtil.getInstance().fetchHistoryMessages(ROOM).getData();
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    @Test
    public void tabConnectsAndShowsTheRoom() throws Exception {
        ChatScreens.signIn();
        openConnected();
        // Waits for six children in the daview group and for a row whose status shows the packet
        // as claimed.
        idleUntil(() -> ((ViewGroup) fragment.getView().findViewById(R.id.daview)).getChildCount() == 6);
        idleUntil(() -> row(list, R.id.tv_status, "已领取") != null);

        // The members, history and red packet record requests each carry ROOM as room_id.
        assertEquals(ROOM, request("/competition/list-members", 1).getRequestUrl().queryParameter("room_id"));
        assertEquals(ROOM, requests("/competition/get-message-history").get(0).getRequestUrl().queryParameter("room_id"));
        assertEquals(ROOM, request("/red-packet/unable-red-packet-list", 1).getRequestUrl().queryParameter("room_id"));
        // Nine rows in order: the welcome line and two connection status lines, then the history
        // as text, red packet and shared plan rows, each row flattened to its texts joined by " |
        // ".
        assertEquals(List.of(
                "欢迎来到竞球体育聊天室",
                "房间连接中...",
                "房间连接成功",
                "游客 | 主队今天能赢吗",
                "老王看球 | 上半场看好主队先进球",
                "我自己 | 同意，主场优势明显",
                "老王看球 | 开赛红包 | 已领取",
                "小张 | 下班快乐 | 领取红包",
                "小张 | 英超焦点：曼城 VS 利物浦 | 近10中8，稳胆推荐 | 足球老张 | 18竞球币"), rows(list));
        // the user's own message sits on the right; badges show for labelled users only
        View mine = row(list, R.id.tv_msg, "同意，主场优势明显");
        // The user's own row also shows a label badge; the visitor's row does not.
        assertTrue(onTheRight(mine));
        assertTrue(mine.findViewById(R.id.iv_label).isShown());
        assertFalse(onTheRight(row(list, R.id.tv_msg, "上半场看好主队先进球")));
        assertFalse(row(list, R.id.tv_msg, "主队今天能赢吗").findViewById(R.id.iv_label).isShown());

        // the room's rules are shown first, with "read and agreed" ticked
        Dialog agreement = agreement();
        assertNotNull(agreement);
        assertTrue(agreement.findViewById(R.id.tv_register_read).isSelected());
    }

    @Test
    public void typedMessageWithAnEmojiGoesToTheListAndTheRoom() throws Exception {
        ChatScreens.signIn();
        openConnected();
        // Accepting the rules closes the dialog and stores false for sp_is_chat_agreement_show, so
        // the dialog is not shown again.
        agreement().findViewById(R.id.tv_enter).performClick();
        assertNull(agreement());
        assertFalse(SpUtil.sp.getBoolean("sp_is_chat_agreement_show", true));

        // an emoji from the panel goes in at the cursor
        type("主队好球");
        // The cursor at 2 sits between the first two characters and the last two, so the emoji
        // from the first grid cell lands in the middle.
        keyboard.getEtChat().setSelection(2);
        keyboard.findViewById(com.common.R.id.iv_face).performClick();
        idle();
        GridView emojis = keyboard.findViewById(com.common.R.id.gv_emoticons);
        String emoji = ((EmojiBean) emojis.getAdapter().getItem(0)).emoji;
        emojis.getChildAt(0).performClick();
        String typed = "主队" + emoji + "好球";
        assertEquals(typed, keyboard.getEtChat().getText().toString());

        send();
        // The text is first checked against the sensitive-words endpoint; only after that does the
        // message appear in the list and the input clear.
        assertEquals(typed, form(request("/competition/check-sensitive-words", 1)).get("comment"));
        idleUntil(() -> row(list, R.id.tv_msg, typed) != null);
        View sent = row(list, R.id.tv_msg, typed);
        assertEquals("我自己", text(sent, R.id.tv_name));
        assertTrue(onTheRight(sent));
        assertEquals("", keyboard.getEtChat().getText().toString());

        // the chat server keeps the message with the user's card and the IM message id
        EMMessage inRoom = lastInRoom();
        // The IM message carries the content, user id and name as attributes. The server copy
        // repeats them together with ROOM, is_red_packet 0 and the IM message id, which links the
        // two records.
        assertEquals(typed, inRoom.getStringAttribute("im_msg_content", ""));
        assertEquals(1001, inRoom.getIntAttribute("im_user_uid", 0));
        assertEquals("球迷小李", inRoom.getStringAttribute("im_user_name", ""));
        Map<String, String> stored = form(request("/competition/chat-message", 1));
        assertEquals(ROOM, stored.get("room_id"));
        assertEquals(typed, stored.get("im_msg_content"));
        assertEquals("1001", stored.get("user_id"));
        assertEquals("球迷小李", stored.get("im_user_name"));
        // the user's chat label comes from the profile
        assertEquals("2", stored.get("im_user_label"));
        assertEquals("0", stored.get("is_red_packet"));
        assertEquals(inRoom.getMsgId(), stored.get("huanxin_message_id"));
        assertTrue(sent.findViewById(R.id.iv_label).isShown());
    }

    @Test
    public void sendingWaitsForTheRulesAndRefusesSensitiveWords() throws Exception {
        ChatScreens.signIn();
        openConnected();
        // un-ticking "read and agreed" keeps the rules up
        Dialog agreement = agreement();
        // Clicking the tick clears it, so accept is refused with a toast and the dialog stays
        // open.
        agreement.findViewById(R.id.tv_register_read).performClick();
        agreement.findViewById(R.id.tv_enter).performClick();
        assertEquals("请阅读并同意竞球体育聊天室规范", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.isShowing());
        // closing them leaves sending locked: the send button brings them back instead
        agreement.findViewById(R.id.iv_close).performClick();
        // Until the rules are accepted, send reopens them and no sensitive-word check is made.
        assertNull(agreement());
        type("垃圾比赛");
        send();
        assertNotNull(agreement());
        assertTrue(requests("/competition/check-sensitive-words").isEmpty());

        agreement().findViewById(R.id.tv_enter).performClick();
        // An error answer from the check endpoint turns into a toast. The message then reaches
        // neither the list, nor the IM room, nor the chat-message endpoint.
        ChatScreens.answer("/competition/check-sensitive-words", "{\"errorNo\":1000400,\"errorMsg\":\"含有敏感词\",\"data\":null}");
        send();
        request("/competition/check-sensitive-words", 1);
        idleUntil(() -> "评论含有敏感词，请重新编辑再发送".equals(ShadowToast.getTextOfLatestToast()));
        // the text stays for editing and nothing reaches the room
        assertEquals("垃圾比赛", keyboard.getEtChat().getText().toString());
        assertNull(row(list, R.id.tv_msg, "垃圾比赛"));
        EMMessage last = lastInRoom();
        // The last room message may be null or an earlier message; either way it must not be the
        // refused text.
        assertTrue(last == null || !"垃圾比赛".equals(last.getStringAttribute("im_msg_content", "")));
        assertTrue(requests("/competition/chat-message").isEmpty());
    }

    @Test
    public void roomThatCouldNotBeJoinedRefusesToSend() throws Exception {
        // signed in, but without a chat account
        ChatScreens.signIn();
        // An empty chat account name makes the IM login fail, and clearing the rules flag keeps
        // the dialog out of the way.
        SpUtil.put("sp_user_hanxin_username", "");
        SpUtil.put("sp_is_chat_agreement_show", false);
        fragment = screens.openChatTab();
        list = fragment.getView().findViewById(R.id.rv_chart);
        keyboard = fragment.getView().findViewById(R.id.ek_bar);
        screens.runChatService();
        idleUntil(() -> row(list, R.id.tv_msg, "登陆服务器失败") != null);
        assertEquals(List.of("欢迎来到竞球体育聊天室", "登陆服务器失败"), rows(list));
        // With no room joined, no history is requested, and the list holds only the welcome and
        // failure lines.
        assertTrue(requests("/competition/get-message-history").isEmpty());

        type("开球了");
        send();
        // Sending then toasts the join failure, clears the input and skips the sensitive-word
        // check.
        assertEquals("加入房间失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", keyboard.getEtChat().getText().toString());
        assertTrue(requests("/competition/check-sensitive-words").isEmpty());

        // another screen starts the service again: its welcome starts the list afresh
        screens.runChatService();
        // Waits until the service has rebuilt its two status tips; the list must then show those
        // two lines once, not four.
        idleUntil(() -> ChatService.statusTips.size() == 2);
        idle();
        assertEquals(List.of("欢迎来到竞球体育聊天室", "登陆服务器失败"), rows(list));
    }

    @Test
    public void visitorIsAskedToLogInToSendOrOpenRedPackets() throws Exception {
        openConnected();
        // a visitor joins with the guest account and gets no red packet records
        request("/competition/register-guess", 1);
        // Without sign-in the tab registers a guest and asks for no red packet records.
        assertTrue(requests("/red-packet/unable-red-packet-list").isEmpty());

        type("我也想说两句");
        send();
        // A visitor's send routes to the login page and clears the input without any check.
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertEquals("", keyboard.getEtChat().getText().toString());
        assertTrue(requests("/competition/check-sensitive-words").isEmpty());

        row(list, R.id.tv_redpacket_dec, "下班快乐").performClick();
        // Opening a packet also routes to login before any expiry check.
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertTrue(requests("/red-packet/check-expire").isEmpty());

        // a shared plan opens without logging in
        row(list, R.id.title, "英超焦点：曼城 VS 利物浦").performClick();
        Postcard plan = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", plan.getPath());
        // The plan card passes its id, 88, as plan_plan_id.
        assertEquals(88, plan.getExtras().getInt("plan_plan_id"));
    }

    @Test
    public void grabbingARedPacketMarksItAndOpensWhatWasGot() throws Exception {
        ChatScreens.signIn();
        openConnected();
        idleUntil(() -> row(list, R.id.tv_status, "已领取") != null);
        row(list, R.id.tv_redpacket_dec, "下班快乐").performClick();

        // Opening packet 502 checks its expiry first, then fetches its grab list before the open
        // dialog shows the sender and greeting.
        assertEquals("502", request("/red-packet/check-expire", 1).getRequestUrl().queryParameter("red_packet_id"));
        idleUntil(() -> dialogWith(R.id.iv_open) != null);
        assertEquals("502", requests("/red-packet/grab-list").get(0).getRequestUrl().queryParameter("red_packet_id"));
        Dialog open = dialogWith(R.id.iv_open);
        assertEquals("小张", text(open, R.id.tv_name));
        assertEquals("下班快乐", text(open, R.id.tv_dec));

        open.findViewById(R.id.iv_open).performClick();
        assertEquals("502", request("/red-packet/grab", 1).getRequestUrl().queryParameter("red_packet_id"));
        // Row 7 is the 0-based place of the unclaimed packet among the nine rows. After the grab
        // its status turns to claimed, the dialog closes, and the grab page is routed with packet
        // 502 and ROOM.
        idleUntil(() -> "小张 | 下班快乐 | 已领取".equals(rows(list).get(7)));
        assertFalse(open.isShowing());
        Postcard got = RouteRecorder.take();
        assertEquals("/chat/activity/grab", got.getPath());
        assertEquals(502, got.getExtras().getInt("intent_chat_redpacketid"));
        assertEquals(ROOM, got.getExtras().getString("intent_chat_roomid"));
    }

    @Test
    public void goneOrExpiredRedPacketsLeadToTheirDetails() throws Exception {
        ChatScreens.signIn();
        openConnected();
        // all taken: a "too slow" card that links to who got what
        ChatScreens.answer("/red-packet/check-expire", "{\"errorNo\":1010000,\"errorMsg\":\"红包已领完\",\"data\":null}");
        // An all-taken answer to the expiry check shows a card with a detail link and marks row 7
        // as all taken.
        row(list, R.id.tv_redpacket_dec, "下班快乐").performClick();
        idleUntil(() -> dialogWith(R.id.tv_detail) != null);
        Dialog gone = dialogWith(R.id.tv_detail);
        assertEquals("小张", text(gone, R.id.tv_name));
        assertEquals("小张 | 下班快乐 | 已领完", rows(list).get(7));
        gone.findViewById(R.id.tv_detail).performClick();
        assertFalse(gone.isShowing());
        Postcard details = RouteRecorder.take();
        assertEquals("/chat/activity/grab_detail", details.getPath());
        assertEquals(502, details.getExtras().getInt("intent_chat_redpacketid"));
        assertEquals(ROOM, details.getExtras().getString("intent_chat_roomid"));

        // expired: straight to the details
        ChatScreens.answer("/red-packet/check-expire", "{\"errorNo\":1010003,\"errorMsg\":\"红包已过期\",\"data\":null}");
        // After the first click the row is found through tv_redpacket_dec_lq. An expired answer
        // marks it expired and routes straight to the details, with no second grab-list request.
        row(list, R.id.tv_redpacket_dec_lq, "下班快乐").performClick();
        request("/red-packet/check-expire", 2);
        idleUntil(() -> "小张 | 下班快乐 | 已过期".equals(rows(list).get(7)));
        assertEquals("/chat/activity/grab_detail", RouteRecorder.take().getPath());
        assertEquals(1, requests("/red-packet/grab-list").size());
    }

    @Test
    public void redPacketSentFromItsPageIsPostedToTheRoom() throws Exception {
        ChatScreens.signIn();
        SpUtil.put("sp_is_chat_agreement_show", false);
        openConnected();
        // Posting EventSendRedPackBean makes the tab route to the send page with ROOM.
        EventBus.getDefault().post(new EventSendRedPackBean());
        Postcard route = RouteRecorder.take();
        assertEquals("/chat/activity/send_pack", route.getPath());
        assertEquals(ROOM, route.getExtras().getString("intent_chat_roomid"));

        SendRedPackActivity page = screens.follow(route);
        // A second profile request is expected once the send page is followed.
        request("/user-account/info", 2);
        ((EditText) page.findViewById(R.id.et_money)).setText("20");
        ((EditText) page.findViewById(R.id.et_num)).setText("5");
        ((EditText) page.findViewById(R.id.et_dec)).setText("周末快乐");
        // The amount is copied into tv_red_money, and the button turns selected once amount, count
        // and greeting are all filled.
        assertEquals("20", text(page, R.id.tv_red_money));
        assertTrue(page.findViewById(R.id.tv_btn).isSelected());
        // the balance (30 + 20 coins) arrives with the profile; the pay card reads it each time it opens
        idleUntil(() -> {
            // Clicking inside the wait reopens the pay card on each try until it shows the account
            // balance as the pay type.
            page.findViewById(R.id.tv_btn).performClick();
            return "账户余额".equals(text(dialogWith(R.id.tv_pay_type), R.id.tv_pay_type));
        });
        Dialog pay = dialogWith(R.id.tv_pay_type);
        assertEquals("20", text(pay, R.id.tv_money));
        pay.findViewById(R.id.tv_btn).performClick();

        RecordedRequest sent = request("/red-packet/send", 1);
        // The send request carries the amount 20 as total_num, the count 5 as people_num, and
        // ROOM. Success finishes the page and closes the pay card.
        assertEquals("20", sent.getRequestUrl().queryParameter("total_num"));
        assertEquals("5", sent.getRequestUrl().queryParameter("people_num"));
        assertEquals(ROOM, sent.getRequestUrl().queryParameter("room_id"));
        idleUntil(page::isFinishing);
        assertFalse(pay.isShowing());

        // the chat posts the new packet with its greeting
        idleUntil(() -> row(list, R.id.tv_redpacket_dec, "周末快乐") != null);
        assertTrue(onTheRight(row(list, R.id.tv_redpacket_dec, "周末快乐")));
        EMMessage inRoom = lastInRoom();
        // The posted message is marked as red packet 603 both in the IM room and in the server
        // copy, with the greeting as its content.
        assertEquals(1, inRoom.getIntAttribute("is_red_packet", 0));
        assertEquals(603, inRoom.getIntAttribute("red_packet_id", 0));
        Map<String, String> stored = form(request("/competition/chat-message", 1));
        assertEquals("周末快乐", stored.get("im_msg_content"));
        assertEquals("1", stored.get("is_red_packet"));
        assertEquals("603", stored.get("red_packet_id"));
    }

    @Test
    public void twoMessagesArrivingTogetherAreBothShown() throws Exception {
        ChatScreens.signIn();
        openConnected();
        EMMessage first = EMMessage.createTxtSendMessage("", ROOM);
        first.setAttribute("im_user_name", "老王看球");
        first.setAttribute("im_msg_content", "角球！");
        EMMessage second = EMMessage.createTxtSendMessage("", ROOM);
        second.setAttribute("im_user_name", "小张");
        second.setAttribute("im_msg_content", "进了进了");
        // Both messages come in through one onMessageReceived call; the last two rows must show
        // both, in order.
        HxChatUtil.getInstance().onMessageReceived(List.of(first, second));
        idleUntil(() -> row(list, R.id.tv_msg, "角球！") != null);
        List<String> shown = rows(list);
        assertEquals(List.of("老王看球 | 角球！", "小张 | 进了进了"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    public void roomOwnerDeletesAMessage() throws Exception {
        ChatScreens.signIn();
        openConnected();
        agreement().findViewById(R.id.tv_enter).performClick();
        // A long click on a history message opens the delete dialog; confirming sends that
        // message's IM id, hx-9002, with ROOM.
        row(list, R.id.tv_msg, "上半场看好主队先进球").performLongClick();
        Dialog delete = dialogWith(R.id.sure);
        delete.findViewById(R.id.sure).performClick();

        RecordedRequest request = request("/competition/add-message-id", 1);
        assertEquals(ROOM, request.getRequestUrl().queryParameter("room_id"));
        assertEquals("hx-9002", request.getRequestUrl().queryParameter("message_id"));
        idleUntil(() -> row(list, R.id.tv_msg, "上半场看好主队先进球") == null);
        assertFalse(delete.isShowing());
        // Nine rows less the deleted one leaves eight children.
        assertEquals(8, list.getChildCount());

        // status lines have no message id to delete
        row(list, R.id.tv_msg, "房间连接成功").performLongClick();
        dialogWith(R.id.sure).findViewById(R.id.sure).performClick();
        // A status line has no message id, so confirming only toasts and the add-message-id count
        // stays at 1.
        assertEquals("消息ID无效，无法删除!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("/competition/add-message-id").size());
    }

    @Test
    public void planSharedFromItsPageIsOfferedOnceTheRulesAreAccepted() throws Exception {
        ChatScreens.signIn();
        String plan = "{\"planType\":2,\"id\":91,\"avatar\":\"http://localhost:38080/img/expert91.png\","
                + "\"nick_name\":\"篮球阿杰\",\"title\":\"NBA：湖人 VS 勇士\",\"subTitle\":\"让分盘精选\",\"cost\":0,\"cost_type\":1}";
        SpUtil.put("sp_share_plan", plan);
        openConnected();
        // A stored shared plan is not offered while the rules dialog is up. Accepting the rules
        // brings up the share dialog, and sharing clears the stored plan to an empty string.
        assertNull(dialogWith(R.id.cancel));
        agreement().findViewById(R.id.tv_enter).performClick();
        Dialog share = dialogWith(R.id.sure);
        share.findViewById(R.id.sure).performClick();
        assertFalse(share.isShowing());
        assertEquals("", SpUtil.sp.getString("sp_share_plan", null));

        idleUntil(() -> row(list, R.id.title, "NBA：湖人 VS 勇士") != null);
        View card = row(list, R.id.title, "NBA：湖人 VS 勇士");
        // A cost of 0 shows the free label, and the card goes out with im_type 1 and the stored
        // JSON unchanged as im_content.
        assertEquals("我自己 | NBA：湖人 VS 勇士 | 让分盘精选 | 篮球阿杰 | 免费", String.join(" | ", ChatScreens.shownTexts(card)));
        assertEquals(1, lastInRoom().getIntAttribute("im_type", 0));
        assertEquals(plan, form(request("/competition/chat-message", 1)).get("im_content"));
        // a game plan opens its game page
        card.performClick();
        Postcard page = RouteRecorder.take();
        // This plan, with planType 2, routes to the game page with its id, 91.
        assertEquals("/plan/activity/plan_game_detail", page.getPath());
        assertEquals(91, page.getExtras().getInt("plan_plan_id"));
    }

    /** The user's own rows have the avatar at the right edge. */
    private static boolean onTheRight(View row) {
        // True when the avatar's left edge is past the middle of the row, for example a left of
        // 200 in a row 360 wide.
        return row.findViewById(R.id.iv_icon).getLeft() > row.getWidth() / 2;
    }
}
