/*
 * Shows a sectioned list of matches for filtering. Header rows display a section title, and child
 * rows display a match name that is marked selected when its is_select flag is 1. Header and child
 * rows both use GameScreenMatchHeaderBean; a child row carries its data in the bean's t field.
 */
package com.game.adapter;

import android.widget.TextView;

import com.common.library.recyclerview.BaseSectionRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.game.R;
import com.game.bean.GameScreenMatchChildBean;
import com.game.bean.GameScreenMatchHeaderBean;

import java.util.List;

/**
 * 筛选的赛事adapter
 */
public class GameScreenMatchAdapter extends BaseSectionRecyclerAdapter<GameScreenMatchHeaderBean, RecyclerViewHolder> {


    private int index = -1;

    public GameScreenMatchAdapter(int layoutResId, int sectionHeadResId, List<GameScreenMatchHeaderBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Stores the value and then rebinds every row through notifyDataSetChanged.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convertHead(RecyclerViewHolder helper, GameScreenMatchHeaderBean item) {
        TextView tvHeader = helper.getTextView(R.id.tv_item_header);
        tvHeader.setText(item.header);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameScreenMatchHeaderBean items) {

        // The child data sits in the bean's t field, and a null t throws NullPointerException on
        // the next line.
        GameScreenMatchChildBean item = items.t;
        TextView tvContent = holder.getTextView(R.id.tv_item_content);
        tvContent.setText(item.getDataBean().getName());
        // Only the value 1 selects the row. Any other value, for example 0 or 2, clears the
        // selected state, so a recycled view never carries over an old highlight.
        tvContent.setSelected(item.getDataBean().getIs_select() == 1);
    }
}
