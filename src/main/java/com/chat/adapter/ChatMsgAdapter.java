/*
 * Renders each chat message in a list as one of seven row layouts, registered in the constructor
 * under view types 0 to 6. For each bound row, `convert` switches on the holder's view type and
 * fills only the views that exist in that layout. Types 1 to 6 share the same steps for the
 * sender's name, avatar and badge. Types 3 and 4 then pick one of two red-packet panels from the
 * packet status. Types 5 and 6 fill a shared-plan card from a nested share bean.
 */
package com.chat.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.R;
import com.common.bean.ChatMsgBean;
import com.common.library.recyclerview.BaseMultiItemRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.util.GlideUtil;
import com.common.util.LogUtil;
import com.common.util.Utils;

import java.util.List;

/**
 * Text is set from hard-coded Chinese literals and from strings built by concatenation, such as
 * the cost label, so the lint warning against that is suppressed for the whole class.
 */
@SuppressLint("SetTextI18n")
public class ChatMsgAdapter extends BaseMultiItemRecyclerAdapter<ChatMsgBean, RecyclerViewHolder> {
    /**
     * The integers passed to `addItemType` must be the same values that `convert` switches on. Odd
     * types 1, 3 and 5 use the "mine" layouts and even types 2, 4 and 6 use the "other" layouts.
     */
    public ChatMsgAdapter(List<ChatMsgBean> data) {
        super(data);
        // 绑定item类型和布局
        addItemType(0, R.layout.chat_msg_sys_item);// 系统消息
        addItemType(1, R.layout.chat_msg_mine_item);//自己发的消息
        addItemType(2, R.layout.chat_msg_other_item);//别人的消息
        addItemType(3, R.layout.chat_msg_mine_redpacket_item);//红包-自己的
        addItemType(4, R.layout.chat_msg_other_redpacket_item);//红包-别人的
        addItemType(5, R.layout.chat_msg_mine_share_plan);//分享预测-自己的
        addItemType(6, R.layout.chat_msg_other_share_plan);//分享预测-别人的
    }

