/*
 * Binds live chat messages into a RecyclerView with seven row layouts keyed 0 to 6: a system text
 * row, text rows, red packet rows and shared plan rows, each of the last three in a "mine" and an
 * "other" layout. The constructor registers each key with its layout, and convert branches on the
 * holder's view type to fill the matching views from a LiveChatMsgBean. Avatars and labels are set
 * the same way in every user row: the avatar is loaded through GlideUtil with the application
 * context, and getUserLable picks a badge drawable. Red packet rows switch between two containers
 * by getRedPacketStatus, and shared plan rows fill a card from getChatShareBean when present.
 */
package com.dorlaria.live;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.R;
import com.common.library.recyclerview.BaseMultiItemRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.util.GlideUtil;
import com.common.util.LogUtil;
import com.common.util.Utils;

import java.util.List;

/**
 * Suppresses the lint warning for setText calls that build strings by concatenation, such as the
 * cost text for shared plans.
 */
@SuppressLint("SetTextI18n")
public class LiveChatMsgAdapter extends BaseMultiItemRecyclerAdapter<LiveChatMsgBean, RecyclerViewHolder> {

    /**
     * The keys given to addItemType here are the same numbers convert switches on; adding a row
     * kind needs both a registration here and a case below.
     */
    public LiveChatMsgAdapter(List<LiveChatMsgBean> data) {
        super(data);
        addItemType(0, R.layout.chat_msg_sys_item);
        addItemType(1, R.layout.chat_msg_mine_item);
        addItemType(2, R.layout.chat_msg_other_item);
        addItemType(3, R.layout.chat_msg_mine_redpacket_item);
        addItemType(4, R.layout.chat_msg_other_redpacket_item);
        addItemType(5, R.layout.chat_msg_mine_share_plan);
        addItemType(6, R.layout.chat_msg_other_share_plan);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, LiveChatMsgBean item) {
        // Views come from recycled holders, so any view a branch leaves unset keeps whatever a
        // previous item put there.
        switch (holder.getItemViewType()) {
            case 1:
                TextView msg2 = holder.findViewById(R.id.tv_msg);
                msg2.setText(item.getContent());
                TextView name = holder.findViewById(R.id.tv_name);
                name.setText(item.getName());
                ImageView icon = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), icon);
                ImageView label = holder.findViewById(R.id.iv_label);
                // Label 0 hides the badge; 1 to 4 each set a different drawable. Any other value
                // leaves the badge visible with its previous image.
                label.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                if (item.getUserLable() == 1) {
                    label.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    label.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    label.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    label.setImageResource(com.common.R.drawable.ic_chat_vip);
                }
                break;
            case 2:
                TextView msg3 = holder.findViewById(R.id.tv_msg);
                msg3.setText(item.getContent());
                TextView name_other = holder.findViewById(R.id.tv_name);
                name_other.setText(item.getName());
                ImageView icon_other = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), icon_other);
                ImageView labelOther = holder.findViewById(R.id.iv_label);
                labelOther.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                if (item.getUserLable() == 1) {
                    labelOther.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    labelOther.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    labelOther.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    labelOther.setImageResource(com.common.R.drawable.ic_chat_vip);
                }
                break;
            // System rows carry only message text, with no name, avatar or badge.
            case 0:
                TextView msg1 = holder.findViewById(R.id.tv_msg);
                msg1.setText(item.getContent());
                break;
            case 3:
                TextView name_mine_red = holder.findViewById(R.id.tv_name);
                name_mine_red.setText(item.getName());
                ImageView icon_mine_red = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), icon_mine_red);

                RelativeLayout llRedPacket = holder.findViewById(R.id.ll_redpacket);
                RelativeLayout llRedPacketLq = holder.findViewById(R.id.ll_redpacket_lq);
                TextView tvRedPacketDec = holder.findViewById(R.id.tv_redpacket_dec);
                TextView tvRedPacketLqDec = holder.findViewById(R.id.tv_redpacket_dec_lq);

                // Status 4 shows ll_redpacket and hides ll_redpacket_lq. Every other status does
                // the reverse, so exactly one of the two containers is visible.
                llRedPacket.setVisibility(item.getRedPacketStatus() == 4 ? View.VISIBLE : View.GONE);
                llRedPacketLq.setVisibility(item.getRedPacketStatus() == 4 ? View.GONE : View.VISIBLE);
                // Both containers get the same text, so switching containers on a status change
                // needs no rebinding; null content falls back to the default greeting.
                tvRedPacketDec.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());
                tvRedPacketLqDec.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());

                // Only statuses 1, 2 and 3 write a status text; for status 4 the text view sits in
                // the hidden container and is left as it was.
                TextView tvStatus = holder.findViewById(R.id.tv_status);
                if (item.getRedPacketStatus() == 1) {
                    tvStatus.setText("已领取");
                } else if (item.getRedPacketStatus() == 2) {
                    tvStatus.setText("已领完");
                } else if (item.getRedPacketStatus() == 3) {
                    tvStatus.setText("已过期");
                }
                ImageView labelRedMine = holder.findViewById(R.id.iv_label);
                labelRedMine.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                if (item.getUserLable() == 1) {
                    labelRedMine.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    labelRedMine.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    labelRedMine.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    labelRedMine.setImageResource(com.common.R.drawable.ic_chat_vip);
                }
                break;
            case 4:
                TextView name_other_red = holder.findViewById(R.id.tv_name);
                name_other_red.setText(item.getName());
                ImageView icon_other_red = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), icon_other_red);

                RelativeLayout llRedPacketOther = holder.findViewById(R.id.ll_redpacket);
                RelativeLayout llRedPacketLqOther = holder.findViewById(R.id.ll_redpacket_lq);
                TextView tvRedPacketOtherDec = holder.findViewById(R.id.tv_redpacket_dec);
                TextView tvRedPacketLqOtherDec = holder.findViewById(R.id.tv_redpacket_dec_lq);

                // Same status-driven container switch, default greeting and status text as the
                // mine red packet row, applied to the other-user layout.
                llRedPacketOther.setVisibility(item.getRedPacketStatus() == 4 ? View.VISIBLE : View.GONE);
                llRedPacketLqOther.setVisibility(item.getRedPacketStatus() == 4 ? View.GONE : View.VISIBLE);
                tvRedPacketOtherDec.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());
                tvRedPacketLqOtherDec.setText(item.getContent() == null ? "恭喜发财，大吉大利" : item.getContent());

                TextView tvStatusOther = holder.findViewById(R.id.tv_status);
                if (item.getRedPacketStatus() == 1) {
                    tvStatusOther.setText("已领取");
                } else if (item.getRedPacketStatus() == 2) {
                    tvStatusOther.setText("已领完");
                } else if (item.getRedPacketStatus() == 3) {
                    tvStatusOther.setText("已过期");
                }

                ImageView labelRedOther = holder.findViewById(R.id.iv_label);
                labelRedOther.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                if (item.getUserLable() == 1) {
                    labelRedOther.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    labelRedOther.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    labelRedOther.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    labelRedOther.setImageResource(com.common.R.drawable.ic_chat_vip);
                }
                break;
            case 5:
                TextView name5 = holder.findViewById(R.id.tv_name);
                name5.setText(item.getName());
                ImageView icon5 = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), icon5);
                ImageView label5 = holder.findViewById(R.id.iv_label);
                label5.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                if (item.getUserLable() == 1) {
                    label5.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    label5.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    label5.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    label5.setImageResource(com.common.R.drawable.ic_chat_vip);
                }

                // Without a share bean only the header (name, avatar, badge) is bound, and the
                // card keeps the previous row's contents.
                if (item.getChatShareBean() != null) {
                    TextView title5 = holder.findViewById(R.id.title);
                    title5.setText(item.getChatShareBean().getTitle());

                    TextView subTitle5 = holder.findViewById(R.id.sub_title);
                    subTitle5.setText(item.getChatShareBean().getSubTitle());

                    ImageView iv_avatar5 = holder.findViewById(R.id.iv_avatar);
                    new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getChatShareBean().getAvatar(), iv_avatar5);

                    TextView tv_user_name5 = holder.findViewById(R.id.tv_user_name);
                    tv_user_name5.setText(item.getChatShareBean().getNick_name());

                    TextView cost5 = holder.findViewById(R.id.cost);
                    // Cost 0 shows "免费". Otherwise the number is followed by a unit picked by
                    // cost_type, where 1 means 竞球币 and anything else means 金币: cost 10 with type 1
                    // gives "10竞球币", cost 5 with type 2 gives "5金币".
                    cost5.setText(item.getChatShareBean().getCost() == 0 ? "免费" : item.getChatShareBean().getCost() + (item.getChatShareBean().getCost_type() == 1 ? "竞球币" : "金币"));
                    // Logs the cost and cost type for every bound mine share row; the other-user
                    // share row does not log.
                    LogUtil.e("MINE_SHARE_PLAN getCost:" + item.getChatShareBean().getCost() + "   getCost_type:" + item.getChatShareBean().getCost_type());
                }
                break;
            case 6:
                TextView name6 = holder.findViewById(R.id.tv_name);
                name6.setText(item.getName());
                ImageView icon6 = holder.findViewById(R.id.iv_icon);
                new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getIcon(), icon6);
                ImageView label6 = holder.findViewById(R.id.iv_label);
                label6.setVisibility(item.getUserLable() == 0 ? View.GONE : View.VISIBLE);
                if (item.getUserLable() == 1) {
                    label6.setImageResource(com.common.R.drawable.ic_label_sport);
                } else if (item.getUserLable() == 2) {
                    label6.setImageResource(com.common.R.drawable.ic_label_newstart);
                } else if (item.getUserLable() == 3) {
                    label6.setImageResource(com.common.R.drawable.ic_label_official);
                } else if (item.getUserLable() == 4) {
                    label6.setImageResource(com.common.R.drawable.ic_chat_vip);
                }

                // Binds the same card fields and cost text as type 5, but on the other-user
                // layout.
                if (item.getChatShareBean() != null) {
                    TextView title6 = holder.findViewById(R.id.title);
                    title6.setText(item.getChatShareBean().getTitle());

                    TextView subTitle6 = holder.findViewById(R.id.sub_title);
                    subTitle6.setText(item.getChatShareBean().getSubTitle());

                    ImageView iv_avatar6 = holder.findViewById(R.id.iv_avatar);
                    new GlideUtil().loadUserAvatarImage(Utils.getApp(), item.getChatShareBean().getAvatar(), iv_avatar6);

                    TextView tv_user_name6 = holder.findViewById(R.id.tv_user_name);
                    tv_user_name6.setText(item.getChatShareBean().getNick_name());

                    TextView cost6 = holder.findViewById(R.id.cost);
                    cost6.setText(item.getChatShareBean().getCost() == 0 ? "免费" : item.getChatShareBean().getCost() + (item.getChatShareBean().getCost_type() == 1 ? "竞球币" : "金币"));
                }
                break;
            // View types not registered in the constructor bind nothing.
            default:
                break;
        }
    }
}
