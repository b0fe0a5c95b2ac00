/*
 * Feeds an ExpandableListView with comments as groups and their replies as children, reading from
 * the list given to the constructor. The add methods change that list in place and then call
 * notifyDataSetChanged. Group and child rows are recycled through holder objects kept in each
 * view's tag. A like tap calls the like listener and then flips the comment's like flag and count
 * locally, redrawing only that row. All three listeners must be set before rows can be tapped,
 * because the click handlers call them directly.
 */
package com.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;
import com.common.rthttp.bean.CommentBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "CommentExpandAdapter";
    private Context context;
    /**
     * Backing list shared with the caller. Group positions are indexes into it, so inserting at
     * index 0 shifts every existing group by one.
     */
    private List<CommentBean.CommentListBean> commentBeanList;

    public void setOnLikeClickListener(onLikeClickListener onLikeClickListener) {
        mOnLikeClickListener = onLikeClickListener;
    }

    private onLikeClickListener mOnLikeClickListener;

    public void setOnCommentAllClickListener(onCommentAllClickListener onCommentAllClickListener) {
        mOnCommentAllClickListener = onCommentAllClickListener;
    }

    private onCommentAllClickListener mOnCommentAllClickListener;

    public void setOnChildCommentClickListener(onChildCommentClickListener onChildCommentClickListener) {
        mOnChildCommentClickListener = onChildCommentClickListener;
    }

    /*编辑回复*/
    private onChildCommentClickListener mOnChildCommentClickListener;


    public CommentExpandAdapter(Context context, List<CommentBean.CommentListBean> commentBeanList) {
        this.context = context;
        this.commentBeanList = commentBeanList;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A null comment or a null reply list counts as zero children, so such a group expands to
        // nothing.
        return (commentBeanList.get(i) != null) ? ((commentBeanList.get(i).getReply() != null) ? commentBeanList.get(i).getReply().size() : 0) : 0;
    }

    @Override
    public Object getGroup(int i) {
        return commentBeanList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Only reached for child positions below getChildrenCount, so the reply list is non-null
        // here.
        return commentBeanList.get(i).getReply().get(i1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into one long, keeping child ids
        // distinct across groups. Like the group ids, these ids come from positions rather than
        // from comment data.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpand, View convertView, ViewGroup viewGroup) {
        GroupHolder groupHolder;
        // A null convertView means a fresh row, so it is inflated and its holder is stored in the
        // tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item_layout, viewGroup, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), commentBeanList.get(groupPosition).getAvatar(), groupHolder.logo);
        groupHolder.tv_name.setText(commentBeanList.get(groupPosition).getNick_name());
        groupHolder.tv_time.setText(commentBeanList.get(groupPosition).getCreated_at() + "  ·回复");
        groupHolder.tv_content.setText(commentBeanList.get(groupPosition).getComment());
        groupHolder.iv_like.setText(commentBeanList.get(groupPosition).getLike_count() + "");
        groupHolder.iv_like.setCompoundDrawablesWithIntrinsicBounds((commentBeanList.get(groupPosition).getHas_like() == 1) ? Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_green) : Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_gray), null, null, null);
        // A new listener is attached on every bind. This replaces the one left by the row's
        // previous position, so the captured groupPosition always matches the comment now shown.
        groupHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the flip, so it sees the previous has_like in the list.
                // For example, has_like 0 and count 5 become 1 and 6 after the tap, and a second
                // tap gives 0 and 5.
                mOnLikeClickListener.likeClick(groupPosition);

                commentBeanList.get(groupPosition).setHas_like((commentBeanList.get(groupPosition).getHas_like() == 1) ? 0 : 1);
                // The new count is chosen from the already-flipped flag: it goes up by one when
                // the flag is now 1 and down by one otherwise.
                commentBeanList.get(groupPosition).setLike_count(
                        (commentBeanList.get(groupPosition).getHas_like() == 1)
                                ? (commentBeanList.get(groupPosition).getLike_count() + 1)
                                : (commentBeanList.get(groupPosition).getLike_count() - 1)
                );

                // The holder's views are updated directly instead of calling notifyDataSetChanged,
                // so only this row redraws.
                groupHolder.iv_like.setText(commentBeanList.get(groupPosition).getLike_count() + "");
                groupHolder.iv_like.setCompoundDrawablesWithIntrinsicBounds((commentBeanList.get(groupPosition).getHas_like() == 1) ? Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_green) : Utils.getApp().getResources().getDrawable(R.drawable.ic_zan_gray), null, null, null);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_reply_item_layout, viewGroup, false);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // A null or empty nick name falls back to a fixed placeholder label.
        String replyUser = commentBeanList.get(groupPosition).getReply().get(childPosition).getNick_name();
        if (!TextUtils.isEmpty(replyUser)) {
            childHolder.tv_name.setText(replyUser);
        } else {
            childHolder.tv_name.setText("无名");
        }

        String replyNickName = commentBeanList.get(groupPosition).getReply().get(childPosition).getReply_nick_name();
        /*回复和评论是同一个id,只显示在子id的时候才出现回复人名称*/
        childHolder.tv_hf.setVisibility((commentBeanList.get(groupPosition).getId() != commentBeanList.get(groupPosition).getReply().get(childPosition).getParent_id() && replyNickName != null && !replyNickName.isEmpty()) ? View.VISIBLE : View.GONE);
        // The target name copies the label's visibility so both appear or hide together.
        childHolder.reply_user.setVisibility(childHolder.tv_hf.getVisibility());
        if (replyNickName != null) {
            childHolder.reply_user.setText(replyNickName);
        }
        childHolder.tv_content.setText(commentBeanList.get(groupPosition).getReply().get(childPosition).getComment());

        // The "all" link appears only on the last child, and only when fold is 1. For example,
        // with 3 replies and fold 1, only child 2 shows it.
        if (childPosition == (commentBeanList.get(groupPosition).getReply().size() - 1) && commentBeanList.get(groupPosition).getFold() == 1) {
            childHolder.tv_all.setVisibility(View.VISIBLE);
        } else {
            childHolder.tv_all.setVisibility(View.GONE);
        }

        // Every child row shows the bottom view whenever its group has more than one reply, and
        // none do when there is exactly one.
        childHolder.bottomView.setVisibility(commentBeanList.get(groupPosition).getReply().size() > 1 ? View.VISIBLE : View.GONE);

        // Both click listeners are rebound on each bind, so they report the positions of the row
        // as it is currently shown.
        childHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnChildCommentClickListener.childCommentClick(groupPosition, childPosition);
            }
        });

        childHolder.tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCommentAllClickListener.commentAllClick(groupPosition);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Caches the views of a comment row so recycled rows skip repeated findViewById lookups.
     */
    private class GroupHolder {
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_time;
        private ImageView logo;
        private TextView iv_like;

        public GroupHolder(View view) {
            logo = (ImageView) view.findViewById(R.id.comment_item_logo);
            tv_content = (TextView) view.findViewById(R.id.comment_item_content);
            tv_name = (TextView) view.findViewById(R.id.comment_item_userName);
            tv_time = (TextView) view.findViewById(R.id.comment_item_time);
            iv_like = (TextView) view.findViewById(R.id.comment_item_like);
        }
    }

    /**
     * Caches the views of a reply row. Its layout differs from the group row's, so it uses
     * separate ids.
     */
    private class ChildHolder {
        private LinearLayout ll_content;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_all;
        private TextView reply_user;
        private TextView tv_hf;
        private View bottomView;

        public ChildHolder(View view) {
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            tv_name = (TextView) view.findViewById(R.id.reply_item_user);
            tv_content = (TextView) view.findViewById(R.id.reply_item_content);
            tv_all = (TextView) view.findViewById(R.id.tv_all);
            bottomView = (View) view.findViewById(R.id.bottom_view);
            reply_user = (TextView) view.findViewById(R.id.reply_user);
            tv_hf = (TextView) view.findViewById(R.id.tv_hf);
        }
    }

    /*评论点赞*/
    public interface onLikeClickListener {
        /**
         * Receives the tapped comment's group position before the adapter flips its like state.
         */
        void likeClick(int groupPosition);
    }

    /*评论全部*/
    public interface onCommentAllClickListener {
        /**
         * Receives the group whose last reply's "all" link was tapped.
         */
        void commentAllClick(int groupPosition);
    }

    /*回复评论*/
    public interface onChildCommentClickListener {
        /**
         * Receives the positions of the tapped reply row.
         */
        void childCommentClick(int groupPosition, int childPosition);
    }

    /*添加评论*/
    public void addTheCommentData(CommentBean.CommentListBean commentDetailBean) {
        // A non-null comment goes to index 0 so it shows first. A null comment throws
        // IllegalArgumentException and leaves the list unchanged.
        if (commentDetailBean != null) {
            commentBeanList.add(0, commentDetailBean);
            notifyDataSetChanged();
        } else {
            throw new IllegalArgumentException("评论数据为空!");
        }
    }

    /*添加回复*/
    public void addTheReplyData(CommentBean.ReplyBean replyDetailBean, int groupPosition) {
        if (replyDetailBean != null) {
            // groupPosition must be a valid index into the list. The reply goes to the top of the
            // existing reply list, or into a new list when the comment has none.
            if (commentBeanList.get(groupPosition).getReply() != null) {
                commentBeanList.get(groupPosition).getReply().add(0, replyDetailBean);
            } else {
                List<CommentBean.ReplyBean> replyList = new ArrayList<>();
                replyList.add(0, replyDetailBean);
                commentBeanList.get(groupPosition).setReply(replyList);
            }

            notifyDataSetChanged();
        } else {
            throw new IllegalArgumentException("回复数据为空!");
        }
    }

    /*更新回复列表*/
    private void addReplyList(List<CommentBean.ReplyBean> replyBeanList, int groupPosition) {
        // An existing reply list is cleared and refilled, so the comment keeps the same list
        // object. Without one, the given list is passed to setReply instead.
        if (commentBeanList.get(groupPosition).getReply() != null) {
            commentBeanList.get(groupPosition).getReply().clear();
            commentBeanList.get(groupPosition).getReply().addAll(replyBeanList);
        } else {
            commentBeanList.get(groupPosition).setReply(replyBeanList);
        }
        notifyDataSetChanged();
    }
}
