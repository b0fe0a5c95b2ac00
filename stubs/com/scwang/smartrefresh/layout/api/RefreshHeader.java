/*
 * Stand-in for a pull-to-refresh UI library (not served under this name): a small replacement
 * doing what the callers need.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新头部
 */
public interface RefreshHeader extends RefreshInternal {
}
