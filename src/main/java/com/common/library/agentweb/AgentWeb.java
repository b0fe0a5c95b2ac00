/*
 * Wraps one WebView. AgentBuilder collects the activity, parent layout, layout params, indicator
 * flag and WebViewClient. createAgentWeb passes them to the private constructor, which builds a
 * WebCreator, sets the client on its WebView and wraps the same WebView in a JsInterfaceHolder.
 * ready and go return this for chaining; ready should come before go so that JavaScript is already
 * enabled when the page loads.
 */
package com.common.library.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;

/**
 * 网页容器：在调用方的父布局里放一个 WebView（可带顶部加载进度条）并加载地址。
 * 用法：with(activity).setAgentWebParent(...).useDefaultIndicator().setWebViewClient(...)
 * .createAgentWeb().ready().go(url)
 */
public class AgentWeb {

    /**
     * Both fields are final and set only in the constructor, so an AgentWeb stays tied to the
     * single WebView created there.
     */
    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;

    private AgentWeb(AgentBuilder builder) {
        webCreator = new WebCreator(builder.activity, builder.parent, builder.layoutParams, builder.useIndicator);
        // The client is attached at construction, so it is in place before go() loads any page.
        webCreator.getWebView().setWebViewClient(builder.webViewClient);
        // JsInterfaceHolder receives the same WebView that go() loads into.
        jsInterfaceHolder = new JsInterfaceHolder(webCreator.getWebView());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * 打开网页需要的设置：JavaScript（网页通过 JS 接口调用 App）与 DOM 存储
     */
    public AgentWeb ready() {
        WebSettings settings = webCreator.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    public AgentWeb go(String url) {
        webCreator.getWebView().loadUrl(url);
        return this;
    }

    public AgentWeb clearWebCache() {
        // Passing true also deletes the cache files on disk, not only the in-memory cache.
        webCreator.getWebView().clearCache(true);
        return this;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    /**
     * 从父布局移除并销毁 WebView
     */
    public void destroy() {
        webCreator.destroy();
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        /**
         * Until set, parent and layoutParams are null, useIndicator is false and webViewClient is
         * null; createAgentWeb passes these values on as they are.
         */
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebViewClient webViewClient;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * layoutParams 的类型要与 parent 对应（LinearLayout 配 LinearLayout.LayoutParams）
         */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * 顶部显示加载进度条
         */
        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * 造出 WebView 并放进父布局
         */
        public AgentWeb createAgentWeb() {
            // Each call builds a new AgentWeb and with it a new WebCreator from the builder's
            // current values.
            return new AgentWeb(this);
        }
    }
}
