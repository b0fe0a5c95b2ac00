/*
 * Shows the app's about-us page: an introduction text, business and customer-service contacts, the
 * app version, and links to the user agreement and privacy policy. initCatch first fills the text
 * from a cached AboutUsBean. initData then starts a network request, and a successful response
 * overwrites the views and replaces the cache entry, so the next visit opens with the newer data.
 * The two policy links are underlined labels that open other routes through ARouterUtil, and the
 * toolbar's left button closes the screen.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.AboutUsBean;
import com.common.util.ARouterUtil;
import com.common.util.CommonUtil;
import com.common.weight.CommonToolbar;
import com.brivotra.R;

@Route(path = "/mine/activity/about_us")
public class AboutUsActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {


    private CommonToolbar toolbar;
    private TextView tvContent;
    private TextView tvBusiness;
    private TextView tvServer;
    private TextView version;
    private TextView tvUserAgreement;
    private TextView tvPrivacyPolicy;

    /**
     * Bean read from the cache under KEY_ABOUT_US_INFO; it is only used to fill the views before
     * the network result arrives.
     */
    private AboutUsBean cacheAboutUsBean;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_about_us;
    }

    @Override
    public void initCatch() {
        super.initCatch();
        // Uses the text views assigned in initViewIds, so that method must have run before this
        // one.
        cacheAboutUsBean = CacheHelper.getBean(CacheConstant.KEY_ABOUT_US_INFO, AboutUsBean.class);

        tvContent.setText(Html.fromHtml(cacheAboutUsBean.getReferral()));
        // Concatenating the parsed HTML with a String calls its toString, so the contact field
        // shows only its plain text after the fixed label.
        tvBusiness.setText("业务合作: " + Html.fromHtml(cacheAboutUsBean.getHezuo()));
        tvServer.setText("客户服务: " + Html.fromHtml(cacheAboutUsBean.getKefu()));
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvBusiness = (TextView) findViewById(R.id.tv_business);
        tvServer = (TextView) findViewById(R.id.tv_server);
        version = (TextView) findViewById(R.id.version);
        tvUserAgreement = (TextView) findViewById(R.id.user_agreement);
        tvPrivacyPolicy = (TextView) findViewById(R.id.privacy_policy);
    }

    @Override
    public void initView() {
        // The span runs from index 0 to the label's length, so the whole label is underlined;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either end.
        SpannableString u = new SpannableString("用户协议");
        u.setSpan(new UnderlineSpan(), 0, u.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUserAgreement.setText(u);

        SpannableString p = new SpannableString("隐私政策");
        p.setSpan(new UnderlineSpan(), 0, p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyPolicy.setText(p);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        version.setText("V" + CommonUtil.getVersionName(this));

        getAboutUsInfo();
    }

    private void getAboutUsInfo() {
        RetrofitFactory.getApi().getAboutUsInfo()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<AboutUsBean>(this) {
                    @Override
                    public void onSuccess(AboutUsBean response) {
                        // A null response leaves the cached text on screen and the cache
                        // untouched.
                        if (response != null) {
                            tvContent.setText(Html.fromHtml(response.getReferral()));
                            tvBusiness.setText("业务合作: " + Html.fromHtml(response.getHezuo()));
                            tvServer.setText("客户服务: " + Html.fromHtml(response.getKefu()));

                            // The cache is written only after the views are updated, so it holds
                            // the last response that was displayed.
                            CacheHelper.putBean(CacheConstant.KEY_ABOUT_US_INFO, response);
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.start("/login/activity/register_agreement");
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtil.start("/login/activity/register_private");
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
