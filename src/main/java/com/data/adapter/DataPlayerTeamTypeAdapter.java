/*
 * Shows a vertical list of statistic types with one highlighted as selected. setIndex stores the
 * choice and refreshes the list. convert then compares each row's layout position with it: the
 * chosen row gets a white background and a visible marker line, and the others get color_f9f9 with
 * the line hidden.
 */
package com.data.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.data.R;
import com.data.bean.DataDetailPlayerTypeBean;

import java.util.List;

public class DataPlayerTeamTypeAdapter extends BaseRecyclerAdapter<DataDetailPlayerTypeBean, RecyclerViewHolder> {
    public DataPlayerTeamTypeAdapter(@Nullable List<DataDetailPlayerTypeBean> data) {
        super(R.layout.data_item_detail_player_type, data);
    }

    /**
     * Starts at 0, so the first type is highlighted before setIndex is ever called.
     */
    private int index =0;

    public void setIndex(int index) {
        this.index = index;
        notifyItemChanged(index);
        // The full refresh also redraws the row selected before, which removes its highlight.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder helper, DataDetailPlayerTypeBean item) {
        RelativeLayout rlRoot = helper.getRelativeLayout(R.id.rl_player_type_root);
        View viewLine = helper.getView(R.id.view_line_selected);
        TextView tvTypeName = helper.getTextView(R.id.tv_type_name);
        // Both branches set the background and the line visibility, because a recycled row may
        // arrive in either state.
        if(index==helper.getLayoutPosition()){
            rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewLine.setVisibility(View.VISIBLE);
        }else {
            rlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_f9f9));
            viewLine.setVisibility(View.GONE);
        }
        tvTypeName.setText(item.getName());
    }
}
