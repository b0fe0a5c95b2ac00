/*
 * Maps each item's own type to a layout. Subclasses register pairs with addItemType, each item's
 * type comes from getItemType, and the layout lookup fails at once for a type that was never
 * registered.
 */
package com.common.library.recyclerview;

import android.util.SparseIntArray;

import com.common.library.recyclerview.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：构造里用 addItemType 把数据的 getItemType 值和布局绑定，
 * convert 里用 holder.getItemViewType() 区分布局
 */
public abstract class BaseMultiItemRecyclerAdapter<T extends MultiItemEntity, K extends RecyclerViewHolder> extends BaseRecyclerAdapter<T, K> {

    /**
     * viewType -> 布局id
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemRecyclerAdapter(List<T> data) {
        super(data);
    }

    /**
     * 绑定item类型和布局
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutResId(int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            // Throws instead of inflating a zero layout id, so a missing registration shows up at
            // the first item of that type.
            throw new IllegalStateException("item type " + viewType + " has no layout, call addItemType first");
        }
        return layouts.valueAt(index);
    }
}
