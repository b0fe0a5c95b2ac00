/*
 * Binds followed users to rows: a small circular avatar loaded through GlideUtil, the nickname and
 * the signature. Two clickable children, the ll_follow row and the tv_cancel_follow button, are
 * registered with the holder so whoever owns the adapter can handle their taps.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.FollowUserBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.brivotra.R;

import java.util.List;

public class MyFocusesAdapter extends BaseRecyclerAdapter<FollowUserBean.BaseUserBean, RecyclerViewHolder> {

    public MyFocusesAdapter(@Nullable List<FollowUserBean.BaseUserBean> data) {
        super(R.layout.mine_focuses_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, FollowUserBean.BaseUserBean item) {
        ImageView ivIcon = (ImageView) holder.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) holder.findViewById(R.id.tv_name);
        TextView tvDec = (TextView) holder.findViewById(R.id.tv_dec);

        // Image loading uses the application object from Utils.getApp() rather than the adapter's
        // mContext.
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getAvatar(), ivIcon);
        tvName.setText(item.getNick_name());
        tvDec.setText(item.getSignature());

        // The chained call works because addOnClickListener returns the holder.
        holder.addOnClickListener(R.id.ll_follow).addOnClickListener(R.id.tv_cancel_follow);

    }
}
