/*
 * Lets a user apply to become a forecaster through a form with name, phone and a
 * self-introduction, and shows a success panel instead once an application exists. On start,
 * checkApply asks the server whether the user has already applied and toggles the two panels; if
 * the check fails, the form is shown. Submitting validates the fields in order and, when all pass,
 * sends them with planApply, whose success swaps the form for the success panel. The success
 * panel's button jumps through BannerJumpHelper and closes this screen.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.helper.BannerJumpHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.CheckApplyBean;
import com.common.util.RegexUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonNestedScrollView;
import com.common.weight.CommonToolbar;
import com.common.weight.OnTextWatcher;
import com.brivotra.R;

@Route(path = "/mine/activity/apply_forecaster")
public class ApplyBecomeForecasterActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, OnTextWatcher.OnOverrideTextChangedListener, View.OnClickListener {

    private CommonToolbar toolbar;
    /**
     * Scrollable form container; every code path here sets its visibility to the opposite of
     * llSuccess.
     */
    private CommonNestedScrollView llApply;
    private EditText etNickName;
    private EditText etPhoneNum;
    private EditText etDec;
    private TextView tvfontCount;
    private TextView tvSubmit;


    private LinearLayout llSuccess;
    private TextView gotoHome;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_apply_forecaster;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        llApply = (CommonNestedScrollView) findViewById(R.id.ll_apply);
        etNickName = (EditText) findViewById(R.id.et_nickname);
        etPhoneNum = (EditText) findViewById(R.id.et_phone);
        etDec = (EditText) findViewById(R.id.et_dec);
        tvfontCount = (TextView) findViewById(R.id.tv_font_count);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        llSuccess = (LinearLayout) findViewById(R.id.ll_success);
        gotoHome = (TextView) findViewById(R.id.tv_goto_home);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        checkApply();
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        // OnTextWatcher forwards changes to onOverrideTextChanged on this activity, whose body is
        // empty, so the phone field gets no extra handling here.
        etPhoneNum.addTextChangedListener(new OnTextWatcher(etPhoneNum, this));
        etDec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Shows the fixed 300 before the current length; for example, typing 12 characters
                // displays "300/12".
                tvfontCount.setText("300/" + length);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvSubmit.setOnClickListener(this);
        gotoHome.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }


    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The checks run top to bottom and stop at the first failure with a centered toast: empty
        // name, empty phone, phone not matching RegexUtil.isPhoneNumber, then empty introduction.
        // The request is sent only when all of them pass.
        if (viewId == R.id.tv_submit) {
            if (StringUtil.isEditNull(etNickName)) {
                ToastUtil.showCenterToast("姓名不能为空");
            } else if (StringUtil.isEditNull(etPhoneNum)) {
                ToastUtil.showCenterToast(R.string.null_phone);
            } else if (!RegexUtil.isPhoneNumber(StringUtil.getEditStr(etPhoneNum))) {
                ToastUtil.showCenterToast(R.string.error_phone);
            } else if (StringUtil.isEditNull(etDec)) {
                ToastUtil.showCenterToast("个人简介不能为空");
            } else {
                planApply(StringUtil.getEditStr(etNickName), StringUtil.getEditStr(etPhoneNum), StringUtil.getEditStr(etDec));
            }
        } else if (viewId == R.id.tv_goto_home) {
            // Calls appJump with both arguments 0, then finish removes this screen from the back
            // stack.
            BannerJumpHelper.appJump(0, 0);
            finish();
        }
    }


    private void checkApply() {
        RetrofitFactory.getApi().checkApply()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CheckApplyBean>(this) {
                    @Override
                    public void onSuccess(CheckApplyBean response) {
                        // With no response body the user is treated as not having applied, so the
                        // form is shown.
                        if (response == null) {
                            llApply.setVisibility(View.VISIBLE);
                            llSuccess.setVisibility(View.GONE);
                        } else {
                            // A has_apply of 0 shows the form; any other value, such as 1, shows
                            // the success panel instead.
                            llApply.setVisibility(response.getHas_apply() == 0 ? View.VISIBLE : View.GONE);
                            llSuccess.setVisibility(response.getHas_apply() != 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base observer's error handling, then shows the form so the
                        // user can still apply.
                        super.onError(e);
                        llApply.setVisibility(View.VISIBLE);
                        llSuccess.setVisibility(View.GONE);
                    }
                });
    }

    private void planApply(String name, String phone, String desc) {
        RetrofitFactory.getApi().planApply(Mobile.planApply(name, phone, desc))
                .compose(RxJavaHelper.observeOnMainThread())

                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // The response body is ignored; any success counts as a submitted
                        // application.
                        llApply.setVisibility(View.GONE);
                        llSuccess.setVisibility(View.VISIBLE);
                    }
                });
    }

}
