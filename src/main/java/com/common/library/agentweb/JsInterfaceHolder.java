package com.common.library.agentweb;

import android.webkit.WebView;

/**
 * 给网页注册 JS 可调用的 Java 对象
 */
public class JsInterfaceHolder {

    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    /**
     * 网页里以 window.name 调用 object 上标了 @JavascriptInterface 的方法
     */
    public void addJavaObject(String name, Object object) {
        // The object is visible to pages from the next load on. The page already showing does not
        // see it.
        webView.addJavascriptInterface(object, name);
    }
}
