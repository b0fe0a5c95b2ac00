/*
 * Stand-in for a pull-to-refresh UI library (not served under this name): a small replacement
 * doing what the callers need.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * 刷新头部和尾部的共同接口：提供自身视图，跟随状态变化更新显示
 */
public interface RefreshInternal extends OnStateChangedListener {

    /**
     * 放进刷新布局的视图
     */
    @NonNull
    View getView();

    /**
     * 刷新或加载结束
     *
     * @return 结果停留显示的毫秒数，之后才收回
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
