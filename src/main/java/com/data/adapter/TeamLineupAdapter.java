/*
 * Lists a squad's players, binding each one's photo, shirt number, Chinese name and market value
 * with the 万欧 unit.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TeamLineupBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class TeamLineupAdapter extends BaseRecyclerAdapter<TeamLineupBean.lineupBean.playersBean.playerBean, RecyclerViewHolder> {

    public TeamLineupAdapter(@Nullable List<TeamLineupBean.lineupBean.playersBean.playerBean> data) {
        super(R.layout.data_item_lineup, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TeamLineupBean.lineupBean.playersBean.playerBean item) {
        ImageView manIcon = helper.findViewById(R.id.man_icon);
        TextView manNum = helper.findViewById(R.id.man_num);
        TextView manName = helper.findViewById(R.id.man_name);
        TextView manSalary = helper.findViewById(R.id.man_salary);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getLogo(), manIcon);
        // Prefixing an empty string turns the number into text; a bare int passed to setText would
        // be taken as a resource id.
        manNum.setText("" + item.getShirt_number());
        manName.setText(item.getName_zh());
        // Market value is divided by 10000 before the unit is appended, so a value of 2500000
        // becomes 250 ahead of 万欧.
        manSalary.setText(item.getMarket_value()/10000 + "万欧");
    }
}
