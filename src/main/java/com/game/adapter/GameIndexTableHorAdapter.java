/*
 * Binds one index entry per row of a horizontal table. Each row shows a name, three opening values
 * taken from getFirst() and three current values taken from getCurrent(): home compensation,
 * handicap and away compensation. Row backgrounds alternate by layout position. Each of the three
 * current values gets its text color from a color string that comes with the data.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameExponentBean;
import com.game.R;

import java.util.List;

/**
 * 指数
 */
public class GameIndexTableHorAdapter extends BaseRecyclerAdapter<GameExponentBean.exponentBaseBean, RecyclerViewHolder> {

    /**
     * The caller supplies the layout, so any layout that holds all the ids looked up in convert
     * can be used; the data list may be null.
     */
    public GameIndexTableHorAdapter(int layoutResId, @Nullable List<GameExponentBean.exponentBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameExponentBean.exponentBaseBean item) {
        // Views are looked up again by id on every bind, not cached in the holder.
        LinearLayout bgLayout = (LinearLayout) holder.findViewById(R.id.bg_layout);
        LinearLayout llFirst = (LinearLayout) holder.findViewById(R.id.layout_first);
        LinearLayout llCurrent = (LinearLayout) holder.findViewById(R.id.layout_current);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvFirstHomeCompensation = (TextView) holder.findViewById(R.id.tv_home_compensation);
        TextView tvFirstHandicap = (TextView) holder.findViewById(R.id.tv_handicap);
        TextView tvFirstAwayCompensation = (TextView) holder.findViewById(R.id.tv_away_compensation);
        TextView tvCurrentHomeCompensation = (TextView) holder.findViewById(R.id.tv_cur_home);
        TextView tvCurrentHandicap = (TextView) holder.findViewById(R.id.tv_cur_handicap);
        TextView tvCurrentAwayCompensation = (TextView) holder.findViewById(R.id.tv_cur_away);

        tvName.setText(item.getName_zh());
        // getFirst() and getCurrent() must both be non-null for every item, or these calls throw
        // NullPointerException.
        tvFirstHomeCompensation.setText(item.getFirst().getHome_compensation());
        tvFirstHandicap.setText(item.getFirst().getHandicap());
        tvFirstAwayCompensation.setText(item.getFirst().getAway_compensation());
        tvCurrentHomeCompensation.setText(item.getCurrent().getHome_compensation());
        tvCurrentHandicap.setText(item.getCurrent().getHandicap());
        tvCurrentAwayCompensation.setText(item.getCurrent().getAway_compensation());

        //背景颜色处理
        if (holder.getLayoutPosition() % 2 == 0) {
            // Even positions get white and odd positions get color_f9f9. For example, position 3
            // gives 3 % 2 == 1 and a color_f9f9 background, so neighbouring rows always differ.
            bgLayout.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.white));
        } else {
            bgLayout.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.color_f9f9));
        }

        //颜色处理
        String current_home_color = item.getCurrent().getHome_compensation_color();
        // A null color string skips the setTextColor call, so a recycled row keeps the text color
        // that its previous item set.
        if (current_home_color != null) {
            // The comparison is exact and case-sensitive: "red" maps to color_e442 and "green"
            // maps to color_37d8. Any other non-null value, such as "Red", falls through to
            // color_6868.
            if (current_home_color.equals("red")) {
                tvCurrentHomeCompensation.setTextColor(mContext.getResources().getColor(R.color.color_e442));
            } else if (current_home_color.equals("green")) {
                tvCurrentHomeCompensation.setTextColor(mContext.getResources().getColor(R.color.color_37d8));
            } else {
                tvCurrentHomeCompensation.setTextColor(mContext.getResources().getColor(R.color.color_6868));
            }
        }

        // The handicap value uses the same three-way mapping from its own color string.
        String current_handicap_color = item.getCurrent().getHandicap_color();
        if (current_handicap_color != null) {
            if (current_handicap_color.equals("red")) {
                tvCurrentHandicap.setTextColor(mContext.getResources().getColor(R.color.color_e442));
            } else if (current_handicap_color.equals("green")) {
                tvCurrentHandicap.setTextColor(mContext.getResources().getColor(R.color.color_37d8));
            } else {
                tvCurrentHandicap.setTextColor(mContext.getResources().getColor(R.color.color_6868));
            }
        }

        // The away compensation value uses the same three-way mapping as well.
        String current_away_color = item.getCurrent().getAway_compensation_color();
        if (current_away_color != null) {
            if (current_away_color.equals("red")) {
                tvCurrentAwayCompensation.setTextColor(mContext.getResources().getColor(R.color.color_e442));
            } else if (current_away_color.equals("green")) {
                tvCurrentAwayCompensation.setTextColor(mContext.getResources().getColor(R.color.color_37d8));
            } else {
                tvCurrentAwayCompensation.setTextColor(mContext.getResources().getColor(R.color.color_6868));
            }
        }
    }
}
