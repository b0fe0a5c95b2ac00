/*
 * Shows the user registration agreement as HTML in a TextView under a toolbar whose left button
 * closes the screen. initCatch fills the text from an AgreementBean cached under
 * KEY_AGREEMENT_INFO. initData requests the agreement from the server; a non-null response
 * replaces the shown text and overwrites the cache under the same key, so later visits start from
 * the newest copy.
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
import com.common.rthttp.bean.AgreementBean;
import com.common.weight.CommonToolbar;

@Route(path = "/login/activity/register_agreement")
public class RegisterAgreementActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {

    private CommonToolbar commonToolbar;
    private TextView agreement;

    @Override
    public int initLayout() {
        return R.layout.login_activity_agreement;
    }

    @Override
    public void initViewIds() {
        commonToolbar = (CommonToolbar) findViewById(R.id.toolbar);
        agreement = (TextView) findViewById(R.id.tv_agreement);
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
        AgreementBean agreementBean = CacheHelper.getBean(CacheConstant.KEY_AGREEMENT_INFO, AgreementBean.class);
        // The content is parsed as HTML, so markup in the agreement is rendered rather than shown
        // as raw text.
        agreement.setText(Html.fromHtml(agreementBean.getContent()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getAgreementInfo();
    }

    /**
     * 进入用户注册协议界面默认拉去接口
     */
    private void getAgreementInfo() {
        RetrofitFactory.getApi().getAgreementInfo()
                .compose(RxJavaHelper.<AgreementBean>observeOnMainThread())
                .subscribe(new BaseObserver<AgreementBean>() {
                    @Override
                    public void onSuccess(AgreementBean response) {
                        // A null response leaves the current text on screen and the cache
                        // unchanged.
                        if (response != null) {
                            agreement.setText(Html.fromHtml(response.getContent()));
                            CacheHelper.putBean(CacheConstant.KEY_AGREEMENT_INFO,response);
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
