/*
 * Renders a list of SectionEntity items in which header entries and ordinary entries use different
 * layouts and binders. getDefItemViewType tags header positions with SECTION_HEADER_VIEW,
 * getLayoutResId maps that type to the header layout, and bindItem sends holders of that type to
 * convertHead and all others to convert. The header type is also reported to the base adapter as a
 * fixed view type.
 */
package com.common.library.recyclerview;

import com.common.library.recyclerview.entity.SectionEntity;

import java.util.List;

/**
 * 分组适配器：isHeader 的数据用分组头布局并走 convertHead，其余用条目布局走 convert。
 * 网格布局下分组头占满一行。
 */
public abstract class BaseSectionRecyclerAdapter<T extends SectionEntity<?>, K extends RecyclerViewHolder> extends BaseRecyclerAdapter<T, K> {

    /**
     * 分组头的viewType
     */
    public static final int SECTION_HEADER_VIEW = 0x00000444;

    protected int mSectionHeadResId;

    /**
     * @param layoutResId      条目布局
     * @param sectionHeadResId 分组头布局
     */
    public BaseSectionRecyclerAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    /**
     * 绑定分组头
     */
    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        // Reads isHeader from the data item itself, so a header entry gets the header type
        // whatever the base class would return.
        return mData.get(position).isHeader ? SECTION_HEADER_VIEW : super.getDefItemViewType(position);
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : super.getLayoutResId(viewType);
    }

    @Override
    protected boolean isFixedViewType(int viewType) {
        return super.isFixedViewType(viewType) || viewType == SECTION_HEADER_VIEW;
    }

    @Override
    protected void bindItem(K holder, T item) {
        // Dispatches on the holder's view type rather than on item.isHeader, so the binder always
        // matches the layout chosen when the holder was created.
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
