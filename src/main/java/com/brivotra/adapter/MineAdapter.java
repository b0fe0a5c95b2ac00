/*
 * Binds one menu entry per row, putting the item's name into the text view and its drawable
 * resource id into the icon.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.MineItemBean;
import com.brivotra.R;

import java.util.List;

public class MineAdapter extends BaseRecyclerAdapter<MineItemBean, RecyclerViewHolder> {

    public MineAdapter(@Nullable List<MineItemBean> data) {
        super(R.layout.mine_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MineItemBean item) {
        ImageView ivItem = (ImageView) holder.findViewById(R.id.iv_item);
        TextView tvItem = (TextView) holder.findViewById(R.id.tv_item);

        tvItem.setText(item.getName());
        // getSrcResId must be a valid drawable resource id, because setImageResource loads it
        // directly.
        ivItem.setImageResource(item.getSrcResId());
    }
}
