/*
 * Lists injured players. Each row shows a small circular logo loaded through GlideUtil from the
 * item's logo value, followed by the player's name, position and reason as plain text.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameDetailForwardBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.game.R;

import java.util.List;

/**
 * 伤病
 */
public class GameWoundAdapter extends BaseRecyclerAdapter<GameDetailForwardBean.woundBean, RecyclerViewHolder> {

    public GameWoundAdapter(@Nullable List<GameDetailForwardBean.woundBean> data) {
        // The row layout is always game_item_wound; only the data list varies.
        super(R.layout.game_item_wound, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameDetailForwardBean.woundBean item) {
        ImageView ivLogo = (ImageView) holder.findViewById(R.id.iv_logo);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvPosition = (TextView) holder.findViewById(R.id.tv_position);
        TextView tvReason = (TextView) holder.findViewById(R.id.tv_reason);

        // A new GlideUtil is created on every bind. The load gets the application context from
        // Utils.getApp(), not the adapter's mContext.
        GlideUtil glideUtil = new GlideUtil();
        glideUtil.loadSmallCircleImage(Utils.getApp(), item.getLogo(), ivLogo);
        tvName.setText(item.getName());
        tvPosition.setText(item.getPosition());
        tvReason.setText(item.getReason());
    }
}
