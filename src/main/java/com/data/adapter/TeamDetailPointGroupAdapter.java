/*
 * Binds group-stage standings in sections. Each header shows the group name with a 组 suffix, and
 * each child row shows one team's standing line on a plain white background. Rows open the team
 * detail route through ARouter with the same id, name and logo extras as TeamDetailPointAdapter.
 */
package com.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.library.recyclerview.BaseSectionRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.util.GlideUtil;
import com.common.util.StringUtil;
import com.common.util.Utils;
import com.data.R;
import com.data.bean.TeamDetailPointsBean;
import com.data.bean.TeamPointsDetailChildBean;

import java.util.List;

public class TeamDetailPointGroupAdapter extends BaseSectionRecyclerAdapter<TeamDetailPointsBean, RecyclerViewHolder> {


    public TeamDetailPointGroupAdapter(int layoutResId, int sectionHeadResId, List<TeamDetailPointsBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(RecyclerViewHolder helper, TeamDetailPointsBean item) {
        TextView tvTitle = helper.getTextView(R.id.tv_item_header_title);
        // A header of A displays as A组; a null header would display as null组.
        tvTitle.setText(item.header + "组");
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TeamDetailPointsBean items) {
        // Every non-header entry must carry a child bean, because t is dereferenced here without a
        // check.
        TeamPointsDetailChildBean item = items.t;

        LinearLayout llRoot = helper.getLinearLayout(R.id.ll_item_root);
        TextView tvRank = helper.getTextView(R.id.tv_team_rank);
        ImageView ivLogo = helper.getImageView(R.id.iv_team_logo);
        TextView tvName = helper.getTextView(R.id.tv_team_name);
        TextView tvMatch = helper.getTextView(R.id.tv_team_match);
        TextView tvWinLose = helper.getTextView(R.id.tv_match_win_lose);
        TextView tvGainLoss = helper.getTextView(R.id.tv_gain_loss);
        TextView tvPoints = helper.getTextView(R.id.tv_points);

        // The background is reset to white on every bind, so no bean color is used and no tint
        // carries over through recycling.
        llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        tvRank.setText(StringUtil.getStr(item.getRowsBean().getPosition()));
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getRowsBean().getTeam_logo(), ivLogo);
        tvName.setText(item.getRowsBean().getTeam_name_zh());
        tvMatch.setText(StringUtil.getStr(item.getRowsBean().getTotal()));
        // The record reads won/draw/loss, for example 4/1/1, and goals read for/against, for
        // example 12/5.
        tvWinLose.setText(item.getRowsBean().getWon() + "/" + item.getRowsBean().getDraw() + "/" + item.getRowsBean().getLoss());
        tvGainLoss.setText(item.getRowsBean().getGoals() + "/" + item.getRowsBean().getGoals_against());
        tvPoints.setText(StringUtil.getStr(item.getRowsBean().getPoints()));
        // The listener captures the item bound this time, so a recycled row routes to the team it
        // currently shows.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/data/activity/team_detail")
                        .withInt("key_data_team_id", item.getRowsBean().getTeam_id())
                        .withString("key_data_team_name", item.getRowsBean().getTeam_name_zh())
                        .withString("key_data_team_logo_url", item.getRowsBean().getTeam_logo())
                        .navigation();
            }
        });
    }
}
