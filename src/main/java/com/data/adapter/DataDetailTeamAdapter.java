/*
 * Lists teams ranked by a statistic, each row with rank, logo, name and total. The rank is the row
 * position plus one, so a list already in ranking order reads 1, 2, 3 and so on.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.DataDetailTeamBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class DataDetailTeamAdapter extends BaseRecyclerAdapter<DataDetailTeamBean.ListBean, RecyclerViewHolder> {
    public DataDetailTeamAdapter(@Nullable List<DataDetailTeamBean.ListBean> data) {
        super(R.layout.data_item_detail_team, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DataDetailTeamBean.ListBean item) {
        TextView tvTeamRank = helper.getTextView(R.id.tv_team_rank);
        ImageView ivTeamLogo = helper.getImageView(R.id.iv_team_logo);
        TextView tvTeamName = helper.getTextView(R.id.tv_team_name);
        TextView tvTeamCount = helper.getTextView(R.id.tv_team_count);
        // The first row has layout position 0 and so shows "1"; the item itself holds no rank.
        tvTeamRank.setText(String.valueOf(helper.getLayoutPosition()+1));
        new GlideUtil().loadSmallCircleImage(Utils.getApp(),item.getLogo(),ivTeamLogo);
        tvTeamName.setText(item.getName_zh());
        // The total is shown directly through String.valueOf, with no formatting.
        tvTeamCount.setText(String.valueOf(item.getTotal()));
    }
}
