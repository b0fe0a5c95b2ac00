/*
 * Renders the left-hand company tabs of the index detail screen. A row is shown as selected when
 * its company_id equals the stored index. setIndex updates that value and rebinds every row, so
 * only the matching tab keeps the white background and underline.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameIndexDetailsBean;
import com.game.R;

import java.util.List;

/**
 * 指数详情 左侧tab选择器
 *
 */
public class GameIndexLeftTabAdapter extends BaseRecyclerAdapter<GameIndexDetailsBean.companyBaseBean, RecyclerViewHolder> {

    /**
     * Holds a company id, not a list position. It stays 0 until setIndex is called, so no tab is
     * highlighted unless some company has id 0.
     */
    private long index = 0;

    public GameIndexLeftTabAdapter(@Nullable List<GameIndexDetailsBean.companyBaseBean> data) {
        super(R.layout.game_index_detail_left_tab, data);

    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the previously selected tab loses its
     * highlight without being tracked separately.
     */
    public void setIndex(long index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameIndexDetailsBean.companyBaseBean item) {
        final RelativeLayout rlRoot = holder.getRelativeLayout(R.id.rl_game_type_root);
        final View viewLine = holder.getView(R.id.view_line_selected);
        final TextView tvName = holder.getTextView(R.id.tv_name);

        // Both branches set the background and the underline, so recycled rows always reflect the
        // current selection.
        if(index == item.getCompany_id()){
            rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewLine.setVisibility(View.VISIBLE);
        }else{
            rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_f9f9));
            viewLine.setVisibility(View.GONE);
        }
        tvName.setText(item.getName_zh());


    }
}
