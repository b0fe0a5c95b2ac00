/*
 * Binds schedule rows with match name, start time, team names, a collect star and two lines of
 * betting figures per team. The asia value decides which side shows the handicap badge, while bs,
 * bs_home, bs_away, asia_home and asia_away are shown as text without parsing. Unlike the match
 * list adapter, the star is always visible here and no status or date logic applies.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.BasketGameBean;
import com.game.R;

import java.util.List;

/**
 * 赛程Adapter
 */

public class BasketScheduleAdapter extends BaseRecyclerAdapter<BasketGameBean.BasketGameBaseBean, RecyclerViewHolder> {

    public BasketScheduleAdapter(@Nullable List<BasketGameBean.BasketGameBaseBean> data) {
        super(R.layout.game_basket_schedule_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, BasketGameBean.BasketGameBaseBean item) {
        TextView tvMatchName = helper.findViewById(R.id.tv_match_name);
        TextView tvMatchTime = helper.findViewById(R.id.tv_match_time);
        ImageView ivStar = helper.findViewById(R.id.iv_star);
        TextView tvMainName = helper.findViewById(R.id.tv_main_name);
        TextView tvMainPanColor = helper.findViewById(R.id.tv_main_pan_color);
        TextView tvMainPan = helper.findViewById(R.id.tv_main_pan);
        TextView tvMainPanDetail = helper.findViewById(R.id.tv_main_pan_details);
        TextView tvMainPanSub = helper.findViewById(R.id.tv_main_pan_dsub);
        TextView tvLessName = helper.findViewById(R.id.tv_less_name);
        TextView tvLessPanColor = helper.findViewById(R.id.tv_less_pan_color);
        TextView tvLessPan = helper.findViewById(R.id.tv_less_pan);
        TextView tvLessPanDetail = helper.findViewById(R.id.tv_less_pan_details);
        TextView tvLessPanSub = helper.findViewById(R.id.tv_less_pan_dsub);

        // Registers the star as a clickable child so collect taps can be told apart from taps on
        // the row.
        helper.addOnClickListener(R.id.iv_star);

        tvMatchName.setText(item.getMatchevent());
        tvMatchTime.setText(item.getStart_time() + "  " + item.getBs());
        ivStar.setSelected(item.getIs_collect() == 1);

        // A null team name shows "-", while the team objects themselves must be present.
        tvMainName.setText(item.getHome_team().getTeam_name() == null ? "-" : item.getHome_team().getTeam_name());
        tvLessName.setText(item.getAway_team().getTeam_name() == null ? "-" : item.getAway_team().getTeam_name());

        // Same sign rule as the match list: "-4.5" hides the home badge and shows "4.5" on the
        // away one, and an empty value hides both; getAsia must be non-null.
        if (item.getAsia().isEmpty()) {
            tvMainPanColor.setVisibility(View.GONE);
            tvLessPanColor.setVisibility(View.GONE);
        } else {
            tvMainPanColor.setVisibility(Float.parseFloat(item.getAsia()) >= 0 ? View.VISIBLE : View.GONE);
            tvLessPanColor.setVisibility(Float.parseFloat(item.getAsia()) >= 0 ? View.GONE : View.VISIBLE);
            tvMainPanColor.setText(Math.abs(Float.parseFloat(item.getAsia())) + "");
            tvLessPanColor.setText(Math.abs(Float.parseFloat(item.getAsia())) + "");
        }
        // These values are shown as they come, with no null or empty handling.
        tvMainPan.setText(item.getBs_home());
        tvLessPan.setText(item.getBs_away());
        // The same bs value appears on both lines, prefixed "大" on the home line and "小" on the
        // away line.
        tvMainPanDetail.setText("大" + item.getBs());
        tvLessPanDetail.setText("小" + item.getBs());

        tvMainPanSub.setText(item.getAsia_home());
        tvLessPanSub.setText(item.getAsia_away());
    }
}
