/*
 * Turns a caller-owned list into RecyclerView rows, with three extra row kinds each backed by one
 * reusable container: a vertical LinearLayout of header views, another of footer views, and a
 * FrameLayout holding the empty view. getItemCount and getItemViewType lay the rows out as
 * [header][data][footer]. When the empty view is set and the list is empty, the layout is [header
 * if enabled][empty] instead. onCreateViewHolder hands out the containers for those types and
 * inflates a layout for the rest, and onBindViewHolder binds only data rows through convert. Every
 * change to headers, footers or the empty view ends in a full notifyDataSetChanged.
 */
package com.common.library.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器：单一布局，支持头部、尾部、空布局，条目点击/长按/子View点击。
 * 子类只需实现 convert 绑定数据。
 * <p>
 * 头部（可多个View，整体占一个位置）排在数据前，尾部排在数据后；数据为空且设置了空布局时只显示空布局
 * （setHeaderAndEmpty(true) 时头部与空布局一起显示）。
 * 回调给监听器的 position 都是数据在 mData 中的下标，已去掉头部占的位置。
 *
 * @param <T> 数据类型
 * @param <K> ViewHolder类型
 */
public abstract class BaseRecyclerAdapter<T, K extends RecyclerViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * 头部、尾部、空布局的viewType，数值避开子类使用的类型
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Layout used for every data row unless getLayoutResId is overridden; it is 0 when the adapter
     * is built with the data-only constructor.
     */
    protected int mLayoutResId;
    /**
     * 与调用方共用的数据列表，调用方改动后再notify
     */
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    /**
     * 空布局显示时是否同时显示头部
     */
    private boolean mHeadAndEmptyEnable;

    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemChildClickListener<T> mOnItemChildClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    /**
     * Set while attached; refreshNotifyItemChanged uses it to find the holder on screen.
     */
    private com.android.internal.widget.RecyclerView mRecyclerView;

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        // A null list becomes a new empty list, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /**
     * 布局由子类按viewType提供（多布局、分组）
     */
    public BaseRecyclerAdapter(List<T> data) {
        // Passes 0 as the single layout, so subclasses using this constructor must supply layouts
        // through getLayoutResId.
        this(0, data);
    }

    /**
     * 绑定一条数据
     */
    protected abstract void convert(K holder, T item);

    // ---------------- 监听 ----------------

    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerAdapter<T, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(BaseRecyclerAdapter<T, ?> adapter, View view, int position);
    }

    public interface OnItemLongClickListener<T> {
        /**
         * @return true 表示消费了长按，不再触发点击
         */
        boolean onItemLongClick(BaseRecyclerAdapter<T, ?> adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        this.mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * 由 RecyclerViewHolder.addOnClickListener 注册的子View点击后调用
     */
    void dispatchItemChildClick(View view, int layoutPosition) {
        // Turns the holder's layout position into a data index: with one header, layout position 3
        // becomes data index 2. Positions outside the data range are dropped rather than reported.
        int position = layoutPosition - getHeaderLayoutCount();
        if (mOnItemChildClickListener != null && isDataPosition(position)) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private boolean isDataPosition(int position) {
        return position >= 0 && position < mData.size();
    }

    // ---------------- 头部 ----------------

    /**
     * 头部个数：有头部View时为1（所有头部View放在同一个容器里）
     */
    public int getHeaderLayoutCount() {
        // All header views share one row, so two header views still count as 1; an empty container
        // counts as 0 and adds no row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private void ensureHeaderLayout(Context context) {
        if (mHeaderLayout == null) {
            mHeaderLayout = createContainer(context);
        }
    }

    /**
     * 在已有头部之后再加一个头部View
     */
    public void addHeaderView(View header) {
        ensureHeaderLayout(header.getContext());
        // A view can have only one parent, so it is taken out of any current parent before being
        // added.
        detachFromParent(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /**
     * 用这个View替换全部头部
     */
    public void setHeaderView(View header) {
        ensureHeaderLayout(header.getContext());
        // The refresh comes from addHeaderView, after the new view is in place.
        mHeaderLayout.removeAllViews();
        addHeaderView(header);
    }

    /**
     * 用布局创建一个头部并加到列表顶部
     *
     * @return 头部View，供调用方设置内容
     */
    public View setDefaultMoreHeader(Context context, int layoutResId) {
        ensureHeaderLayout(context);
        // Inflates against the header container so the layout's root params are read as
        // LinearLayout params, without attaching the view yet.
        View header = LayoutInflater.from(context).inflate(layoutResId, mHeaderLayout, false);
        addHeaderView(header);
        return header;
    }

    /**
     * 数据为空时是否同时显示头部和空布局
     */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        this.mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    // ---------------- 尾部 ----------------

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * 用布局创建一个尾部并加到列表底部
     *
     * @return 尾部View，供调用方设置内容
     */
    public View setDefaultMoreFooter(Context context, int layoutResId) {
        if (mFooterLayout == null) {
            mFooterLayout = createContainer(context);
        }
        View footer = LayoutInflater.from(context).inflate(layoutResId, mFooterLayout, false);
        // Footers stack under each other in one container; each call adds another footer rather
        // than replacing the last.
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
        return footer;
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        // Keeps the container, now empty, so getFooterLayoutCount drops to 0 and the next
        // setDefaultMoreFooter reuses it.
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    // ---------------- 空布局 ----------------

    private void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            // Built once and reused; full-size RecyclerView params let it fill the list when it is
            // shown as the only row.
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detachFromParent(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * 用布局作为空布局
     *
     * @return 空布局View，供调用方设置内容
     */
    public View setDefaultEmptyView(Context context, int layoutResId) {
        // A throwaway FrameLayout serves as root so the layout's own width and height attributes
        // are kept, even though nothing is attached.
        View emptyView = LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false);
        setEmptyView(emptyView);
        return emptyView;
    }

    /**
     * 图片 + 文字的空布局
     */
    public void setEmptyTextView(Context context, int imageResId, String text) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.library_recycler_empty_view, new FrameLayout(context), false);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_recycler_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_recycler_empty);
        ivEmpty.setImageResource(imageResId);
        tvEmpty.setText(text);
        setEmptyView(emptyView);
    }

    /**
     * 只有一张图片的空布局（无数据、加载失败等提示图）
     */
    public void setDefaultErrorView(Context context, int imageResId) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.library_recycler_empty_view, new FrameLayout(context), false);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_recycler_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_recycler_empty);
        ivEmpty.setImageResource(imageResId);
        // Same layout as setEmptyTextView with the text view hidden, leaving only the image.
        tvEmpty.setVisibility(View.GONE);
        setEmptyView(emptyView);
    }

    /**
     * 设置了空布局且没有数据时显示空布局
     */
    private boolean isShowEmpty() {
        // Needs all three: a container, a view inside it, and no data. Adding data switches the
        // list back to normal rows on the next refresh.
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    // ---------------- 刷新 ----------------

    /**
     * 加载更多数据（已加到列表）后刷新列表
     */
    public void notifyLoadMoreToLoading() {
        notifyDataSetChanged();
    }

    /**
     * 立即重新绑定指定位置（含头部）的条目；条目不在屏幕上时交给 notifyItemChanged
     */
    public void refreshNotifyItemChanged(int position) {
        if (mRecyclerView != null) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
            // This calls onBindViewHolder directly, so a header, footer or empty holder found at
            // that position is left unchanged.
            if (holder instanceof RecyclerViewHolder && position < getItemCount()) {
                @SuppressWarnings("unchecked")
                K k = (K) holder;
                onBindViewHolder(k, position);
                return;
            }
        }
        notifyItemChanged(position);
    }

    /**
     * 取某条数据对应条目里的子View，条目不在屏幕上时返回null
     *
     * @param position 数据位置（不含头部）
     */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        // Adds the header row to turn the data index into a layout position: with a header, data
        // index 0 is layout position 1.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        if (holder instanceof RecyclerViewHolder) {
            return ((RecyclerViewHolder) holder).findViewById(viewId);
        }
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    // ---------------- Adapter ----------------

    @Override
    public int getItemCount() {
        if (isShowEmpty()) {
            // Empty mode ignores data and footer: 2 rows when the header is shown with the empty
            // view, otherwise 1. In normal mode, a header of 2 views, 5 items and a footer give 1
            // + 5 + 1 = 7.
            return mHeadAndEmptyEnable && getHeaderLayoutCount() != 0 ? 2 : 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmpty()) {
            if (position == 0 && mHeadAndEmptyEnable && getHeaderLayoutCount() != 0) {
                return HEADER_VIEW;
            }
            return EMPTY_VIEW;
        }
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headerCount;
        if (dataPosition < mData.size()) {
            // Data rows take their type from getDefItemViewType. A subclass type equal to
            // HEADER_VIEW, FOOTER_VIEW or EMPTY_VIEW would be created and bound as that special
            // row. With 1 header and 5 items, position 6 is past the data and returns FOOTER_VIEW.
            return getDefItemViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    /**
     * 数据条目的viewType
     *
     * @param position 数据位置
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * 数据条目的布局
     */
    protected int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    /**
     * 头部、尾部、空布局，不对应数据
     */
    private static boolean isSpecialViewType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    /**
     * 网格布局下独占一行的viewType
     */
    protected boolean isFixedViewType(int viewType) {
        // Subclasses may widen this to more types that should fill a whole grid row.
        return isSpecialViewType(viewType);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every creation, so mContext and mLayoutInflater follow the RecyclerView
        // currently using the adapter.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View itemView;
        switch (viewType) {
            case HEADER_VIEW:
                // The single container becomes the item view, first taken off the row it may still
                // belong to from an earlier holder.
                itemView = detachFromParent(mHeaderLayout);
                break;
            case FOOTER_VIEW:
                itemView = detachFromParent(mFooterLayout);
                break;
            case EMPTY_VIEW:
                itemView = detachFromParent(mEmptyLayout);
                break;
            default:
                itemView = mLayoutInflater.inflate(getLayoutResId(viewType), parent, false);
                break;
        }
        K holder = createBaseViewHolder(itemView);
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // A subclass whose K is a subclass of RecyclerViewHolder must override this, since a plain
        // RecyclerViewHolder is returned here.
        return (K) new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Header, footer and empty rows carry no data; they show whatever views they hold.
        if (isSpecialViewType(holder.getItemViewType())) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        if (!isDataPosition(dataPosition)) {
            return;
        }
        // Listeners are attached on every bind, so listeners set later take effect once the row is
        // bound again.
        bindViewClickListener(holder);
        bindItem(holder, mData.get(dataPosition));
    }

    /**
     * 绑定数据条目，分组adapter在这里区分分组头
     */
    protected void bindItem(K holder, T item) {
        convert(holder, item);
    }

    /**
     * 条目点击、长按：设置了监听才接管itemView，位置在点击时计算
     */
    private void bindViewClickListener(final K holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is computed at click time, not at bind time, so it stays
                    // correct after rows move. The listener is re-read here in case it was
                    // cleared.
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && isDataPosition(position)) {
                        mOnItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    // Returns false when no listener or data row applies, which lets the normal
                    // click proceed.
                    return mOnItemLongClickListener != null && isDataPosition(position)
                            && mOnItemLongClickListener.onItemLongClick(BaseRecyclerAdapter.this, v, position);
                }
            });
        }
    }

    /**
     * 网格布局下头部、尾部、空布局（及分组头）占满一行
     */
    @Override
    public void onAttachedToRecyclerView(com.android.internal.widget.RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Wraps whatever lookup was installed so data rows keep their spans; only special rows
            // are forced to the full span count. The grid manager must be set before the adapter
            // is attached for this to apply.
            final GridLayoutManager.SpanSizeLookup defLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixedViewType(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return defLookup != null ? defLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(com.android.internal.widget.RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the reference only for the view being detached from, so detaching from an older
        // view does not drop the current one.
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    // ---------------- 工具 ----------------

    private LinearLayout createContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView params make the container usable directly as an item view: full width, and
        // as tall as its content.
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * 复用的头部/尾部/空布局容器可能还挂在旧条目上，先摘下来
     */
    private static View detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
