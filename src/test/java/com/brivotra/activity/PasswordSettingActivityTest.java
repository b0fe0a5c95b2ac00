/*
 * Checks the password reset screen. Saving runs field-by-field validation, and each failure gives
 * its own toast before any request goes out. The save button looks selected only for a complete
 * form. A valid form sends the phone, the code and a transformed password, then closes the page.
 * The SMS button sends a code, then locks for a sixty-second countdown, and it starts no countdown
 * when the server refuses. setUp stores the decor view in screen, which fill() and type() write
 * into.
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

import java.util.Map;

import static com.brivotra.MineScreens.form;
import static com.brivotra.MineScreens.passSeconds;
import static com.brivotra.MineScreens.query;
import static com.brivotra.MineScreens.refuse;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.toast;
import static com.brivotra.MineScreens.toastSays;
import static com.brivotra.MineScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordSettingActivityTest {

    private final MineScreens screens = new MineScreens();
    private Activity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
        activity = screens.open("/mine/activity/password_setting");
        screen = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * Writes all three fields each time, so every step of the validation test replaces the whole
     * form.
     */
    private void fill(String phone, String code, String password) {
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.msg_code, code);
        type(screen, R.id.et_password, password);
    }

    /**
     * Clicks save and returns the toast text that follows, so each check reads the message from
     * one tap.
     */
    private String saveSays() {
        activity.findViewById(R.id.tv_save).performClick();
        return toast();
    }

    @Test
    public void formIsCheckedFieldByFieldBeforeAnythingIsSent() throws Exception {
        assertEquals("请输入手机号", saveSays());
        fill("1380000", "", "");
        // A 7-digit phone fails the format check.
        assertEquals("手机号格式不正确", saveSays());
        fill("13800001001", "", "");
        assertEquals("请输入验证码", saveSays());
        fill("13800001001", "123456", "");
        assertEquals("请输入密码", saveSays());
        fill("13800001001", "123456", "abc12");
        // "abc12" is five characters and "abc12!" holds a symbol, and both get the same password
        // message.
        assertEquals("请设置6位APP登录密码，支持数字或字母", saveSays());
        fill("13800001001", "123456", "abc12!");
        assertEquals("请设置6位APP登录密码，支持数字或字母", saveSays());
        // None of the rejected saves reached the server.
        assertTrue(requests("/user-account/reset-passowrd").isEmpty());

        // the save button looks ready only with an 11-digit phone, a 6-digit code and a 6-character password
        assertTrue(activity.findViewById(R.id.tv_save).isSelected());
        // A 4-digit code drops the selected look.
        type(screen, R.id.msg_code, "1234");
        assertFalse(activity.findViewById(R.id.tv_save).isSelected());
    }

    @Test
    public void validFormChangesThePasswordWithItsDigest() throws Exception {
        fill("13800001001", "654321", "abc123");
        activity.findViewById(R.id.tv_save).performClick();
        Map<String, String> fields = form(request("/user-account/reset-passowrd", 1));
        assertEquals("13800001001", fields.get("phone"));
        // The password is not sent as typed: "abc123" goes out as a fixed 32-hex-character value.
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", fields.get("password"));
        assertEquals("654321", fields.get("verification_code"));
        toastSays("密码修改成功");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeIsSentThenTheButtonCountsDownAMinute() throws Exception {
        type(screen, R.id.et_phone, "13800001001");
        assertTrue(activity.findViewById(R.id.iv_clear_phone).isShown());
        TextView send = activity.findViewById(R.id.msg_send_code);
        send.performClick();
        assertEquals("13800001001", query(request("/user-sms-code/send-sms", 1), "phone"));
        // This screen sends sms_type 2 with the code request.
        assertEquals("2", query(requests("/user-sms-code/send-sms").get(0), "sms_type"));
        toastSays("验证码已发送");
        // Right after sending, the button shows 59 and stops taking taps.
        assertEquals("59 S", send.getText().toString());
        assertFalse(send.isClickable());

        // After 59 more seconds it reads 0 S and is still locked, and one more second restores the
        // resend label and clickability, so the lock lasts 60 seconds in all.
        passSeconds(59);
        assertEquals("0 S", send.getText().toString());
        assertFalse(send.isClickable());
        passSeconds(1);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        // The clear icon empties the phone field and then hides itself.
        activity.findViewById(R.id.iv_clear_phone).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.et_phone)).getText().toString());
        assertFalse(activity.findViewById(R.id.iv_clear_phone).isShown());
    }

    @Test
    public void refusedSmsCodeStartsNoCountdown() throws Exception {
        refuse("/user-sms-code/send-sms", 1002001, "发送过于频繁");
        type(screen, R.id.et_phone, "13800001001");
        activity.findViewById(R.id.msg_send_code).performClick();
        request("/user-sms-code/send-sms", 1);
        toastSays("发送过于频繁");
        // The button keeps its initial label, which shows that no countdown started.
        assertEquals("获取验证码", ((TextView) activity.findViewById(R.id.msg_send_code)).getText().toString());
    }
}
