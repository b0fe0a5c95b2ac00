/*
 * Fetches the VIP agreement text from the API once the screen's data is initialised and shows it,
 * parsed as HTML, in a single TextView. The left toolbar button closes the screen, because the
 * activity registers itself as the toolbar's left-click listener.
 */
package com.dorlaria.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.VipAgreementBean;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;

/**
 * 开通vip协议
 */
@Route(path = "/plan/activity/plan_vip_rules")
public class OpenVipAgreementActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {
    /**
     * Toolbar whose left click is routed to onLeftClick.
     */
    private CommonToolbar commonToolbar;
    private TextView agreement;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_agreement;
    }

    @Override
    public void initViewIds() {
        commonToolbar = findViewById(R.id.toolbar);
        agreement = findViewById(R.id.tv_agreement);
    }

    @Override
    public void initListener() {
        super.initListener();
        commonToolbar.setOnLeftClickListener(this);
    }

    @Override
    public void initView() {

    }

    /**
     * Starts the single network request that fills the agreement text.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getAgreementInfo();
    }

    /**
     * 获取协议
     */
    private void getAgreementInfo() {
        // The result is observed on the main thread so the TextView can be updated directly in
        // onSuccess.
        RetrofitFactory
                .getApi()
                .getVipRules()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<VipAgreementBean>() {
                    @Override
                    public void onSuccess(VipAgreementBean response) {
                        // A null response leaves the text view unchanged.
                        if (response != null) {
                            agreement.setText(Html.fromHtml(response.getVipRules()));
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
