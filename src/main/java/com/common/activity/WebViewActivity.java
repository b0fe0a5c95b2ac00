/*
 * Shows a web page in an AgentWeb view placed inside llWebView, with the page address, title and
 * toolbar style taken from the launching intent. Link clicks are loaded back into the same
 * WebView, and a script bridge named "android" is added once loading has begun. Events posted
 * elsewhere can restyle the toolbar, reload the page with the stored user id, or open a match
 * detail screen. The back key and the toolbar's left button step back through the page history and
 * only close the screen when no history is left.
 */
package com.common.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.R;
import com.common.base.BaseActivity;
import com.common.bean.web.WebToMatchDetailBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventWebToMatchBean;
import com.common.eventbean.EventWebViewInfoBean;
import com.common.eventbean.EventWebViewLoginBean;
import com.common.helper.AndroidInterface;
import com.common.library.agentweb.AgentWeb;
import com.common.library.agentweb.WebViewClient;
import com.common.util.GlobalLayoutUtil;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.StatusBarUtil;
import com.common.weight.CommonToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/common/activity/web_view")
public class WebViewActivity extends BaseActivity {

    private LinearLayout llWebView;
    private AgentWeb agentWeb;
    private AndroidInterface androidInterface;
    /**
     * Besides being the first page loaded, intentUrl is the base for the same-host check and for
     * the reload after login.
     */
    private String intentUrl = "";
    private String intentTitle = "";
    /**
     * Style code read by refreshTitleBg: 2 and 3 are light styles, and any other value is the dark
     * style.
     */
    private int titleBgTitle = 1;

    /**
     * Static, so it is shared by every instance; it is set when the layout is requested and
     * cleared in onDestroy.
     */
    private static boolean isActive = false;

    private CommonToolbar toolbar;

    @Override
    public int initLayout() {
        isActive = true;
        return R.layout.activity_web_view;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // getStringExtra gives null for a missing extra, which replaces the empty default.
        intentUrl = getIntent().getStringExtra("key_web_url");
        intentTitle = getIntent().getStringExtra("key_web_title");
        titleBgTitle = getIntent().getIntExtra("key_web_title_type", 1);
        // refreshTitleBg dereferences toolbar, so initViewIds must already have run.
        refreshTitleBg();
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        llWebView = (LinearLayout) findViewById(R.id.ll_web_view);
    }

    @Override
    public void initView() {
        new GlobalLayoutUtil(this);
        toolbar.setTitle(TextUtils.isEmpty(intentTitle) ? "" : intentTitle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initWebView();
    }


    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> {
            if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                agentWeb.getWebCreator().getWebView().goBack();
            } else {
                finish();
            }
        });
    }

    private void initWebView() {
        AgentWeb.AgentBuilder mAgentWeb = AgentWeb.with(this);
        // -1 is MATCH_PARENT, so the web view fills its parent in both directions.
        agentWeb = mAgentWeb.setAgentWebParent(llWebView, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()//使用默认进度条
                .setWebViewClient(new WebViewClient() {
                    // androidInterface is assigned only after go() has started the load, so the
                    // first call can find it null and leave ownSite unchanged.
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        //登录信息只交给与打开地址同一站点的网页
                        if (androidInterface != null)
                            androidInterface.ownSite = TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(intentUrl).getHost());
                    }

                    // Loading the URL here and returning true keeps every followed link inside
                    // this WebView instead of handing it to another app.
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        agentWeb.getWebCreator().getWebView().loadUrl(request.getUrl().toString());
                        return true;
                    }
                })
                .createAgentWeb()
                .ready()
                .go(intentUrl)
                .clearWebCache();

        // Page scripts reach the bridge under the name "android".
        agentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface = new AndroidInterface(agentWeb, this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isKey = true;
        // Returns true without calling super when the back key was used for WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb.getWebCreator().getWebView().canGoBack()) {
            agentWeb.getWebCreator().getWebView().goBack();
        } else {
            isKey = super.onKeyDown(keyCode, event);
        }

        return isKey;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // The cache is cleared and the engine destroyed before the reference is dropped.
        if (agentWeb != null) {

            agentWeb.clearWebCache();
            agentWeb.destroy();
            agentWeb = null;
        }

    }


    /**
     * The page sends its own title and a style code, which follows the same mapping as the intent
     * extra.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWebViewInfoBean infoBean) {
        toolbar.setTitle(infoBean.getTitle());
        titleBgTitle = infoBean.getBgType();
        refreshTitleBg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWebViewLoginBean loginBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Defaults to 0 when no user id is stored.
        int userId = SpUtil.sp.getInt("sp_user_id", 0);
        // Only a user_id parameter already present in intentUrl is rewritten; otherwise the
        // original address is reloaded unchanged.
        String url = changeParamForKey(intentUrl, "user_id", Integer.toString(userId));
        LogUtil.e("EventLoginSuccessBean url===> " + url);
        agentWeb.getWebCreator().getWebView().loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWebToMatchBean matchBean) {
        // Passes the match fields to the detail route as extras, with the collect flag sent as an
        // int.
        WebToMatchDetailBean match = matchBean.getWebToMatchDetailBean();
        ARouter.getInstance()
                .build("/game/activity/match_detail")
                .withLong("key_game_match_id", match.getMatchId())
                .withString("key_game_match_home_name", match.getHomeName())
                .withString("key_game_match_home_logo", match.getHomeLogo())
                .withString("key_game_match_less_name", match.getAwayName())
                .withString("key_game_match_less_logo", match.getAwayLogo())
                .withInt("key_game_match_is_collect", match.getIsCollect())
                .navigation();
    }

    /**
     * Returns url unchanged when url or key is empty. For example, key user_id and value 42 turn
     * "?user_id=&x=1" into "?user_id=42&x=1". The key is used as a regular expression and matches
     * wherever "key=" appears, so a longer parameter name ending in the key is rewritten as well.
     */
    private String changeParamForKey(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        url = url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
        return url;
    }

    private void refreshTitleBg() {
        // Style 2 is a light bar with a black text title. Style 3 is the same light bar with a
        // logo image as the title, and every other value gives a dark bar with a white text title.
        if (titleBgTitle == 2) {
            StatusBarUtil.setLightMode(this);
            toolbar.setRootBackground(2);
            toolbar.setTitleColor(Color.BLACK);
            toolbar.setLeftImg(R.drawable.ic_back_black);
        } else if (titleBgTitle == 3) {
            StatusBarUtil.setLightMode(this);
            toolbar.setRootBackground(2);
            toolbar.setTitleType(2);
            toolbar.setTitleImg(R.drawable.ic_title_logo);
            toolbar.setLeftImg(R.drawable.ic_back_black);
        } else {
            StatusBarUtil.setDarkMode(this);
            toolbar.setRootBackground(1);
            toolbar.setTitleColor(Color.WHITE);
            toolbar.setLeftImg(R.drawable.ic_back_white);
            toolbar.setTitleType(1);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
