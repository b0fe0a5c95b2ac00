package com.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 竖向滚动布局
 * Takes over a drag only when it is mostly vertical, so horizontally scrolling children (lists,
 * pagers) inside it keep their own sideways swipes. Nested scrolling is on, so it also works with
 * scrolling children and parents that use the nested scrolling API.
 */
public class CommonNestedScrollView extends ScrollView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public CommonNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Lets scrolls be passed to and from parents and children that use nested scrolling.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Start point of each gesture; later moves are measured from here.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // 横向滑动交给子 View
                if (dx > touchSlop && dx > dy) {
                    // The event stays with the child for this move, and later moves are checked
                    // again. Example with slop 8: dx 30, dy 10 stays with the child.
                    return false;
                }
                break;
        }
        // DOWN, vertical moves and small moves still go through ScrollView's own interception.
        return super.onInterceptTouchEvent(ev);
    }
}
