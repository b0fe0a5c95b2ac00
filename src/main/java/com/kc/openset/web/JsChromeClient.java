/*
 * A WebChromeClient that leaves progress and title events to the default behaviour and keeps no
 * reference to the activity it is given.
 */
package com.kc.openset.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.kc.openset.util.OSETJSActivity;

public class JsChromeClient extends WebChromeClient {

    public JsChromeClient(OSETJSActivity activity) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
