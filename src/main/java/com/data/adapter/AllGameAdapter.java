/*
 * Renders a list of competitions as logo-and-name rows, with at most one row marked as selected.
 * The caller picks the row through setIndex, and convert compares each row's layout position with
 * the stored index to set the name's selected state.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.DataAllGameListBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.data.R;

import java.util.List;

public class AllGameAdapter extends BaseRecyclerAdapter<DataAllGameListBean.ListBean.SubListBean, RecyclerViewHolder> {
    public AllGameAdapter(@Nullable List<DataAllGameListBean.ListBean.SubListBean> data) {
        super(R.layout.data_item_all_game_country, data);
    }

    /**
     * Position of the selected row; -1 matches no position, so nothing is selected until setIndex
     * is called.
     */
    private int index = -1;

    public void setIndex(int index) {
        this.index = index;
        this.notifyItemChanged(index);
        // The full refresh rebinds every row, which also clears the selected state on the row
        // chosen before.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DataAllGameListBean.ListBean.SubListBean item) {
        ImageView ivAllGamelogo = helper.getImageView(R.id.iv_country_logo);
        TextView tcAllGameName = helper.getTextView(R.id.tv_country_name);
        // Both branches are needed because holders are recycled, and a reused view could otherwise
        // keep another position's selected state.
        if (index == helper.getLayoutPosition()) {
            tcAllGameName.setSelected(true);
        } else {
            tcAllGameName.setSelected(false);
        }
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), item.getLogo(), ivAllGamelogo);
        tcAllGameName.setText(item.getName_zh());
    }
}
