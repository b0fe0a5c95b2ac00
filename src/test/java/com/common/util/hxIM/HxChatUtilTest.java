/*
 * Exercises the HxChatUtil singleton through login, joining a room, sending, fetching history and
 * leaving. Every listener callback records a short string in calls. Each helper then idles the
 * main looper, so the callbacks have run before the test reads the list. The order of the entries
 * therefore shows both the outcome and the sequence of events. One test checks a room's history
 * page and its local conversation after three sends. The other checks the error codes returned
 * when credentials, a login or room membership are missing.
 */
package com.common.util.hxIM;

import android.os.Looper;

import com.common.util.Utils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HxChatUtilTest {

    /**
     * Written by every listener callback in one test; JUnit builds a new instance per test, so the
     * list starts empty, and the second test clears it midway.
     */
    private final List<String> calls = new ArrayList<>();
    private final HxChatUtil hx = HxChatUtil.getInstance();

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // the chat client lives for the whole JVM: start every test logged out
        hx.logoutHx();
    }

    private void idle() {
        // Runs every task queued on the main looper, where these callbacks are delivered; without
        // it the list could be read before they arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login(String name, String password) {
        hx.loginHx(name, password, new HxLoginListener() {
            @Override
            public void onSuccess() {
                calls.add("login ok");
            }

            @Override
            public void onError(int code, String message) {
                calls.add("login " + code);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idle();
    }

    private void join(String roomId) {
        hx.joinChatRoom(roomId, new HxJoinChatRoomListener() {
            @Override
            public void joinSuccess(EMChatRoom value) {
                calls.add("join ok");
            }

            @Override
            public void joinError(int error, String errorMsg) {
                calls.add("join " + error);
            }
        });
        idle();
    }

    private EMMessage send(String text, String roomId) {
        // The uid 7 returns later as the im_user_uid attribute, and the text returns as both the
        // body and im_msg_content. The status callback is attached after sendMessage returns, and
        // the idle that follows delivers its result.
        EMMessage message = hx.sendMessage(7, "", "阿强", text, roomId, 0, 0, 0, 0, null);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                calls.add("sent " + text);
            }

            @Override
            public void onError(int code, String error) {
                calls.add("send " + code);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idle();
        return message;
    }

    @Test
    public void matchRoomShowsTheLatestTwoMessagesOfItsHistory() throws Exception {
        login("guest_311", "pw311");
        join("match-room-5501");
        send("开球了", "match-room-5501");
        send("好球", "match-room-5501");
        send("扳平了", "match-room-5501");
        assertEquals(Arrays.asList("login ok", "join ok", "sent 开球了", "sent 好球", "sent 扳平了"), calls);

        // Three messages were sent but the page holds two: the latest ones, oldest first ("好球"
        // then "扳平了"), so the first message is outside the page.
        List<EMMessage> page = hx.fetchHistoryMessages("match-room-5501").getData();
        assertEquals(2, page.size());
        assertEquals("好球", page.get(0).getStringAttribute("im_msg_content", ""));
        assertEquals("扳平了", page.get(1).getBody().toString());
        // The sender is the logged-in user name, not the nickname passed to sendMessage.
        assertEquals("guest_311", page.get(1).getFrom());
        assertEquals(7, page.get(1).getIntAttribute("im_user_uid", -1));
        // a missing attribute gives the caller's fallback
        assertEquals("", page.get(1).getStringAttribute("im_content", ""));
        // this client keeps all it sent in its local conversation
        assertEquals(3, hx.getAllMessages("match-room-5501").size());
        // A room with no conversation gives null, not an empty list.
        assertNull(hx.getAllMessages("match-room-none"));
    }

    @Test
    public void chatCallsNeedCredentialsALoginAndAJoinedRoom() throws Exception {
        // An empty user name fails with INVALID_USER_NAME_OR_PASSWORD, so the join that follows
        // fails with USER_NOT_LOGIN.
        login("", "pw");
        join("match-room-5502");
        assertEquals(Arrays.asList("login " + EMError.INVALID_USER_NAME_OR_PASSWORD, "join " + EMError.USER_NOT_LOGIN), calls);
        // While logged out, fetching history throws HyphenateException instead of reporting an
        // error code.
        try {
            hx.fetchHistoryMessages("match-room-5502");
            fail("history needs a login");
        } catch (HyphenateException expected) {
        }

        calls.clear();
        login("guest_312", "pw312");
        // a second login while logged in is answered 200, which counts as success
        login("u_2002", "pw2002");
        // Sending before the join reports USER_NOT_IN_CHATROOM through the message callback, not
        // as an exception; after leaveChatRoom the same error comes back.
        send("还没进房间", "match-room-5502");
        join("match-room-5502");
        hx.leaveChatRoom("match-room-5502");
        send("已经离开", "match-room-5502");
        assertEquals(Arrays.asList("login ok", "login ok", "send " + EMError.USER_NOT_IN_CHATROOM, "join ok",
                "send " + EMError.USER_NOT_IN_CHATROOM), calls);
        // Both sends failed, so the room's history page is empty even though the join succeeded.
        assertEquals(0, hx.fetchHistoryMessages("match-room-5502").getData().size());
    }
}
