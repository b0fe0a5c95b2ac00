/*
 * Stand-in for a pull-to-refresh UI library (not served under this name): a small replacement
 * doing what the callers need.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新布局的对外接口
 */
public interface RefreshLayout {

    /**
     * 是否启用上拉加载更多（设置加载监听时若未手动设置过，会自动启用）
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * 是否在列表滚动到底部时自动加载更多（否则需要上拉并松手）
     */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * 结束刷新，头部显示结果后收回
     */
    RefreshLayout finishRefresh();

    /**
     * 结束加载更多，尾部显示结果后收回
     */
    RefreshLayout finishLoadMore();
}
