/*
 * Shows one plan comment with its replies, and lets the user like the comment or a reply and post
 * new replies. The plan and comment ids come from the launching intent, and initData loads the
 * comment detail into the header views and into replyData, the list that backs the reply adapter.
 * Like taps update the local like flag and count at once and send an add or remove request. Reply
 * input comes from a compact bottom sheet that can be expanded into a full-screen sheet, and both
 * call addPlanComment. On success, addPlanComment places a locally built reply at the top of the
 * list. A position of -1 means a reply to the main comment, and any other value is an index into
 * replyData.
 */
package com.dorlaria.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.adapter.CommentDetailAdapter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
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
import com.common.weight.CommonToolbar;
import com.common.weight.FullBottomSheetDialog;
import com.dorlaria.R;

import java.util.ArrayList;

/**
 * 评论详情回复
 */
@Route(path = "/plan/activity/plan_comment_detail")
public class PlanCommentDetailActivity extends BaseActivity {
    private CommonToolbar toolbar;
    private RelativeLayout llCommentContent;
    private ImageView logo;
    private TextView tv_content, tv_name, tv_time, iv_like;
    private BottomSheetDialog replyDialog;
    private CommonRecyclerView rvReply;
    private CommentDetailAdapter adapter;
    /**
     * Shared list the adapter renders; it is cleared and refilled on load, and new replies are
     * inserted at index 0.
     */
    private ArrayList<CommentBean.ReplyBean> replyData = new ArrayList<>();
    /**
     * Plan the new replies are attached to; it falls back to 0 if the intent lacks the extra.
     */
    private int planId;
    /**
     * Id of the main comment; it is used to load the detail, as the parent id for top-level
     * replies, and is passed to the adapter.
     */
    private int commentId;
    /**
     * Like state of the main comment, 1 meaning liked, seeded from the server response and flipped
     * locally on each tap.
     */
    private int has_like;
    private int like_count;
    private FullBottomSheetDialog fullBottomSheetDialog;
    private TextView tvComment;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_comment_detail;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // Both ids are read here, before initData uses them to build the requests.
        planId = getIntent().getIntExtra("intent_comment_plan_id", 0);
        commentId = getIntent().getIntExtra("intent_comment_id", 0);
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        llCommentContent = findViewById(R.id.ll_comment_content);
        logo = findViewById(R.id.comment_item_logo);
        tv_content = findViewById(R.id.comment_item_content);
        tv_name = findViewById(R.id.comment_item_userName);
        tv_time = findViewById(R.id.comment_item_time);
        iv_like = findViewById(R.id.comment_item_like);
        rvReply = findViewById(R.id.rv_comment);
        tvComment = findViewById(R.id.detail_page_do_comment);
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvReply.setLayoutManager(layoutManager);
        // The adapter is given the same list instance, so changes to replyData show after a notify
        // call.
        adapter = new CommentDetailAdapter(replyData, commentId);
        rvReply.setAdapter(adapter);
        adapter.setEmptyTextView(this, com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(new CommonToolbar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        llCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks a reply to the main comment rather than to a listed reply.
                showReplyDialog(-1);
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(-1);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // A row tap replies to that reply; its index selects the hint nickname and the
                // parent id.
                showReplyDialog(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (view.getId() == R.id.comment_item_like) {
                    // The action is chosen from the old state, then the flag is flipped, and the
                    // count is adjusted from the new flag. For example, has_like 1 and count 5
                    // sends "remove", giving flag 0 and count 4.
                    planCommentLike(replyData.get(position).getId(), replyData.get(position).getHas_like() == 1 ? "remove" : "add");
                    replyData.get(position).setHas_like(replyData.get(position).getHas_like() == 1 ? 0 : 1);
                    replyData.get(position).setLike_count(replyData.get(position).getHas_like() == 1 ? replyData.get(position).getLike_count() + 1 : replyData.get(position).getLike_count() - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the main comment, using the activity fields instead of a list
                // item. For example, has_like 0 and like_count 3 sends "add", then shows 4 with
                // the green icon.
                planCommentLike(commentId, has_like == 1 ? "remove" : "add");
                has_like = has_like == 1 ? 0 : 1;
                like_count = has_like == 1 ? like_count + 1 : like_count - 1;
                iv_like.setText("" + like_count);
                iv_like.setCompoundDrawablesWithIntrinsicBounds(has_like == 1 ? Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_green) : Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_gray), null, null, null);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPlanCommentDetail();
    }

    private void getPlanCommentDetail() {
        RetrofitFactory
                .getApi()
                .planCommentDetail(Mobile.planCommentDetail(commentId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CommentDetailBean>(this) {
                    @Override
                    public void onSuccess(CommentDetailBean response) {
                        if (response != null && response.getList() != null) {
                            // The server values seed the local like fields, so later taps toggle
                            // from the state the server reported.
                            has_like = response.getList().getHas_like();
                            like_count = response.getList().getLike_count();

                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getList().getAvatar(), logo);
                            tv_content.setText(response.getList().getComment());
                            tv_name.setText(response.getList().getNick_name());
                            tv_time.setText(response.getList().getCreated_at());

                            // Prefixing an empty string turns the int into text, so setText takes
                            // the string overload rather than treating the int as a resource id.
                            iv_like.setText("" + response.getList().getLike_count());
                            iv_like.setCompoundDrawablesWithIntrinsicBounds(response.getList().getHas_like() == 1 ? Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_green) : Utils.getApp().getResources().getDrawable(com.common.R.drawable.ic_zan_gray), null, null, null);

                            // Clearing first keeps a reload from duplicating replies; a null reply
                            // list leaves the list empty.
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
        // The dialog object is reused, but a fresh content view is inflated on each call so its
        // listeners capture the current position.
        if (replyDialog == null) {
            replyDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        }
        View commentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        ImageView iv_full = commentView.findViewById(R.id.iv_full);

        // The hint names the reply author when replying to a listed reply, and is generic for the
        // main comment.
        String hint = position < 0 ? "说点儿什么..." : "回复 " + replyData.get(position).getNick_name() + " 的评论:";
        commentText.setHint(hint);

        replyDialog.setContentView(commentView);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    // The parent id is the main comment id for position -1, otherwise the id of
                    // the tapped reply.
                    if (position < 0) {
                        addPlanComment(replyContent, commentId, position);
                    } else {
                        addPlanComment(replyContent, replyData.get(position).getId(), position);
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
                // The compact dialog closes and its typed text and hint carry over into the
                // full-screen editor.
                showFullCommentDialog(hint, commentText.getText().toString().trim(), position);
            }
        });
        replyDialog.show();
    }

    private void showFullCommentDialog(String hint, String comment, int position) {
        if (fullBottomSheetDialog == null) {
            fullBottomSheetDialog = new FullBottomSheetDialog(this);
        }
        View commentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.comment_full_dialog_layout, null);
        TextView tvCancel = commentView.findViewById(R.id.tv_cancel);
        TextView tvSend = commentView.findViewById(R.id.tv_send);
        TextView tvDec = commentView.findViewById(R.id.tv_dec);
        EditText etComment = commentView.findViewById(R.id.et_comment);

        fullBottomSheetDialog.setContentView(commentView);

        tvDec.setText(hint.isEmpty() ? "请输入评论内容..." : hint);
        etComment.setText(comment);
        // Places the cursor after the carried-over text.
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
                    if (position < 0) {
                        // Same parent-id choice as in the compact dialog, so both entry points
                        // post identically.
                        addPlanComment(commentContent, commentId, position);
                    } else {
                        addPlanComment(commentContent, replyData.get(position).getId(), position);
                    }
                } else {
                    ToastUtil.showCenterToast("评论内容不能为空");
                }
            }
        });
        fullBottomSheetDialog.show();
    }

    /**
     * 发表评论回复
     */
    private void addPlanComment(String comment, int parent_id, int position) {
        // Posts the reply under the given parent; position is used only on success, to fill the
        // reply-to nickname.
        RetrofitFactory
                .getApi()
                .addPlanComment(Mobile.addPlanComment(planId, comment, parent_id))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<AddCommentBean>(this) {
                    @Override
                    public void onSuccess(AddCommentBean response) {
                        // Either dialog may have sent the reply, so each one is closed if it is
                        // showing.
                        if (replyDialog != null && replyDialog.isShowing()) {
                            replyDialog.dismiss();
                        }
                        if (fullBottomSheetDialog != null && fullBottomSheetDialog.isShowing()) {
                            fullBottomSheetDialog.dismiss();
                        }

                        // Builds the new reply locally from the stored nickname and avatar, the
                        // returned comment id and the current time, instead of reloading the
                        // detail.
                        CommentBean.ReplyBean detailBean = new CommentBean.ReplyBean();
                        detailBean.setNick_name(SpUtil.sp.getString("sp_user_nickname", ""));
                        detailBean.setAvatar(SpUtil.sp.getString("sp_user_avatar", ""));
                        detailBean.setComment(comment);
                        detailBean.setId(response.getComment_id());
                        // An empty reply-to name marks a reply to the main comment.
                        detailBean.setReply_nick_name(position < 0 ? "" : replyData.get(position).getNick_name());
                        detailBean.setCreated_at(DateFormatUtil.timestampToMonthDayHourMinutes(System.currentTimeMillis()));

                        // The newest reply goes first, and the list then scrolls to the top to
                        // show it.
                        replyData.add(0, detailBean);
                        adapter.notifyDataSetChanged();
                        ToastUtil.showCenterToast("回复成功");
                        if (replyData.size() > 0) rvReply.smoothScrollToPosition(0);
                    }
                });
    }

    /**
     * 评论点赞 取消点赞
     */
    private void planCommentLike(int comment_id, String action) {
        // Sends the add or remove like action for a comment or reply id; the screen has already
        // updated its own like state.
        RetrofitFactory
                .getApi()
                .planCommentLike(Mobile.planCommentLike(comment_id, action))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {

                    }
                });
    }
}
