/*
 * Shows a row of circular player photos for a team's transfer entries, binding only the image for
 * each item.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.TeamBaseInfoBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class TeamInfoIconAdapter extends BaseRecyclerAdapter<TeamBaseInfoBean.transferOutBean.changeBaseBean, RecyclerViewHolder> {

    public TeamInfoIconAdapter(@Nullable List<TeamBaseInfoBean.transferOutBean.changeBaseBean> data) {
        super(R.layout.data_item_icon, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, TeamBaseInfoBean.transferOutBean.changeBaseBean item) {

        ImageView ivIcon = helper.findViewById(R.id.iv_icon);

        // The photo URL comes from the entry's nested player, so each item must carry a non-null
        // player.
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getPlayer().getLogo(), ivIcon);

    }
}
