/*
 * Lists players ranked by a statistic, each row showing rank, avatar, name, team logo and total.
 * The rank comes from the row's position, not from the item, so the list must already be in
 * ranking order.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.DataDetailPlayerBean;
import com.common.util.GlideUtil;
import com.common.util.StringUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class DataDetailPlayerAdapter extends BaseRecyclerAdapter<DataDetailPlayerBean.ListBean, RecyclerViewHolder> {
    public DataDetailPlayerAdapter(@Nullable List<DataDetailPlayerBean.ListBean> data) {
        super(R.layout.data_item_detail_player, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DataDetailPlayerBean.ListBean item) {
        TextView tvPlayerRank = helper.getTextView(R.id.tv_player_rank);
        ImageView ivPlayerAvatar = helper.getImageView(R.id.iv_player_avatar);
        TextView tvPlayerName = helper.getTextView(R.id.tv_player_name);
        ImageView ivPlayerTeam = helper.getImageView(R.id.iv_player_team);
        TextView tvPlayerCount = helper.getTextView(R.id.tv_player_count);
        // Layout positions start at 0, so the first row reads 1 and the fifth reads 5.
        tvPlayerRank.setText(StringUtil.getStr(helper.getLayoutPosition() + 1));
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getLogo(),ivPlayerAvatar);
        tvPlayerName.setText(item.getName_zh());
        // The team logo uses the same small circular loader as the player's avatar.
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getTeam_logo(),ivPlayerTeam);
        // The total is taken from the item as is and turned into text through StringUtil.getStr.
        tvPlayerCount.setText(StringUtil.getStr(item.getTotal()));
    }
}
