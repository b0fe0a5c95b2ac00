/*
 * Binds one row per past basketball comparison record: the date, the event name, the away and home
 * team names, full and half scores, and two result columns. Each result column's text and colour
 * come from the record. The handicap column is coloured by comparing pan_res with one fixed
 * string. The total column picks one of three colours from score_res.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.BasketForwardBean;
import com.game.R;

import java.util.List;

public class BasketForwardAdapter extends BaseRecyclerAdapter<BasketForwardBean.ComparListBaseBean, RecyclerViewHolder> {
    public BasketForwardAdapter(@Nullable List<BasketForwardBean.ComparListBaseBean> data) {
        super(R.layout.game_basket_forward_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, BasketForwardBean.ComparListBaseBean item) {

        TextView tvDate = holder.findViewById(R.id.tv_date);
        TextView tvMatchType = holder.findViewById(R.id.tv_match_type);
        TextView tvLessName = holder.findViewById(R.id.tv_less_name);
        TextView tvMainScore = holder.findViewById(R.id.tv_score_main);
        TextView tvSubScore = holder.findViewById(R.id.tv_score_sub);
        TextView tvMainName = holder.findViewById(R.id.tv_main_name);
        TextView tvLettingScore = holder.findViewById(R.id.tv_letting_score);
        TextView tvLettingState = holder.findViewById(R.id.tv_state);
        TextView tvPanScore = holder.findViewById(R.id.tv_pan);
        TextView tvPanState = holder.findViewById(R.id.tv_pan_state);
        tvDate.setText(item.getStart_time());
        tvMatchType.setText(item.getMatch_event_name_zh());
        tvLessName.setText(item.getAway_team_name_zh());
        // Scores are shown away first, then home, matching the name order: away 98, home 102 gives
        // "98-102" and a half score such as "(50-47)".
        tvMainScore.setText(item.getAway_team_score() + "-" + item.getHome_team_score());
        tvSubScore.setText("(" + item.getAway_team_half_score() + "-" + item.getHome_team_half_score() + ")");
        tvMainName.setText(item.getHome_team_name_zh());
        // getPan is concatenated with an empty string so that setText receives text rather than an
        // int resource id.
        tvLettingScore.setText(item.getPan() + "");
        tvLettingState.setText(item.getPan_res());
        // When pan_res equals the literal, both the handicap value and its result use color_e133.
        // Any other text uses color_00aa. These colours come from the common module's R.
        tvLettingScore.setTextColor(item.getPan_res().equals("赢") ? mContext.getResources().getColor(com.common.R.color.color_e133) : mContext.getResources().getColor(com.common.R.color.color_00aa));
        tvLettingState.setTextColor(item.getPan_res().equals("赢") ? mContext.getResources().getColor(com.common.R.color.color_e133) : mContext.getResources().getColor(com.common.R.color.color_00aa));
        tvPanScore.setText(item.getPan_total());
        tvPanState.setText(item.getPan_res_total());
        // A score_res of 1 selects color_e442, -1 selects color_37d8, and any other value,
        // including 0, selects color_6868. The same choice is applied to both the total value and
        // its result text.
        tvPanScore.setTextColor(item.getScore_res() == 1 ? mContext.getResources().getColor(R.color.color_e442) :
                item.getScore_res() == -1 ? mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));
        tvPanState.setTextColor(item.getScore_res() == 1 ? mContext.getResources().getColor(R.color.color_e442) :
                item.getScore_res() == -1 ? mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));

    }
}
