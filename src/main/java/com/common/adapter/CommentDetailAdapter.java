/*
 * Binds the replies of one comment thread into list rows showing avatar, name, time, text and like
 * count. The root comment's id is given to the constructor and compared with each reply's parent
 * id, so the "replying to" name appears only for replies to another reply. Like taps are
 * registered through the holder rather than handled here.
 */
package com.common.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.CommentBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;

import java.util.List;

public class CommentDetailAdapter extends BaseRecyclerAdapter<CommentBean.ReplyBean, RecyclerViewHolder> {

    /**
     * Id of the thread's root comment. A reply whose parent id equals it answers the root
     * directly, so it gets no reply-target block.
     */
    private int parentId;

    public CommentDetailAdapter(@Nullable List<CommentBean.ReplyBean> data, int parentId) {
        super(R.layout.comment_item_layout, data);
        this.parentId = parentId;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, CommentBean.ReplyBean item) {
        ImageView logo = (ImageView) holder.findViewById(R.id.comment_item_logo);
        TextView tv_content = (TextView) holder.findViewById(R.id.comment_item_content);
        TextView tv_name = (TextView) holder.findViewById(R.id.comment_item_userName);
        TextView tv_time = (TextView) holder.findViewById(R.id.comment_item_time);
        TextView iv_like = (TextView) holder.findViewById(R.id.comment_item_like);
        LinearLayout ll_hf = (LinearLayout) holder.findViewById(R.id.ll_hf);
        TextView reply_name = (TextView) holder.findViewById(R.id.reply_name);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAvatar(), logo);
        tv_name.setText(item.getNick_name());
        tv_time.setText(item.getCreated_at() + "  ·回复");
        tv_content.setText(item.getComment());
        iv_like.setText(item.getLike_count() + "");
        // A has_like of exactly 1 picks the green icon and any other value picks the gray one. The
        // drawable goes on the left of the count text.
        iv_like.setCompoundDrawablesWithIntrinsicBounds((item.getHas_like() == 1) ? Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_green) : Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_gray), null, null, null);

        String replyNickName = item.getReply_nick_name();
        // When the nick name is null, a recycled row keeps its old text here, but the visibility
        // rule below hides the whole block in that case.
        if (replyNickName != null) {
            reply_name.setText(replyNickName);
        }
        /*回复和评论是同一个id,只显示在子id的时候才出现回复人名称*/
        ll_hf.setVisibility((parentId != item.getParent_id() && replyNickName != null && !replyNickName.isEmpty()) ? View.VISIBLE : View.GONE);

        holder.addOnClickListener(R.id.comment_item_like);

    }
}
