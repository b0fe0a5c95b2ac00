/*
 * Renders a points table split into sections, where header entries and team entries share one list
 * of DataDetailPointsBean. The section base adapter calls convertHead for header entries and
 * convert for the others, which carry their team row in field t. Both tint their background from
 * the item's colour with a fixed alpha prefix. Tapping a team row opens the team detail screen
 * through ARouter with the team's id, name and logo.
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
import com.data.bean.DataDetailPointsBean;
import com.data.bean.DatatDetailPointsChildBean;

import java.util.List;

public class DataDetailPointAdapter extends BaseSectionRecyclerAdapter<DataDetailPointsBean, RecyclerViewHolder> {
    public DataDetailPointAdapter(int layoutResId, int sectionHeadResId, List<DataDetailPointsBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(RecyclerViewHolder helper, DataDetailPointsBean item) {
        LinearLayout llHeaderRoot = helper.getLinearLayout(R.id.ll_header_root);
        CommonRightArrowTextView tvItemHeaderTitle = helper.getCommonRightArrowText(R.id.tv_item_header_title);

        // The arrow's path takes the raw colour string, while the background below uses a tinted
        // copy of it.
        tvItemHeaderTitle.setPathColor(item.getColor());
        // Item colour "#RRGGBB" shown with alpha A6; falls back to a default on bad input
        try {
            // substring(1, 7) keeps the six hex digits after '#', so "#123456" becomes
            // "#A6123456". A null, too short or non-hex colour throws and falls into the catch.
            llHeaderRoot.setBackgroundColor(Color.parseColor("#A6" + item.getColor().substring(1, 7)));
        } catch (Exception e) {
            llHeaderRoot.setBackgroundColor(Color.parseColor("#A600AA65"));
        }
        tvItemHeaderTitle.setText(item.header);
        // The header row collapses when its text is null or empty, so a section with no title
        // takes no space.
        llHeaderRoot.setVisibility(TextUtils.isEmpty(item.header) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, final DataDetailPointsBean items) {
        final DatatDetailPointsChildBean item = items.t;
        // Only entries that carry a child bean are bound; any other entry leaves the row
        // untouched.
        if (item != null) {
            LinearLayout llRoot = helper.getLinearLayout(R.id.ll_item_root);
            TextView tvTeamRank = helper.getTextView(R.id.tv_team_rank);
            ImageView ivTeamLogo = helper.getImageView(R.id.iv_team_logo);
            TextView tvTeamName = helper.getTextView(R.id.tv_team_name);
            TextView tvTeamMatch = helper.getTextView(R.id.tv_team_match);
            TextView tvMatchWinLose = helper.getTextView(R.id.tv_match_win_lose);
            TextView tvGainLoss = helper.getTextView(R.id.tv_gain_loss);
            TextView tvPoints = helper.getTextView(R.id.tv_points);
            try {
                // Uses the same tint rule as the header, with the same fallback when the colour
                // cannot be parsed.
                llRoot.setBackgroundColor(Color.parseColor("#A6" + item.getColor().substring(1, 7)));
            } catch (Exception e) {
                llRoot.setBackgroundColor(Color.parseColor("#A600AA65"));
            }

            tvTeamRank.setText(StringUtil.getStr(item.getRowsBean().getPosition()));
            new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getRowsBean().getTeam_logo(), ivTeamLogo);
            tvTeamName.setText(item.getRowsBean().getTeam_name_zh());
            tvTeamMatch.setText(StringUtil.getStr(item.getRowsBean().getTotal()));
            // Won, drawn and lost counts are joined by slashes, for example "10/3/2". Goals for
            // and against follow the same form on the next line.
            tvMatchWinLose.setText(item.getRowsBean().getWon() + "/" + item.getRowsBean().getDraw() + "/" + item.getRowsBean().getLoss());
            tvGainLoss.setText(item.getRowsBean().getGoals() + "/" + item.getRowsBean().getGoals_against());
            tvPoints.setText(StringUtil.getStr(item.getRowsBean().getPoints()));
            // The listener is replaced on every bind and captures the final item, so a recycled
            // row opens the team it currently shows.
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
}
