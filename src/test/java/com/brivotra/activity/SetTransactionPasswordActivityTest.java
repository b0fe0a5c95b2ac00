/*
 * Checks the transaction password page for a signed-in user. It covers when the submit button is
 * ready and the toasts its checks raise, the create request built from the stored phone and user
 * id, and the SMS code button's send, countdown and recovery after a failure. setUp opens the page
 * afresh for each test and keeps its activity and decor view in fields that fill and submitSays
 * use.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brivotra.MineScreens;
import com.brivotra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;


import static com.brivotra.MineScreens.fail;
import static com.brivotra.MineScreens.passSeconds;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toast;
import static com.brivotra.MineScreens.toastSays;
import static com.brivotra.MineScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetTransactionPasswordActivityTest {

    private final MineScreens screens = new MineScreens();
    private Activity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
        activity = screens.open("/mine/activity/set_transaction_password");
        screen = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * Types the three fields in order; an empty string leaves a field blank, which is how each
     * check is reached.
     */
    private void fill(String code, String password, String again) {
        type(screen, R.id.et_code, code);
        type(screen, R.id.et_transaction_password, password);
        type(screen, R.id.et_enter_transaction_password, again);
    }

    private String submitSays() {
        // Clicks submit and returns the toast it raised, so each check reads as one call.
        activity.findViewById(R.id.tv_submit).performClick();
        return toast();
    }

    @Test
    public void passwordIsSetForTheStoredPhoneAfterItsChecks() throws Exception {
        // The stored phone is shown grouped 3-4-4 with spaces, while the requests below send it as
        // 11 plain digits.
        assertEquals("138 0000 1001", text(screen, R.id.tv_phone));
        View submit = activity.findViewById(R.id.tv_submit);
        assertFalse(submit.isSelected());

        // The checks run code first, then empty password, then mismatch, and none of these clicks
        // may reach the create endpoint.
        assertEquals("请输入验证码", submitSays());
        fill("8888", "", "");
        assertEquals("交易密码不能为空", submitSays());
        fill("8888", "123456", "654321");
        assertEquals("两次输入的交易密码不一致", submitSays());
        assertTrue(requests("/user-finance/create-pay-password").isEmpty());

        // ready once the code has 4 or more characters and both passwords have 6
        fill("888", "123456", "123456");
        // A 3-character code keeps submit unselected even with two matching 6-digit passwords; the
        // code 8888 makes it ready.
        assertFalse(submit.isSelected());
        fill("8888", "123456", "123456");
        assertTrue(submit.isSelected() && submit.isClickable());
        submit.performClick();
        RecordedRequest request = request("/user-finance/create-pay-password", 1);
        // user_id comes from the signed-in MineScreens.USER and phone from the stored profile, not
        // from any field on the page.
        assertEquals(String.valueOf(MineScreens.USER), query(request, "user_id"));
        assertEquals("13800001001", query(request, "phone"));
        assertEquals("8888", query(request, "sms_code"));
        assertEquals("123456", query(request, "pay_password"));
        assertEquals("123456", query(request, "confirm_pay_password"));
        toastSays("修改成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeGoesToTheStoredPhoneAndCountsDown() throws Exception {
        TextView send = activity.findViewById(R.id.tv_send_code);
        send.performClick();
        RecordedRequest request = request("/user-sms-code/send-sms", 1);
        assertEquals("13800001001", query(request, "phone"));
        // The button then counts down from 59 and stays unclickable until, one second after
        // reaching 0, it shows only the resend label.
        assertEquals("3", query(request, "sms_type"));
        toastSays("验证码已发送");
        assertEquals("重新发送(59)", send.getText().toString());
        assertFalse(send.isClickable());
        passSeconds(59);
        assertEquals("重新发送(0)", send.getText().toString());
        passSeconds(1);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void failedSmsRequestLetsTheUserTryAgain() throws Exception {
        fail("/user-sms-code/send-sms");
        TextView send = activity.findViewById(R.id.tv_send_code);
        send.performClick();
        // The button locks as soon as it is clicked, before the failed answer comes in. After the
        // failure it becomes clickable again with its first label, not a countdown.
        assertFalse(send.isClickable());
        request("/user-sms-code/send-sms", 1);
        MineScreens.idleUntil(send::isClickable);
        assertEquals("获取验证码", send.getText().toString());
    }
}
