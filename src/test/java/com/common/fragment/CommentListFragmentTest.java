/*
 * Drives CommentListFragment under Robolectric against a local API server. Each test opens the
 * fragment with a video id and waits until the served comments are drawn in the expandable list.
 * It then taps rows, like buttons and the comment dialogs, and checks the requests the server
 * recorded and what the screen shows afterwards. CommentScreens helpers sign the user in, host the
 * fragment and read texts from visible rows. Event-bus checks register a local subscriber only
 * around the click that posts.
 */
package com.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.common.R;
import com.common.eventbean.EventCommentPageChangeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListFragmentTest {

    /**
     * Set by open(), so every test calls open() before touching it.
     */
    private CommentListFragment fragment;
    /**
     * Holds comments as groups and their replies as children; it is looked up only after the
     * fragment's view exists.
     */
    private ExpandableListView list;

    @Before
    public void setUp() throws Exception {
        // Stores the nickname that posted comments show, and clears requests recorded by earlier
        // tests so each take() below sees this test's traffic.
        CommentScreens.signIn();
    }

    /** Opens the video's comment list with its video id, as the video page does, and waits for it. */
    private void open() throws Exception {
        // The argument key must be the one the fragment reads; the assertion below proves it by
        // finding the id in the list request as video_id.
        Bundle bundle = new Bundle();
        bundle.putString("intent_vodid", "vod-9");
        fragment = CommentScreens.open(new CommentListFragment(), bundle);
        list = fragment.getView().findViewById(R.id.detail_page_lv_comment);
        // The list request is sent when the fragment is added, so it can be taken before waiting
        // for the rows.
        RecordedRequest request = ApiServer.take("/video/comments-list");
        assertEquals("vod-9", request.getRequestUrl().queryParameter("video_id"));
        // The last served comment's text is the sign that the list is filled; idleUntil fails the
        // test after roughly ten seconds.
        idleUntil(() -> shownTexts(fragment.getView()).contains("坐等集锦"));
    }

    /**
     * Taps the opener, types into the newest dialog and taps its send button, returning the dialog
     * so callers can check whether it closed. It does not wait for the request or the new row.
     */
    private Dialog send(View opener, String typed) {
        opener.performClick();
        // The dialog the click opened is the latest one; asserting it shows makes a click that
        // opened nothing fail here, not later on a null view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText(typed);
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        return dialog;
    }

    private void clickGroup(View groupRow) {
        // Passing the row's flat position lets the list map it back to its group and fire the
        // group click handler as a tap would.
        list.performItemClick(groupRow, list.getPositionForView(groupRow), 0);
    }

    public static class PageSubscriber {
        final List<EventCommentPageChangeBean> events = new ArrayList<>();

        @Subscribe
        public void onEvent(EventCommentPageChangeBean event) {
            events.add(event);
        }
    }

    @Test
    public void listShowsCommentsWithTheirReplies() throws Exception {
        open();
        List<String> texts = shownTexts(fragment.getView());
        // The empty-state block stays hidden once comments are served.
        assertFalse(fragment.getView().findViewById(R.id.ll_comment_empty).isShown());
        assertTrue(texts.containsAll(List.of("张三", "这球踢得太漂亮了", "03-12 20:15  ·回复", "赵六", "下半场换人太慢", "孙七")));
        // every comment is expanded, so its replies show under it
        assertTrue(texts.containsAll(List.of("李四", "同意，世界波", "王五", "门将站位有问题", "教练太保守")));
        // The first comment's like count is shown exactly as served.
        assertEquals("5", text(row(list, R.id.comment_item_content, "这球踢得太漂亮了"), R.id.comment_item_like));

        // a reply to a reply names whom it answers; a reply to the comment itself does not
        View nested = row(list, R.id.reply_item_content, "门将站位有问题");
        // For a reply to a reply, the tv_hf marker is shown and reply_user names the reply it
        // answers.
        assertTrue(nested.findViewById(R.id.tv_hf).isShown());
        assertEquals("李四", text(nested, R.id.reply_user));
        assertFalse(row(list, R.id.reply_item_content, "同意，世界波").findViewById(R.id.tv_hf).isShown());

        // a folded comment offers all its replies under its last one, which opens the detail page
        assertTrue(nested.findViewById(R.id.tv_all).isShown());
        assertFalse(row(list, R.id.reply_item_content, "教练太保守").findViewById(R.id.tv_all).isShown());
        // Registering only around the click keeps events from other tests or steps out of the
        // count.
        PageSubscriber subscriber = new PageSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            nested.findViewById(R.id.tv_all).performClick();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // One tap posts exactly one page-change event, for index 1 and comment 101, the comment
        // whose last reply carries the link.
        assertEquals(1, subscriber.events.size());
        assertEquals(1, subscriber.events.get(0).getIndex());
        assertEquals(101, subscriber.events.get(0).getCommitId());
    }

    @Test
    public void postedCommentIsSentAndShownFirst() throws Exception {
        open();
        // First post; its request is taken at once so the next take() returns the second post.
        send(fragment.getView().findViewById(R.id.detail_page_do_comment), "补时绝平");
        ApiServer.take("/video/add-comments");
        // Waiting for the first post to show ensures the second one is made on a list that already
        // holds it.
        idleUntil(() -> row(list, R.id.comment_item_content, "补时绝平") != null);
        // The spaces around the text check that it is trimmed before sending.
        Dialog dialog = send(fragment.getView().findViewById(R.id.detail_page_do_comment), "  绝杀！  ");

        Map<String, String> fields = form(ApiServer.take("/video/add-comments"));
        assertEquals("vod-9", fields.get("video_id"));
        assertEquals("绝杀！", fields.get("comment"));
        // A top-level comment carries no parent_id; replies below send one.
        assertFalse(fields.containsKey("parent_id"));

        idleUntil(() -> row(list, R.id.comment_item_content, "绝杀！") != null);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Child 0 is the top visible row, so the newest post is inserted at the start of the list.
        View first = list.getChildAt(0);
        assertEquals("绝杀！", text(first, R.id.comment_item_content));
        assertEquals("球迷小王", text(first, R.id.comment_item_userName));
        // A fresh comment starts with zero likes, and its author is the signed-in nickname.
        assertEquals("0", text(first, R.id.comment_item_like));
        // after two posts every served comment still shows its replies, the oldest one's too
        assertTrue(shownTexts(list).containsAll(List.of("门将站位有问题", "教练太保守", "坐等集锦", "赛后就有")));
    }

    @Test
    public void repliesGoToTheTappedCommentOrReply() throws Exception {
        open();
        // tapping a comment answers it
        clickGroup(row(list, R.id.comment_item_content, "这球踢得太漂亮了"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.dialog_comment_et);
        // The hint names the author of the tapped comment.
        assertEquals("回复 张三 的评论:", input.getHint().toString());
        input.setText("说得对");
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        Map<String, String> fields = form(ApiServer.take("/video/add-comments"));
        // A reply to a comment sends that comment's id, 101, as parent_id.
        assertEquals("101", fields.get("parent_id"));
        assertEquals("说得对", fields.get("comment"));
        idleUntil(() -> row(list, R.id.reply_item_content, "说得对") != null);
        View reply = row(list, R.id.reply_item_content, "说得对");
        assertEquals("球迷小王", text(reply, R.id.reply_item_user));
        // A direct reply to a comment shows no tv_hf marker.
        assertFalse(reply.findViewById(R.id.tv_hf).isShown());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // tapping a reply answers that reply, here through the full-screen editor, which keeps the draft
        row(list, R.id.reply_item_content, "门将站位有问题").findViewById(R.id.ll_content).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("不同意");
        // iv_full closes the small dialog and opens the full-screen editor with the typed draft
        // carried over.
        dialog.findViewById(R.id.iv_full).performClick();
        assertFalse(dialog.isShowing());
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals("回复 王五 的评论:", ((TextView) full.findViewById(R.id.tv_dec)).getText().toString());
        assertEquals("不同意", ((EditText) full.findViewById(R.id.et_comment)).getText().toString());
        full.findViewById(R.id.tv_send).performClick();
        // Replying to a reply sends the reply's id, 202, not its comment's 101.
        assertEquals("202", form(ApiServer.take("/video/add-comments")).get("parent_id"));
        idleUntil(() -> row(list, R.id.reply_item_content, "不同意") != null);
        assertFalse(full.isShowing());
        reply = row(list, R.id.reply_item_content, "不同意");
        // The new reply answers a reply, so it shows the marker and names the author it answers.
        assertTrue(reply.findViewById(R.id.tv_hf).isShown());
        assertEquals("王五", text(reply, R.id.reply_user));
    }

    @Test
    public void likingTogglesTheCountAndSendsTheAction() throws Exception {
        open();
        TextView like = row(list, R.id.comment_item_content, "这球踢得太漂亮了").findViewById(R.id.comment_item_like);
        // First tap on an unliked comment sends action add for comment 101 and the count goes 5 to
        // 6.
        like.performClick();
        RecordedRequest request = ApiServer.take("/video/operate-comments-like");
        assertEquals("101", request.getRequestUrl().queryParameter("comment_id"));
        assertEquals("add", request.getRequestUrl().queryParameter("action"));
        assertEquals("6", like.getText().toString());

        // A second tap on the same view undoes it: action remove and the count back to 5.
        like.performClick();
        assertEquals("remove", ApiServer.take("/video/operate-comments-like").getRequestUrl().queryParameter("action"));
        assertEquals("5", like.getText().toString());

        // a comment the user already liked is unliked
        TextView liked = row(list, R.id.comment_item_content, "下半场换人太慢").findViewById(R.id.comment_item_like);
        // Comment 102 is served as already liked, so its first tap sends remove and its count
        // drops to 2.
        liked.performClick();
        request = ApiServer.take("/video/operate-comments-like");
        assertEquals("102", request.getRequestUrl().queryParameter("comment_id"));
        assertEquals("remove", request.getRequestUrl().queryParameter("action"));
        assertEquals("2", liked.getText().toString());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        open();
        // Spaces alone count as empty; the dialog stays open so the text can be corrected.
        Dialog dialog = send(fragment.getView().findViewById(R.id.detail_page_do_comment), "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Opens a reply to comment 103 and sends it with the input left empty.
        clickGroup(row(list, R.id.comment_item_content, "坐等集锦"));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        // Replies have their own empty-input toast, distinct from the one for comments.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        // the first text that reaches the server is the one typed after
        ((EditText) dialog.findViewById(R.id.dialog_comment_et)).setText("集锦在哪");
        dialog.findViewById(R.id.dialog_comment_bt).performClick();
        // This take returns the typed reply, so neither blank attempt sent a request.
        Map<String, String> fields = form(ApiServer.take("/video/add-comments"));
        assertEquals("集锦在哪", fields.get("comment"));
        assertEquals("103", fields.get("parent_id"));
        idleUntil(() -> row(list, R.id.reply_item_content, "集锦在哪") != null);
        // Adding a reply leaves its comment row in the list.
        assertNotNull(row(list, R.id.comment_item_content, "坐等集锦"));
    }
}
