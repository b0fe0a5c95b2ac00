/*
 * Renders a player's honors in the same row layout as HonorAdapter, binding each honor's name,
 * count, circular logo and season text.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.PlayerBaseInfoBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class PlayerHonorAdapter extends BaseRecyclerAdapter<PlayerBaseInfoBean.basicBean.honorBean, RecyclerViewHolder> {
    public PlayerHonorAdapter(@Nullable List<PlayerBaseInfoBean.basicBean.honorBean> data) {
        super(R.layout.data_item_honor, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, PlayerBaseInfoBean.basicBean.honorBean item) {
        TextView honName = helper.findViewById(R.id.hon_name);
        TextView honNum = helper.findViewById(R.id.hon_num);
        ImageView honLogo = helper.findViewById(R.id.hon_logo);
        TextView honDate = helper.findViewById(R.id.hon_date);

        honName.setText(item.getName_zh());
        // The count gets an X prefix, so 2 reads X2.
        honNum.setText("X" + item.getCount());
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getLogo(), honLogo);
        // Seasons come from getSeasons_info, which this player bean provides where the team bean
        // has getSeasons.
        honDate.setText(item.getSeasons_info());
    }
}
