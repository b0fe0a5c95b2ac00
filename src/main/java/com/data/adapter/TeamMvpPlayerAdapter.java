/*
 * Binds one player row in a team ranking: rank, avatar, name and total. The team icon is hidden in
 * every row.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TeamMvpPlayerBean;
import com.common.util.GlideUtil;
import com.common.util.StringUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class TeamMvpPlayerAdapter extends BaseRecyclerAdapter<TeamMvpPlayerBean.listBean, RecyclerViewHolder> {

    public TeamMvpPlayerAdapter(@Nullable List<TeamMvpPlayerBean.listBean> data) {
        super(R.layout.data_item_detail_player, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TeamMvpPlayerBean.listBean item) {
        TextView tvRank = helper.getTextView(R.id.tv_player_rank);
        ImageView ivAvatar = helper.getImageView(R.id.iv_player_avatar);
        TextView tvName = helper.getTextView(R.id.tv_player_name);
        ImageView ivTeam = helper.getImageView(R.id.iv_player_team);
        TextView tvCount = helper.getTextView(R.id.tv_player_count);
        // The rank comes from the row's layout position, not from the data, so position 0 shows
        // "1". It stays correct only while the list order is the ranking order.
        tvRank.setText(StringUtil.getStr(helper.getLayoutPosition() + 1));
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getLogo(), ivAvatar);
        tvName.setText(item.getName_zh());
        tvCount.setText(StringUtil.getStr(item.getTotal()));
        // Hidden on every bind because the shared row layout has a team slot that a team's own
        // player list does not use.
        ivTeam.setVisibility(View.GONE);
    }
}
