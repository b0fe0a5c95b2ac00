/*
 * SwipeRefreshLayout that asks an optional delegate on every intercept check and can refuse to
 * intercept, so no pull starts while the delegate's condition holds.
 */
package com.common.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新：拦截触摸前先问一下外部是否放行（如 AppBarLayout 没完全展开时不该触发刷新）
 */
public class CommonSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnPreInterceptTouchEventDelegate preInterceptTouchEventDelegate;

    public CommonSwipeRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreInterceptTouchEventDelegate(OnPreInterceptTouchEventDelegate delegate) {
        // Passing null restores the plain SwipeRefreshLayout behaviour.
        this.preInterceptTouchEventDelegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 代理返回 true 时本次不拦截，事件交给子 View，也就不会开始下拉
        if (preInterceptTouchEventDelegate != null && preInterceptTouchEventDelegate.shouldDisallowInterceptTouchEvent(ev)) {
            // The event never reaches super, so the layout's own drag tracking is not updated for
            // it.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 拦截前的判断
     */
    public interface OnPreInterceptTouchEventDelegate {
        /**
         * @return true 表示这次不拦截触摸事件
         */
        boolean shouldDisallowInterceptTouchEvent(MotionEvent ev);
    }
}
