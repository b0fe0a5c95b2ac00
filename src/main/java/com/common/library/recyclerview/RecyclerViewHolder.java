/*
 * Wraps one list row and caches child views by id, so repeated lookups during rebinding skip the
 * view-tree search. Every typed getter goes through findViewById, which casts to whatever type the
 * caller expects. The owning adapter is set through the package-private setAdapter, and
 * addOnClickListener uses it to forward child clicks together with the row's current layout
 * position.
 */
package com.common.library.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.weight.CommonDashView;
import com.common.weight.CommonRightArrowTextView;

/**
 * 通用ViewHolder，缓存查找过的子View
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. Only successful lookups are stored, so a missing id is searched again on
     * every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * 所属adapter，子View点击时回调它的 OnItemChildClickListener
     */
    private BaseRecyclerAdapter<?, ?> adapter;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    void setAdapter(BaseRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    /**
     * 按id查找子View，找到后缓存；找不到返回null
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller assigns the result, not here.
        return (V) view;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public TextView getTextView(int viewId) {
        return findViewById(viewId);
    }

    public ImageView getImageView(int viewId) {
        return findViewById(viewId);
    }

    public LinearLayout getLinearLayout(int viewId) {
        return findViewById(viewId);
    }

    public RelativeLayout getRelativeLayout(int viewId) {
        return findViewById(viewId);
    }

    public CommonDashView getCommonDashView(int viewId) {
        return findViewById(viewId);
    }

    public CommonRightArrowTextView getCommonRightArrowText(int viewId) {
        return findViewById(viewId);
    }

    /**
     * 给子View设置点击，点击时回调adapter的 OnItemChildClickListener（位置为数据位置）
     */
    public RecyclerViewHolder addOnClickListener(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // Each call replaces any earlier listener on the view. The position is read at click
            // time, so it reflects moves since binding. Nothing is dispatched before setAdapter
            // has run.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapter.dispatchItemChildClick(v, getLayoutPosition());
                    }
                }
            });
        }
        return this;
    }
}
