/*
 * Builds an AgentWeb the way the web page screen does and inspects the resulting WebView through
 * its Robolectric shadow. The web view must load the given URL inside the given parent, with the
 * test's WebViewClient and the added JavaScript object. It must also have JavaScript on and its
 * cache cleared. The default indicator sits beside the web view, showing progress while loading
 * and hiding at 100. destroy() empties the parent and destroys the web view.
 */
package com.common.library.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentWebTest {

    @Test
    public void loadsTheUrlInTheParentWithProgressAndJsObject() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Parent the AgentWeb fills with match_parent width and height.
        LinearLayout llWebView = new LinearLayout(activity);
        activity.setContentView(llWebView);
        WebViewClient client = new WebViewClient();
        Object jsObject = new Object();

        // built the way the web page screen builds it
        AgentWeb agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(llWebView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(client)
                .createAgentWeb()
                .ready()
                .go("http://localhost:38080/h5/article?id=7")
                .clearWebCache();
        // The object is exposed to page scripts under the name android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", jsObject);

        WebView webView = agentWeb.getWebCreator().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://localhost:38080/h5/article?id=7", shadow.getLastLoadedUrl());
        // The web view is wrapped in a container that AgentWeb adds to the given parent, which is
        // why the parent is two levels up.
        assertSame(llWebView, webView.getParent().getParent());
        assertSame(client, shadow.getWebViewClient());
        assertSame(jsObject, shadow.getJavascriptInterface("android"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Set by the clearWebCache() call at the end of the builder chain.
        assertTrue(shadow.wasClearCacheCalled());

        // the bar on top shows the progress while loading and goes away when done
        ProgressBar indicator = (ProgressBar) ((ViewGroup) webView.getParent()).getChildAt(1);
        // Progress is driven through the chrome client AgentWeb installed; the indicator is the
        // second child of the web view's container.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(40, indicator.getProgress());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        // At 100 the bar is hidden rather than left at full.
        assertEquals(View.GONE, indicator.getVisibility());

        agentWeb.destroy();
        // Destroying removes the container from the parent as well as destroying the web view.
        assertEquals(0, llWebView.getChildCount());
        assertTrue(shadow.wasDestroyCalled());
    }
}
