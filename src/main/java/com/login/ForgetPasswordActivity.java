/*
 * Resets a password using a phone number, an SMS code and a new password. The send button requests
 * a code of type 2. On success it starts a 60-second countdown that greys the button until it is
 * re-enabled. The submit button is selected and clickable only while the phone has 11 characters,
 * the code at least 4 and the password at least 6. A tap then needs the agreement view selected
 * before updateUserPassword sends phone, password and code; a successful update shows a toast and
 * finishes the screen.
 */
package com.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.ARouterUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.statuBar.Eyes;
import com.common.weight.OnTextWatcher;
import com.common.weight.WhiteToolbar;

@Route(path = "/login/activity/forget_password")
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, OnTextWatcher.OnOverrideTextChangedListener {
    private WhiteToolbar toolbar;
    private EditText etRegisterPhone;
    private TextView tvRegisterSendCode;
    private EditText etRegisterCode;
    private EditText etRegisterPassword;
    private TextView tvRegister;
    private TextView tvRegisterRead;
    private TextView tvRegisterAgreement;
    private TextView tvPrivateAgreement;

    /**
     * All three lengths start at 0, so submit stays off until every field meets its length rule.
     */
    private int phoneLength = 0, passwordLength = 0, codeLength = 0;
    private boolean agreementIsSelect = true;
    private Handler mHandler = new Handler();
    private int countDownTime = 60;//验证码倒计时时间

    /**
     * Each run lowers the counter and reposts itself one second later while the counter is above
     * zero; at zero it goes back to 60 and the button turns clickable and black again. Example:
     * the first run shows "59 S", the 60th shows "0 S", and the 61st restores the button.
     */
    Runnable mRunnable = new Runnable() {     //每秒执行一次runnable.
        @Override
        public void run() {
            if (countDownTime > 0) {
                countDownTime--;
                tvRegisterSendCode.setText(countDownTime + " S");

                tvRegisterSendCode.setClickable(false);
                tvRegisterSendCode.setTextColor(getResources().getColor(R.color.color_bcbc));
                mHandler.postDelayed(this, 1000);
            } else {
                countDownTime = 60;
                mHandler.removeCallbacks(this);
                tvRegisterSendCode.setText("重新发送");

                tvRegisterSendCode.setClickable(true);
                tvRegisterSendCode.setTextColor(getResources().getColor(R.color.black));
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.login_activity_forget_password;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        etRegisterPhone = findViewById(R.id.et_register_phone);
        tvRegisterSendCode = findViewById(R.id.tv_register_send_code);
        etRegisterCode = findViewById(R.id.et_register_code);
        etRegisterPassword = findViewById(R.id.et_register_password);
        tvRegister = findViewById(R.id.tv_register);
        tvRegisterRead = findViewById(R.id.tv_register_read);
        tvRegisterAgreement = findViewById(R.id.tv_register_agreement);
        tvPrivateAgreement = findViewById(R.id.tv_register_private);
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.white));
        // onOverrideTextChanged toggles this from here on as the field lengths change.
        tvRegister.setClickable(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> finish());
        tvRegisterSendCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvRegisterRead.setOnClickListener(this);
        tvRegisterAgreement.setOnClickListener(this);
        etRegisterPhone.addTextChangedListener(new OnTextWatcher(etRegisterPhone, this));
        etRegisterCode.addTextChangedListener(new OnTextWatcher(etRegisterCode, this));
        etRegisterPassword.addTextChangedListener(new OnTextWatcher(etRegisterPassword, this));
        tvPrivateAgreement.setOnClickListener(this);
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {
        int id = view.getId();
        if (id == R.id.et_register_phone) {
            phoneLength = s.length();
        } else if (id == R.id.et_register_code) {
            codeLength = s.length();
        } else if (id == R.id.et_register_password) {
            passwordLength = s.length();
        }
        // Example: phone 11, code 4, password 5 keeps submit off, and the sixth password character
        // turns it on. Only lengths are checked.
        if (phoneLength == 11 && codeLength >= 4 && passwordLength >= 6) {
            tvRegister.setSelected(true);
            tvRegister.setClickable(true);
        } else {
            tvRegister.setSelected(false);
            tvRegister.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register_send_code) {
            RequestRecordButtonHelper.recordButton(1002);
            // Sends the phone text as typed with code type 2; the countdown starts only in
            // sendSmsCode's success handler.
            sendSmsCode(StringUtil.getEditStr(etRegisterPhone), 2);
        } else if (id == R.id.tv_register) {
            if (!tvRegisterRead.isSelected()) {
                ToastUtil.showCenterToast(R.string.error_no_check_agreement);
            } else {
                // The code is read as an int through StringUtil.getEditInt, while the phone and
                // password are sent as text.
                updateUserPassword(StringUtil.getEditStr(etRegisterPhone), StringUtil.getEditStr(etRegisterPassword), StringUtil.getEditInt(etRegisterCode));
            }
        } else if (id == R.id.tv_register_read) {
            // The first tap selects the agreement view and the next tap clears it; the submit
            // check reads that state.
            tvRegisterRead.setSelected(agreementIsSelect);
            agreementIsSelect = !agreementIsSelect;
        } else if (id == R.id.tv_register_private) {
            ARouterUtil.start("/login/activity/register_private");
        } else if (id == R.id.tv_register_agreement) {
            ARouterUtil.start("/login/activity/register_agreement");
        }
    }

    private void updateUserPassword(String phone, String password, int verifyCode) {
        RetrofitFactory.getApi()
                .updateUserPassword(Mobile.updateUserPassword(phone, password, verifyCode))
                .compose(new RxJavaHelper().observeOnMainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        // On success the user sees the update toast and the screen closes; nothing
                        // is stored locally.
                        ToastUtil.showCenterToast(R.string.login_success_update);
                        finish();
                    }
                });
    }

    //发送短信验证码
    private void sendSmsCode(String mobile, int type) {
        RetrofitFactory.getApi().sendSmsCode(Mobile.sendSmsCode(mobile, type))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        mHandler.postDelayed(mRunnable, 0);
                        ToastUtil.showCenterToast(R.string.success_send_code);
                    }
                });
    }

    @Override
    public boolean hideStatuBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown tick, so the runnable never touches the button after the
        // activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }
}
