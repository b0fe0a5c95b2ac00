/*
 * Binds each single match of a group or round to a row with its time, status, both team names and
 * logos, and the normal-time score. convert reads every field straight from the item. The setter
 * stores a listener whose callback takes a row position.
 */
package com.data.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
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

public class DataDetailMatchGroupRoundAdapter extends BaseRecyclerAdapter<DataDetailMatchListBean.ListBean, RecyclerViewHolder> {
    private OnGroupIndexClickListener onGroupIndexClickListener;

    public void setOnGroupIndexClickListener(OnGroupIndexClickListener onGroupIndexClickListener) {
        this.onGroupIndexClickListener = onGroupIndexClickListener;
    }

    public DataDetailMatchGroupRoundAdapter(@Nullable List<DataDetailMatchListBean.ListBean> data) {
        super(R.layout.data_item_data_detail_match_finals, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(RecyclerViewHolder helper, DataDetailMatchListBean.ListBean item) {
        TextView tvMatchTime = helper.getTextView(R.id.tv_match_time);
        TextView tvMatchStatus = helper.getTextView(R.id.tv_match_status);
        TextView tvMainName = helper.getTextView(R.id.tv_main_name);
        ImageView ivMainLogo = helper.getImageView(R.id.iv_main_logo);
        TextView tvLessName = helper.getTextView(R.id.tv_less_name);
        ImageView ivLessLogo = helper.getImageView(R.id.iv_less_logo);
        TextView tvMatchScore = helper.getTextView(R.id.tv_match_score);
        // The status id is turned into display text through ApiUtil.getMatchStatus.
        tvMatchStatus.setText(ApiUtil.getMatchStatus(item.getStatus_id()));
        // match_time is scaled by 1000 in long arithmetic and then formatted with year, month,
        // day, hours and minutes. The paired-match rows use a month-day format instead.
        tvMatchTime.setText(DateFormatUtil.timestampToYearMonthDayHourMinutes(item.getMatch_time() * 1000L));
        tvMainName.setText(item.getHome_team_name_zh());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getHome_team_logo(), ivMainLogo);
        tvLessName.setText(item.getAway_team_name_zh());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAway_team_logo(), ivLessLogo);
        // The score is built as "home - away" from the normal-time scores, for example "2 - 1".
        tvMatchScore.setText(item.getHome_scores().getNormal_time_score() + " - " + item.getAway_scores().getNormal_time_score());
    }

    /**
     * Receives the position of the row the callback refers to.
     */
    public interface OnGroupIndexClickListener {
        void groupIndexClick(int position);
    }
}
