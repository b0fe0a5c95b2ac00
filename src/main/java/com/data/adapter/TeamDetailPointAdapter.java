/*
 * Builds a sectioned standings table. Header rows show a colored title; child rows show a team's
 * rank, logo, name, matches, win/draw/loss, goals for/against and points. Both row kinds derive a
 * translucent background from the bean's hex color and fall back to a fixed green when that fails.
 * Tapping a team row opens the team detail route through ARouter with the team's id, name and logo
 * URL.
 */
package com.data.adapter;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.common.weight.CommonRightArrowTextView;
import com.data.R;
import com.data.bean.TeamDetailPointsBean;
import com.data.bean.TeamPointsDetailChildBean;

import java.util.List;

public class TeamDetailPointAdapter extends BaseSectionRecyclerAdapter<TeamDetailPointsBean, RecyclerViewHolder> {

    public TeamDetailPointAdapter(int layoutResId, int sectionHeadResId, List<TeamDetailPointsBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(RecyclerViewHolder helper, TeamDetailPointsBean item) {
        LinearLayout llRoot = helper.getLinearLayout(R.id.ll_header_root);

        CommonRightArrowTextView tvTitle = helper.getCommonRightArrowText(R.id.tv_item_header_title);
        tvTitle.setPathColor(item.getColor());

        try {
            // Skips the first character and prefixes alpha A6 to the next six, so #FF0000 becomes
            // #A6FF0000. A null, short or malformed color throws, and the catch applies #A600AA65
            // instead.
            llRoot.setBackgroundColor(Color.parseColor("#A6" + item.getColor().substring(1, 7)));
        } catch (Exception e) {
            llRoot.setBackgroundColor(Color.parseColor("#A600AA65"));
        }

        tvTitle.setText(item.header);
        // A header with null or empty text is hidden with GONE, so a section can exist without a
        // visible title.
        llRoot.setVisibility(TextUtils.isEmpty(item.header) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TeamDetailPointsBean items) {
        TeamPointsDetailChildBean item = items.t;
        // An entry with a null child bean binds nothing and leaves whatever the recycled holder
        // last showed.
        if (item != null) {
            LinearLayout llRoot = helper.getLinearLayout(R.id.ll_item_root);
            TextView tvRank = helper.getTextView(R.id.tv_team_rank);
            ImageView ivLogo = helper.getImageView(R.id.iv_team_logo);
            TextView tvName = helper.getTextView(R.id.tv_team_name);
            TextView tvMatch = helper.getTextView(R.id.tv_team_match);
            TextView tvWinLose = helper.getTextView(R.id.tv_match_win_lose);
            TextView tvGainLoss = helper.getTextView(R.id.tv_gain_loss);
            TextView tvPoints = helper.getTextView(R.id.tv_points);

            try {
                // Same alpha prefix and green fallback as the header, applied to the child's own
                // color.
                llRoot.setBackgroundColor(Color.parseColor("#A6" + item.getColor().substring(1, 7)));
            } catch (Exception e) {
                llRoot.setBackgroundColor(Color.parseColor("#A600AA65"));
            }

            tvRank.setText(StringUtil.getStr(item.getRowsBean().getPosition()));
            new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getRowsBean().getTeam_logo(), ivLogo);
            tvName.setText(item.getRowsBean().getTeam_name_zh());
            tvMatch.setText(StringUtil.getStr(item.getRowsBean().getTotal()));
            // The record reads won/draw/loss, for example 10/3/2. The next line joins goals for
            // and against the same way, for example 30/12.
            tvWinLose.setText(item.getRowsBean().getWon() + "/" + item.getRowsBean().getDraw() + "/" + item.getRowsBean().getLoss());
            tvGainLoss.setText(item.getRowsBean().getGoals() + "/" + item.getRowsBean().getGoals_against());
            tvPoints.setText(StringUtil.getStr(item.getRowsBean().getPoints()));
            // A new listener is set on each bind and captures the current item, so a recycled row
            // opens the team it now shows.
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
}
