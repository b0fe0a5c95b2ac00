package com.kc.openset.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kc.openset.util.OSETJSActivity;

/**
 * Keeps the game's page navigation inside the game's WebView.
 */
public class JsWebViewClient extends WebViewClient {

    public JsWebViewClient(OSETJSActivity activity) {
    }

    /**
     * Returning true after loading the URL into the same view stops the system from handing it to
     * a browser or another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
