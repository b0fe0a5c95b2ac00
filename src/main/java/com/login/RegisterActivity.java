/*
 * Runs the phone-number sign-up screen. The three input fields feed one shared length check that
 * enables the register button. The send-code button requests an SMS code and, once the server
 * confirms, starts a countdown driven by a Handler. Registering also needs the agreement toggle to
 * be selected. A successful registration stores the returned user id, token, header source and
 * gold balance in SpUtil, opens the register-success route with those values plus the phone number
 * as extras, and closes this screen. The countdown Runnable is posted on mHandler, and onDestroy
 * removes any pending run.
 */
package com.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.RegisterBean;
import com.common.util.ARouterUtil;
import com.common.util.CommonUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.statuBar.Eyes;
import com.common.weight.OnTextWatcher;
import com.common.weight.WhiteToolbar;

/**
 * 注册
 */
@Route(path = "/login/activity/register")
public class RegisterActivity extends BaseActivity implements WhiteToolbar.OnLeftClickListener,
        View.OnClickListener, OnTextWatcher.OnOverrideTextChangedListener {

    private WhiteToolbar toolbar;
    private EditText etRegisterPhone;
    private EditText etRegisterCode;
    private EditText etRegisterPassword;
    private TextView tvRegisterSendCode;
    private TextView tvRegisterAgreement;
    private TextView tvPrivateAgreement;
    private TextView tvRegister;
    private TextView tvRegisterRead;

    /**
     * Last known length of each input. A watcher callback reports only the field that changed, so
     * the other two lengths must be remembered here for the combined check.
     */
    private int phoneLength = 0;
    private int passwordLength = 0;
    private int codeLength = 0;

    /**
     * Value the agreement toggle gets on the next tap. It starts true so the first tap selects the
     * toggle, and it flips after every tap.
     */
    private boolean agreementIsSelect = true;
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the resend countdown; mRunnable resets it to 60 once it has reached 0.
     */
    private int countDownTime = 60;

    @Override
    public int initLayout() {
        return R.layout.login_activity_register;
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
        //默认不可点击
        tvRegister.setClickable(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        tvRegisterSendCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvRegisterRead.setOnClickListener(this);
        tvRegisterAgreement.setOnClickListener(this);
        tvPrivateAgreement.setOnClickListener(this);

        // Each watcher passes its own EditText back, so onOverrideTextChanged can tell by view id
        // which field changed.
        etRegisterPhone.addTextChangedListener(new OnTextWatcher(etRegisterPhone, this));
        etRegisterCode.addTextChangedListener(new OnTextWatcher(etRegisterCode, this));
        etRegisterPassword.addTextChangedListener(new OnTextWatcher(etRegisterPassword, this));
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

        // Register is enabled only when the phone is exactly 11 characters, the code at least 4
        // and the password at least 6. For example, an 11-digit phone, a 4-digit code and a
        // 5-character password leave it disabled until one more password character is typed.
        if (phoneLength == 11 && codeLength >= 4 && passwordLength >= 6) {
            tvRegister.setSelected(true);
            tvRegister.setClickable(true);
        } else {
            tvRegister.setSelected(false);
            tvRegister.setClickable(false);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register) {                                                         //注册
            // The press is recorded before the agreement check, so it is counted even when
            // registration is then refused.
            RequestRecordButtonHelper.recordButton(1004);
            // Registration is refused with a toast until the agreement toggle is selected, even
            // when the button itself is enabled.
            if (!tvRegisterRead.isSelected()) {
                ToastUtil.showCenterToast(R.string.error_no_check_agreement);
            } else {
                // The device id falls back to an empty string when none has been stored under that
                // key.
                userRegister(StringUtil.getEditStr(etRegisterPhone),
                        StringUtil.getEditStr(etRegisterPassword), SpUtil.sp.getString("sp_device_id", ""),
                        StringUtil.getEditInt(etRegisterCode));
            }
        } else if (id == R.id.tv_register_send_code) {                                        //发送验证码
            RequestRecordButtonHelper.recordButton(1002);
            // Sends whatever is in the phone field; its length isn't checked on this path.
            sendSmsCode(StringUtil.getEditStr(etRegisterPhone), 1);
        } else if (id == R.id.tv_register_read) {                                             //勾选用户注册协议
            // Trace: the flag starts true, so the first tap selects the toggle and sets the flag
            // to false; the second tap deselects it and sets the flag back to true.
            tvRegisterRead.setSelected(agreementIsSelect);
            agreementIsSelect = !agreementIsSelect;
        } else if (id == R.id.tv_register_private) {
            ARouterUtil.start("/login/activity/register_private");
        } else if (id == R.id.tv_register_agreement) {
            ARouterUtil.start("/login/activity/register_agreement");
        }
    }

    /**
     * 注册获取验证码
     *
     * @param phone String   手机号码
     * @param type  int     默认为1
     */
    private void sendSmsCode(String phone, int type) {
        RetrofitFactory.getApi().sendSmsCode(Mobile.sendSmsCode(phone, type))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // The countdown starts with no delay. This runs only on success, so a
                        // failed request leaves the send button usable.
                        mHandler.postDelayed(mRunnable, 0);
                        ToastUtil.showCenterToast(R.string.success_send_code);
                    }
                });
    }

    /**
     * 確定注册
     *
     * @param phone            String 手机号码
     * @param password         String 密码
     * @param deviceId         String 设备号
     * @param verificationCode int 验证码
     */
    private void userRegister(String phone, String password, String deviceId, int verificationCode) {
        RetrofitFactory.getApi().userRegister(Mobile.userRegister(phone, password, deviceId,
                verificationCode)).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<RegisterBean>(this) {
                    @Override
                    public void onSuccess(RegisterBean response) {
                        //保存id和token
                        SpUtil.put("sp_user_id", response.getUser_id());
                        // The id and token are saved before navigating, so the success screen can
                        // read the id from SpUtil as well as from the extras.
                        SpUtil.put("sp_user_token", response.getToken());
                        SpUtil.put("sp_user_header_sources",
                                CommonUtil.getHeaderSource(RegisterActivity.this));
                        SpUtil.put("sp_user_gold_balance", response.getGold_balance());
                        // Hands the id, token, phone and balance to the profile step as extras.
                        // finish() then drops this screen from the back stack.
                        ARouter.getInstance().build("/login/activity/register_success")
                                .withInt("key_user_id", response.getUser_id())
                                .withString("key_user_token", response.getToken())
                                .withString("key_user_phone", phone)
                                .withString("key_user_gold_account",
                                        response.getGold_balance())
                                .navigation();
                        finish();
                    }
                });
    }

    @Override
    public boolean hideStatuBar() {

        return false;
    }

    //做验证码倒计时
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: the first run shows "59 S" and reposts itself after 1000 ms. Labels
            // go from 59 down to 0, and the run that finds 0 restores the button a second later.
            if (countDownTime > 0) {
                countDownTime--;
                tvRegisterSendCode.setText(countDownTime + " S");
                // The send button is made unclickable on every tick, which blocks another send
                // while counting.
                tvRegisterSendCode.setClickable(false);
                tvRegisterSendCode.setTextColor(getResources().getColor(R.color.color_bcbc));
                mHandler.postDelayed(this, 1000);
            } else {
                //还原
                countDownTime = 60;
                // Removes any pending copy of this Runnable so the countdown stops here.
                mHandler.removeCallbacks(this);
                // Restores the button's label, makes it clickable again and turns its text black.
                tvRegisterSendCode.setText("\u91cd\u65b0\u53d1\u9001");
                tvRegisterSendCode.setClickable(true);
                tvRegisterSendCode.setTextColor(getResources().getColor(R.color.black));
            }
        }
    };

    //停止倒计时
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the Runnable doesn't touch the views of a destroyed activity.
        mHandler.removeCallbacks(mRunnable);
    }
}
