/*
 * Shows an ad's click-through page. It loads the "url" extra in a WebView with JavaScript and zoom
 * turned on, and hands download links to an external app through ACTION_VIEW. Pressing back from
 * the first page of a type 2 launch calls the splash listener's onClose once. The static getters
 * expose the WebView and type to the helper classes in the adbanner package.
 */
package com.velvarix.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.velvarix.R;
import com.velvarix.adbanner.BackClickListener;
import com.velvarix.adbanner.PageLoadClient;
import com.velvarix.adbanner.PageRedirectClient;
import com.velvarix.splash.OPENSplash;

/**
 * 点击广告进入的Activity，用于展示广告链接的内容
 */
public class WebViewActivity extends Activity {
    public WebView web;
    public String url;
    public int type;
    public ImageView backIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra("url");
        // The caller must supply the "url" extra; trim is called on it directly.
        url = url.trim();
        // type is 0 when the extra is absent, as with the launch from LinkClickListener, which
        // sets only the url.
        type = getIntent().getIntExtra("type", 0);
        backIv = (ImageView) findViewById(R.id.iv_back);
        web = (WebView) findViewById(R.id.web);
        web.loadUrl(url);
        backIv.setOnClickListener(new BackClickListener(this));
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        web.setWebViewClient(new PageLoadClient(this));
        web.setDownloadListener(new FileDownloadListener());
        web.setWebViewClient(new PageRedirectClient(this));
    }

    public static WebView getWebView(WebViewActivity activity) {
        return activity.web;
    }

    public static int getType(WebViewActivity activity) {
        return activity.type;
    }

    @Override
    public void onBackPressed() {
        // This holds only when the WebView has no page to go back to and the launch was type 2.
        // The listener is cleared after onClose, so a later back press does not call it again.
        if (!web.canGoBack() && type == 2) {
            if (OPENSplash.getInstance().listener != null) {
                OPENSplash.getInstance().listener.onClose();
                OPENSplash.getInstance().listener = null;
            }
        }
        super.onBackPressed();
    }


    private class FileDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // 用外部应用打开网页内下载链接

            Uri uri = Uri.parse(url);
            // The download opens in whichever app handles ACTION_VIEW for the URL. The user agent,
            // content details and length are not used.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }
}
