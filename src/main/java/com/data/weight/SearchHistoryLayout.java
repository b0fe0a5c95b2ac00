/*
 * Lays out its children left to right and wraps to a new row when the next one would pass the
 * content width, reporting clicks as the child's current index. onMeasure and onLayout run the
 * same wrapping walk, measuring first and then placing from the measured sizes. Because both cast
 * child params to MarginLayoutParams, the layout-params overrides make every child carry margins.
 */
package com.data.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 搜索历史：子View从左到右排列，一行放不下时换行；点击子View回调它的下标
 */
public class SearchHistoryLayout extends ViewGroup {

    private OnItemClickListener onItemClickListener;

    public SearchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewAdded(View child) {
        // The click listener is set when the child is added, so a listener set on the child
        // afterwards replaces this one and that child no longer reports its index.
        super.onViewAdded(child);
        // 下标在点击时再取，删掉或重排子View后也对得上
        child.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(indexOfChild(v));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widths here are content widths: padding is taken off the spec size, and margins are
        // added to each child's measured size.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width the spec size has no meaning, so wrapping is turned off and
        // all children are measured onto one row.
        boolean limited = widthMode != MeasureSpec.UNSPECIFIED;

        int lineWidth = 0, lineHeight = 0, usedWidth = 0, usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child gets the parent's full specs with nothing marked as used, so one child
            // can measure as wide as the whole content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check stops a child wider than the row from opening an empty row;
            // it sits alone instead. With maxWidth 300 and children 120, 120 and 100 wide, the
            // first two fill 240, and the third would reach 340, so it starts row two.
            if (limited && lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row never reaches the wrap branch, so its width and height are folded in here
        // before padding is added.
        usedWidth = Math.max(usedWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += lineHeight + getPaddingTop() + getPaddingBottom();

        // resolveSize keeps the wanted size under an AT_MOST limit and gives way to an EXACTLY
        // size.
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout wraps against the real width it was given and has no UNSPECIFIED case, so its
        // wrap test must stay in step with onMeasure or rows will not match the measured height.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same rule as in measuring: the first child of a row is never moved down, even if
            // it overflows.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins shift where the child is drawn, while the cursor below moves past the
            // child's full width, margins included.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * Children inflated from XML get margin params, so layout_margin attributes are read.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Params that fail this check go through generateLayoutParams(LayoutParams) when a child is
     * added, so the casts in measure and layout hold.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
