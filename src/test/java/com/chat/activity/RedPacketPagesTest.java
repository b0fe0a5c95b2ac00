/*
 * Drives the two red packet pages through ChatScreens. Each test follows the route the chat would
 * open, with packet 502 and the room, then waits for the grab-list request and the three grabber
 * rows. It then checks the header texts, the rows and where the bottom button leads. RouteRecorder
 * runs between setUp and tearDown, so take() reads the route a tap asked for and none() shows that
 * a tap led nowhere. The signed-in user is the one signIn stores, and the second test changes the
 * stored id before it opens another page.
 */
package com.chat.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chat.ChatScreens;
import com.chat.R;
import com.common.helper.RouteRecorder;
import com.common.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.chat.ChatScreens.ROOM;
import static com.chat.ChatScreens.idleUntil;
import static com.chat.ChatScreens.request;
import static com.chat.ChatScreens.requests;
import static com.chat.ChatScreens.rows;
import static com.chat.ChatScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A tall window lets the detail list lay out all three grabber rows as child views, which open()
 * counts and rows() reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class RedPacketPagesTest {

    private final ChatScreens screens = new ChatScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        ChatScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /** Opens a red packet page by its route with the packet and room, as the chat does, and waits for it to fill. */
    private <A extends Activity> A open(String path) throws Exception {
        // Counts the grab-list requests made so far, so the check below waits for the one this
        // page makes even when a test opens a second page.
        int asked = requests("/red-packet/grab-list").size();
        A page = screens.follow(ARouter.getInstance().build(path)
                .withInt("intent_chat_redpacketid", 502).withString("intent_chat_roomid", ROOM));
        assertEquals("502", request("/red-packet/grab-list", asked + 1).getRequestUrl().queryParameter("red_packet_id"));
        // Three rows is the length of grabbers(); waiting for them keeps the row checks from
        // reading a half-filled list.
        idleUntil(() -> ((ViewGroup) page.findViewById(R.id.rv_detail)).getChildCount() == 3);
        return page;
    }

    /**
     * Formats epoch seconds as HH:mm in the JVM's default zone after scaling them to milliseconds,
     * so the expected times follow whatever zone the run uses.
     */
    private static String at(long seconds) {
        return new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000L));
    }

    /**
     * Each row is what rows() joins, name | time | amount. The second name is the nickname signIn
     * stores, and its amount 4 matches tv_total_money in the first test.
     */
    private List<String> grabbers() {
        return List.of(
                "老王看球 | " + at(1716033790) + " | 2",
                "球迷小李 | " + at(1716033812) + " | 4",
                "绿茵少年 | " + at(1716033850) + " | 4");
    }

    @Test
    public void grabbedPacketShowsWhatTheUserGotAndWhoElseDid() throws Exception {
        RedPacketReceivedActivity page = open("/chat/activity/grab");
        assertEquals("小张 的红包", text(page, R.id.tv_name));
        assertEquals("4", text(page, R.id.tv_total_money));
        assertEquals("已领取3个红包，共10竞球币", text(page, R.id.tv_received_detail));
        assertEquals(grabbers(), rows(page.findViewById(R.id.rv_detail)));

        page.findViewById(R.id.tv_ye).performClick();
        assertEquals("/mine/activity/jqb_detail", RouteRecorder.take().getPath());

        assertEquals("我也发个红包", text(page, R.id.tv_sub));
        page.findViewById(R.id.tv_sub).performClick();
        Postcard send = RouteRecorder.take();
        assertEquals("/chat/activity/send_pack", send.getPath());
        assertEquals(ROOM, send.getExtras().getString("intent_chat_roomid"));
        // The page routes on with the same room and then closes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void detailsOfAFinishedPacketOfferTheSenderTheRefundNotice() throws Exception {
        ReceivedDetailsActivity details = open("/chat/activity/grab_detail");
        assertEquals("小张 的红包", text(details, R.id.tv_name));
        assertEquals("共5个红包，3分钟被抢光", text(details, R.id.tv_received_detail));
        assertEquals(grabbers(), rows(details.findViewById(R.id.rv_detail)));
        assertEquals("我也发个红包", text(details, R.id.tv_sub));
        details.findViewById(R.id.tv_sub).performClick();
        assertEquals("/chat/activity/send_pack", RouteRecorder.take().getPath());
        assertTrue(details.isFinishing());

        // the sender is told about the refund; on the grabbed page that line leads nowhere
        SpUtil.put("sp_user_id", 2003);
        // A second page in the same test raises the grab-list count, which open() allows for.
        RedPacketReceivedActivity got = open("/chat/activity/grab");
        assertEquals("24小时内未被领取，红包金额将退回", text(got, R.id.tv_sub));
        assertEquals("0", text(got, R.id.tv_total_money));
        got.findViewById(R.id.tv_sub).performClick();
        assertTrue(RouteRecorder.none());
        assertFalse(got.isFinishing());
    }
}
