/*
 * Shows one comment with its replies and lets the user reply to it or to a reply and toggle likes.
 * initArguments reads vodId and commentId, initView binds the adapter to replyData, and initData
 * fetches the comment detail, which fills the header and replaces replyData. Text from the small
 * or the full-screen dialog goes to addVodComment, whose success inserts a locally built reply at
 * the top of replyData. Like taps flip local state at once and send a request whose response is
 * not used; the header uses the has_like and like_count fields, replies use their own beans in
 * replyData.
 */
package com.common.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;
import com.common.adapter.CommentDetailAdapter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventCommentPageChangeBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.AddCommentBean;
import com.common.rthttp.bean.CommentBean;
import com.common.rthttp.bean.CommentDetailBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.common.weight.FullBottomSheetDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailFragment extends BaseFragment {

    private RelativeLayout llCommentContent;
    private CommonRecyclerView rvReply;
    private FrameLayout ivBack;
    private ImageView logo;
    private TextView tv_content;
    private TextView tv_name;
    private TextView tv_time;
    private TextView iv_like;

    private TextView tvComment;

    private String vodId;
    /**
     * Id of the comment in the header: it keys the detail request, is the parent id of top-level
     * replies and the target of header likes.
     */
    private int commentId ;

    /**
     * The same list instance is handed to the adapter in initView, so every change here must be
     * followed by notifyDataSetChanged to appear.
     */
    private ArrayList<CommentBean.ReplyBean> replyData = new ArrayList<>();

    /**
     * Header like state, 1 meaning liked; set from the detail response and flipped by the header
     * like button together with like_count.
     */
    private int has_like;
    private int like_count;

    /**
     * Created on first use and then reused; each showReplyDialog call swaps in a freshly inflated
     * content view.
     */
    private BottomSheetDialog replyDialog;

    private FullBottomSheetDialog fullBottomSheetDialog;

    private CommentDetailAdapter adapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initLayout() {
        return R.layout.comment_detail_fragment;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // getArguments() must be non-null here; a missing key gives a null vodId or a commentId of
        // 0.
        vodId = getArguments().getString("intent_vodid");
        commentId = getArguments().getInt("intent_comment_id");
    }

    @Override
    public void initViewIds(View view) {
        llCommentContent = view.findViewById(R.id.ll_comment_content);
        ivBack = view.findViewById(R.id.ll_back);
        logo = view.findViewById(R.id.comment_item_logo);
        tv_content = view.findViewById(R.id.comment_item_content);
        tv_name = view.findViewById(R.id.comment_item_userName);
        tv_time = view.findViewById(R.id.comment_item_time);
        iv_like = view.findViewById(R.id.comment_item_like);
        rvReply = view.findViewById(R.id.rv_comment);
        tvComment = view.findViewById(R.id.detail_page_do_comment);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping the header or the comment box opens the dialog with position -1, meaning a reply
        // to the header comment itself.
        llCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showReplyDialog(-1);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts on the default EventBus for a subscriber elsewhere to switch pages; this
                // fragment only sends the event.
                EventBus.getDefault().post(new EventCommentPageChangeBean(0, 0));
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(-1);
            }
        });
        // adapter is created in initView, so this must run after it or the call throws
        // NullPointerException.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CommentBean.ReplyBean>() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<CommentBean.ReplyBean, ?> adapter, View v, int position) {
                // position indexes replyData, so the dialog answers that reply and uses its id as
                // parent.
                showReplyDialog(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener<CommentBean.ReplyBean>() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter<CommentBean.ReplyBean, ?> adapter, View v, int position) {
                if (v.getId() == R.id.comment_item_like) {

                    // The action comes from the state before the toggle: with has_like 0 and
                    // like_count 5 it sends add, then sets has_like to 1 and the count to 6.
                    vodCommentLike(replyData.get(position).getId(), replyData.get(position).getHas_like() == 1 ? "remove" : "add");
                    replyData.get(position).setHas_like(replyData.get(position).getHas_like() == 1 ? 0 : 1);
                    // Reads has_like after the flip above, so these two statements must stay in
                    // this order.
                    replyData.get(position).setLike_count(replyData.get(position).getHas_like() == 1 ? replyData.get(position).getLike_count() + 1 : replyData.get(position).getLike_count() - 1);
                    // The list is redrawn right away; the like request's response plays no part in
                    // this update.
                    adapter.notifyDataSetChanged();

                }
            }
        });

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same immediate toggle as for replies, using the header fields: an unliked count
                // of 3 becomes 4 with the green icon.
                vodCommentLike(commentId, has_like == 1 ? "remove" : "add");
                has_like = has_like == 1 ? 0 : 1;
                like_count = has_like == 1 ? like_count + 1 : like_count - 1;
                iv_like.setText("" + like_count);
                iv_like.setCompoundDrawablesWithIntrinsicBounds(has_like == 1 ? Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_green) :
                                Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_gray), null, null,
                        null);
            }
        });
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvReply.setLayoutManager(layoutManager);
        // The adapter holds replyData by reference and also receives commentId.
        adapter = new CommentDetailAdapter(replyData, commentId);
        rvReply.setAdapter(adapter);
        adapter.setEmptyTextView(requireContext(), R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getVodCommentDetail();
    }

    private void getVodCommentDetail() {
        // Fetches the header comment and its replies; onSuccess does nothing when the response or
        // its list is null.
        RetrofitFactory.getApi().vodCommentDetail(Mobile.vodCommentDetail(commentId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CommentDetailBean>(requireContext()) {
                    @Override
                    public void onSuccess(CommentDetailBean response) {
                        if (response != null && response.getList() != null) {
                            // Cached so later header like toggles start from the server's state.
                            has_like = response.getList().getHas_like();
                            like_count = response.getList().getLike_count();
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getList().getAvatar(), logo);
                            tv_content.setText(response.getList().getComment());
                            tv_name.setText(response.getList().getNick_name());
                            tv_time.setText(response.getList().getCreated_at());
                            iv_like.setText("" + response.getList().getLike_count());
                            iv_like.setCompoundDrawablesWithIntrinsicBounds(response.getList().getHas_like() == 1 ? Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_green) :
                                            Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_gray), null, null,
                                    null);
                            // Clearing before adding makes a reload replace rather than append; a
                            // null reply list leaves the list empty.
                            replyData.clear();
                            if (response.getList().getReply() != null) {
                                replyData.addAll(response.getList().getReply());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void showReplyDialog(int position) {
        // The dialog object is kept, but a new content view and new listeners are built on every
        // call, so they capture the current position.
        if (replyDialog == null) {
            replyDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetStyle);
        }
        View commentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        ImageView iv_full = commentView.findViewById(R.id.iv_full);
        // 设置hint

        String s= position<0?"说点儿什么...":"回复 "+replyData.get(position).getNick_name()+" 的评论:";
        // The hint s is a generic prompt for a negative position, otherwise it names the author of
        // the target reply; it also becomes the full dialog's title.
        commentText.setHint(s);
        replyDialog.setContentView(commentView);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyContent = commentText.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast and keeps the dialog open.
                if (!TextUtils.isEmpty(replyContent)) {

                    // A negative position replies to the header comment, otherwise to the reply at
                    // that index, whose id becomes parent_id.
                    if (position < 0) {
                        addVodComment(replyContent, commentId, position);

                    } else {
                        addVodComment(replyContent, replyData.get(position).getId(), position);
                    }
                } else {
                    ToastUtil.showCenterToast("回复内容不能为空");
                }

            }
        });
        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text typed so far and the hint are carried into the full-screen dialog so
                // nothing is lost when switching.
                replyDialog.dismiss();
                showFullCommentDialog(s, commentText.getText().toString().trim(), position);
            }
        });
        replyDialog.show();
    }

    /**
     * Full-screen counterpart of showReplyDialog with the same send rules; it reuses one dialog
     * instance and inflates fresh content each time.
     */
    private void showFullCommentDialog(String title, String comment, int position) {
        if (fullBottomSheetDialog == null) {
            fullBottomSheetDialog = new FullBottomSheetDialog(requireContext());
        }

        View commentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.comment_full_dialog_layout, null);
        TextView tvCancel = commentView.findViewById(R.id.tv_cancel);
        TextView tvSend = commentView.findViewById(R.id.tv_send);
        TextView tvDec = commentView.findViewById(R.id.tv_dec);
        EditText etComment = commentView.findViewById(R.id.et_comment);
        fullBottomSheetDialog.setContentView(commentView);

        // Falls back to a default prompt when title is empty.
        tvDec.setText(title.isEmpty() ? "请输入评论内容..." : title);
        etComment.setText(comment);
        // Moves the cursor to the end of the carried-over text.
        etComment.setSelection(StringUtil.getEditStr(etComment).length());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the text; it is not copied back to the small dialog.
                fullBottomSheetDialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {

                    if (position < 0) {
                        addVodComment(commentContent, commentId, position);

                    } else {
                        addVodComment(commentContent, replyData.get(position).getId(), position);
                    }
                } else {
                    ToastUtil.showCenterToast("评论内容不能为空");
                }
            }
        });
        fullBottomSheetDialog.show();
    }

    /**
     * parent_id is commentId for a top-level reply or a reply's id; position is used only to name
     * the replied-to user.
     */
    private void addVodComment(String comment, int parent_id, int position) {
        RetrofitFactory.getApi().addVodComment(Mobile.addVodComment(vodId, comment, parent_id))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<AddCommentBean>(requireContext()) {
                    @Override
                    public void onSuccess(AddCommentBean response) {
                        // Either dialog may have sent the comment, so both are checked and closed.
                        if (replyDialog != null && replyDialog.isShowing()) {
                            replyDialog.dismiss();
                        }
                        if (fullBottomSheetDialog != null && fullBottomSheetDialog.isShowing()) {
                            fullBottomSheetDialog.dismiss();
                        }
                        // The new reply is built locally from stored profile values and the
                        // returned comment_id instead of reloading the detail.
                        CommentBean.ReplyBean detailBean = new CommentBean.ReplyBean();
                        detailBean.setNick_name(SpUtil.sp.getString("sp_user_nickname", ""));
                        detailBean.setAvatar(SpUtil.sp.getString("sp_user_avatar", ""));
                        detailBean.setComment(comment);
                        detailBean.setId(response.getComment_id());
                        // Reads the target's name before the insert at index 0 below shifts every
                        // index by one: the reply at position 2 would afterwards sit at 3.
                        detailBean.setReply_nick_name(position < 0 ? "" : replyData.get(position).getNick_name());
                        detailBean.setCreated_at(DateFormatUtil.timestampToMonthDayHourMinutes(System.currentTimeMillis()));
                        // Index 0 puts the newest reply first, and the scroll below brings it into
                        // view.
                        replyData.add(0, detailBean);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showCenterToast("回复成功");
                        if (replyData.size() > 0) {
                            rvReply.smoothScrollToPosition(0);
                        }
                    }
                });
    }

    /**
     * Sends the like or unlike request; the response is not used here, since callers have already
     * updated local state.
     */
    private void vodCommentLike(int comment_id, String action) {
        RetrofitFactory.getApi().vodCommentLike(Mobile.vodCommentLike(comment_id, action))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                    }
                });
    }
}
