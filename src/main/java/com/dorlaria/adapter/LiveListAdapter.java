/*
 * Supplies rows for a live list and turns taps on each row's content area into position callbacks.
 * Binding only attaches the click handler, and the position is looked up when the tap happens, not
 * when the row is bound.
 */
package com.dorlaria.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.LiveListBean;
import com.dorlaria.R;

import java.util.List;

/**
 * Binds the layout's row container to a position callback; the listener is set through
 * setLiveItemClickListener, and clicks do nothing until it is set.
 */
public class LiveListAdapter extends BaseRecyclerAdapter<LiveListBean, RecyclerViewHolder> {

    /**
     * Read inside the click handler on each tap, so setting, replacing or clearing it after rows
     * are bound takes effect at once.
     */
    private OnItemClickListener onItemClickListener;

    public LiveListAdapter(@Nullable List<LiveListBean> data) {
        super(R.layout.plan_item_live_list, data);
    }

    public void setLiveItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, LiveListBean item) {
        ImageView ivIcon = holder.findViewById(R.id.iv_icon);
        TextView tvName = holder.findViewById(R.id.tv_name);
        TextView tvGold = holder.findViewById(R.id.tv_gold);
        TextView tvContent = holder.findViewById(R.id.tv_content);
        RelativeLayout relativeLayout = holder.findViewById(R.id.rl_content);
        // A new handler replaces the previous one on every bind, so a recycled row reports its
        // current position rather than one from an earlier bind.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getLayoutPosition is read at tap time, so items inserted or removed after
                    // binding still yield the row's current position. The second argument is
                    // always 0.
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), 0);
                }
            }
        });
    }

    /**
     * This adapter passes 0 for extra on every call, so it carries no data from here.
     */
    public interface OnItemClickListener {
        void onItemClick(int layoutPosition, int extra);
    }


}
