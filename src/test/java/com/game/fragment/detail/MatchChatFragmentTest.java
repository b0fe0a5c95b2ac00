package com.game.fragment.detail;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.common.helper.RouteRecorder;
import com.common.library.keyboardEmj.XhsEmoticonsKeyBoard;
import com.common.util.hxIM.HxChatUtil;
import com.game.R;
import com.game.activity.MatchDetailScreens;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.List;

import apiserver.ApiServer;

import static com.game.activity.MatchDetailScreens.column;
import static com.game.activity.MatchDetailScreens.idleUntil;
import static com.game.activity.MatchDetailScreens.requested;
import static com.game.activity.MatchDetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MatchChatFragmentTest {

    private Application app;
    private ActivityController<FragmentActivity> controller;
    private View view;
    private ViewGroup messages;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MatchDetailScreens.server();
    }

    @After
    public void tearDown() throws Exception {
        RouteRecorder.stop();
        if (controller != null) controller.pause().stop().destroy();
        MatchDetailScreens.restore();
    }

    /** Shows the chat room of match 3301 in a page that carries the match id, as the match detail does. */
    private void open() throws Exception {
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("key_game_match_id", 3301L);
        controller = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        MatchChatFragment fragment = new MatchChatFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.getView();
        messages = view.findViewById(R.id.rv_chartmsg);
        input = ((XhsEmoticonsKeyBoard) view.findViewById(R.id.ek_bar)).getEtChat();
    }

    private List<String> lines() {
        return column(messages, R.id.tv_chart_msg);
    }

    private void send(String typed) {
        input.setText(typed);
        ((XhsEmoticonsKeyBoard) view.findViewById(R.id.ek_bar)).getBtnSend().performClick();
    }

    @Test
    public void guestsJoinTheRoomButAreAskedToLogInToSend() throws Exception {
        open();
        ApiServer.take("/competition/register-guess");
        assertEquals("3301", MatchDetailScreens.await("/competition/chat-room").getRequestUrl().queryParameter("competition_id"));
        idleUntil(() -> lines().contains("房间连接成功"));
        // a welcome line, then the room is joined
        List<String> lines = lines();
        int connecting = lines.indexOf("房间连接中……");
        assertTrue(lines.get(connecting - 1).startsWith("欢迎来到"));
        assertTrue(connecting < lines.indexOf("房间连接成功"));
        assertEquals("禁止发布任何关于赌博、色情、广告等内容，违者封号处理", text(view, R.id.tv_tg));

        RouteRecorder.start(app);
        send("你好");
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        assertEquals("", input.getText().toString());
        assertFalse(requested("/competition/check-sensitive-words", 200));
    }

    @Test
    public void signedInUsersSendCheckedMessagesToTheRoom() throws Exception {
        MatchDetailScreens.signIn();
        open();
        ApiServer.take("/competition/chat-room");
        // the stored chat account logs in when the first join finds it logged out
        idleUntil(() -> lines().contains("房间连接成功"));

        send("加油曼城");
        String body = ApiServer.take("/competition/check-sensitive-words").getBody().readUtf8();
        assertEquals("comment=加油曼城", URLDecoder.decode(body, "UTF-8"));
        idleUntil(() -> lines().contains("我自己:  加油曼城"));
        assertEquals("", input.getText().toString());
        List<EMMessage> history = HxChatUtil.getInstance().fetchHistoryMessages("room-3301").getData();
        EMMessage last = history.get(history.size() - 1);
        assertEquals("加油曼城", last.getStringAttribute("im_msg_content", ""));
        assertEquals(77, last.getIntAttribute("im_user_uid", -1));

        // blocked words are neither sent nor dropped from the input
        MatchDetailScreens.answer("/competition/check-sensitive-words", 200,
                "{\"errorNo\":1000400,\"errorMsg\":\"含有敏感词\",\"data\":null}");
        int shown = lines().size();
        send("买球加微信");
        ApiServer.take("/competition/check-sensitive-words");
        idleUntil(() -> "评论含有敏感词，请重新编辑再发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("买球加微信", input.getText().toString());
        assertEquals(shown, lines().size());
    }

    @Test
    public void roomOfAMatchNotTodayStaysClosed() throws Exception {
        MatchDetailScreens.answer("/competition/chat-room", 200,
                "{\"errorNo\":1007001,\"errorMsg\":\"非当天赛事\",\"data\":null}");
        open();
        MatchDetailScreens.await("/competition/chat-room");
        idleUntil(() -> "比赛开始前一天开放聊球".equals(text(view, R.id.tv_tg)));
        assertFalse(messages.isShown());
        assertTrue(view.findViewById(R.id.tv_tg).isShown());
    }
}
