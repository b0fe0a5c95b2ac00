/*
 * Binds one league-table row per team: rank, name, matches played, results, goals, goal difference
 * and points, each copied straight from the bean.
 */
package com.game.adapter;

import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameDetailForwardBean;
import com.game.R;

import java.util.List;

//前瞻
public class GameForwardAdapter extends BaseRecyclerAdapter<GameDetailForwardBean.tableListBean, RecyclerViewHolder> {

    public GameForwardAdapter(List<GameDetailForwardBean.tableListBean> data) {
        super(R.layout.game_item_points, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameDetailForwardBean.tableListBean item) {

        TextView tv_rank = holder.getTextView(R.id.tv_rank);
        TextView tv_teamname = holder.getTextView(R.id.tv_teamname);
        TextView tv_scene = holder.getTextView(R.id.tv_scene);
        TextView tv_result = holder.getTextView(R.id.tv_result);
        TextView tv_goalsdetail = holder.getTextView(R.id.tv_goalsdetail);
        TextView tv_clearwins = holder.getTextView(R.id.tv_clearwins);
        TextView tv_points = holder.getTextView(R.id.tv_points);

        // Numeric values go through String.valueOf because TextView.setText(int) would treat the
        // number as a string resource id.
        tv_rank.setText(String.valueOf(item.getPosition()));
        tv_teamname.setText(item.getTeam_name_zh());
        tv_scene.setText(String.valueOf(item.getPlayed()));
        // The result column is ordered won/lost/drawn, so 10 won, 3 lost and 5 drawn show as
        // "10/3/5".
        tv_result.setText(item.getWon() + "/" + item.getLost() + "/" + item.getDrawn());
        // Goals scored then conceded, for example "30/12"; the next column shows the bean's own
        // difference value rather than computing one.
        tv_goalsdetail.setText(item.getGoals() + "/" + item.getAgainst());
        tv_clearwins.setText(String.valueOf(item.getDiff()));
        tv_points.setText(String.valueOf(item.getPts()));
    }
}
