/*
 * Drives the football and basketball push-setting pages and the goal voice page through
 * GameScreens, which opens routed activities, records the requests they send and collects the
 * events they post. Each test signs in (or deliberately doesn't), opens a page by its route path
 * and waits for the load request and the labels and switches it fills. It then taps controls and
 * checks the query of the matching save request, the PushBean kept under the cache key and the
 * event told to other screens. Switches go as 1 for on and 2 for off, except the basketball voice
 * switch, which goes as 0 when turned off.
 */
package com.game.activity;

import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.common.CacheConstant;
import com.common.eventbean.EventBasketPushVoiceSettingBean;
import com.common.eventbean.EventPushVoiceSettingBean;
import com.common.eventbean.EventVoiceBean;
import com.common.helper.CacheHelper;
import com.common.helper.RouteRecorder;
import com.common.jpush.bean.PushBean;
import com.game.GameScreens;
import com.game.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import static com.game.GameScreens.idle;
import static com.game.GameScreens.idleUntil;
import static com.game.GameScreens.query;
import static com.game.GameScreens.request;
import static com.game.GameScreens.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Football and basketball push settings and the goal voice page: what they load, send, keep and tell. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {

    /**
     * Load endpoint; each settings page asks it for the saved choices with the signed-in user's
     * user_id.
     */
    private static final String GET = "/msg-push/get-msg-push-set";
    /**
     * Save endpoint; each change sends one request here, and request(SET, n) picks the nth of them
     * in the current test.
     */
    private static final String SET = "/msg-push/set-msg-push-set";
    /**
     * Shared harness; its setUp and tearDown bracket every test, and its static helpers read the
     * requests it records.
     */
    private final GameScreens screens = new GameScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * The activity type is inferred from the variable the result is assigned to, so a mismatched
     * variable type fails with a ClassCastException at that assignment.
     */
    private <A extends android.app.Activity> A open(String path) {
        return screens.open(ARouter.getInstance().build(path), path);
    }

    /**
     * findViewById gives null when the id is not in the page's layout, so a later isChecked call
     * would throw there.
     */
    private static Switch sw(android.app.Activity page, int id) {
        return page.findViewById(id);
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void footballSettingsShowTheUsersChoicesAndSendEachChange() throws Exception {
        // Signing in first makes the page load and save as user 1001 instead of routing to the
        // login page.
        GameScreens.signIn();
        PushSettingActivity page = open("/game/activity/push_setting");
        // Opening the page also calls the task endpoint; this only checks that the first such call
        // was made.
        request("/msg-push/task-set", 1);
        assertEquals("1001", query(request(GET, 1), "user_id"));
        // The labels change only once the load answer is handled on the main looper, so wait for
        // the home label before reading any switch.
        idleUntil(() -> "口哨".equals(text(page, R.id.tv_main_voice)));
        assertEquals("哨声", text(page, R.id.tv_away_voice));
        assertTrue(sw(page, R.id.switch_game).isChecked());
        assertTrue(sw(page, R.id.switch_game_begin).isChecked());
        assertFalse(sw(page, R.id.switch_half_game).isChecked());
        assertTrue(sw(page, R.id.switch_glods).isChecked());
        assertFalse(sw(page, R.id.switch_red).isChecked());
        assertTrue(sw(page, R.id.switch_goal_voice).isChecked());
        assertFalse(sw(page, R.id.switch_goal_zd).isChecked());
        assertTrue(sw(page, R.id.switch_red_voice).isChecked());
        assertFalse(sw(page, R.id.switch_red_zd).isChecked());
        // The loaded settings are cached whole; voice 1 shows as 口哨 and voice 2 as 哨声, matching
        // the away label above.
        assertEquals(2, CacheHelper.getBean(CacheConstant.KEY_PUSH_SETTING, PushBean.class).getVoice_guest_team());
        // loading the switches sent nothing back
        assertTrue(requests(SET).isEmpty());

        // sound and vibration changes are sent whole and told to the match tab
        List<EventPushVoiceSettingBean> told = screens.listen(EventPushVoiceSettingBean.class);
        // switch_goal_zd loaded off, so this click turns goal vibration on and sends voice_shake=1
        // along with the other football fields.
        sw(page, R.id.switch_goal_zd).performClick();
        RecordedRequest shake = request(SET, 1);
        assertEquals("1001", query(shake, "user_id"));
        assertEquals("1", query(shake, "voice_shake"));
        assertEquals("1", query(shake, "voice_home_team"));
        assertEquals("2", query(shake, "voice_guest_team"));
        // The half-time switch loaded off and goes unchanged as 2, showing that each save carries
        // the whole football bean.
        assertEquals("2", query(shake, "is_match_half_push"));
        // Basketball fields are left out of the football save.
        assertNull(query(shake, "basketball_voice"));
        // One event per change, and it also carries the untouched values: red_card_shake stays 2
        // because switch_red_zd loaded off.
        assertEquals(1, told.size());
        assertEquals(1, told.get(0).getVoice_shake());
        assertEquals(2, told.get(0).getRed_card_shake());

        // match pushes off: the kinds below go off and can't be changed, and the choice is kept
        sw(page, R.id.switch_game).performClick();
        // Turning match pushes off sends is_match_push=2 while is_goal_push keeps its 1, so the
        // choices below survive on the server.
        assertEquals("1", query(request(SET, "is_match_push", "2"), "is_goal_push"));
        // The dependent switches change after the click is handled, so wait before checking them;
        // they also stop taking clicks.
        idleUntil(() -> !sw(page, R.id.switch_glods).isChecked());
        assertFalse(sw(page, R.id.switch_game_begin).isChecked());
        assertFalse(sw(page, R.id.switch_game_begin).isClickable());
        // is_goal_push staying 1 in the cache is what lets the next click bring goal pushes back.
        idleUntil(() -> CacheHelper.getBean(CacheConstant.KEY_PUSH_SETTING, PushBean.class).getIs_match_push() == 2);
        assertEquals(1, CacheHelper.getBean(CacheConstant.KEY_PUSH_SETTING, PushBean.class).getIs_goal_push());
        // and on again: the kinds come back as they were
        sw(page, R.id.switch_game).performClick();
        // The request with is_match_push=1; after it the dependent switches show their kept
        // values, half time still off.
        request(SET, "is_match_push", "1");
        idleUntil(() -> sw(page, R.id.switch_glods).isChecked());
        assertTrue(sw(page, R.id.switch_game_begin).isChecked());
        assertFalse(sw(page, R.id.switch_half_game).isChecked());
    }

    @Test
    public void goalVoiceIsChosenOnItsOwnPageAndSent() throws Exception {
        GameScreens.signIn();
        // Wait for the load so the away row shows voice 2 before the picker is opened from it.
        PushSettingActivity settings = open("/game/activity/push_setting");
        idleUntil(() -> "哨声".equals(text(settings, R.id.tv_away_voice)));
        // The row routes to the voice page; the postcard is taken from RouteRecorder and opened
        // through the harness.
        settings.findViewById(R.id.ll_away_voice).performClick();
        Postcard route = RouteRecorder.take();
        // voice_team_type 1 is the away side, and voice_type carries the current voice 2, which
        // preselects iv_ss.
        assertEquals(1, route.getExtras().getInt("voice_team_type"));
        assertEquals(2, route.getExtras().getInt("voice_type"));

        VoiceSettingActivity voice = screens.open(route);
        assertTrue(voice.findViewById(R.id.iv_ss).isSelected());
        assertFalse(voice.findViewById(R.id.iv_default).isSelected());
        // Choices are exclusive: selecting ll_ks clears iv_ss.
        voice.findViewById(R.id.ll_ks).performClick();
        assertTrue(voice.findViewById(R.id.iv_ks).isSelected());
        assertFalse(voice.findViewById(R.id.iv_ss).isSelected());

        List<EventVoiceBean> chosen = screens.listen(EventVoiceBean.class);
        // The toolbar's right button posts the choice and closes the page; the event carries team
        // type 1 and the new voice 1.
        voice.findViewById(com.common.R.id.tv_toolbar_right).performClick();
        assertTrue(voice.isFinishing());
        assertEquals(1, chosen.size());
        assertEquals(1, chosen.get(0).getTeamType());
        assertEquals(1, chosen.get(0).getVoiceType());
        // the settings page shows the away voice and sends it
        assertEquals("口哨", text(settings, R.id.tv_away_voice));
        assertEquals("1", query(request(SET, "voice_guest_team", "1"), "voice_home_team"));
    }

    @Test
    public void leavingTheVoicePageWithoutSavingKeepsTheVoice() throws Exception {
        // Opened directly with team 0 and voice 0, which preselects iv_default.
        Postcard route = ARouter.getInstance().build("/game/activity/voice_setting")
                .withInt("voice_team_type", 0).withInt("voice_type", 0);
        route.navigation();
        VoiceSettingActivity voice = screens.open(RouteRecorder.take());
        assertTrue(voice.findViewById(R.id.iv_default).isSelected());
        voice.findViewById(R.id.ll_ss).performClick();
        // Listening starts after the change, so only a post made on leaving would be caught.
        List<EventVoiceBean> chosen = screens.listen(EventVoiceBean.class);
        // The back arrow finishes without posting, so the ll_ss choice is dropped.
        voice.findViewById(com.common.R.id.iv_toolbar_left).performClick();
        assertTrue(voice.isFinishing());
        assertTrue(chosen.isEmpty());
    }

    @Test
    public void withoutAUserTheSettingsAskForALoginAndChangeNothing() throws Exception {
        // Without signIn, opening the page routes to the login path instead of loading.
        PushSettingActivity football = open("/game/activity/push_setting");
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        sw(football, R.id.switch_red_zd).performClick();
        // A switch tap without a user only shows the login toast.
        assertEquals("修改无效，请先登录", ShadowToast.getTextOfLatestToast());

        BasketBallSetting basketball = open("/game/activity/basketball_setting");
        assertEquals("/login/activity/login", RouteRecorder.take().getPath());
        sw(basketball, R.id.switch_voice).performClick();
        assertEquals("修改无效，请先登录", ShadowToast.getTextOfLatestToast());
        // After idling, neither page has loaded or saved anything.
        idle();
        assertTrue(requests(GET).isEmpty());
        assertTrue(requests(SET).isEmpty());
    }

    @Test
    public void basketballSettingsSendOneChangeAtATimeAndKeepTheWhole() throws Exception {
        GameScreens.signIn();
        BasketBallSetting page = open("/game/activity/basketball_setting");
        // The basketball page loads from the same endpoint with the same user_id.
        assertEquals("1001", query(request(GET, 1), "user_id"));
        // Push scope 2 is shown as 关注的比赛 and is also what the cache holds.
        idleUntil(() -> "关注的比赛".equals(text(page, R.id.tv_round)));
        assertTrue(sw(page, R.id.switch_voice).isChecked());
        assertFalse(sw(page, R.id.switch_zd).isChecked());
        assertTrue(sw(page, R.id.switch_game).isChecked());
        assertEquals(2, CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class).getBasketball_push_scope());

        List<EventBasketPushVoiceSettingBean> told = screens.listen(EventBasketPushVoiceSettingBean.class);
        // Vibration goes on; unlike football, only the changed field is sent, so basketball_voice
        // and voice are absent.
        sw(page, R.id.switch_zd).performClick();
        RecordedRequest shake = request(SET, 1);
        assertEquals("1", query(shake, "basketball_shake"));
        assertNull(query(shake, "basketball_voice"));
        assertNull(query(shake, "voice"));
        // The success toast follows the answer; after it the cache holds the whole bean with the
        // change merged into the loaded values.
        idleUntil(() -> "推送设置修改成功".equals(ShadowToast.getTextOfLatestToast()));
        PushBean kept = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);
        assertEquals(1, kept.getBasketball_shake());
        assertEquals(1, kept.getBasketball_voice());
        assertEquals(1, kept.getBasketball_match_push());
        // The event carries the full state, so push scope still reads 2.
        assertEquals(1, told.size());
        assertEquals(2, told.get(0).getPush_scope());

        // match start pushes off are sent as 2
        sw(page, R.id.switch_game).performClick();
        // Second save: match start pushes off go as 2.
        assertEquals("2", query(request(SET, 2), "basketball_match_push"));

        // the push range is chosen in a sheet
        page.findViewById(R.id.layout_round).performClick();
        // The sheet marks the current scope, followed, as selected.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.tv_follow).isSelected());
        assertFalse(sheet.findViewById(R.id.tv_all).isSelected());
        // Choosing 全部 closes the sheet, relabels the row and sends scope 1 as the third save.
        sheet.findViewById(R.id.tv_all).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("全部", text(page, R.id.tv_round));
        assertEquals("1", query(request(SET, 3), "basketball_push_scope"));
        // Three saves give three events; the last has scope 1 and match_push 2 from the earlier
        // change, so each event carries the accumulated state.
        idleUntil(() -> told.size() == 3);
        assertEquals(1, told.get(2).getPush_scope());
        assertEquals(2, told.get(2).getMatch_push());

        // From here the save endpoint answers with status 500.
        GameScreens.fail(SET, 500);
        sw(page, R.id.switch_voice).performClick();
        // Voice off goes as 0, not 2, and the failed answer shows the failure toast.
        assertEquals("0", query(request(SET, 4), "basketball_voice"));
        idleUntil(() -> "推送设置修改失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
