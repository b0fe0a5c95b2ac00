/*
 * Renders group standings as sections. Header entries are titled by group, and team entries show
 * rank, logo, name, matches played, win/draw/loss, goals and points. The section base adapter
 * chooses between convertHead and convert, and a tap on a team row opens the team detail screen
 * through ARouter. Unlike the colour-tinted points table, every team row here has a plain white
 * background.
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
import com.data.bean.DataDetailPointsBean;
import com.data.bean.DatatDetailPointsChildBean;

import java.util.List;

public class DataDetailPointGroupAdapter extends BaseSectionRecyclerAdapter<DataDetailPointsBean, RecyclerViewHolder> {
    public DataDetailPointGroupAdapter(int layoutResId, int sectionHeadResId, List<DataDetailPointsBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(RecyclerViewHolder helper, DataDetailPointsBean item) {
        TextView tvItemHeaderTitle = helper.getTextView(R.id.tv_item_header_title);
        // The suffix 组 ("group") is appended to the header, so a header of "A" shows "A组".
        tvItemHeaderTitle.setText(item.header+"组");
    }

    @Override
    protected void convert(RecyclerViewHolder helper, final DataDetailPointsBean items) {
        // Every non-header entry must carry a child bean in t, because its row data is read
        // without a check.
        final DatatDetailPointsChildBean item = items.t;

        LinearLayout llRoot = helper.getLinearLayout(R.id.ll_item_root);
        TextView tvTeamRank = helper.getTextView(R.id.tv_team_rank);
        ImageView ivTeamLogo = helper.getImageView(R.id.iv_team_logo);
        TextView tvTeamName = helper.getTextView(R.id.tv_team_name);
        TextView tvTeamMatch = helper.getTextView(R.id.tv_team_match);
        TextView tvMatchWinLose = helper.getTextView(R.id.tv_match_win_lose);
        TextView tvGainLoss = helper.getTextView(R.id.tv_gain_loss);
        TextView tvPoints = helper.getTextView(R.id.tv_points);
        // The background is set on every bind, so the row's colour never depends on what a
        // recycled view showed before.
        llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvTeamRank.setText(StringUtil.getStr(item.getRowsBean().getPosition()));
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getRowsBean().getTeam_logo(), ivTeamLogo);
        tvTeamName.setText(item.getRowsBean().getTeam_name_zh());
        tvTeamMatch.setText(StringUtil.getStr(item.getRowsBean().getTotal()));
        // Shown as won/draw/loss, for example "10/3/2". Goals for and against follow as
        // "for/against".
        tvMatchWinLose.setText(item.getRowsBean().getWon() + "/" + item.getRowsBean().getDraw() + "/" + item.getRowsBean().getLoss());
        tvGainLoss.setText(item.getRowsBean().getGoals() + "/" + item.getRowsBean().getGoals_against());
        tvPoints.setText(StringUtil.getStr(item.getRowsBean().getPoints()));

        // The listener is replaced on each bind, and the captured final item makes the tap open
        // the team this row now shows.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/data/activity/team_detail")
                        .withInt("key_data_team_id",item.getRowsBean().getTeam_id())
                        .withString("key_data_team_name",item.getRowsBean().getTeam_name_zh())
                        .withString("key_data_team_logo_url", item.getRowsBean().getTeam_logo())
                        .navigation();
            }
        });
    }
}
