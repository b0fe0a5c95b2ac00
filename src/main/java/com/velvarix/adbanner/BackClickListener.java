/*
 * Click handler for the landing page's back button: it steps back through the page's WebView
 * history while it can, and otherwise hands over to the activity's own back-press handling.
 */
package com.velvarix.adbanner;

import android.view.View;
import android.webkit.WebView;

import com.velvarix.banner.WebViewActivity;

/**
 * 返回按钮：网页能后退时后退，否则按返回键处理（关闭页面）
 */
public class BackClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView web = WebViewActivity.getWebView(activity);
        if (web.canGoBack()) {
            web.goBack();
        } else {
            activity.onBackPressed();
        }
    }
}
