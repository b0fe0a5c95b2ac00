/*
 * Shows the privacy policy as HTML-rendered text in a single TextView. A cached copy stored under
 * KEY_PRIVATE_INFO is displayed if present. initData fetches the current policy from the server,
 * replaces the text and writes the new copy back to the cache. The toolbar's left button closes
 * the screen.
 */
package com.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PrivateBean;
import com.common.weight.CommonToolbar;

@Route(path = "/login/activity/register_private")
public class PrivacyActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {

    private CommonToolbar commonToolbar;
    private TextView privacy;

    @Override
    public int initLayout() {
        return R.layout.login_activity_privacy_protocol;
    }

    @Override
    public void initViewIds() {
        commonToolbar = findViewById(R.id.toolbar);
        privacy = findViewById(R.id.tv_privacy);
    }

    @Override
    public void initListener() {
        super.initListener();
        commonToolbar.setOnLeftClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initCatch() {
        super.initCatch();
        // Null when nothing has been cached yet; the view then keeps its layout text until the
        // network response arrives.
        PrivateBean privateBean = CacheHelper.getBean(CacheConstant.KEY_PRIVATE_INFO,PrivateBean.class);
        if (privateBean != null) {
            privacy.setText(Html.fromHtml(privateBean.getContent()));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPrivateInfo();
    }

    private void getPrivateInfo() {
        RetrofitFactory.getApi().getPrivateInfo()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PrivateBean>() {
                    @Override
                    public void onSuccess(PrivateBean response) {
                        if (response != null) {
                            // Only a non-null response updates the view and the cache, so an empty
                            // response leaves the cached text in place.
                            privacy.setText(Html.fromHtml(response.getContent()));
                            CacheHelper.putBean(CacheConstant.KEY_PRIVATE_INFO,response);
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
