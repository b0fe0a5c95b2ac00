/*
 * Keeps navigation inside the landing page: whatever URL the page tries to open is loaded into the
 * activity's own WebView, and returning true marks the load as handled.
 */
package com.velvarix.adbanner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvarix.banner.WebViewActivity;

/**
 * 页面内的链接都在本页面的 WebView 中打开
 */
public class PageLoadClient extends WebViewClient {
    public final WebViewActivity activity;

    public PageLoadClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewActivity.getWebView(activity).loadUrl(url);
        return true;
    }
}
