package com.brivotra.activity;

import android.app.Activity;
import android.view.View;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.eventbean.EventChangeMainTabIndexBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.brivotra.MineScreens.answer;
import static com.brivotra.MineScreens.assertRoute;
import static com.brivotra.MineScreens.fail;
import static com.brivotra.MineScreens.form;
import static com.brivotra.MineScreens.idleUntil;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.requests;
import static com.brivotra.MineScreens.shown;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.text;
import static com.brivotra.MineScreens.toast;
import static com.brivotra.MineScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** About us, and the application to publish plans. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndApplyTest {

    /**
     * A fresh helper per test instance; its setUp registers it on the event bus, so tearDown must
     * run to unregister it and destroy every page it opened.
     */
    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    @Test
    public void aboutUsShowsTheServersTextAndKeepsItForNextTime() throws Exception {
        // Opening goes through the route, so the page starts from the intent ARouter built, extras
        // included.
        Activity activity = screens.open("/mine/activity/about_us");
        View screen = activity.getWindow().getDecorView();
        assertEquals("V1.0.0", text(screen, R.id.version));
        request("/config-system/about-us", 1);
        idleUntil(() -> text(screen, R.id.tv_content).startsWith("专业的足球"));
        assertEquals("业务合作: bd@example.com", text(screen, R.id.tv_business));
        assertEquals("客户服务: 400-000-0000", text(screen, R.id.tv_server));
        activity.findViewById(R.id.user_agreement).performClick();
        // Link taps are recorded rather than opened, and route takes the single recorded request,
        // so each tap is checked before the next one.
        assertRoute("/login/activity/register_agreement");
        activity.findViewById(R.id.privacy_policy).performClick();
        assertRoute("/login/activity/register_private");

        // with the server away, the kept copy shows
        fail("/config-system/about-us");
        View again = screens.open("/mine/activity/about_us").getWindow().getDecorView();
        assertTrue(text(again, R.id.tv_content).startsWith("专业的足球"));
        assertEquals("客户服务: 400-000-0000", text(again, R.id.tv_server));
    }

    @Test
    public void applicationIsCheckedSentAndThenShownAsDone() throws Exception {
        Activity activity = screens.open("/mine/activity/apply_forecaster");
        View screen = activity.getWindow().getDecorView();
        request("/plan/check-apply", 1);
        // With the default fixture for the check, the form section appears and the done section
        // stays hidden.
        idleUntil(() -> shown(screen, R.id.ll_apply));
        assertFalse(shown(screen, R.id.ll_success));

        View submit = activity.findViewById(R.id.tv_submit);
        submit.performClick();
        // Each refused submit leaves its own toast, in this order: empty name, missing phone, a
        // phone of five digits, empty description.
        assertEquals("姓名不能为空", toast());
        type(screen, R.id.et_nickname, "李明");
        submit.performClick();
        assertEquals("请输入手机号", toast());
        type(screen, R.id.et_phone, "12345");
        submit.performClick();
        assertEquals("手机号格式不正确", toast());
        type(screen, R.id.et_phone, "13800001001");
        submit.performClick();
        assertEquals("个人简介不能为空", toast());
        type(screen, R.id.et_dec, "十年英超分析经验");
        // The counter text after an eight-character description.
        assertEquals("300/8", text(screen, R.id.tv_font_count));
        // None of the refused submits sent an apply request.
        assertTrue(requests("/plan/apply").isEmpty());

        submit.performClick();
        // form splits the recorded body into decoded name and value pairs, so these compare plain
        // field values.
        Map<String, String> fields = form(request("/plan/apply", 1));
        assertEquals("李明", fields.get("name"));
        assertEquals("13800001001", fields.get("phone"));
        assertEquals("十年英超分析经验", fields.get("desc"));
        idleUntil(() -> shown(screen, R.id.ll_success));
        assertFalse(shown(screen, R.id.ll_apply));

        // back to the home tab
        activity.findViewById(R.id.tv_goto_home).performClick();
        // The done view's home button posts a tab-change event with index 0, caught by the
        // helper's catch-all subscriber, and finishes the page.
        assertEquals(0, screens.posted(EventChangeMainTabIndexBean.class).get(0).getIndex());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void earlierApplicationShowsDoneAndAFailedCheckShowsTheForm() throws Exception {
        // The check reports has_apply 1, so the page opens straight to its done view.
        answer("/plan/check-apply", "{\"has_apply\":1}");
        View screen = screens.open("/mine/activity/apply_forecaster").getWindow().getDecorView();
        request("/plan/check-apply", 1);
        idleUntil(() -> shown(screen, R.id.ll_success));
        assertFalse(shown(screen, R.id.ll_apply));

        fail("/plan/check-apply");
        View again = screens.open("/mine/activity/apply_forecaster").getWindow().getDecorView();
        // The second request counts across both pages, because the request log is cleared only in
        // setUp; a failed check falls back to the form.
        request("/plan/check-apply", 2);
        idleUntil(() -> shown(again, R.id.ll_apply));
        assertFalse(shown(again, R.id.ll_success));
    }
}
