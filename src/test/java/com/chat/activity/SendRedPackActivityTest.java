/*
 * Checks the send red packet page's validation and its pay card through ChatScreens. Each test
 * follows the send_pack route with a room id or none, waits for the profile request, then types
 * amounts and counts and taps the send button. Validation messages are read from the latest toast,
 * the send button's selected state shows whether the input is accepted, and dialogWith finds the
 * pay card by its pay-type view. Neither test ends with a request to /red-packet/send.
 */
package com.chat.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chat.ChatScreens;
import com.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.chat.ChatScreens.ROOM;
import static com.chat.ChatScreens.dialogWith;
import static com.chat.ChatScreens.idle;
import static com.chat.ChatScreens.idleUntil;
import static com.chat.ChatScreens.request;
import static com.chat.ChatScreens.requests;
import static com.chat.ChatScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SendRedPackActivityTest {

    private final ChatScreens screens = new ChatScreens();
    /**
     * Set by open(); each test opens exactly one page.
     */
    private SendRedPackActivity page;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        ChatScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /** Opens the page by its route, as the red packet details pages do, and waits for the profile request. */
    private void open(String roomId) throws Exception {
        page = screens.follow(ARouter.getInstance().build("/chat/activity/send_pack").withString("intent_chat_roomid", roomId));
        // The page asks for the signed-in user's profile, and 1001 is the id signIn stored.
        assertEquals("1001", request("/user-account/info", 1).getRequestUrl().queryParameter("user_id"));
    }

    private void fill(String money, String num) {
        ((EditText) page.findViewById(R.id.et_money)).setText(money);
        ((EditText) page.findViewById(R.id.et_num)).setText(num);
    }

    /**
     * Idles so the click's toast is posted, then returns the newest toast text, which is still an
     * earlier one if the click shows none.
     */
    private String tap() {
        page.findViewById(R.id.tv_btn).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void amountAndCountMustMakeAPacket() throws Exception {
        open(ROOM);
        assertEquals("总金额不能为空", tap());
        fill("10", "");
        assertEquals("红包个数不能为空", tap());
        assertFalse(page.findViewById(R.id.tv_btn).isSelected());

        fill("0", "1");
        assertEquals("请输入正确的竞球币金额", tap());
        assertFalse(page.findViewById(R.id.tv_btn).isSelected());

        ((EditText) page.findViewById(R.id.et_money)).setText("201");
        assertEquals("单个竞球币红包金额不能超过200", ShadowToast.getTextOfLatestToast());
        assertEquals("201", text(page, R.id.tv_red_money));
        assertEquals("请输入正确的竞球币金额", tap());

        ((EditText) page.findViewById(R.id.et_money)).setText("3");
        ((EditText) page.findViewById(R.id.et_num)).setText("5");
        assertEquals("总金额不能小于红包个数", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.tv_btn).isSelected());
        assertEquals("请输入正确的红包个数", tap());
        // Refused input opens no pay card.
        assertNull(dialogWith(R.id.tv_pay_type));

        // more than the balance (30 + 20 coins): the pay card says so and paying only closes it
        fill("100", "5");
        assertTrue(page.findViewById(R.id.tv_btn).isSelected());
        tap();
        Dialog pay = dialogWith(R.id.tv_pay_type);
        assertEquals("100", text(pay, R.id.tv_money));
        assertEquals("余额不足", text(pay, R.id.tv_pay_type));
        pay.findViewById(R.id.tv_btn).performClick();
        assertFalse(pay.isShowing());
        assertTrue(requests("/red-packet/send").isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutARoomNothingIsSent() throws Exception {
        open(null);
        fill("10", "2");
        // Repeats the tap on each round, idling between rounds, until the newest pay card names
        // the account balance as the pay type; 10 coins in 2 packets passes validation.
        idleUntil(() -> {
            tap();
            return "账户余额".equals(text(dialogWith(R.id.tv_pay_type), R.id.tv_pay_type));
        });
        // Confirming the card is where the missing room is caught, after validation has passed.
        dialogWith(R.id.tv_pay_type).findViewById(R.id.tv_btn).performClick();
        assertEquals("获取房间信息失败，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/red-packet/send").isEmpty());
        assertFalse(page.isFinishing());
    }
}
