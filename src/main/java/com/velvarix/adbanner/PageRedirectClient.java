/*
 * Routes link loads from the landing page. http and https URLs load in the activity's WebView, and
 * any other scheme is sent out as an ACTION_VIEW intent for an installed app to handle.
 */
package com.velvarix.adbanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvarix.banner.WebViewActivity;
import com.velvarix.helper.DebugLog;

/**
 * 网页链接在本页面打开；其他协议（应用跳转链接）交给能处理它的应用
 */
public class PageRedirectClient extends WebViewClient {
    public final WebViewActivity activity;

    public PageRedirectClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.getWebView(activity).loadUrl(url);
        } else {
            try {
                // When no app handles the scheme, the failure is only logged and the page stays
                // where it is.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                DebugLog.log("无法打开链接--", url);
            }
        }
        return true;
    }
}
