/*
 * UI tests for the single-comment page, using the helpers in CommentScreens and the requests that
 * ApiServer records, which are read back as MockWebServer RecordedRequest objects. Each test signs
 * in, opens the page for comment 101 of video "vod-9", checks the detail request and waits until a
 * known reply is shown. Replies, likes, back navigation and blank-input guards are then driven by
 * real clicks. ShadowDialog and ShadowToast read back the dialogs and messages the fragment
 * showed.
 */
package com.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.R;
import com.common.eventbean.EventCommentPageChangeBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.common.fragment.CommentScreens.form;
import static com.common.fragment.CommentScreens.idleUntil;
import static com.common.fragment.CommentScreens.row;
import static com.common.fragment.CommentScreens.shownTexts;
import static com.common.fragment.CommentScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// a tall screen, so every reply row is laid out at once
@Config(qualifiers = "w360dp-h1400dp")
public class CommentDetailFragmentTest {

    /**
     * Both are set by open(), which each test calls first.
     */
    private CommentDetailFragment fragment;
    private RecyclerView replies;

    @Before
    public void setUp() throws Exception {
        CommentScreens.signIn();
    }

    /** Opens one comment's page with the video and comment ids, as the video page does, and waits for it. */
    private void open() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("intent_vodid", "vod-9");
        bundle.putInt("intent_comment_id", 101);
        fragment = CommentScreens.open(new CommentDetailFragment(), bundle);
        replies = fragment.getView().findViewById(R.id.rv_comment);
        // The detail request must carry the bundle's int comment id as the query value "101".
        assertEquals("101", ApiServer.take("/video/comment-detail").getRequestUrl().queryParameter("comment_id"));
        // Replies arrive asynchronously, so the looper is run until a known reply text is on
        // screen.
        idleUntil(() -> shownTexts(replies).contains("进球前还有个越位嫌疑"));
    }

    /** Opens the reply box with opener, types text and sends it. */
    private Dialog reply(View opener, String typed) {
        opener.performClick();
        // The reply box is the most recent dialog after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(typed);
        // Sends at once and returns the dialog, so callers can check whether it closed on success
        // or stayed open on blank text.
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        return dialog;
    }

    private static String hint(Dialog dialog) {
        return ((EditText) dialog.findViewById(R.id.dialog_comment_et)).getHint().toString();
    }

    @Test
    public void pageShowsTheCommentAndItsReplies() throws Exception {
        open();
        View page = fragment.getView();
        assertEquals("张三", text(page, R.id.comment_item_userName));
        assertEquals("这球踢得太漂亮了", text(page, R.id.comment_item_content));
        assertEquals("03-12 20:15", text(page, R.id.comment_item_time));
        assertEquals("5", text(page, R.id.comment_item_like));
        // Three replies are loaded; the tall screen config keeps all of them attached as children.
        assertEquals(3, replies.getChildCount());
        assertTrue(shownTexts(replies).containsAll(List.of("李四", "同意，世界波", "王五", "门将站位有问题", "赵六")));

        // only a reply to another reply names whom it answers
        View nested = row(replies, R.id.comment_item_content, "门将站位有问题");
        // isShown is true only if the view and every ancestor are visible.
        assertTrue(nested.findViewById(R.id.ll_hf).isShown());
        assertEquals("李四", text(nested, R.id.reply_name));
        assertFalse(row(replies, R.id.comment_item_content, "同意，世界波").findViewById(R.id.ll_hf).isShown());
        // A top-level reply's time line carries a "  ·回复" suffix after the time.
        assertEquals("03-12 20:20  ·回复", text(row(replies, R.id.comment_item_content, "同意，世界波"), R.id.comment_item_time));

        // back returns to the list page
        CommentListFragmentTest.PageSubscriber subscriber = new CommentListFragmentTest.PageSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            page.findViewById(R.id.ll_back).performClick();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(1, subscriber.events.size());
        // Index 0 is the list page.
        assertEquals(0, subscriber.events.get(0).getIndex());
    }

    @Test
    public void repliesGoOnTopAndAnswerTheTappedOne() throws Exception {
        open();
        // The bottom button gives the default hint, and the reply's parent_id is the open comment,
        // 101.
        Dialog dialog = reply(fragment.getView().findViewById(R.id.detail_page_do_comment), "好球");
        assertEquals("说点儿什么...", hint(dialog));
        // form() turns the recorded request body into field names and values.
        Map<String, String> fields = form(ApiServer.take("/video/add-comments"));
        assertEquals("vod-9", fields.get("video_id"));
        assertEquals("好球", fields.get("comment"));
        assertEquals("101", fields.get("parent_id"));
        idleUntil(() -> row(replies, R.id.comment_item_content, "好球") != null);
        assertFalse(dialog.isShowing());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A sent reply is inserted at position 0 and shows the signed-in user as author, with no
        // answered name.
        View first = replies.getChildAt(0);
        assertEquals("好球", text(first, R.id.comment_item_content));
        assertEquals("球迷小王", text(first, R.id.comment_item_userName));
        assertFalse(first.findViewById(R.id.ll_hf).isShown());

        // tapping a reply answers it and names it on the new reply
        dialog = reply(row(replies, R.id.comment_item_content, "进球前还有个越位嫌疑"), "没越位");
        assertEquals("回复 赵六 的评论:", hint(dialog));
        // Tapping reply 204 sets it as parent_id, names its author in the hint and on the new
        // reply.
        assertEquals("204", form(ApiServer.take("/video/add-comments")).get("parent_id"));
        idleUntil(() -> row(replies, R.id.comment_item_content, "没越位") != null);
        first = replies.getChildAt(0);
        assertEquals("没越位", text(first, R.id.comment_item_content));
        assertTrue(first.findViewById(R.id.ll_hf).isShown());
        assertEquals("赵六", text(first, R.id.reply_name));
        // 3 loaded replies plus the 2 just sent.
        assertEquals(5, replies.getAdapter().getItemCount());
    }

    @Test
    public void likesToggleOnTheCommentAndOnReplies() throws Exception {
        open();
        // Taken from inside ll_comment_content so it is the comment's own like view, not a reply
        // row's view with the same id.
        TextView like = fragment.getView().findViewById(R.id.ll_comment_content).findViewById(R.id.comment_item_like);
        like.performClick();
        RecordedRequest request = ApiServer.take("/video/operate-comments-like");
        assertEquals("101", request.getRequestUrl().queryParameter("comment_id"));
        assertEquals("add", request.getRequestUrl().queryParameter("action"));
        // The count must go from 5 to 6 already by the time the request is taken, without idling
        // the looper.
        assertEquals("6", like.getText().toString());

        // a reply the user already liked is unliked
        row(replies, R.id.comment_item_content, "进球前还有个越位嫌疑").findViewById(R.id.comment_item_like).performClick();
        request = ApiServer.take("/video/operate-comments-like");
        assertEquals("204", request.getRequestUrl().queryParameter("comment_id"));
        assertEquals("remove", request.getRequestUrl().queryParameter("action"));
        // Looper is idled until that reply's like count reads 3.
        idleUntil(() -> "3".equals(text(row(replies, R.id.comment_item_content, "进球前还有个越位嫌疑"), R.id.comment_item_like)));
    }

    @Test
    public void blankReplyIsNotSent() throws Exception {
        open();
        // Tapping the comment header also opens the reply box; two spaces count as blank, so a
        // toast shows and the dialog stays open.
        Dialog dialog = reply(fragment.getView().findViewById(R.id.ll_comment_content), "  ");
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // the full-screen editor refuses blank text too, then sends what is typed after
        dialog.findViewById(R.id.iv_full).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals("说点儿什么...", ((TextView) full.findViewById(R.id.tv_dec)).getText().toString());
        full.findViewById(R.id.tv_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) full.findViewById(R.id.et_comment)).setText("补一句");
        full.findViewById(R.id.tv_send).performClick();
        Map<String, String> fields = form(ApiServer.take("/video/add-comments"));
        assertEquals("补一句", fields.get("comment"));
        assertEquals("101", fields.get("parent_id"));
        // The full editor closes once a non-blank reply is accepted.
        idleUntil(() -> !full.isShowing());
    }
}
