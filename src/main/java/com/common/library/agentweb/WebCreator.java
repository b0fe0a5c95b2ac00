/*
 * Wraps a new WebView in a FrameLayout and adds that wrapper to the caller's parent with the
 * caller's layout params. When useIndicator is set, a horizontal progress bar pinned to the top of
 * the wrapper follows the page load. destroy() undoes this in reverse order: it takes the wrapper
 * out of its parent, then destroys the WebView.
 */
package com.common.library.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.common.R;

/**
 * 造出 WebView：WebView 与可选的顶部进度条放进一层 FrameLayout，按调用方给的布局参数加进父布局
 */
public class WebCreator {

    private final WebView webView;
    private final FrameLayout webParent;

    WebCreator(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams, boolean useIndicator) {
        webParent = new FrameLayout(activity);
        webView = new WebView(activity);
        webParent.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (useIndicator) {
            ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            webParent.addView(indicator, new FrameLayout.LayoutParams(-1,
                    activity.getResources().getDimensionPixelSize(R.dimen.agentweb_indicator_height), Gravity.TOP));
            // 加载中显示进度，加载完隐藏
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    // For example, progress 40 shows the bar filled to 40 of 100. At 100 it is
                    // hidden until a later report below 100 shows it again.
                    indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            });
        }
        parent.addView(webParent, layoutParams);
    }

    public WebView getWebView() {
        return webView;
    }

    void destroy() {
        ((ViewGroup) webParent.getParent()).removeView(webParent);
        webView.destroy();
    }
}
