/*
 * Covers the screen that links a WeChat openid, passed in as the route extra intent_wx_openid, to
 * a phone number confirmed by an SMS code. The main test requests a code and fills in the form. It
 * must then tick the agreement before the wx-bind request goes out, and it checks the stored login
 * state after the screen finishes. The second test opens the same route without the extra and
 * expects an error toast, with the screen left open.
 */
package com.login;

import com.common.helper.RouteRecorder;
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

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private ActivityController<BindPhoneActivity> controller;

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
    public void weChatAccountIsBoundToThePhoneAndLoggedIn() throws Exception {
        // The extra's value is what the wx-bind form must echo back as openid at the end of this
        // test.
        controller = open(BindPhoneActivity.class, route("/login/activity/login_bind").withString("intent_wx_openid", "wx-open-77"));
        BindPhoneActivity activity = controller.get();

        type(activity, R.id.et_login_phone, "13800001004");
        click(activity, R.id.msg_send_code);
        // Binding asks for an SMS code with sms_type 1, the same type registration uses; password
        // reset sends 2.
        assertEquals("1", ApiServer.take("/user-sms-code/send-sms").getRequestUrl().queryParameter("sms_type"));
        idleUntilToast(R.string.success_send_code);
        type(activity, R.id.msg_code, "654321");
        // Selected only reflects the typed fields: the agreement is still unticked, and the click
        // below is turned away with a toast.
        assertTrue(activity.findViewById(R.id.tv_login).isSelected());

        // the agreement starts unchecked here
        click(activity, R.id.tv_login);
        assertEquals(string(R.string.error_no_check_agreement), toast());
        click(activity, R.id.tv_register_read);
        click(activity, R.id.tv_login);

        // form splits the url-encoded body on & and then on the first =, so each value is decoded
        // whole even if it contains =.
        Map<String, String> fields = form(ApiServer.take("/user-account/wx-bind"));
        assertEquals("wx-open-77", fields.get("openid"));
        assertEquals("13800001004", fields.get("phone"));
        assertEquals("654321", fields.get("verificationCode"));
        idleUntil(activity::isFinishing);

        // The id 1004 and the nickname are stored from the server's answer for this phone, and the
        // login flag is set true.
        assertEquals(string(R.string.success_login), toast());
        assertTrue(SpUtil.sp.getBoolean("sp_user_is_login", false));
        assertEquals(1004, SpUtil.sp.getInt("sp_user_id", 0));
        assertEquals("微信球迷", SpUtil.sp.getString("sp_user_nickname", ""));
    }

    @Test
    public void withoutAWeChatAccountNothingIsBound() throws Exception {
        controller = open(BindPhoneActivity.class, route("/login/activity/login_bind"));
        BindPhoneActivity activity = controller.get();

        type(activity, R.id.et_login_phone, "13800001004");
        type(activity, R.id.msg_code, "654321");
        click(activity, R.id.tv_register_read);
        click(activity, R.id.tv_login);
        // No code is requested in this test; the missing openid is reported with this exact
        // message and the screen is not finished.
        assertEquals("intentOpenId不能为null", toast());
        assertFalse(activity.isFinishing());
    }
}
