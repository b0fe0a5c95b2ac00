/*
 * Tests the forecast page for one match. setUp signs in and answers the match's plan list with
 * MATCH_PLANS; open then starts the page by route with plan_game_id 880001, checks its first two
 * requests and waits for the home team's name. The tests tap odds options and check the confirm
 * dialog, the form posted to /plan/submit-exponent, the toast, and the tries counter left_num.
 * Answers and failures the page needs on opening are set before open, as
 * earlierForecastIsShownAndLocked does with today-detail.
 */
package com.dorlaria.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.dorlaria.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.dorlaria.activity.PlanScreens.answer;
import static com.dorlaria.activity.PlanScreens.dialogWith;
import static com.dorlaria.activity.PlanScreens.fixture;
import static com.dorlaria.activity.PlanScreens.form;
import static com.dorlaria.activity.PlanScreens.idleUntil;
import static com.dorlaria.activity.PlanScreens.query;
import static com.dorlaria.activity.PlanScreens.request;
import static com.dorlaria.activity.PlanScreens.requests;
import static com.dorlaria.activity.PlanScreens.route;
import static com.dorlaria.activity.PlanScreens.shown;
import static com.dorlaria.activity.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ForecastDetailActivityTest {

    /** Plans on the match, as the match's plan list sends them. */
    private static final String MATCH_PLANS = "{\"list\":["
            + "{\"id\":3001,\"user_id\":2002,\"avatar\":\"\",\"nick_name\":\"老K看球\",\"title\":\"英超焦点：曼城主场让球稳胆\",\"play_type\":1,\"cost\":58,\"cost_type\":2,\"home_team\":\"曼城\",\"away_team\":\"热刺\",\"matchevent\":\"英超\",\"matchtime\":\"1767182400\",\"created_at\":1767150000,\"statics_tag\":[],\"user_customize_tag\":[]},"
            + "{\"id\":3002,\"user_id\":2003,\"avatar\":\"\",\"nick_name\":\"球探阿杰\",\"title\":\"曼城热刺：大球更稳\",\"play_type\":3,\"cost\":28,\"cost_type\":1,\"home_team\":\"曼城\",\"away_team\":\"热刺\",\"matchevent\":\"英超\",\"matchtime\":\"1767182400\",\"created_at\":1767150500,\"statics_tag\":[],\"user_customize_tag\":[]},"
            + "{\"id\":3003,\"user_id\":2004,\"avatar\":\"\",\"nick_name\":\"看球老周\",\"title\":\"热刺客场不败\",\"play_type\":2,\"cost\":0,\"cost_type\":1,\"home_team\":\"曼城\",\"away_team\":\"热刺\",\"matchevent\":\"英超\",\"matchtime\":\"1767182400\",\"created_at\":1767151000,\"statics_tag\":[],\"user_customize_tag\":[]}]}";

    /**
     * setUp and tearDown are called on this one instance for each test.
     */
    private final PlanScreens screens = new PlanScreens();
    private ForecastDetailActivity page;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        PlanScreens.signIn();
        // Three plans, 3001 to 3002 to 3003, all on 曼城 vs 热刺.
        answer("/competition/plans", MATCH_PLANS);
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * The long extra plan_game_id reaches both first requests as competition_id, so each is
     * checked for "880001".
     */
    private void open() throws Exception {
        page = screens.open(route("/plan/activity/forecast_detailaa").withLong("plan_game_id", 880001L));
        assertEquals("880001", query(request("/plan/today-detail", 1), "competition_id"));
        assertEquals("880001", query(request("/competition/plans", 1), "competition_id"));
        idleUntil(() -> "曼城".equals(text(screen(), R.id.tv_main_name)));
    }

    /**
     * The decor view covers the whole window, so text lookups also reach views outside the content
     * area.
     */
    private View screen() {
        return page.getWindow().getDecorView();
    }

    @Test
    public void pickedOddsAreConfirmedAndSent() throws Exception {
        open();
        assertEquals("热刺", text(screen(), R.id.tv_less_name));
        // The page starts with 3 tries; a sent forecast leaves 2, and a failed one keeps 3.
        assertEquals("3", text(screen(), R.id.left_num));
        assertTrue(shown(screen(), R.id.ll_o));
        assertEquals("（4.90）", text(screen(), R.id.tv_loss));
        assertEquals("客+半球", text(screen(), R.id.tv_y_l));
        assertEquals("大2.5/3", text(screen(), R.id.tv_q_d));

        // tapping an option asks to confirm it; closing keeps nothing sent
        page.findViewById(R.id.ll_q_main).performClick();
        // dialogWith finds the showing dialog that contains btn_sure.
        Dialog confirm = dialogWith(R.id.btn_sure);
        View summary = confirm.getWindow().getDecorView();
        // The summary joins the play's name, the option and its odds: "大小球：大2.5/3（0.88）".
        assertEquals("大小球：大2.5/3（0.88）", text(summary, R.id.tv_forecast));
        assertEquals("曼城 VS 热刺", text(summary, R.id.tv_game));
        confirm.findViewById(R.id.iv_close).performClick();
        assertFalse(confirm.isShowing());

        page.findViewById(R.id.ll_win).performClick();
        // Only one option is selected at a time: picking 胜 clears the earlier 大小球 pick.
        assertTrue(page.findViewById(R.id.ll_win).isSelected());
        assertFalse(page.findViewById(R.id.ll_q_main).isSelected());
        confirm = dialogWith(R.id.btn_sure);
        assertEquals("欧指：胜（1.65）", text(confirm.getWindow().getDecorView(), R.id.tv_forecast));
        confirm.findViewById(R.id.btn_sure).performClick();
        // Mapping as these tests show it: 欧指 胜 sends play_type 2 with play_detail 1, and 亚指 客
        // sends play_type 1 with play_detail 2. A stored choose_result of play_type 2 with
        // play_detail 3 selects ll_loss.
        Map<String, String> fields = form(request("/plan/submit-exponent", 1));
        assertEquals("880001", fields.get("competition_id"));
        assertEquals("2", fields.get("play_type"));
        assertEquals("1", fields.get("play_detail"));
        idleUntil(() -> "预测发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isShowing());
        // After a successful send, tries drop from 3 to 2 and the options can no longer be tapped.
        assertEquals("2", text(screen(), R.id.left_num));
        assertFalse(page.findViewById(R.id.ll_loss).isClickable());
    }

    @Test
    public void failedForecastSaysSoAndKeepsTheTries() throws Exception {
        // Set before open, so the submit is answered with a server failure.
        PlanScreens.fail("/plan/submit-exponent");
        open();
        page.findViewById(R.id.ll_y_less).performClick();
        assertEquals("亚指：客+半球（0.98）", text(dialogWith(R.id.btn_sure).getWindow().getDecorView(), R.id.tv_forecast));
        dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure).performClick();
        Map<String, String> fields = form(request("/plan/submit-exponent", 1));
        assertEquals("1", fields.get("play_type"));
        assertEquals("2", fields.get("play_detail"));
        idleUntil(() -> "预测发布失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send keeps the 3 tries and leaves the option tappable.
        assertEquals("3", text(screen(), R.id.left_num));
        assertTrue(page.findViewById(R.id.ll_y_less).isClickable());
    }

    @Test
    public void plansOnTheMatchAndItsAnalysisOpen() throws Exception {
        open();
        RecyclerView plans = page.findViewById(R.id.rv_recommend);
        // The adapter fills once the plan list answer arrives, so its count is waited for.
        idleUntil(() -> plans.getAdapter().getItemCount() == 4);
        // Item 1 opens plan 3002 by its int id.
        PlanScreens.clickItem(plans, 1);
        Postcard plan = RouteRecorder.take();
        assertEquals("/plan/activity/plan_detail", plan.getPath());
        assertEquals(3002, plan.getExtras().getInt("plan_plan_id"));

        // The analysis button sends the same match id, as a long, to the match detail page.
        page.findViewById(R.id.ll_ayas).performClick();
        Postcard match = RouteRecorder.take();
        assertEquals("/game/activity/match_detail", match.getPath());
        assertEquals(880001L, match.getExtras().getLong("key_game_match_id"));
    }

    @Test
    public void earlierForecastIsShownAndLocked() throws Exception {
        // The stored choice is added under "list" with string values, then served as the
        // today-detail answer.
        JsonObject data = fixture("/plan/today-detail");
        data.getAsJsonObject("list").add("choose_result", JsonParser.parseString("{\"play_type\":\"2\",\"play_detail\":\"3\"}"));
        answer("/plan/today-detail", data);
        open();
        assertTrue(page.findViewById(R.id.ll_loss).isSelected());
        assertFalse(page.findViewById(R.id.ll_win).isSelected());
        assertFalse(page.findViewById(R.id.ll_win).isClickable());
        // already forecast: no warning, no polling of the odds
        assertNull(ShadowToast.getTextOfLatestToast());
        // One today-detail request shows the page asked only once.
        assertEquals(1, requests("/plan/today-detail").size());
    }
}
