/*
 * Drives the registration and password-reset screens, which share one phone, code and password
 * layout. Each test types a phone, requests an SMS code and checks its sms_type, then fills the
 * code and password. It ticks the agreement, submits, and reads the url-encoded form back from
 * ApiServer. Registration then checks the stored account and the route that open's recorder
 * captured in place of starting the profile screen. Reset checks its toast and that the screen
 * finishes.
 */
package com.login;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.common.util.Md5Util;
import com.common.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import apiserver.ApiServer;

import static com.login.LoginScreens.click;
import static com.login.LoginScreens.form;
import static com.login.LoginScreens.idleUntil;
import static com.login.LoginScreens.idleUntilToast;
import static com.login.LoginScreens.open;
import static com.login.LoginScreens.route;
import static com.login.LoginScreens.string;
import static com.login.LoginScreens.toast;
import static com.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering and resetting a password: the two phone + code + password forms. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Typed with a wildcard because the two tests open different activity classes; each test casts
     * controller.get() to its own class.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        LoginScreens.server();
    }

    @After
    public void tearDown() throws Exception {
        RouteRecorder.stop();
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void registerStoresTheNewAccountAndGoesOnToTheProfile() throws Exception {
        controller = open(RegisterActivity.class, route("/login/activity/register"));
        RegisterActivity activity = (RegisterActivity) controller.get();

        type(activity, R.id.et_register_phone, "13800001003");
        click(activity, R.id.tv_register_send_code);
        // Registration requests its code with sms_type 1; the reset test below expects 2.
        assertEquals("1", ApiServer.take("/user-sms-code/send-sms").getRequestUrl().queryParameter("sms_type"));
        idleUntilToast(R.string.success_send_code);
        // Once the success toast is shown, the send button has become a countdown label reading
        // "59 S" instead of accepting another request.
        assertEquals("59 S", ((TextView) activity.findViewById(R.id.tv_register_send_code)).getText().toString());

        // the button waits for an 11 digit phone, a code of 4 or more and a password of 6 or more
        type(activity, R.id.et_register_code, "8888");
        // "abc12" has five characters, one short of the six needed, so the button stays
        // unselected. "abc123" reaches six and selects it.
        type(activity, R.id.et_register_password, "abc12");
        assertFalse(activity.findViewById(R.id.tv_register).isSelected());
        type(activity, R.id.et_register_password, "abc123");
        assertTrue(activity.findViewById(R.id.tv_register).isSelected());

        // the agreement is not checked yet
        click(activity, R.id.tv_register);
        assertEquals(string(R.string.error_no_check_agreement), toast());
        // The agreement label toggles its own selected state on click, and that state is what the
        // submit check reads.
        click(activity, R.id.tv_register_read);
        assertTrue(activity.findViewById(R.id.tv_register_read).isSelected());
        click(activity, R.id.tv_register);

        Map<String, String> fields = form(ApiServer.take("/user-account/register"));
        assertEquals("13800001003", fields.get("phone"));
        // The password is sent as Md5Util.strToMd5 of the typed text, so the expected value is
        // computed with the same helper.
        assertEquals(Md5Util.strToMd5("abc123"), fields.get("password"));
        assertEquals("8888", fields.get("verification_code"));
        assertEquals("1", fields.get("device_type"));
        // the device id the app stored at start-up
        assertEquals(SpUtil.sp.getString("sp_device_id", null), fields.get("device_id"));
        // The account is stored before the screen finishes, so waiting for isFinishing is enough
        // before reading SpUtil.
        idleUntil(activity::isFinishing);

        // Id 1003, token "tk-1003-reg" and a gold balance of "50" all come from the register
        // response; the balance is stored as a string.
        assertEquals(1003, SpUtil.sp.getInt("sp_user_id", 0));
        assertEquals("tk-1003-reg", SpUtil.sp.getString("sp_user_token", ""));
        assertEquals("50", SpUtil.sp.getString("sp_user_gold_balance", ""));
        // The next screen is not opened; RouteRecorder hands back its Postcard, whose extras carry
        // the same id, phone and gold value as the stored account.
        Postcard next = RouteRecorder.take();
        assertEquals("/login/activity/register_success", next.getPath());
        assertEquals(1003, next.getExtras().getInt("key_user_id"));
        assertEquals("13800001003", next.getExtras().getString("key_user_phone"));
        assertEquals("50", next.getExtras().getString("key_user_gold_account"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // The reset screen reuses the et_register_* and tv_register* ids of the registration
        // layout.
        controller = open(ForgetPasswordActivity.class, route("/login/activity/forget_password"));
        ForgetPasswordActivity activity = (ForgetPasswordActivity) controller.get();

        type(activity, R.id.et_register_phone, "13800001001");
        click(activity, R.id.tv_register_send_code);
        // sms_type 2 marks a reset code, as opposed to 1 for registration.
        assertEquals("2", ApiServer.take("/user-sms-code/send-sms").getRequestUrl().queryParameter("sms_type"));
        idleUntilToast(R.string.success_send_code);

        type(activity, R.id.et_register_code, "4321");
        type(activity, R.id.et_register_password, "newpass1");
        click(activity, R.id.tv_register_read);
        click(activity, R.id.tv_register);

        Map<String, String> fields = form(ApiServer.take("/user-account/reset-passowrd"));
        assertEquals("13800001001", fields.get("phone"));
        assertEquals(Md5Util.strToMd5("newpass1"), fields.get("password"));
        assertEquals("4321", fields.get("verification_code"));
        // Success is reported with login_success_update, and the screen finishes straight after.
        idleUntilToast(R.string.login_success_update);
        assertTrue(activity.isFinishing());

        // The activity is finishing but not yet destroyed, so its views still take clicks, and the
        // privacy link's route is recorded.
        click(activity, R.id.tv_register_private);
        assertEquals("/login/activity/register_private", RouteRecorder.take().getPath());
    }
}