    /**
     * Views are looked up fresh on every bind, so each branch only asks for ids present in its own
     * layout. A branch that queried another layout's id would get nothing to set.
     */
    @Override
    protected void convert(RecyclerViewHolder holder, ChatMsgBean item) {

        switch (holder.getItemViewType()) {
            // A system row only shows the message content, with no name, avatar or badge.
            case 0: {
                TextView tvMsg = holder.findViewById(R.id.tv_msg);
                tvMsg.setText(item.getContent());
            }
            break;
            // An own text message sets content, name and avatar, then the badge.
            case 1: {
                TextView tvMsg = holder.findViewById(R.id.tv_msg);
                tvMsg.setText(item.getContent());
                TextView tvName = holder.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                ImageView ivIcon = holder.findViewById(R.id.iv_icon);
                // The avatar is loaded with the application context from `Utils.getApp()` rather
                // than the holder's context.
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), ivIcon);
                ImageView iv = holder.findViewById(R.id.iv_label);
                // A label of 0 hides the badge and any other value shows it. Values 1 to 4 then
                // choose the drawable, so label 3 gives a visible badge with the official icon.
                iv.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                // 0 == 普通用户  1 == 大神  2 == 新手  3 == 官方  4 == VIP
                if (item.getUserLable() == 1) {
                    iv.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    iv.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    iv.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    iv.setImageResource(com.common.R.drawable.ic_chat_vip);
                }
            }
            break;
            // This branch matches case 1 step for step; only the inflated layout differs.
            case 2: {
                TextView tvMsg = holder.findViewById(R.id.tv_msg);
                tvMsg.setText(item.getContent());
                TextView tvName = holder.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                ImageView ivIcon = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), ivIcon);
                ImageView iv = holder.findViewById(R.id.iv_label);
                iv.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                // 0 == 普通用户  1 == 大神  2 == 新手  3 == 官方  4 == VIP
                if (item.getUserLable() == 1) {
                    iv.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    iv.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    iv.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    iv.setImageResource(com.common.R.drawable.ic_chat_vip);
                }
            }
            break;
            // For an own red packet, the name, avatar and badge are set as for text messages, but
            // there is no message text view.
            case 3: {
                TextView tvName = holder.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                ImageView ivIcon = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), ivIcon);
                RelativeLayout llRedpacket = holder.findViewById(R.id.ll_redpacket);
                RelativeLayout llRedpacketLq = holder.findViewById(R.id.ll_redpacket_lq);
                TextView tvRedpacketDec = holder.findViewById(R.id.tv_redpacket_dec);
                TextView tvRedpacketDecLq = holder.findViewById(R.id.tv_redpacket_dec_lq);
                // The two panels are mutually exclusive. With status 4, `ll_redpacket` is shown
                // and `ll_redpacket_lq` hidden; any other status, such as 1, does the reverse.
                llRedpacket.setVisibility(item.getRedPacketStatus() == 4 ? View.VISIBLE : View.GONE);
                llRedpacketLq.setVisibility(item.getRedPacketStatus() == 4 ? View.GONE : View.VISIBLE);
                // Both panels get the same description, so whichever one is visible has text. A
                // null content falls back to a fixed blessing phrase.
                tvRedpacketDec.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());
                tvRedpacketDecLq.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());
                TextView tvStatus = holder.findViewById(R.id.tv_status);
                // Status 1 shows "已领取", 2 shows "已领完" and 3 shows "已过期". For status 4, or any
                // other value, this code sets no status text.
                if (item.getRedPacketStatus() == 1) {
                    tvStatus.setText("已领取");
                } else if (item.getRedPacketStatus() == 2) {
                    tvStatus.setText("已领完");
                } else if (item.getRedPacketStatus() == 3) {
                    tvStatus.setText("已过期");
                }
                ImageView iv = holder.findViewById(R.id.iv_label);
                iv.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                // 0 == 普通用户  1 == 大神  2 == 新手  3 == 官方  4 == VIP
                if (item.getUserLable() == 1) {
                    iv.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    iv.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    iv.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    iv.setImageResource(com.common.R.drawable.ic_chat_vip);
                }

            }
            break;
            // This branch mirrors case 3 for a red packet sent by someone else, using the
            // other-side layout.
            case 4: {
                TextView tvName = holder.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                ImageView ivIcon = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), ivIcon);
                RelativeLayout llRedpacket = holder.findViewById(R.id.ll_redpacket);
                RelativeLayout llRedpacketLq = holder.findViewById(R.id.ll_redpacket_lq);
                TextView tvRedpacketDec = holder.findViewById(R.id.tv_redpacket_dec);
                TextView tvRedpacketDecLq = holder.findViewById(R.id.tv_redpacket_dec_lq);
                llRedpacket.setVisibility(item.getRedPacketStatus() == 4 ? View.VISIBLE : View.GONE);
                llRedpacketLq.setVisibility(item.getRedPacketStatus() == 4 ? View.GONE : View.VISIBLE);
                tvRedpacketDec.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());
                tvRedpacketDecLq.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());

                TextView tvStatus = holder.findViewById(R.id.tv_status);
                if (item.getRedPacketStatus() == 1) {
                    tvStatus.setText("已领取");
                } else if (item.getRedPacketStatus() == 2) {
                    tvStatus.setText("已领完");
                } else if (item.getRedPacketStatus() == 3) {
                    tvStatus.setText("已过期");
                }

                ImageView iv = holder.findViewById(R.id.iv_label);
                iv.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                // 0 == 普通用户  1 == 大神  2 == 新手  3 == 官方  4 == VIP
                if (item.getUserLable() == 1) {
                    iv.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    iv.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    iv.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    iv.setImageResource(com.common.R.drawable.ic_chat_vip);
                }
            }
            break;
            // A shared plan row sets the sender header and badge, then fills the plan card. The
            // card is filled only when `getChatShareBean()` is non-null; with a null share bean,
            // only the header is bound.
            case 5: {//自己方案的商品数据
                TextView tvName = holder.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                ImageView ivIcon = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), ivIcon);
                ImageView iv = holder.findViewById(R.id.iv_label);
                iv.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                // 0 == 普通用户  1 == 大神  2 == 新手  3 == 官方  4 == VIP
                if (item.getUserLable() == 1) {
                    iv.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    iv.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    iv.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    iv.setImageResource(com.common.R.drawable.ic_chat_vip);
                }

                if (item.getChatShareBean() != null) {
                    TextView title = holder.findViewById(R.id.title);
                    title.setText(item.getChatShareBean().getTitle());
                    TextView subTitle = holder.findViewById(R.id.sub_title);
                    subTitle.setText(item.getChatShareBean().getSubTitle());
                    ImageView ivAvatar = holder.findViewById(R.id.iv_avatar);
                    // This is a second image load, for the plan author's avatar into `iv_avatar`.
                    // It is separate from the sender's `iv_icon` above.
                    new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getChatShareBean().getAvatar(), ivAvatar);
                    TextView tvUserName = holder.findViewById(R.id.tv_user_name);
                    tvUserName.setText(item.getChatShareBean().getNick_name());
                    TextView cost = holder.findViewById(R.id.cost);
                    // A cost of 0 shows "免费". Otherwise the number is joined with a currency word:
                    // cost 5 with `cost_type` 1 gives "5竞球币", and cost 5 with any other type gives
                    // "5金币".
                    cost.setText(item.getChatShareBean().getCost() == 0 ? "免费" : item.getChatShareBean().getCost() + (item.getChatShareBean().getCost_type() == 1 ? "竞球币" : "金币"));
                    // Logs the cost and cost type at error level on every bind of a type 5 row.
                    LogUtil.e("MINE_SHARE_PLAN getCost:" + item.getChatShareBean().getCost()+"   getCost_type:"+item.getChatShareBean().getCost_type());
                }
            }
            break;
            // Same binding as case 5, but with the other-side layout and without the log line.
            case 6: {//别人方案的商品数据
                TextView tvName = holder.findViewById(R.id.tv_name);
                tvName.setText(item.getName());
                ImageView ivIcon = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), ivIcon);
                ImageView iv = holder.findViewById(R.id.iv_label);
                iv.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                // 0 == 普通用户  1 == 大神  2 == 新手  3 == 官方  4 == VIP
                if (item.getUserLable() == 1) {
                    iv.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    iv.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    iv.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    iv.setImageResource(com.common.R.drawable.ic_chat_vip);
                }

                if (item.getChatShareBean() != null) {
                    TextView title = holder.findViewById(R.id.title);
                    title.setText(item.getChatShareBean().getTitle());
                    TextView subTitle = holder.findViewById(R.id.sub_title);
                    subTitle.setText(item.getChatShareBean().getSubTitle());
                    ImageView ivAvatar = holder.findViewById(R.id.iv_avatar);
                    new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getChatShareBean().getAvatar(), ivAvatar);
                    TextView tvUserName = holder.findViewById(R.id.tv_user_name);
                    tvUserName.setText(item.getChatShareBean().getNick_name());
                    TextView cost = holder.findViewById(R.id.cost);
                    cost.setText(item.getChatShareBean().getCost() == 0 ? "免费" : item.getChatShareBean().getCost() + (item.getChatShareBean().getCost_type() == 1 ? "竞球币" : "金币"));
                }
            }
            break;
            // A view type outside 0 to 6 binds nothing.
            default:
                break;
        }
    }

}
