/*
 * Renders a team's honors list, binding each honor entry to its name, count, circular logo and
 * season text.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TeamBaseInfoBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class HonorAdapter extends BaseRecyclerAdapter<TeamBaseInfoBean.honorBean, RecyclerViewHolder> {
    public HonorAdapter(@Nullable List<TeamBaseInfoBean.honorBean> data) {
        super(R.layout.data_item_honor, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TeamBaseInfoBean.honorBean item) {
        TextView honName = helper.findViewById(R.id.hon_name);
        TextView honNum = helper.findViewById(R.id.hon_num);
        ImageView honLogo = helper.findViewById(R.id.hon_logo);
        TextView honDate = helper.findViewById(R.id.hon_date);

        honName.setText(item.getName_zh());
        // The count gets an X prefix, so a count of 3 reads X3.
        honNum.setText("X" + item.getCount());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getLogo(), honLogo);
        // Season text is shown as returned; PlayerHonorAdapter uses this same row layout but reads
        // getSeasons_info instead.
        honDate.setText(item.getSeasons());
    }
}
