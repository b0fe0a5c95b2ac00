/*
 * Links a phone number to the account whose open id arrives in the intent_wx_openid extra. The
 * user asks for an SMS code of type 1; on success this starts a 60-second countdown on the send
 * button. The login button is enabled only while the phone field holds 11 characters and the code
 * field 6. Tapping it runs the checks in onClick and then wxBind. loginSuccess stores the
 * LoginBean returned by wxBind in SpUtil, posts it over EventBus, logs it to analytics and closes
 * the screen.
 */
package com.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventNewUserTicket;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.LoginBean;
import com.common.service.GameGetMatchListService;
import com.common.util.ARouterUtil;
import com.common.util.CommonUtil;
import com.common.util.RegexUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.statuBar.Eyes;
import com.common.weight.OnTextWatcher;
import com.common.weight.WhiteToolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/login/activity/login_bind")
public class BindPhoneActivity extends BaseActivity implements WhiteToolbar.OnLeftClickListener, OnTextWatcher.OnOverrideTextChangedListener, View.OnClickListener {
    private WhiteToolbar toolbar;
    private EditText etPhoneNum;
    private ImageView ivClearPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private TextView tvRegisterRead;
    private TextView tvLogin;

    /**
     * Lengths of the phone and code fields; onOverrideTextChanged updates them and
     * refreshLoginBtnStatus compares them.
     */
    private int phoneLength = 0, msgCodeLength = 0;
    private Handler mHandler = new Handler();
    /**
     * The runnable sets this back to 60 when it reaches zero, so each new send counts down from 60
     * again.
     */
    private int countDownTime = 60;//验证码倒计时时间
    /**
     * Value given to the agreement view's selected state on the next tap, then flipped, so taps
     * alternate between selected and cleared, starting with selected.
     */
    private boolean agreementIsSelect = true;

