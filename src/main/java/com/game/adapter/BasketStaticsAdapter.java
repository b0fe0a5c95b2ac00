/*
 * Binds one player's box-score row: the name plus values taken by position from the player's
 * detail list of strings.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.BasketStatisBean;
import com.game.R;

import java.util.List;

/**
 * 篮球技术统计Adapter
 */

public class BasketStaticsAdapter extends BaseRecyclerAdapter<BasketStatisBean.TeamBaseBean.PlayersBean, RecyclerViewHolder> {

    public BasketStaticsAdapter(@Nullable List<BasketStatisBean.TeamBaseBean.PlayersBean> data) {
        super(R.layout.game_basket_statics_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, BasketStatisBean.TeamBaseBean.PlayersBean item) {
        TextView tvName = helper.findViewById(R.id.tv_name);
        TextView isFirst = helper.findViewById(R.id.tv_isfirst);
        TextView date = helper.findViewById(R.id.tv_date);
        TextView score = helper.findViewById(R.id.tv_score);
        TextView broad = helper.findViewById(R.id.tv_broad);
        TextView score3 = helper.findViewById(R.id.tv_3score);

        tvName.setText(item.getPlayer_name());

        // Detail values are used only when the list is non-null and has more than five entries;
        // otherwise only the name is set on this row.
        if (item.getDetail() != null && item.getDetail().size() > 5) {
            // Entry 0 is parsed as an integer: 0 shows "是", any other number shows "否". Entries 1
            // to 4 are shown as text unchanged.
            isFirst.setText(Integer.parseInt(item.getDetail().get(0)) == 0 ? "是" : "否");
            date.setText(item.getDetail().get(1));
            score.setText(item.getDetail().get(2));
            broad.setText(item.getDetail().get(3));
            score3.setText(item.getDetail().get(4));
        }
    }
}
