/*
 * Hosts a WebView that loads the game page named by the oset_game_url string resource, and lets
 * that page's JavaScript ask for ad videos through a bridge object registered as GameAndroid. A JS
 * call to showRewardVideo_first or showRewardVideo_tow records in adType which game flow asked,
 * then shows a full-screen or reward video for the posId taken from the launch intent. When the
 * video closes or fails, the shared listener passes "true" or "false" to dispatchCallback. That
 * method switches to the UI thread and runs ChestCallback or GameOverCallback in the page, chosen
 * by adType. Because adType is one field on the bridge, the most recent JS request decides which
 * page function gets the next result.
 */
package com.kc.openset.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;
import com.kc.openset.web.JsChromeClient;
import com.kc.openset.web.JsWebViewClient;
import com.kc.openset.web.Logger;

public class OSETJSActivity extends Activity {
    public WebView webView;
    public Activity hostActivity;
    public String posId;

    /**
     * Launches this activity from the given host and passes posId as the "posId" extra, which
     * onCreate reads back into the field.
     */
    public static void startOSETJsActivity(Activity hostActivity, String posId) {
        hostActivity.startActivity(new Intent(hostActivity, OSETJSActivity.class)
                .putExtra("posId", posId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_js_game);
        // The activity itself is the Activity handed to the ad show calls made from the bridge.
        hostActivity = this;
        posId = getIntent().getStringExtra("posId");
        webView = findViewById(R.id.web_view);
        webView.setDrawingCacheEnabled(true);
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);
        // Several settings below are set more than once, and the last call wins: overview mode
        // ends up on, built-in zoom controls end up off, and cache mode stays LOAD_NO_CACHE.
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.requestFocus();
        webView.setFocusable(true);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // JavaScript must be on, or the page cannot call the GameAndroid bridge and the
        // javascript: URLs loaded by the callbacks will not run.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);//这行是设置DOM Storage启用，要不然在JS中无法使用localStorage();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        // Registered before loadUrl because an injected object only appears to scripts on the next
        // page load; the page reaches it as GameAndroid.
        webView.addJavascriptInterface(new JsInterface(OSETJSActivity.this), "GameAndroid");
        // These replace the plain WebChromeClient set earlier, since a WebView keeps only the last
        // client it was given.
        webView.setWebChromeClient(new JsChromeClient(OSETJSActivity.this));
        webView.setWebViewClient(new JsWebViewClient(OSETJSActivity.this));
        webView.loadUrl(getString(R.string.oset_game_url));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // Frees the WebView's page and native resources when the activity is destroyed.
            webView.destroy();
            webView = null;
        }
    }

    public class JsInterface {

        /**
         * Set to 1 by showRewardVideo_first and 2 by showRewardVideo_tow; dispatchCallback sends
         * nothing while it holds any other value, including the initial 0.
         */
        public int adType;

        public JsInterface(Activity mContext) {
        }

        /**
         * Wraps the result in single quotes, so "true" becomes javascript:ChestCallback('true');
         * this must run on the UI thread.
         */
        public void sendChestCallback(String openset_size) {
            //宝箱的回调
            webView.loadUrl("javascript:ChestCallback('" + openset_size + "')");
            Logger.log("111111", "javascript:ChestCallback('" + openset_size + "')");
        }

        public void sendGameOverCallback(String openset_size) {
            //结算的回调
            webView.loadUrl("javascript:GameOverCallback('" + openset_size + "')");
            Logger.log("111111", "javascript:GameOverCallback('" + openset_size + "')");
        }

        /**
         * Called from the video listener. WebView calls must happen on the UI thread, so the page
         * call is posted there. Example: showRewardVideo_first sets adType to 1, onClose passes
         * "true", and ChestCallback('true') runs.
         */
        public void dispatchCallback(String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adType == 1) {
                        sendChestCallback(s);
                    } else if (adType == 2) {
                        sendGameOverCallback(s);
                    }
                }
            });
        }

        /**
         * 宝箱视频
         */
        @JavascriptInterface
        public void showRewardVideo_first(String videoType) {
            //等于4是激励视频 等于3是全屏视频
            adType = 1;
            // Runs on the WebView's JavaScript thread rather than the UI thread. adType is already
            // set here, so it changes even when videoType is neither "3" nor "4" and no video is
            // shown.
            switch (videoType) {
                case "3":
                    showFullVideo();
                    break;
                case "4":
                    showRewardVideo();
                    break;
                default:
                    break;
            }
        }

        /**
         * 结算视频
         */
        @JavascriptInterface
        public void showRewardVideo_tow(String videoType) {
            //等于4是激励视频 等于3是全屏视频
            adType = 2;
            // Same dispatch as showRewardVideo_first, except that adType 2 routes the result to
            // GameOverCallback.
            switch (videoType) {
                case "3":
                    showFullVideo();
                    break;
                case "4":
                    showRewardVideo();
                    break;
                default:
                    break;
            }
        }

        /**
         * Both show methods share posId and videoListener, so full-screen and reward videos report
         * through the same close and error path.
         */
        public final void showFullVideo() {
            //全屏视频展示
            OSETFullVideo.getInstance().show(hostActivity, posId, videoListener);
        }

        public final void showRewardVideo() {
            //激励视频展示
            OSETRewardVideo.getInstance().show(hostActivity, posId, videoListener);
        }

        /**
         * Only onClose and onError reach the page, as "true" and "false"; show, end and click
         * events are ignored.
         */
        public OSETVideoListener videoListener = new OSETVideoListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
                //视频关闭
                dispatchCallback("true");
            }

            @Override
            public void onError(String code, String msg) {
                //视频错误
                dispatchCallback("false");
            }
        };
    }
}
