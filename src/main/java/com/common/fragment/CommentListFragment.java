/*
 * Shows the comments for one video as an expandable list, where each top-level comment is a group
 * and its replies are its children, and lets the user post comments, reply and like. The list is
 * fetched once when data is initialised. All posting goes through addVodComment, reached from one
 * of three sheets: a plain comment sheet, a reply sheet for a group or child, and a full-screen
 * sheet that either of them can hand its draft to. A position of -1 marks "no group" or "no child"
 * all along that path. On success the new entry is built locally from the saved nickname and
 * avatar and handed to the adapter, with no reload from the server.
 */
package com.common.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;
import com.common.adapter.CommentExpandAdapter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventCommentPageChangeBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.AddCommentBean;
import com.common.rthttp.bean.CommentBean;
import com.common.rthttp.bean.CommentBean.CommentListBean;
import com.common.rthttp.bean.CommentBean.ReplyBean;
import com.common.util.DateFormatUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommentExpandableListView;
import com.common.weight.FullBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 评论列表
 */
public class CommentListFragment extends BaseFragment implements CommentExpandAdapter.onLikeClickListener, CommentExpandAdapter.onChildCommentClickListener, CommentExpandAdapter.onCommentAllClickListener {

    //评论列表
    private CommentExpandableListView expandableListView;

    //发表评论入口
    private TextView tvComment;
    //无评论数据展示空状态布局
    private LinearLayout llCommentEmpty;
    //评论列表适配器
    private CommentExpandAdapter adapter;
    //视频id
    private String vodId;

    //评论列表数据源
    private List<CommentListBean> commentsList = new ArrayList<>();
    //评论弹框
    private BottomSheetDialog commentDialog;
    //回复弹框
    private BottomSheetDialog replyDialog;
    //全屏评论弹框
    private FullBottomSheetDialog fullBottomSheetDialog;

    @Override
    public int initLayout() {
        return R.layout.comment_fragment;
    }

    @Override
    public void initViewIds(View view) {
        expandableListView = (CommentExpandableListView) view.findViewById(R.id.detail_page_lv_comment);
        tvComment = view.findViewById(R.id.detail_page_do_comment);

        llCommentEmpty = view.findViewById(R.id.ll_comment_empty);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // Every request this fragment sends is keyed by this video id, read from the
        // "intent_vodid" argument.
        vodId = getArguments().getString("intent_vodid");
    }

    @Override
    public void initView(View view) {
        // A null indicator hides the default expand arrow; groups are expanded from code instead.
        expandableListView.setGroupIndicator(null);
        // The adapter is built over commentsList, which getVodCommentsList refills in place before
        // calling notifyDataSetChanged.
        adapter = new CommentExpandAdapter(requireContext(), commentsList);
        expandableListView.setAdapter(adapter);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        getVodCommentsList();
    }

