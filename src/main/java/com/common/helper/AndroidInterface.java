/*
 * Serves as the bridge that a web page's JavaScript calls through AgentWeb. Each exposed method
 * either returns JSON or acts for the page: it parses the page's JSON string with Gson into a
 * bean, then posts an EventBus event, starts a route, shares, copies or closes the hosting
 * activity. The only shared state is ownSite, which the hosting page writes when loading starts
 * and getUserInfo reads from the JavaScript call.
 */
package com.common.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.common.R;
import com.common.bean.web.WebCommentInfoBean;
import com.common.bean.web.WebCopyLinkBean;
import com.common.bean.web.WebTitleBean;
import com.common.bean.web.WebToMatchDetailBean;
import com.common.bean.web.WebUserInfoBean;
import com.common.bean.web.WxShareInfoBean;
import com.common.eventbean.EventArticleCommentNumBean;
import com.common.eventbean.EventWebToMatchBean;
import com.common.eventbean.EventWebViewInfoBean;
import com.common.eventbean.EventWebViewLoginBean;
import com.common.library.agentweb.AgentWeb;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.WxShareUtil;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

/**
 * @Package: com.common.helper
 * @ClassName: AndroidInterface
 * @Description: 定义AndroidJS的接口类，供JS调用
 */
public class AndroidInterface {

    //交互对象
    private AgentWeb mAgentWeb;
    //上下文
    private Context context;
    //网页所在页面
    private Activity activity;
    //当前网页是否在打开时的站点上，网页开始加载时由网页所在页面记下
    public volatile boolean ownSite = true;

    /**
     * @Description: 构造函数
     * @Param: agentWeb ,activity
     */
    public AndroidInterface(AgentWeb agentWeb, Activity activity) {
        this.mAgentWeb = agentWeb;
        this.activity = activity;
        // The application context is kept for resource lookups in shareToWx, while activity is
        // kept only so the page can be closed.
        context = activity.getApplicationContext();
    }

    /**
     * @return String类型
     * @MethodName: getUserInfo
     * @Description: JS调用Android的方法
     */
    @JavascriptInterface
    public String getUserInfo() {
        //其他站点的网页只当未登录
        if (!ownSite) return new Gson().toJson(new WebUserInfoBean(0, "", false, "", 1));
        // Builds the bean from the stored login values, falling back to 0, "" and false when a key
        // is absent; the last argument is 1 in both branches.
        WebUserInfoBean webUserInfoBean = new WebUserInfoBean(
                SpUtil.sp.getInt("sp_user_id", 0),
                SpUtil.sp.getString("sp_user_token", ""),
                SpUtil.sp.getBoolean("sp_user_is_login", false),
                SpUtil.sp.getString("sp_user_header_sources", ""),
                1
        );
        // The page receives the bean serialized as a JSON string, not an object.
        return new Gson().toJson(webUserInfoBean);
    }

    @JavascriptInterface
    public void loginApp() {
        // Opens the login screen by route path and then posts an event so that subscribers know
        // the web page asked for a login.
        ARouterUtil.start("/login/activity/login");
        EventBus.getDefault().post(new EventWebViewLoginBean());
    }

    @JavascriptInterface
    public void setWebTitle(String titleJson) {
        WebTitleBean webTitleBean = new Gson().fromJson(titleJson, WebTitleBean.class);
        // A null or empty title is sent as "", so subscribers never get null, while bgType is
        // passed through unchanged.
        EventBus.getDefault().post(new EventWebViewInfoBean(
                TextUtils.isEmpty(webTitleBean.getTitle()) ? "" : webTitleBean.getTitle(),
                webTitleBean.getBgType()));
    }

    @JavascriptInterface
    public void shareToWx(String wxShareJson) {
        try {
            WxShareInfoBean wxShareInfoBean = new Gson().fromJson(wxShareJson, WxShareInfoBean.class);
            // Scene, URL, title and text come from the page's JSON, but the thumbnail is always
            // the app's round launcher icon.
            WxShareUtil.shareWebToWx(wxShareInfoBean.getScene(),
                    wxShareInfoBean.getWebUrl(),
                    wxShareInfoBean.getTitle(),
                    wxShareInfoBean.getContent(),
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round));
        } catch (Exception e) {
            // Parse or share failures are reported to Bugly and swallowed, so the JavaScript call
            // just returns.
            CrashReport.postCatchedException(e);
        }
    }

    @JavascriptInterface
    public void closeWebActivity() {
        // Finishes the activity that hosts the web page.
        activity.finish();
    }

    @JavascriptInterface
    public void copyLink(String copyLinkJson) {

        try {
            WebCopyLinkBean copyLinkBean = new Gson().fromJson(copyLinkJson, WebCopyLinkBean.class);
            // Title and URL are joined with no separator, so title "News" and URL "u.com" copy as
            // "Newsu.com".
            boolean isCopySuccess = new StringUtil<String>().copyContent(
                    copyLinkBean.getTitle() + copyLinkBean.getUrl());
            ToastUtil.showCenterToast(isCopySuccess ? "复制成功,可以去分享了" : "复制失败,请从新进入此页面重试");
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            // Shows the same failure message as a failed copy, so the user cannot tell a bad
            // payload from a failed copy.
            ToastUtil.showCenterToast("复制失败,请从新进入此页面重试");
        }
    }

    @JavascriptInterface
    public void setCommentNum(String commentInfoJson) {

        WebCommentInfoBean infoBean = new Gson().fromJson(commentInfoJson, WebCommentInfoBean.class);
        // Forwards the article id and its new comment count as an event for listeners outside the
        // web page.
        EventBus.getDefault().post(new EventArticleCommentNumBean(
                infoBean.getArticleId(),
                infoBean.getCommentNum()));
    }

    @JavascriptInterface
    public void jump2MatchDetail(String matchDetail) {
        WebToMatchDetailBean webToMatchDetailBean = new Gson().fromJson(matchDetail, WebToMatchDetailBean.class);
        // The whole parsed bean is wrapped in the event rather than copied field by field.
        EventBus.getDefault().post(new EventWebToMatchBean(webToMatchDetailBean));
    }
}
