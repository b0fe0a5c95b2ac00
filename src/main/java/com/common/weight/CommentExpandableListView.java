package com.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 评论列表
 * Sits inside a scroll view, so it measures itself at the full height of all its rows instead of
 * scrolling on its own; the outer scroll view does the scrolling.
 */
public class CommentExpandableListView extends ExpandableListView {

    public CommentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry makes ListView measure every row
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The top two bits of a MeasureSpec hold the mode, which is why MAX_VALUE is shifted by 2.
        // Width passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
