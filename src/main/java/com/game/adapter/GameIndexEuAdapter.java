/*
 * Binds one row per odds company, showing its opening values (first) beside its current values.
 * Rows are striped by position. Only the current values are recoloured, from server colour names;
 * the opening values keep the layout's colour.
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

//欧赔界面

public class GameIndexEuAdapter extends BaseRecyclerAdapter<GameExponentBean.exponentBaseBean, RecyclerViewHolder> {


    /**
     * The layout resource comes from the caller and must hold all eight view ids used in convert.
     */
    public GameIndexEuAdapter(int id, @Nullable List<GameExponentBean.exponentBaseBean> data) {
        super(id, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameExponentBean.exponentBaseBean item) {

        LinearLayout eu_layout = (LinearLayout) holder.findViewById(R.id.eu_layout);
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        TextView c_hom_win = (TextView) holder.findViewById(R.id.c_hom_win);
        TextView c_pan = (TextView) holder.findViewById(R.id.c_pan);
        TextView c_away_win = (TextView) holder.findViewById(R.id.c_away_win);
        TextView j_hom_win = (TextView) holder.findViewById(R.id.j_hom_win);
        TextView j_pan = (TextView) holder.findViewById(R.id.j_pan);
        TextView j_away_win = (TextView) holder.findViewById(R.id.j_away_win);

        tv_title.setText(item.getName_zh());

        // getFirst and getCurrent are dereferenced directly, so each item needs both the opening
        // and the current odds.
        c_hom_win.setText(item.getFirst().getHome_compensation());
        c_pan.setText(item.getFirst().getHandicap());
        c_away_win.setText(item.getFirst().getAway_compensation());

        j_hom_win.setText(item.getCurrent().getHome_compensation());
        j_pan.setText(item.getCurrent().getHandicap());
        j_away_win.setText(item.getCurrent().getAway_compensation());


        // Even positions are white and odd ones color_f9f9.
        if (holder.getLayoutPosition() % 2 == 0) {
            eu_layout.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.white));
        } else {
            eu_layout.setBackgroundColor(mContext.getResources().getColor(com.common.R.color.color_f9f9));
        }


        // The same mapping applies to all three current values: "red" gives color_e442, "green"
        // gives color_37d8, any other name gives color_6868, and null leaves the colour unchanged.
        String curHomeColor = item.getCurrent().getHome_compensation_color();
        if (curHomeColor != null) {
            j_hom_win.setTextColor(curHomeColor.equals("red") ?
                    mContext.getResources().getColor(R.color.color_e442) : curHomeColor.equals("green") ?
                    mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));
        }


        String curHandicapColor = item.getCurrent().getHandicap_color();
        if (curHandicapColor != null) {
            j_pan.setTextColor(curHandicapColor.equals("red") ?
                    mContext.getResources().getColor(R.color.color_e442) : curHandicapColor.equals("green") ?
                    mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));
        }


        String curAwayColor = item.getCurrent().getAway_compensation_color();
        if (curAwayColor != null) {
            j_away_win.setTextColor(curAwayColor.equals("red") ?
                    mContext.getResources().getColor(R.color.color_e442) : curAwayColor.equals("green") ?
                    mContext.getResources().getColor(R.color.color_37d8) : mContext.getResources().getColor(R.color.color_6868));
        }


    }
}
