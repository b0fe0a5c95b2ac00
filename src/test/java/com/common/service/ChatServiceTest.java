/*
 * Starts ChatService under Robolectric and follows its room connection through EventBus events
 * captured by Recorder and through the service's static status fields. setUp logs the chat client
 * out because that client is a process-wide singleton, then registers a fresh recorder. tearDown
 * unregisters the recorder and destroys the service. The first test covers a guest join, a rejoin
 * after app login, and sending a message to the room. The second test covers a logged-in user with
 * no stored chat credentials, which ends in status 2.
 */
package com.common.service;

import android.app.Application;
import android.os.Looper;

import com.common.eventbean.EventChatRoomStatusBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.match.EventChatRoomContectBean;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.common.util.hxIM.HxChatUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    public static class Recorder {
        final List<String> connects = new ArrayList<>();
        final List<String> tips = new ArrayList<>();

        @Subscribe
        public void onConnect(EventChatRoomContectBean event) {
            // Stores the status number, with " refresh" appended when the event is flagged as a
            // refresh, for example "1 refresh".
            connects.add(event.getStatus() + (event.isRefresh() ? " refresh" : ""));
        }

        @Subscribe
        public void onStatus(EventChatRoomStatusBean event) {
            tips.add(event.getStatusStr());
        }
    }

    private Application app;
    private Recorder recorder;
    private ServiceController<ChatService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        SpUtil.init(app);
        ApiServer.start();
        // the chat client lives for the whole JVM: start every test logged out
        HxChatUtil.getInstance().logoutHx();
        recorder = new Recorder();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        // service is still null if a test failed before building it.
        if (service != null) service.destroy();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void guestJoinsTheBigRoomThenTheLoggedInUserRejoinsAndSends() throws Exception {
        ChatService.startChatService(app);
        // startChatService only asks for a start; Robolectric records the intent without running
        // the service. The test checks that intent, then drives the lifecycle itself with
        // buildService.
        assertEquals(ChatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // flags 0, startId 1.
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        ApiServer.take("/competition/big-chat-room");
        idleUntil(() -> recorder.tips.contains("房间连接成功"));
        // not logged in to the app: the guest account comes from the server
        ApiServer.take("/competition/register-guess");

        List<String> tips = Arrays.asList("欢迎来到竞球体育聊天室", "房间连接中...", "房间连接成功");
        assertEquals(tips, recorder.tips);
        // The static statusTips list holds the same three tips, in the same order, as the posted
        // events.
        assertEquals(tips, ChatService.statusTips);
        // The first join reports status 0 and then 1, both flagged as refresh.
        assertEquals(Arrays.asList("0 refresh", "1 refresh"), recorder.connects);
        assertEquals(1, ChatService.roomContectedStatus);
        assertEquals("118023450787841", ChatService.roomId);
        assertTrue(ChatService.isAdmin);

        // logging in to the app logs in to the chat again and rejoins quietly
        SpUtil.put("sp_user_hanxin_username", "u_1001");
        SpUtil.put("sp_user_hanxin_password", "p1001");
        EventBus.getDefault().post(new EventLoginSuccessBean());
        idleUntil(() -> recorder.connects.size() == 4);
        // The login causes a second join, 0 then 1 without the refresh flag. The unchanged tips
        // show the rejoin posts no status text.
        assertEquals(Arrays.asList("0 refresh", "1 refresh", "0", "1"), recorder.connects);
        assertEquals(tips, recorder.tips);

        // a message sent to the room is confirmed and kept in the room's history
        List<String> outcome = new ArrayList<>();
        EMMessage message = HxChatUtil.getInstance().sendMessage(1001, "http://localhost/icon.png", "小明", "今晚主队必胜",
                ChatService.roomId, 0, 0, 2, 0, null);
        // The callback is attached after sendMessage returns; idleUntil below waits until it
        // reports either outcome.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                outcome.add("sent " + message.getMsgId());
            }

            @Override
            public void onError(int code, String error) {
                outcome.add("error " + code);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        idleUntil(() -> !outcome.isEmpty());
        assertEquals(Arrays.asList("sent " + message.getMsgId()), outcome);
        List<EMMessage> history = HxChatUtil.getInstance().fetchHistoryMessages(ChatService.roomId).getData();
        EMMessage last = history.get(history.size() - 1);
        assertEquals(message.getMsgId(), last.getMsgId());
        // The stored message keeps the custom attributes passed to sendMessage: the content text
        // and the label value 2.
        assertEquals("今晚主队必胜", last.getStringAttribute("im_msg_content", ""));
        assertEquals(2, last.getIntAttribute("im_user_label", 0));
    }

    @Test
    public void loggedInUserWithoutChatAccountFailsToConnect() throws Exception {
        // Marks the user as logged in while no chat username or password is stored.
        SpUtil.put("sp_user_is_login", true);
        service = Robolectric.buildService(ChatService.class).create().startCommand(0, 1);
        ApiServer.take("/competition/big-chat-room");
        idleUntil(() -> recorder.connects.contains("2 refresh"));

        // Status goes from 0 straight to 2 and never reaches 1.
        assertEquals(Arrays.asList("0 refresh", "2 refresh"), recorder.connects);
        assertEquals(Arrays.asList("欢迎来到竞球体育聊天室", "登陆服务器失败"), recorder.tips);
        assertEquals(recorder.tips, ChatService.statusTips);
        assertEquals(2, ChatService.roomContectedStatus);
    }
}
