/*
 * Opens the user agreement and privacy screens by their routes, idles the main looper until each
 * TextView shows the text served by ApiServer, and checks that the same content was cached as a
 * bean under its CacheConstant key. setUp drains requests left over from earlier tests. tearDown
 * stops route recording and then ends the activity's lifecycle.
 */
package com.login;

import android.widget.TextView;

import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.common.rthttp.bean.AgreementBean;
import com.common.rthttp.bean.PrivateBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.login.LoginScreens.idleUntil;
import static com.login.LoginScreens.open;
import static com.login.LoginScreens.route;
import static org.junit.Assert.assertTrue;

/** The user agreement and privacy pages show the server's text and keep it for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {

    /**
     * Stays null until a test opens a screen, so tearDown skips the lifecycle calls if open failed
     * before assigning it.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        LoginScreens.server();
    }

    @After
    public void tearDown() throws Exception {
        RouteRecorder.stop();
        // Pause, stop and destroy run in that order so the activity's lifecycle is finished before
        // the next test builds another one in the same application.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void agreementShowsTheServersText() throws Exception {
        controller = open(RegisterAgreementActivity.class, route("/login/activity/register_agreement"));
        TextView agreement = controller.get().findViewById(R.id.tv_agreement);
        // The text arrives after a request, so the test idles until the opening sentence appears;
        // idleUntil gives up after 1000 rounds of 10 ms, about 10 seconds.
        idleUntil(() -> text(agreement).contains("欢迎注册成为本应用用户"));
        // shown as text, not markup
        assertTrue(!text(agreement).contains("<p>"));
        assertTrue(CacheHelper.getBean(CacheConstant.KEY_AGREEMENT_INFO, AgreementBean.class).getContent().contains("欢迎注册"));

        // The toolbar's back icon comes from the common module's resources, hence com.common.R
        // rather than the login R.
        controller.get().findViewById(com.common.R.id.iv_toolbar_left).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void privacyShowsTheServersText() throws Exception {
        controller = open(PrivacyActivity.class, route("/login/activity/register_private"));
        TextView privacy = controller.get().findViewById(R.id.tv_privacy);
        idleUntil(() -> text(privacy).contains("我们只在提供服务所必需的范围内收集您的手机号"));
        assertTrue(CacheHelper.getBean(CacheConstant.KEY_PRIVATE_INFO, PrivateBean.class).getContent().contains("隐私政策"));
    }
}
