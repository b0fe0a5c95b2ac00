/*
 * Drives the login screen against the stub API and checks what it sends, what it stores and where
 * it goes next. The tests cover password login, SMS-code login of a user with no profile yet, the
 * order in which form rules are checked, and the links off the screen. Login results are read from
 * the SpUtil preferences, from the routes RouteRecorder caught and from the EventLoginSuccessBean
 * events that LoginEvents collects. That subscriber is registered before each test and
 * unregistered after it, so events never reach a later test.
 */
package com.login;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.helper.RouteRecorder;
import com.common.util.Md5Util;
import com.common.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test opens the screen itself through openLogin. Because of this, controller and activity
 * stay null until that call.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Collects the login events the screen announces. */
    public static class LoginEvents {
        /**
         * Jump types are kept in arrival order; an empty list means no login was announced.
         */
        final List<Integer> jumpTypes = new ArrayList<>();

        @Subscribe
        public void onLogin(EventLoginSuccessBean event) {
            jumpTypes.add(event.getJumpType());
        }
    }

    private final LoginEvents events = new LoginEvents();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        LoginScreens.server();
        // Registered before the screen opens, so an event posted as soon as the login answer lands
        // is not missed.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        RouteRecorder.stop();
        // The controller is null if a test failed before openLogin ran, and then there is no
        // activity to close.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void openLogin(Postcard postcard) throws Exception {
        // The postcard's extras reach the activity the way a routed launch would pass them. Here
        // that is login_jump_type 5, which comes back in the login event.
        controller = open(LoginActivity.class, postcard);
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() throws Exception {
        openLogin(route("/login/activity/login").withInt("login_jump_type", 5));

        // the screen starts with the SMS code; the user switches to the password
        assertEquals("验证码登录", text(R.id.accout_tv));
        click(activity, R.id.tv_change_login);
        assertEquals("密码登录", text(R.id.accout_tv));
        assertTrue(shown(R.id.accout_password));
        assertFalse(shown(R.id.accout_code));

        type(activity, R.id.et_login_phone, "13800001001");
        type(activity, R.id.et_login_password, "abc123");
        // The login button turns selected once phone and password are both filled in; the click
        // below is then accepted.
        assertTrue(activity.findViewById(R.id.tv_login).isSelected());
        click(activity, R.id.tv_login);

        // the password goes in the body, not in the address
        RecordedRequest login = ApiServer.take("/user-account/password-login");
        // A null query means the address has no query string at all, so neither phone nor password
        // appears in it.
        assertEquals(null, login.getRequestUrl().query());
        Map<String, String> fields = form(login);
        assertEquals("13800001001", fields.get("phone"));
        // The server receives the MD5 of the typed password, computed here with the same Md5Util.
        assertEquals(Md5Util.strToMd5("abc123"), fields.get("password"));
        // The answer arrives on the main looper, so the test idles until the screen finishes.
        idleUntil(activity::isFinishing);

        assertEquals(string(R.string.success_login), toast());
        // Every stored field comes from the stub's answer for user 1001. Login type 1 is what a
        // password login stores here.
        assertTrue(SpUtil.sp.getBoolean("sp_user_is_login", false));
        assertEquals(1001, SpUtil.sp.getInt("sp_user_id", 0));
        assertEquals("tk-1001-pwd", SpUtil.sp.getString("sp_user_token", ""));
        assertEquals("球迷小李", SpUtil.sp.getString("sp_user_nickname", ""));
        assertEquals("13800001001", SpUtil.sp.getString("sp_user_phone", ""));
        assertEquals("1280", SpUtil.sp.getString("sp_user_gold_balance", ""));
        assertEquals("hx_1001", SpUtil.sp.getString("sp_user_hanxin_username", ""));
        // 200000 s of VIP left is 2 whole days
        assertEquals(2, SpUtil.sp.getInt("sp_user_vip_remaing_days", 0));
        assertEquals(1, SpUtil.sp.getInt("sp_login_type", 0));
        // the jump the login was opened for goes along with the announcement
        assertEquals(List.of(5), events.jumpTypes);

        // then the user's publishing right is fetched for the stored id
        assertEquals("1001", ApiServer.take("/user-account/info").getRequestUrl().queryParameter("user_id"));
        // The right is stored only when the info answer lands, which happens after the screen has
        // already finished.
        idleUntil(() -> SpUtil.sp.getInt("sp_user_able_to_publish", 0) == 1);
    }

    @Test
    public void smsCodeLoginOfANewUserGoesOnToTheProfile() throws Exception {
        openLogin(route("/login/activity/login"));

        type(activity, R.id.et_login_phone, "13800001002");
        click(activity, R.id.msg_send_code);
        HttpUrl sms = ApiServer.take("/user-sms-code/send-sms").getRequestUrl();
        assertEquals("13800001002", sms.queryParameter("phone"));
        // A login code request sends sms_type 5 with the phone number as a query parameter.
        assertEquals("5", sms.queryParameter("sms_type"));
        idleUntilToast(R.string.success_send_code);

        // a minute's countdown before the code can be asked for again
        assertEquals("59 S", text(R.id.msg_send_code));
        assertFalse(activity.findViewById(R.id.msg_send_code).isClickable());
        // Moving the main looper 61 seconds ahead runs the whole one-minute countdown, which gives
        // the button its resend text and makes it clickable again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(R.id.msg_send_code));
        assertTrue(activity.findViewById(R.id.msg_send_code).isClickable());

        type(activity, R.id.msg_code, "12345");
        // Five digits don't complete the code; the button becomes selected only at six.
        assertFalse(activity.findViewById(R.id.tv_login).isSelected());
        type(activity, R.id.msg_code, "123456");
        assertTrue(activity.findViewById(R.id.tv_login).isSelected());
        click(activity, R.id.tv_login);

        // Unlike the send request, the login sends phone and code as form fields in the body.
        Map<String, String> fields = form(ApiServer.take("/user-account/sms-login-or-register"));
        assertEquals("13800001002", fields.get("phone"));
        assertEquals("123456", fields.get("verification_code"));
        idleUntil(activity::isFinishing);

        // no nickname yet: the session is kept but the user is not logged in until the profile is filled
        assertEquals(string(R.string.login_null_info), toast());
        assertEquals(1002, SpUtil.sp.getInt("sp_user_id", 0));
        assertEquals("tk-1002-sms", SpUtil.sp.getString("sp_user_token", ""));
        assertFalse(SpUtil.sp.getBoolean("sp_user_is_login", false));
        Postcard next = RouteRecorder.take();
        assertEquals("/login/activity/register_success", next.getPath());
        assertEquals(1002, next.getExtras().getInt("key_user_id"));
        assertEquals("tk-1002-sms", next.getExtras().getString("key_user_token"));
        assertEquals("13800001002", next.getExtras().getString("key_user_phone"));
        assertTrue(events.jumpTypes.isEmpty());
    }

    @Test
    public void formRulesAreCheckedInOrder() throws Exception {
        openLogin(route("/login/activity/login"));

        // Before any number is typed, both login and send-code stop at the missing phone number.
        click(activity, R.id.tv_login);
        assertEquals(string(R.string.null_phone), toast());
        click(activity, R.id.msg_send_code);
        assertEquals(string(R.string.null_phone), toast());

        // An eleven-digit number the screen does not accept as a phone number stops both buttons
        // at the format check.
        type(activity, R.id.et_login_phone, "12800001002");
        click(activity, R.id.tv_login);
        assertEquals(string(R.string.error_phone), toast());
        click(activity, R.id.msg_send_code);
        assertEquals(string(R.string.error_phone), toast());

        // the agreement starts checked; unchecking it stops the login
        type(activity, R.id.et_login_phone, "13800001002");
        click(activity, R.id.tv_register_read);
        assertFalse(activity.findViewById(R.id.tv_register_read).isSelected());
        click(activity, R.id.tv_login);
        assertEquals(string(R.string.error_no_check_agreement), toast());

        // With the agreement checked again, the next rule to fail in code mode is the missing SMS
        // code.
        click(activity, R.id.tv_register_read);
        click(activity, R.id.tv_login);
        assertEquals(string(R.string.null_msg_code), toast());

        // After switching to password mode, the code rule is no longer checked, so the missing
        // password is reported.
        click(activity, R.id.tv_change_login);
        click(activity, R.id.tv_login);
        assertEquals(string(R.string.null_password), toast());

        // in password mode the clear button shows only while there is a phone number
        assertTrue(shown(R.id.iv_login_clear_phone));
        click(activity, R.id.iv_login_clear_phone);
        assertEquals("", text(R.id.et_login_phone));
        assertFalse(shown(R.id.iv_login_clear_phone));
        // None of the rejected attempts opened another page.
        assertTrue(RouteRecorder.none());
    }

    @Test
    public void linksOpenTheirPagesAndWeChatNeedsTheApp() throws Exception {
        openLogin(route("/login/activity/login"));

        click(activity, R.id.tv_login_forget_password);
        assertEquals("/login/activity/forget_password", RouteRecorder.take().getPath());
        click(activity, R.id.tv_register_agreement);
        assertEquals("/login/activity/register_agreement", RouteRecorder.take().getPath());
        click(activity, R.id.tv_register_private);
        assertEquals("/login/activity/register_private", RouteRecorder.take().getPath());

        // Without the app, the WeChat button only shows a toast and the screen stays open.
        click(activity, R.id.login_wx);
        assertEquals("您还没有安装微信,请使用账号密码登录", toast());
        assertFalse(activity.isFinishing());

        // The shared toolbar's left button closes the screen.
        activity.findViewById(com.common.R.id.iv_toolbar_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
