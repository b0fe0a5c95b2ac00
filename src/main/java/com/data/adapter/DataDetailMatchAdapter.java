/*
 * Shows a pair of matches between two teams as one row: a headline with the aggregate score, the
 * first leg in a top block and, when there is one, the second leg in a bottom block. Each item
 * holds a home_away leg and an optional away_home leg. convert looks up every view, fills both
 * status texts, derives the aggregate, fills the top block, and then either hides or fills the
 * bottom one. The setter stores a listener with separate callbacks for the top and bottom block.
 */
package com.data.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.DataDetailMatchListBean;
import com.common.util.ApiUtil;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class DataDetailMatchAdapter extends BaseRecyclerAdapter<DataDetailMatchListBean.HomeAwayListBean, RecyclerViewHolder> {
    /**
     * Callback for clicks on the top or bottom block; it stays null until setOnIndexClickListener
     * is called.
     */
    private OnIndexClickListener onIndexClickListener;

    public void setOnIndexClickListener(OnIndexClickListener onIndexClickListener) {
        this.onIndexClickListener = onIndexClickListener;
    }

    public DataDetailMatchAdapter(@Nullable List<DataDetailMatchListBean.HomeAwayListBean> data) {
        super(R.layout.data_item_match_no_options2, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(RecyclerViewHolder helper, DataDetailMatchListBean.HomeAwayListBean item) {
        LinearLayout llLessHome = helper.getLinearLayout(R.id.ll_less_home);
        TextView tvAllInfo = helper.getTextView(R.id.tv_all_info);
        TextView tvMatchTimeTop = helper.getTextView(R.id.tv_match_time_top);
        TextView tvMatchStatusTop = helper.getTextView(R.id.tv_match_status_top);
        TextView tvMainNameTop = helper.getTextView(R.id.tv_main_name_top);
        ImageView ivMainLogoTop = helper.getImageView(R.id.iv_main_logo_top);
        TextView tvMatchScoreTop = helper.getTextView(R.id.tv_match_score_top);
        TextView tvLessNameTop = helper.getTextView(R.id.tv_less_name_top);
        ImageView ivLessLogoTop = helper.getImageView(R.id.iv_less_logo_top);
        TextView tvMatchTimeBottom = helper.getTextView(R.id.tv_match_time_bottom);
        TextView tvMatchStatusBottom = helper.getTextView(R.id.tv_match_status_bottom);
        TextView tvMainNameBottom = helper.getTextView(R.id.tv_main_name_bottom);
        ImageView ivMainLogoBottom = helper.getImageView(R.id.iv_main_logo_bottom);
        TextView tvMatchScoreBottom = helper.getTextView(R.id.tv_match_score_bottom);
        ImageView ivLessLogoBottom = helper.getImageView(R.id.iv_less_logo_bottom);
        TextView tvLessNameBottom = helper.getTextView(R.id.tv_less_name_bottom);
        // Each status text is blank when its leg is missing; otherwise the status id is turned
        // into text through ApiUtil.getMatchStatus.
        tvMatchStatusTop.setText(item.getHome_away() == null ? "" : ApiUtil.getMatchStatus(item.getHome_away().getStatus_id()));
        tvMatchStatusBottom.setText(item.getAway_home() == null ? "" : ApiUtil.getMatchStatus(item.getAway_home().getStatus_id()));

        // Aggregate score over both legs
        int homeScore = item.getHome_away().getHome_scores().getNormal_time_score() + (item.getAway_home() == null ? 0 : item.getAway_home().getAway_scores().getNormal_time_score());
        // In the second leg the sides swap home and away, so each team adds its score from the
        // opposite field. First leg 2-1 and second leg 1-1 give homeScore 2+1=3 and awayScore
        // 1+1=2. With no second leg, only the first-leg scores count.
        int awayScore = item.getHome_away().getAway_scores().getNormal_time_score() + (item.getAway_home() == null ? 0 : item.getAway_home().getHome_scores().getNormal_time_score());
        // Names and numbers are joined with no spaces, so the headline reads like "Home3 - 2Away".
        tvAllInfo.setText(item.getHome_away().getHome_team_name_zh() + homeScore + " - " + awayScore + item.getHome_away().getAway_team_name_zh());
        // match_time is scaled by 1000 before formatting, and the long literal keeps the product
        // in long arithmetic so a large value cannot wrap as an int.
        tvMatchTimeTop.setText(DateFormatUtil.timestampToMonthDayHourMinutesSeconds(item.getHome_away().getMatch_time() * 1000L));
        tvMainNameTop.setText(item.getHome_away().getHome_team_name_zh());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getHome_away().getHome_team_logo(), ivMainLogoTop);
        // The top score shows the first leg alone, unlike the aggregate in the headline.
        tvMatchScoreTop.setText(item.getHome_away().getHome_scores().getNormal_time_score() + " - " + item.getHome_away().getAway_scores().getNormal_time_score());
        tvLessNameTop.setText(item.getHome_away().getAway_team_name_zh());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getHome_away().getAway_team_logo(), ivLessLogoTop);
        // Visibility is set on every bind because rows are recycled, and a reused view could
        // otherwise still show another item's second leg.
        if (item.getAway_home() == null) {
            llLessHome.setVisibility(View.GONE);
        } else {
            llLessHome.setVisibility(View.VISIBLE);
            tvMatchTimeBottom.setText(DateFormatUtil.timestampToMonthDayHourMinutesSeconds(item.getAway_home().getMatch_time() * 1000L));
            // The bottom block reads the second leg's own home and away fields, so its team order
            // follows that leg rather than the top block.
            tvMainNameBottom.setText(item.getAway_home().getHome_team_name_zh());
            new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAway_home().getHome_team_logo(), ivMainLogoBottom);
            tvMatchScoreBottom.setText(item.getAway_home().getHome_scores().getNormal_time_score() + " - " + item.getAway_home().getAway_scores().getNormal_time_score());
            tvLessNameBottom.setText(item.getAway_home().getAway_team_name_zh());
            new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAway_home().getAway_team_logo(), ivLessLogoBottom);
        }
    }

    /**
     * Each callback receives the row position, one for the top block and one for the bottom block.
     */
    public interface OnIndexClickListener {
        void topIndexClick(int position);

        void bottomIndexClick(int position);
    }
}
