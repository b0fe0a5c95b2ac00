package com.common.library.agentweb;

/**
 * AgentWeb 的网页回调：调用方覆写需要的方法，未覆写的按系统 WebViewClient 处理（页内链接在本 WebView 里打开）
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
