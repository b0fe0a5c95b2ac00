/*
 * Binds one row of index history: the home value, the handicap, the away value and a timestamp.
 * The row gets zebra striping. Colour names sent by the server, "red", "green" or other, are
 * mapped to colour resources, and an absent name leaves the view's colour untouched.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameIndexDetailsBean;
import com.game.R;

import java.util.List;

public class GameIndexDetailAdapter extends BaseRecyclerAdapter<GameIndexDetailsBean.baseDataBean, RecyclerViewHolder> {

    /**
     * The layout resource comes from the caller and must contain every view id that convert looks
     * up.
     */
    public GameIndexDetailAdapter(int id, @Nullable List<GameIndexDetailsBean.baseDataBean> data) {
        super(id, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameIndexDetailsBean.baseDataBean item) {

        LinearLayout detail_layout = (LinearLayout) holder.findViewById(R.id.index_details_item_layout);
        TextView home_compensation = (TextView) holder.findViewById(R.id.home_compensation);
        TextView handicap = (TextView) holder.findViewById(R.id.handicap);
        TextView away_compensation = (TextView) holder.findViewById(R.id.away_compensation);
        TextView time = (TextView) holder.findViewById(R.id.time);

        home_compensation.setText(item.getHome_compensation());
        handicap.setText(item.getHandicap());
        away_compensation.setText(item.getAway_compensation());
        // An empty time shows as "--". getTime must not be null, since isEmpty is called on it.
        time.setText(!item.getTime().isEmpty() ? item.getTime() : "--");

        // Even positions get color_f9f9 and odd ones white, the reverse of GameIndexEuAdapter's
        // striping.
        if (holder.getLayoutPosition() % 2 == 0) {
            detail_layout.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.color_f9f9));
        } else {
            detail_layout.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.white));
        }

        // "red" maps to color_e442, "green" to color_37d8, and any other non-null name to
        // color_6868. A null name skips setTextColor, so the view keeps whatever colour it already
        // had.
        String homeCompensationColor = item.getHome_compensation_color();
        if (homeCompensationColor != null) {
            home_compensation.setTextColor(homeCompensationColor.equals("red") ?
                    mContext.getResources().getColor(R.color.color_e442) : homeCompensationColor.equals("green") ?
                    mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));
        }

        String handicapColor = item.getHandicap_color();
        if (handicapColor != null) {
            handicap.setTextColor(handicapColor.equals("red") ?
                    mContext.getResources().getColor(R.color.color_e442) : handicapColor.equals("green") ?
                    mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));
        }


        String awayCompensationColor = item.getAway_compensation_color();
        if (awayCompensationColor != null) {
            away_compensation.setTextColor(awayCompensationColor.equals("red") ?
                    mContext.getResources().getColor(R.color.color_e442) : awayCompensationColor.equals("green") ?
                    mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));
        }


        // The time uses a two-way mapping: "grey" gives color_9898 and any other non-null value
        // gives color_4c8c.
        String timeColor = item.getTime_color();
        if (timeColor != null) {
            time.setTextColor(timeColor.equals("grey") ?
                    mContext.getResources().getColor(R.color.color_9898) : mContext.getResources().getColor(R.color.color_4c8c));
        }


    }
}
