/*
 * Robolectric tests for comments on plan 3001, which the detail answer makes a bought plan: the
 * expandable comment list on the plan page, posting and replying through the comment dialog or the
 * full-screen editor, and a single comment's own page. Most tests call open() first, which fills
 * page and list and waits until both the comment list and the plan text have loaded. The
 * comment-detail test opens its page directly by route. Sent comments are read back as form fields
 * of the nth add-comments request, and the tests then wait for the new row to appear.
 */
package com.dorlaria.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.common.helper.RouteRecorder;
import com.dorlaria.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import static com.dorlaria.activity.PlanScreens.answer;
import static com.dorlaria.activity.PlanScreens.boughtPlan;
import static com.dorlaria.activity.PlanScreens.dialogWith;
import static com.dorlaria.activity.PlanScreens.form;
import static com.dorlaria.activity.PlanScreens.idleUntil;
import static com.dorlaria.activity.PlanScreens.query;
import static com.dorlaria.activity.PlanScreens.request;
import static com.dorlaria.activity.PlanScreens.requests;
import static com.dorlaria.activity.PlanScreens.route;
import static com.dorlaria.activity.PlanScreens.row;
import static com.dorlaria.activity.PlanScreens.shown;
import static com.dorlaria.activity.PlanScreens.shownTexts;
import static com.dorlaria.activity.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Comments on a bought plan: the list on the plan page, posting and replying there, and a comment's own page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PlanCommentsTest {

    private final PlanScreens screens = new PlanScreens();
    /**
     * Set by open(); tests that read page or list must call it first.
     */
    private PlanDetailActivity page;
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        PlanScreens.signIn();
        // Every test here sees the plan as bought.
        answer("/plan/detail", boughtPlan());
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    /**
     * Waits for two things at once, a served comment row and the plan's analysis text, so neither
     * the comment list nor the plan detail is still loading when a test goes on.
     */
    private void open() throws Exception {
        page = screens.open(route("/plan/activity/plan_detail").withInt("plan_plan_id", 3001));
        list = page.findViewById(R.id.lv_comment);
        assertEquals("3001", query(request("/plan/comments-list", 1), "plan_id"));
        idleUntil(() -> row(list, R.id.comment_item_content, "坐等红单") != null
                && text(page.getWindow().getDecorView(), R.id.tv_analysis).startsWith("曼城近五场"));
    }

    /** Types into the comment box the opener brings up and sends it. */
    private Dialog send(Runnable opener, String typed) {
        opener.run();
        Dialog dialog = dialogWith(R.id.dialog_comment_et);
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(typed);
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        return dialog;
    }

    /**
     * Taps a comment as the list would, passing the row's own position so the list's group-click
     * handling picks that comment; the id argument is 0.
     */
    private void clickGroup(String comment) {
        View groupRow = row(list, R.id.comment_item_content, comment);
        list.performItemClick(groupRow, list.getPositionForView(groupRow), 0);
    }

    @Test
    public void commentsShowUnderTheBoughtPlanWithTheirReplies() throws Exception {
        open();
        assertTrue(shown(page.getWindow().getDecorView(), R.id.ll_comment_border));
        assertFalse(shown(page.getWindow().getDecorView(), R.id.ll_comment_empty));
        assertEquals("5", text(page.getWindow().getDecorView(), R.id.tv_comment_num));
        List<String> texts = shownTexts(list);
        assertTrue(texts.containsAll(List.of("张三", "让球盘很稳，跟了", "赵六", "分析有理有据", "孙七", "坐等红单")));
        // every comment is open with its replies; a reply to a reply names whom it answers
        assertTrue(texts.containsAll(List.of("李四", "同跟", "王五", "热刺客场不差")));
        // A reply to a reply shows the tv_hf marker and names the person it answers in reply_user.
        View nested = row(list, R.id.reply_item_content, "热刺客场不差");
        assertTrue(nested.findViewById(R.id.tv_hf).isShown());
        assertEquals("李四", text(nested, R.id.reply_user));

        // liking sends the action and counts at once
        TextView like = row(list, R.id.comment_item_content, "让球盘很稳，跟了").findViewById(R.id.comment_item_like);
        // The count updates at once from 5 to 6 with an "add" for comment 501. Tapping another
        // comment's like sends "remove", meaning that one counts as already liked.
        assertEquals("5", like.getText().toString());
        like.performClick();
        RecordedRequest liked = request("/plan/operate-comments-like", 1);
        assertEquals("501", query(liked, "comment_id"));
        assertEquals("add", query(liked, "action"));
        assertEquals("6", like.getText().toString());
        row(list, R.id.comment_item_content, "分析有理有据").findViewById(R.id.comment_item_like).performClick();
        assertEquals("remove", query(request("/plan/operate-comments-like", 2), "action"));

        // a folded comment opens its own page from under its last reply
        nested.findViewById(R.id.tv_all).performClick();
        Postcard detail = RouteRecorder.take();
        assertEquals("/plan/activity/plan_comment_detail", detail.getPath());
        assertEquals(501, detail.getExtras().getInt("intent_comment_id"));
        assertEquals(3001, detail.getExtras().getInt("intent_comment_plan_id"));
    }

    @Test
    public void postedCommentsAndRepliesAreSentAndShown() throws Exception {
        open();
        // The padded text is sent trimmed, and a top-level comment carries no parent_id.
        Dialog dialog = send(() -> page.findViewById(R.id.do_comment).performClick(), "  主胜稳了  ");
        Map<String, String> fields = form(request("/plan/add-comments", 1));
        assertEquals("3001", fields.get("plan_id"));
        assertEquals("主胜稳了", fields.get("comment"));
        assertFalse(fields.containsKey("parent_id"));
        idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        idleUntil(() -> row(list, R.id.comment_item_content, "主胜稳了") != null);
        // A new comment shows under the signed-in user's name.
        assertEquals("球迷小李", text(row(list, R.id.comment_item_content, "主胜稳了"), R.id.comment_item_userName));
        send(() -> page.findViewById(R.id.do_comment).performClick(), "再来一场");
        request("/plan/add-comments", 2);
        idleUntil(() -> row(list, R.id.comment_item_content, "再来一场") != null);
        // after two posts every served comment still shows its replies, the oldest one's too
        assertTrue(shownTexts(list).containsAll(List.of("同跟", "热刺客场不差", "红单预定")));

        // tapping a comment answers it
        send(() -> clickGroup("让球盘很稳，跟了"), "同意");
        // The hint names the author being answered, and the reply's parent_id is that comment's
        // id, 501.
        assertEquals("回复 张三 的评论:", ((EditText) dialogWith(R.id.dialog_comment_et).findViewById(R.id.dialog_comment_et)).getHint().toString());
        assertEquals("501", form(request("/plan/add-comments", 3)).get("parent_id"));
        idleUntil(() -> row(list, R.id.reply_item_content, "同意") != null);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A direct reply to a comment hides the tv_hf marker, unlike a reply to a reply.
        assertFalse(row(list, R.id.reply_item_content, "同意").findViewById(R.id.tv_hf).isShown());

        // tapping a reply answers that reply, here through the full-screen editor, which keeps the draft
        row(list, R.id.reply_item_content, "热刺客场不差").findViewById(R.id.ll_content).performClick();
        Dialog reply = dialogWith(R.id.dialog_comment_et);
        ((EditText) reply.findViewById(R.id.dialog_comment_et)).setText("客队也有机会");
        // The full-screen button closes the small dialog and opens the editor with the same hint
        // text in tv_dec and the typed draft carried over.
        reply.findViewById(R.id.iv_full).performClick();
        assertFalse(reply.isShowing());
        Dialog full = dialogWith(R.id.et_comment);
        assertEquals("回复 王五 的评论:", ((TextView) full.findViewById(R.id.tv_dec)).getText().toString());
        assertEquals("客队也有机会", ((EditText) full.findViewById(R.id.et_comment)).getText().toString());
        full.findViewById(R.id.tv_send).performClick();
        fields = form(request("/plan/add-comments", 4));
        assertEquals("客队也有机会", fields.get("comment"));
        // The parent is the tapped reply (602), not its top comment, and the new row names 王五 as
        // the one answered.
        assertEquals("602", fields.get("parent_id"));
        idleUntil(() -> row(list, R.id.reply_item_content, "客队也有机会") != null);
        assertFalse(full.isShowing());
        View answer = row(list, R.id.reply_item_content, "客队也有机会");
        assertTrue(answer.findViewById(R.id.tv_hf).isShown());
        assertEquals("王五", text(answer, R.id.reply_user));
    }

    @Test
    public void blankCommentIsNotSent() throws Exception {
        open();
        // Blank or whitespace-only text gets a toast and keeps the dialog open. Top-level comments
        // and replies use different messages.
        Dialog dialog = send(() -> page.findViewById(R.id.do_comment).performClick(), "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        send(() -> clickGroup("坐等红单"), "");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        // Idles before checking, so any late add-comments request would already be recorded.
        PlanScreens.idle();
        assertTrue(requests("/plan/add-comments").isEmpty());
    }

    @Test
    public void aCommentsOwnPageShowsItAndTakesReplies() throws Exception {
        PlanCommentDetailActivity detail = screens.open(route("/plan/activity/plan_comment_detail")
                .withInt("intent_comment_id", 501).withInt("intent_comment_plan_id", 3001));
        // The page fetches its comment by the id from the route extras.
        assertEquals("501", query(request("/plan/comment-detail", 1), "comment_id"));
        RecyclerView replies = detail.findViewById(R.id.rv_comment);
        idleUntil(() -> row(replies, R.id.comment_item_content, "主队伤病多，谨慎") != null);
        View top = detail.findViewById(R.id.ll_comment_content);
        assertEquals("张三", text(top, R.id.comment_item_userName));
        assertEquals("让球盘很稳，跟了", text(top, R.id.comment_item_content));
        // Times are shown as month-day hour:minute.
        assertEquals("12-31 20:15", text(top, R.id.comment_item_time));
        // a reply to a reply names whom it answers
        View nested = row(replies, R.id.comment_item_content, "热刺客场不差");
        // On this page the reply marker is ll_hf with reply_name, rather than the list's tv_hf and
        // reply_user.
        assertTrue(nested.findViewById(R.id.ll_hf).isShown());
        assertEquals("李四", text(nested, R.id.reply_name));
        assertFalse(row(replies, R.id.comment_item_content, "同跟").findViewById(R.id.ll_hf).isShown());

        // likes on the comment and on a reply count at once
        top.findViewById(R.id.comment_item_like).performClick();
        // The comment's like count rises from 5 to 6 immediately. The reply's like sends a
        // "remove" for 602, and the test waits for its count to settle at 2.
        assertEquals("6", text(top, R.id.comment_item_like));
        RecordedRequest liked = request("/plan/operate-comments-like", 1);
        assertEquals("501", query(liked, "comment_id"));
        assertEquals("add", query(liked, "action"));
        nested.findViewById(R.id.comment_item_like).performClick();
        liked = request("/plan/operate-comments-like", 2);
        assertEquals("602", query(liked, "comment_id"));
        assertEquals("remove", query(liked, "action"));
        idleUntil(() -> "2".equals(text(row(replies, R.id.comment_item_content, "热刺客场不差"), R.id.comment_item_like)));

        // replying to a reply: sent under that reply, shown first
        View last = row(replies, R.id.comment_item_content, "主队伤病多，谨慎");
        // Tapping a reply row answers that reply: the hint names its author 周八, and parent_id is
        // 603 with the plan id 3001.
        replies.getChildViewHolder(last).itemView.performClick();
        Dialog dialog = dialogWith(R.id.dialog_comment_et);
        EditText input = dialog.findViewById(R.id.dialog_comment_et);
        assertEquals("回复 周八 的评论:", input.getHint().toString());
        input.setText("伤的都是替补");
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        Map<String, String> fields = form(request("/plan/add-comments", 1));
        assertEquals("603", fields.get("parent_id"));
        assertEquals("3001", fields.get("plan_id"));
        idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        idleUntil(() -> row(replies, R.id.comment_item_content, "伤的都是替补") != null);
        // The new reply is inserted at the top of the list, as child 0.
        View mine = replies.getChildAt(0);
        assertEquals("伤的都是替补", text(mine, R.id.comment_item_content));
        assertEquals("球迷小李", text(mine, R.id.comment_item_userName));
        assertEquals("周八", text(mine, R.id.reply_name));

        // the bottom bar answers the comment itself
        detail.findViewById(R.id.detail_page_do_comment).performClick();
        dialog = dialogWith(R.id.dialog_comment_et);
        assertEquals("说点儿什么...", ((EditText) dialog.findViewById(R.id.dialog_comment_et)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("顶");
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        assertEquals("501", form(request("/plan/add-comments", 2)).get("parent_id"));
    }
}
