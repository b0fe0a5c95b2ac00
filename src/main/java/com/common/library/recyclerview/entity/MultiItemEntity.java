package com.common.library.recyclerview.entity;

/**
 * 多布局列表的数据项，getItemType 的返回值即列表的 viewType，
 * 需与 BaseMultiItemRecyclerAdapter.addItemType 注册的类型一致
 */
public interface MultiItemEntity {

    /**
     * The value is used directly as the viewType, so it must not change while the item is shown.
     */
    int getItemType();
}
