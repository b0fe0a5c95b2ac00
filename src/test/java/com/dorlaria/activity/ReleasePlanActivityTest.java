/*
 * Exercises the page where a user publishes a forecast plan for a match. The page loads the match
 * by plan_game_id, checks the form field by field on submit, shows a confirmation dialog and posts
 * the form to the submit path. A published plan, whether just sent or loaded through a plan_id,
 * makes the page read-only, and a started match or no tries left blocks publishing from the start.
 * Tests may reshape the match fixture before opening, and the price wheel is moved through
 * NumberPicker's private setter so that its change listener fires.
 */
package com.dorlaria.activity;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReleasePlanActivityTest {

    /**
     * Test harness owning the server answers, the recorded requests and the opened activities'
     * lifecycle.
     */
    private final PlanScreens screens = new PlanScreens();
    /**
     * Typed as the activity class, so tests can look up its views directly.
     */
    private ReleasePlanActivity page;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        PlanScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /** Opens the page as the match's forecast entry does, and waits for the match. */
    private void open() throws Exception {
        // The game id is sent to the detail request as competition_id, which is checked on the
        // next line.
        page = screens.open(route("/plan/activity/forecast_plan").withLong("plan_game_id", 880001L));
        assertEquals("880001", query(request("/plan/today-detail", 1), "competition_id"));
        idleUntil(() -> "曼城".equals(text(screen(), R.id.tv_main_name)));
    }

    private View screen() {
        return page.getWindow().getDecorView();
    }

    private void submit() {
        page.findViewById(R.id.tv_submit).performClick();
    }

    /** Picks the price at this index on the price wheel, as a user scrolls it, and confirms. */
    private void pickPrice(int index) throws Exception {
        // Clicking the price row is expected to show a dialog whose wheel begins with the free
        // option.
        page.findViewById(R.id.ll_price).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("免费", wheel.getDisplayedValues()[0]);
        // NumberPicker.setValue does not notify its listener; the private setValueInternal with
        // true does, which is how a user scroll updates the page.
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        scroll.invoke(wheel, index, true);
        // The latest dialog is fetched again, and every touchable TextView labelled with the
        // confirm text is clicked.
        for (View view : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) view.performClick();
        }
        PlanScreens.idle();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first view of the
     * type, root included, or null when there is none.
     */
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void planIsCheckedConfirmedAndPublished() throws Exception {
        open();
        // left_num shows the tries left, taken from the match answer.
        assertEquals("3", text(screen(), R.id.left_num));
        assertEquals("（1.65）", text(screen(), R.id.tv_win));
        assertEquals("主-半球", text(screen(), R.id.tv_y_m));
        assertEquals("小2.5/3", text(screen(), R.id.tv_q_x));
        assertTrue(shown(screen(), R.id.ll_price));
        assertTrue(shown(screen(), R.id.tv_vip));

        // each rule in turn until the form is complete
        submit();
        // The checks run in order: title, analysis, price, forecast; each one that fails shows its
        // toast and stops the submit.
        assertEquals("方案标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_title)).setText("  曼城让半球稳胆  ");
        submit();
        assertEquals("分析不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_ayas)).setText("曼城主场五连胜");
        // The counter shows the analysis length against a limit of 100: the seven characters
        // entered here give 7/100.
        assertEquals("7/100", text(screen(), R.id.tv_font_count));
        submit();
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        // Wheel index 2 gives 38 coins; index 0 gives the free option, which is sent as cost 0.
        pickPrice(2);
        assertEquals("38竞球币", text(screen(), R.id.tv_num));
        submit();
        assertEquals("请选择预测指数", ShadowToast.getTextOfLatestToast());
        // ll_y_main goes out as play_type 1 and play_detail 1; in the failure test ll_flat gives 2
        // and 2.
        page.findViewById(R.id.ll_y_main).performClick();
        assertTrue(page.findViewById(R.id.ll_y_main).isSelected());
        // not for members this time
        page.findViewById(R.id.tv_vip).performClick();
        assertFalse(page.findViewById(R.id.tv_vip).isSelected());
        submit();

        // Submitting a complete form does not publish yet; it shows a summary dialog, found by its
        // confirm button.
        Dialog confirm = dialogWith(R.id.btn_sure);
        View summary = confirm.getWindow().getDecorView();
        assertTrue(text(summary, R.id.tv_game_event).startsWith("英超 "));
        assertEquals("曼城 VS 热刺", text(summary, R.id.tv_game));
        assertEquals("亚指：主-半球（0.92）", text(summary, R.id.tv_forecast));
        assertEquals("方案价格：38竞球币", text(summary, R.id.tv_price));
        confirm.findViewById(R.id.btn_sure).performClick();

        // The plan goes out as form fields, not as query parameters.
        Map<String, String> fields = form(request("/plan/submit-plan", 1));
        assertEquals("880001", fields.get("competition_id"));
        assertEquals("曼城让半球稳胆", fields.get("title"));
        assertEquals("曼城主场五连胜", fields.get("analysis"));
        assertEquals("1", fields.get("play_type"));
        assertEquals("1", fields.get("play_detail"));
        assertEquals("38", fields.get("cost"));
        assertEquals("1", fields.get("cost_type"));
        assertEquals("1", fields.get("is_return"));
        // is_vip is 0 because tv_vip was switched off before submitting.
        assertEquals("0", fields.get("is_vip"));
        idleUntil(() -> "方案发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // published: read-only, one try fewer
        assertFalse(confirm.isShowing());
        // After a successful publish the tries left drop from 3 to 2.
        assertEquals("2", text(screen(), R.id.left_num));
        assertFalse(shown(screen(), R.id.tv_submit));
        assertFalse(shown(screen(), R.id.ll_et_ayas));
        assertEquals("曼城主场五连胜", text(screen(), R.id.tv_analysis));
        assertFalse(page.findViewById(R.id.ll_win).isClickable());
        // The title's input type becomes TYPE_NULL, so the keyboard cannot edit it.
        assertEquals(InputType.TYPE_NULL, ((EditText) page.findViewById(R.id.et_title)).getInputType());
    }

    @Test
    public void failedPublishKeepsTheForm() throws Exception {
        // The submit path is set to fail before opening, so the form has to survive the error.
        PlanScreens.fail("/plan/submit-plan");
        open();
        ((EditText) page.findViewById(R.id.et_title)).setText("热刺不败");
        ((EditText) page.findViewById(R.id.et_ayas)).setText("客队反击犀利");
        pickPrice(0);
        assertEquals("免费", text(screen(), R.id.tv_num));
        page.findViewById(R.id.ll_flat).performClick();
        submit();
        // The draw under the European odds is summarised with its own odds.
        assertEquals("欧指：平（3.80）", text(dialogWith(R.id.btn_sure).getWindow().getDecorView(), R.id.tv_forecast));
        dialogWith(R.id.btn_sure).findViewById(R.id.btn_sure).performClick();
        Map<String, String> fields = form(request("/plan/submit-plan", 1));
        assertEquals("0", fields.get("cost"));
        assertEquals("2", fields.get("play_type"));
        assertEquals("2", fields.get("play_detail"));
        idleUntil(() -> "方案发布失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen(), R.id.tv_submit));
        assertTrue(shown(screen(), R.id.ll_et_ayas));
        // A failed publish leaves the tries at 3 and the form editable.
        assertEquals("3", text(screen(), R.id.left_num));
    }

    @Test
    public void analysisOpensTheMatchPage() throws Exception {
        open();
        // The analysis row opens the match page with a flag marking that it was opened for a
        // forecast's analysis.
        page.findViewById(R.id.ll_ayas).performClick();
        Postcard match = RouteRecorder.take();
        assertEquals("/game/activity/match_detail", match.getPath());
        assertEquals(880001L, match.getExtras().getLong("key_game_match_id"));
        assertTrue(match.getExtras().getBoolean("key_game_is_forecast_ayas"));
    }

    @Test
    public void publishedPlanIsShownReadOnly() throws Exception {
        JsonObject data = fixture("/plan/today-detail");
        JsonObject match = data.getAsJsonObject("list");
        // A plan_id in the match answer makes the page fetch that plan's detail; choose_result
        // marks the option already chosen, here play_type 3 and play_detail 2, which selects
        // ll_q_less.
        match.addProperty("plan_id", 3001);
        match.add("choose_result", JsonParser.parseString("{\"play_type\":\"3\",\"play_detail\":\"2\"}"));
        answer("/plan/today-detail", data);
        open();
        assertEquals("3001", query(request("/plan/detail", 1), "plan_id"));
        idleUntil(() -> "英超焦点：曼城主场让球稳胆".equals(((EditText) page.findViewById(R.id.et_title)).getText().toString()));
        assertEquals("58竞球币", text(screen(), R.id.tv_num));
        assertTrue(page.findViewById(R.id.ll_q_less).isSelected());
        assertFalse(page.findViewById(R.id.ll_q_less).isClickable());
        assertFalse(shown(screen(), R.id.ll_et_ayas));
        assertTrue(shown(screen(), R.id.tv_analysis));
        assertFalse(shown(screen(), R.id.tv_submit));
        // nothing left to choose, so the odds are not polled
        assertEquals(1, requests("/plan/today-detail").size());
    }

    @Test
    public void startedMatchOrNoTriesLeftCannotBeForecast() throws Exception {
        JsonObject data = fixture("/plan/today-detail");
        // is_active 0 marks a match that has already started.
        data.getAsJsonObject("list").addProperty("is_active", 0);
        answer("/plan/today-detail", data);
        open();
        assertEquals("比赛已经开始，不可预测", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(screen(), R.id.tv_submit));
        assertFalse(page.findViewById(R.id.ll_win).isClickable());

        data.getAsJsonObject("list").addProperty("is_active", 1);
        data.getAsJsonObject("list").addProperty("left_num", 0);
        answer("/plan/today-detail", data);
        // A second page is opened rather than the first one reused, so the changed answer applies
        // from its first load.
        ReleasePlanActivity another = screens.open(route("/plan/activity/forecast_plan").withLong("plan_game_id", 880001L));
        request("/plan/today-detail", 2);
        idleUntil(() -> "今日预测次数已用完，不可预测".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(another.findViewById(R.id.tv_submit).isShown());
    }
}