    /**
     * sendSmsCode's success handler starts this with no delay. The first run shows "59 S", and
     * each later run reposts itself one second on. The run after "0 S" resets the counter,
     * restores the resend label and makes the button clickable again, about 60 seconds in all.
     */
    Runnable mRunnable = new Runnable() {     //每秒执行一次runnable.
        @Override
        public void run() {
            if (countDownTime > 0) {
                countDownTime--;
                tvSendCode.setText(countDownTime + " S");

                tvSendCode.setClickable(false);
                mHandler.postDelayed(this, 1000);
            } else {
                countDownTime = 60;
                mHandler.removeCallbacks(this);
                tvSendCode.setText("重新发送");

                tvSendCode.setClickable(true);
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.login_activity_bind_phone;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.bind_toolbar);
        etPhoneNum = findViewById(R.id.et_login_phone);
        ivClearPhone = findViewById(R.id.iv_login_clear_phone);
        etCode = findViewById(R.id.msg_code);
        tvSendCode = findViewById(R.id.msg_send_code);
        tvRegisterRead = findViewById(R.id.tv_register_read);
        tvAgreement = findViewById(R.id.tv_register_agreement);
        tvPrivate = findViewById(R.id.tv_register_private);
        tvLogin = findViewById(R.id.tv_login);
    }

    private TextView tvAgreement;
    private TextView tvPrivate;
    private String intentOpenId;

    @Override
    public void initIntent() {
        super.initIntent();
        // Null when the extra is missing; onClick then refuses to bind.
        intentOpenId = getIntent().getStringExtra("intent_wx_openid");
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        etPhoneNum.addTextChangedListener(new OnTextWatcher(etPhoneNum, this));
        etCode.addTextChangedListener(new OnTextWatcher(etCode, this));
        ivClearPhone.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        tvRegisterRead.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvPrivate.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {
        // Both watched fields report here; the view id picks which length to update before the
        // button state is recomputed.
        int id = view.getId();
        if (id == R.id.et_login_phone) {
            phoneLength = s.length();
        } else if (id == R.id.msg_code) {
            msgCodeLength = s.length();
        }
        refreshLoginBtnStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_clear_phone) {
            etPhoneNum.setText("");
        } else if (id == R.id.tv_login) {
            if (StringUtil.isEditNull(etPhoneNum)) {
                ToastUtil.showCenterToast(R.string.null_phone);
            } else if (!RegexUtil.isPhoneNumber(StringUtil.getEditStr(etPhoneNum))) {
                ToastUtil.showCenterToast(R.string.error_phone);
            } else if (!tvRegisterRead.isSelected()) {
                ToastUtil.showCenterToast(R.string.error_no_check_agreement);
            } else if (StringUtil.isEditNull(etCode)) {
                ToastUtil.showCenterToast(R.string.null_msg_code);
            } else {
                if (intentOpenId == null) {
                    ToastUtil.showCenterToast("intentOpenId不能为null");
                    return;
                }
                wxBind();
            }
        } else if (id == R.id.msg_send_code) {
            // Records the tap with 1002 before any validation, so it is logged even when the phone
            // is rejected.
            RequestRecordButtonHelper.recordButton(1002);
            if (StringUtil.isEditNull(etPhoneNum)) {
                ToastUtil.showCenterToast(getResources().getString(R.string.null_phone));
            } else if (!RegexUtil.isPhoneNumber(StringUtil.getEditStr(etPhoneNum))) {
                ToastUtil.showCenterToast(getResources().getString(R.string.error_phone));
            } else {
                // Requests code type 1; ForgetPasswordActivity requests type 2.
                sendSmsCode(StringUtil.getEditStr(etPhoneNum),  1);
            }
        } else if (id == R.id.tv_register_read) {
            // The selected state set here is what the login check reads through isSelected.
            tvRegisterRead.setSelected(agreementIsSelect);
            agreementIsSelect = !agreementIsSelect;
        } else if (id == R.id.tv_register_private) {
            ARouterUtil.start("/login/activity/register_private");
        } else if (id == R.id.tv_register_agreement) {
            ARouterUtil.start("/login/activity/register_agreement");
        }
    }

    //倒计时验证码
    //发送短信验证码
    private void sendSmsCode(String mobile, int type) {
        RetrofitFactory.getApi().sendSmsCode(Mobile.sendSmsCode(mobile, type))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // The countdown starts only once the server accepts the request, so a
                        // failed request leaves it unstarted.
                        mHandler.postDelayed(mRunnable, 0);
                        ToastUtil.showCenterToast(R.string.success_send_code);
                    }
                });
    }

    //刷新登录按钮状态
    private void refreshLoginBtnStatus() {
        // Example: an 11-character phone with a 5-character code leaves the button unselected and
        // unclickable, and typing the sixth code character enables it. Only lengths are checked
        // here; the format checks happen in onClick.
        tvLogin.setSelected(phoneLength == 11 && msgCodeLength == 6);
        tvLogin.setClickable(phoneLength == 11 && msgCodeLength == 6);
        // Keeps the phone field's cursor at the end after every change to either field.
        etPhoneNum.setSelection(StringUtil.getEditStr(etPhoneNum).length());
    }

    //微信绑定账户
    private void wxBind() {
        // Sends the open id with the current phone and code text. A null response is ignored, so
        // the screen stays open.
        RetrofitFactory.getApi().wxBind(Mobile.setWxBind(intentOpenId, StringUtil.getEditStr(etPhoneNum),StringUtil.getEditStr(etCode)))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean response) {
                        if (response != null) {
                            loginSuccess(response);
                        }
                    }
                });
    }

    //登陆成功
    private void loginSuccess(LoginBean response) {
        // Marks the user as logged in, then copies the profile fields from the response into
        // SpUtil keys.
        SpUtil.put("sp_user_is_login", true);
        //备份登陆账户身份
        SpUtil.put("sp_user_id", response.getUser_id());
        SpUtil.put("sp_user_token", response.getToken());
        SpUtil.put("sp_user_header_sources", CommonUtil.getHeaderSource(BindPhoneActivity.this));
        SpUtil.put("sp_user_real_name", response.getUser_name());
        SpUtil.put("sp_user_nickname", response.getNick_name());
        SpUtil.put("sp_user_sign", response.getSignature());
        SpUtil.put("sp_user_avatar", response.getAvatar());
        SpUtil.put("sp_user_sex", response.getSex());
        SpUtil.put("sp_user_phone", response.getPhone());
        SpUtil.put("sp_user_gold_balance", response.getGold_balance());
        SpUtil.put("sp_user_is_vip", response.isIs_vip());
        // Remaining VIP time divided by 86,400 seconds per day, so 172,800 becomes 2.
        SpUtil.put("sp_user_vip_remaing_days", response.getVip_remaining_time() / (24 * 60 * 60));
        SpUtil.put("sp_user_hanxin_username", response.getHuanxin_username());
        SpUtil.put("sp_user_hanxin_password", response.getHuanxin_password());
        SpUtil.put("sp_has_receive_tickets", response.isHas_receive_index_tickets());

        //首次登陆弹窗提醒
        if (!response.isHas_receive_index_tickets()) {
            // Posted only when the response says the index tickets have not been received yet.
            EventBus.getDefault().post(new EventNewUserTicket());
        }
        ToastUtil.showCenterToast(R.string.success_login);
        // Broadcasts an EventLoginSuccessBean built with -1 to EventBus subscribers.
        EventBus.getDefault().post(new EventLoginSuccessBean(-1));
        GameGetMatchListService.resetTime(0);
        // An is_login value of 1 is logged as the "__register" event and any other value as
        // "__login"; each event carries the user id.
        if (response.getIs_login() == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("userid", String.valueOf(response.getUser_id()));
            MobclickAgent.onEvent(this, "__register", map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userid", String.valueOf(response.getUser_id()));
            MobclickAgent.onEvent(this, "__login", map);
        }
        // Closes the screen only after the state is saved and the events are posted.
        finish();
    }
}