    @Override
    public void initListener() {
        super.initListener();

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {

                // A child index of -1 tells showReplyDialog that the reply targets the top-level
                // comment itself, not one of its replies.
                showReplyDialog(groupPosition, -1);

                // Returning true consumes the tap, so tapping a group opens the reply sheet
                // instead of collapsing or expanding it.
                return true;
            }
        });

        //评论
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

        // The adapter reports taps on a reply, on its view-all entry and on like back to this
        // fragment through these three callbacks.
        adapter.setOnChildCommentClickListener(this);
        adapter.setOnCommentAllClickListener(this);
        adapter.setOnLikeClickListener(this);
    }

    /**
     * 获取视频评论列表
     */
    private void getVodCommentsList() {
        RetrofitFactory.getApi().vodCommentList(Mobile.vodCommentList(vodId)).compose(RxJavaHelper.<CommentBean>observeOnMainThread()).subscribe(new BaseObserver<CommentBean>(requireContext()) {
            @Override
            public void onSuccess(CommentBean response) {
                if (response != null) {
                    // The empty layout and the list are toggled as a pair, so exactly one of them
                    // is visible after each load.
                    llCommentEmpty.setVisibility(response.getComments().size() > 0 ? View.GONE : View.VISIBLE);
                    expandableListView.setVisibility(response.getComments().size() > 0 ? View.VISIBLE : View.GONE);

                    // Clearing first makes each load replace the old data instead of appending
                    // duplicates.
                    commentsList.clear();
                    if (response.getComments().size() > 0) {
                        commentsList.addAll(response.getComments());
                    }
                    adapter.notifyDataSetChanged();
                    //展开评论列表
                    for (int i = 0; i < commentsList.size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }

            }
        });

    }

    /**
     * 展示评论弹框
     */
    private void showCommentDialog() {
        // The sheet is created once and reused, but its content view is inflated again on every
        // call, so each opening starts with an empty input.
        if (commentDialog == null) {
            commentDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetStyle);
        }
        View commentView = LayoutInflater.from(requireContext()).inflate(R.layout.comment_dialog_layout, null);

        EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        ImageView iv_full = commentView.findViewById(R.id.iv_full);

        commentDialog.setContentView(commentView);
        //评论按钮响应，判断评论内容是否为空
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    //评论
                    addVodComment(commentContent, 0, -1, -1);
                } else {
                    ToastUtil.showCenterToast("评论内容不能为空");
                }

            }
        });

        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply sheet is closed before the draft moves to the full-screen sheet. The
                // empty title there selects the default prompt, and group -1 makes its send button
                // post a top-level comment.
                commentDialog.dismiss();
                //全屏评论
                showFullCommentDialog("", commentText.getText().toString().trim(), -1, -1);
            }
        });

        commentDialog.show();

    }

    /**
     * 回复评论弹框
     *
     * @param groupPosition 一级评论列表索引
     * @param childPosition 二级评论列表索引
     */
    private void showReplyDialog(int groupPosition, int childPosition) {

        if (replyDialog == null) {
            replyDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetStyle);
        }
        View commentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        ImageView iv_full = commentView.findViewById(R.id.iv_full);

        // The hint names the author being answered. With childPosition 2, it takes the nickname of
        // the third reply in that group; with -1, it takes the group's own author.
        String hitStr = "回复 " + (childPosition < 0 ? commentsList.get(groupPosition).getNick_name() : commentsList.get(groupPosition).getReply().get(childPosition).getNick_name()) + " 的评论:";
        commentText.setHint(hitStr);
        replyDialog.setContentView(commentView);

        //评论按钮响应
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String replyContent = commentText.getText().toString().trim();

                if (!TextUtils.isEmpty(replyContent)) {
                    //回复一级评论
                    if (childPosition < 0) {
                        // The parent id is the id of the comment being answered. The positions are
                        // passed along so that the success handler knows where to insert the new
                        // reply locally.
                        addVodComment(replyContent, commentsList.get(groupPosition).getId(), groupPosition, childPosition);
                    } else {//回复二级评论
                        addVodComment(replyContent, commentsList.get(groupPosition).getReply().get(childPosition).getId(), groupPosition, childPosition);
                    }
                } else {
                    ToastUtil.showCenterToast("回复内容不能为空");
                }
            }
        });

        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                replyDialog.dismiss();
                //全屏回复
                showFullCommentDialog(hitStr, commentText.getText().toString().trim(), groupPosition, childPosition);
            }
        });

        replyDialog.show();

    }

    /**
     * 展示全屏评论弹框
     *
     * @param title         标题文字
     * @param comment       预留输入框内容
     * @param groupPosition 一级评论索引
     * @param childPosition 二级评论索引
     */
    private void showFullCommentDialog(String title, String comment, int groupPosition, int childPosition) {
        if (fullBottomSheetDialog == null) {
            fullBottomSheetDialog = new FullBottomSheetDialog(requireContext());
        }
        View commentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.comment_full_dialog_layout, null);


        TextView tvCancel = commentView.findViewById(R.id.tv_cancel);
        TextView tvSend = commentView.findViewById(R.id.tv_send);
        TextView tvDec = commentView.findViewById(R.id.tv_dec);
        EditText etComment = commentView.findViewById(R.id.et_comment);

        fullBottomSheetDialog.setContentView(commentView);

        // An empty title falls back to the generic prompt; a reply title such as the hint above is
        // shown as given.
        tvDec.setText(title.isEmpty() ? "请输入评论内容..." : title);
        etComment.setText(comment);
        // Puts the cursor after the carried-over draft so typing continues at its end.
        etComment.setSelection(StringUtil.getEditStr(etComment).length());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullBottomSheetDialog.dismiss();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    // Group -1 means the sheet was opened from the comment sheet. Any other value
                    // repeats the reply sheet's choice between a group id and a child id.
                    if (groupPosition == -1) {
                        addVodComment(commentContent, 0, -1, -1);
                    } else if (childPosition < 0) {//回复一级评论
                        addVodComment(commentContent, commentsList.get(groupPosition).getId(), groupPosition, childPosition);
                    } else {//回复二级评论
                        addVodComment(commentContent, commentsList.get(groupPosition).getReply().get(childPosition).getId(), groupPosition, childPosition);
                    }
                } else {
                    ToastUtil.showCenterToast("评论内容不能为空");
                }
            }
        });

        fullBottomSheetDialog.show();

    }

    /**
     * 发表评论
     *
     * @param comment       评论内容
     * @param parent_id     回复评论id
     * @param parentPosition    一级评论索引
     * @param childPosition 二级评论索引
     */
    private void addVodComment(final String comment, final int parent_id, final int parentPosition, final int childPosition) {
        // The success handler runs on the main thread because of observeOnMainThread, so it can
        // update views and the adapter directly.
        RetrofitFactory.getApi().addVodComment(Mobile.addVodComment(vodId, comment, parent_id)).compose(RxJavaHelper.<AddCommentBean>observeOnMainThread()).subscribe(new BaseObserver<AddCommentBean>(requireContext()) {
            @Override
            public void onSuccess(AddCommentBean response) {
                // A first comment on an empty video must reveal the list, which the initial load
                // left hidden.
                if (llCommentEmpty.getVisibility() == View.VISIBLE) {
                    llCommentEmpty.setVisibility(View.GONE);
                }
                if (expandableListView.getVisibility() == View.GONE) {
                    expandableListView.setVisibility(View.VISIBLE);
                }

                // Replies close the reply sheet, while new comments close the comment sheet. The
                // full-screen sheet is checked in both branches because either path can post from
                // it.
                if (parent_id > 0) {//回复

                    //关闭弹窗，回复数据插入相应回复list
                    if (replyDialog != null && replyDialog.isShowing()) {
                        replyDialog.dismiss();
                    }
                    if (fullBottomSheetDialog != null && fullBottomSheetDialog.isShowing()) {
                        fullBottomSheetDialog.dismiss();
                    }

                    ReplyBean detailBean = new ReplyBean();
                    detailBean.setNick_name(SpUtil.sp.getString("sp_user_nickname", ""));
                    detailBean.setAvatar(SpUtil.sp.getString("sp_user_avatar", ""));
                    detailBean.setComment(comment);
                    detailBean.setId(response.getComment_id());
                    // When answering a reply, its author's nickname is recorded. When answering
                    // the top-level comment, it stays empty.
                    detailBean.setReply_nick_name(childPosition < 0 ? "" : commentsList.get(parentPosition).getReply().get(childPosition).getNick_name());
                    adapter.addTheReplyData(detailBean, parentPosition);
                    // The group is expanded so the inserted reply is visible even if the user had
                    // collapsed it.
                    expandableListView.expandGroup(parentPosition);

                    ToastUtil.showCenterToast("回复成功");

                } else {//评论

                    //关闭弹窗，评论内容插入数据list
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                    if (fullBottomSheetDialog != null && fullBottomSheetDialog.isShowing()) {
                        fullBottomSheetDialog.dismiss();
                    }

                    CommentListBean detailBean = new CommentListBean();
                    detailBean.setNick_name(SpUtil.sp.getString("sp_user_nickname", ""));
                    detailBean.setAvatar(SpUtil.sp.getString("sp_user_avatar", ""));
                    // The time is formatted locally from the current clock, because the response
                    // is only used for its comment id. The reply branch sets no time.
                    detailBean.setCreated_at(DateFormatUtil.timestampToMonthDayHourMinutes(System.currentTimeMillis()));
                    detailBean.setComment(comment);
                    detailBean.setId(response.getComment_id());
                    adapter.addTheCommentData(detailBean);

                    ToastUtil.showCenterToast("评论成功");

                    // Uses commentsList.size() - 1 as the index of the last group. If that group
                    // is expanded it is collapsed, otherwise it is expanded with animation.
                    boolean isExpanded = expandableListView.isGroupExpanded(commentsList.size() - 1);
                    if (isExpanded) {
                        expandableListView.collapseGroup(commentsList.size() - 1);
                    } else {
                        expandableListView.expandGroup(commentsList.size() - 1, true);
                    }

                }
            }
        });

    }

    @Override
    public void childCommentClick(int groupPosition, int childPosition) {
        // Tapping a reply inside a group opens the same reply sheet, targeting that child.
        showReplyDialog(groupPosition, childPosition);
    }

    @Override
    public void commentAllClick(int position) {

        // The event carries the value 1 and the tapped comment's id; whatever subscribes to
        // EventCommentPageChangeBean handles it.
        EventBus.getDefault().post(new EventCommentPageChangeBean(1, commentsList.get(position).getId()));
    }

    @Override
    public void likeClick(int position) {

        // The action toggles the current state: has_like 1 sends "remove", any other value, such
        // as 0, sends "add".
        vodCommentLike(commentsList.get(position).getId(), commentsList.get(position).getHas_like() == 1 ? "remove" : "add");
    }

    private void vodCommentLike(int comment_id, String action) {
        // The success handler is empty, so has_like and the displayed like state are not changed
        // here.
        RetrofitFactory.getApi().vodCommentLike(Mobile.vodCommentLike(comment_id, action)).compose(RxJavaHelper.<Object>observeOnMainThread()).subscribe(new BaseObserver<Object>(requireContext()) {
            @Override
            public void onSuccess(Object response) {


            }
        });

    }
}
