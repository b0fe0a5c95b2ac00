/*
 * Drives the phone login screen, which has two modes, SMS code and password, plus a WeChat
 * authorization shortcut. Text changes update per-field lengths that enable or disable the login
 * button. The mode switch shows or hides the matching input rows. A login tap validates the phone,
 * the agreement and the active mode's field, then calls the matching API. The response either
 * sends the user to the profile-completion page or goes through loginSuccess, which saves the
 * session in SpUtil, fetches extra user info and broadcasts a login event. Sending a code starts a
 * Handler-driven countdown that locks the send button.
 */
package com.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventNewUserTicket;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.LoginBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.service.GameGetMatchListService;
import com.common.util.ARouterUtil;
import com.common.util.CommonUtil;
import com.common.util.RegexUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.statuBar.Eyes;
import com.common.weight.OnTextWatcher;
import com.common.weight.WhiteToolbar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/login/activity/login")
public class LoginActivity extends BaseActivity implements WhiteToolbar.OnLeftClickListener, View.OnClickListener, OnTextWatcher.OnOverrideTextChangedListener {


    private WhiteToolbar toolbar;
    private EditText etLoginPhone;
    private ImageView ivLoginClearPhone;
    private EditText etLoginPassword;
    private TextView tvLoginForgetPassword;
    private TextView tvLogin;
    private TextView accoutTv;
    private RelativeLayout accoutPassword;
    private RelativeLayout accoutCode;
    private TextView msgSendCode;
    private EditText msgCode;
    private TextView tvRegisterRead;
    private TextView tvRegisterAgreement;
    private TextView tvPrivateAgreement;
    private TextView tvChangeLogin;
    private TextView tvPs;
    private ImageView wxLogin;
    /**
     * Lengths of the phone, password and code fields, kept current by onOverrideTextChanged and
     * compared in refreshLoginBtnStatus. Each starts at 0, so the button begins disabled.
     */
    private int phoneLength = 0;
    private int passwordLength = 0;
    private int msgCodeLength = 0;
    // 1 = 验证码登录, 2 = 密码登录
    private int curLoginType = 1;
    /**
     * Main-thread handler that drives the SMS resend countdown; onDestroy clears all of its
     * pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the resend countdown; mRunnable decrements it and resets it to 60 once it
     * reaches 0.
     */
    private int countDownTime = 60;
    private IWXAPI wxapi;


    /**
     * Mirrors the checked state of the agreement view. It starts true to match setSelected(true)
     * in initView, and each tap flips both together.
     */
    private boolean agreementIsSelect = true;

    @Override
    public int initLayout() {
        return R.layout.login_activity_login;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        etLoginPhone = findViewById(R.id.et_login_phone);
        ivLoginClearPhone = findViewById(R.id.iv_login_clear_phone);
        etLoginPassword = findViewById(R.id.et_login_password);
        tvLoginForgetPassword = findViewById(R.id.tv_login_forget_password);
        tvLogin = findViewById(R.id.tv_login);
        accoutTv = findViewById(R.id.accout_tv);
        accoutPassword = findViewById(R.id.accout_password);
        accoutCode = findViewById(R.id.accout_code);
        msgSendCode = findViewById(R.id.msg_send_code);
        msgCode = findViewById(R.id.msg_code);
        tvRegisterRead = findViewById(R.id.tv_register_read);
        tvRegisterAgreement = findViewById(R.id.tv_register_agreement);
        tvPrivateAgreement = findViewById(R.id.tv_register_private);
        tvChangeLogin = findViewById(R.id.tv_change_login);
        tvPs = findViewById(R.id.tv_ps);
        wxLogin = findViewById(R.id.login_wx);
    }

    /**
     * Value of the login_jump_type extra, or -1 when absent; passed unchanged in the login success
     * event.
     */
    private int loginJumpType;

    @Override
    public void initIntent() {
        super.initIntent();
        loginJumpType = getIntent().getIntExtra("login_jump_type", -1);
    }

    @Override
    public void initView() {
        // Creates and registers the WeChat API handle used by the install check and by wxLogin;
        // both calls receive the same app id string.
        wxapi = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        Eyes.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Starts unclickable; refreshBtnStatus below recomputes it from the still-empty field
        // lengths, so it stays disabled until input arrives.
        tvLogin.setClickable(false);
        tvRegisterRead.setSelected(true);
        curLoginType = 1;
        refreshBtnStatus();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        tvLogin.setOnClickListener(this);
        ivLoginClearPhone.setOnClickListener(this);
        tvLoginForgetPassword.setOnClickListener(this);
        etLoginPhone.addTextChangedListener(new OnTextWatcher(etLoginPhone, this));
        etLoginPassword.addTextChangedListener(new OnTextWatcher(etLoginPassword, this));
        msgCode.addTextChangedListener(new OnTextWatcher(msgCode, this));
        msgSendCode.setOnClickListener(this);
        tvChangeLogin.setOnClickListener(this);
        tvRegisterRead.setOnClickListener(this);
        tvRegisterAgreement.setOnClickListener(this);
        tvPrivateAgreement.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
    }

    /**
     * Records the new length of whichever of the three watched fields changed, then recomputes the
     * login button. A change in any other view only triggers the recompute.
     */
    @Override
    public void onOverrideTextChanged(EditText view, CharSequence text) {
        int id = view.getId();
        if (id == R.id.et_login_phone) {
            phoneLength = text.length();
        } else if (id == R.id.et_login_password) {
            passwordLength = text.length();
        } else if (id == R.id.msg_code) {
            msgCodeLength = text.length();
        }

        refreshLoginBtnStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_clear_phone) {
            //清除手机号信息
            etLoginPhone.setText("");
        } else if (id == R.id.tv_login_forget_password) {     //忘记密码
            RequestRecordButtonHelper.recordButton(1003);
            ARouterUtil.start("/login/activity/forget_password");
        } else if (id == R.id.tv_login) {     //登录
            // Checks run in order and stop at the first failure: empty phone, bad phone format,
            // unchecked agreement, then the field for the active mode. The agreement is read from
            // the view's selected state, not from agreementIsSelect.
            if (StringUtil.isEditNull(etLoginPhone)) {
                ToastUtil.showCenterToast(R.string.null_phone);
            } else if (!RegexUtil.isPhoneNumber(StringUtil.getEditStr(etLoginPhone))) {
                ToastUtil.showCenterToast(R.string.error_phone);
            } else if (!tvRegisterRead.isSelected()) {
                ToastUtil.showCenterToast(R.string.error_no_check_agreement);
            } else if (curLoginType == 1) {
                if (StringUtil.isEditNull(msgCode)) {
                    ToastUtil.showCenterToast(R.string.null_msg_code);
                } else {
                    //短信登录
                    userLoginByMsg(StringUtil.getEditStr(etLoginPhone), StringUtil.getEditStr(msgCode));
                }
            } else if (curLoginType == 2) {
                if (StringUtil.isEditNull(etLoginPassword)) {
                    ToastUtil.showCenterToast(R.string.null_password);
                } else {
                    //密码登录
                    userLoginByPassword(StringUtil.getEditStr(etLoginPhone), StringUtil.getEditStr(etLoginPassword));
                }
            }
        } else if (id == R.id.tv_change_login) {      //切换登录
            // Toggles between 1 and 2 and redraws the rows and button state. Field contents are
            // kept, so a code or password typed earlier still counts toward enabling the button.
            curLoginType = curLoginType == 1 ? 2 : 1;
            refreshBtnStatus();
        } else if (id == R.id.msg_send_code) {        //发送验证码
            RequestRecordButtonHelper.recordButton(1002);
            // Sending a code needs only a valid phone; the agreement is not checked on this path.
            if (StringUtil.isEditNull(etLoginPhone)) {
                ToastUtil.showCenterToast(getResources().getString(R.string.null_phone));
            } else if (!RegexUtil.isPhoneNumber(StringUtil.getEditStr(etLoginPhone))) {
                ToastUtil.showCenterToast(getResources().getString(R.string.error_phone));
            } else {
                sendSmsCode(StringUtil.getEditStr(etLoginPhone), 5);    //5是登录
            }
        } else if (id == R.id.tv_register_read) {
            agreementIsSelect = !agreementIsSelect;
            tvRegisterRead.setSelected(agreementIsSelect);
        } else if (id == R.id.tv_register_private) {
            ARouterUtil.start("/login/activity/register_private");
        } else if (id == R.id.tv_register_agreement) {
            ARouterUtil.start("/login/activity/register_agreement");
        } else if (id == R.id.login_wx) {
            // Without the WeChat app installed, the user is told to use account login instead of
            // starting authorization.
            if (!wxapi.isWXAppInstalled()) {
                ToastUtil.showCenterToast("您还没有安装微信,请使用账号密码登录");
            } else {
                wxLogin();
            }
        }
    }

    /**
     * Sends a WeChat authorization request for the user-info scope with a fixed state tag, then
     * closes this screen at once; the authorization result is not handled in this class.
     */
    private void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "jingqiu_wx_login";
        wxapi.sendReq(req);
        finish();
    }

    /**
     * 用户名密码登录
     */
    private void userLoginByPassword(String phone, String password) {
        RetrofitFactory.getApi()
                .userLoginByPassword(Mobile.userLoginByPassword(phone, password))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean response) {
                        if (response != null) {

                            // Password login always stores login type 1, while the SMS path stores
                            // the server's is_login value instead.
                            SpUtil.put("sp_login_type", 1);

                            // An empty nickname means the profile is incomplete. The user goes to
                            // the register success page with id, token and phone. Only id, token
                            // and header source are saved, so sp_user_is_login is not set on this
                            // path.
                            if (TextUtils.isEmpty(response.getNick_name())) {
                                //走注册成功页面填写资料
                                ToastUtil.showCenterToast(R.string.login_null_info);
                                ARouter.getInstance()
                                        .build("/login/activity/register_success")
                                        .withInt("key_user_id", response.getUser_id())
                                        .withString("key_user_token", response.getToken())
                                        .withString("key_user_phone", response.getPhone())
                                        .navigation();

                                SpUtil.put("sp_user_id", response.getUser_id());
                                SpUtil.put("sp_user_token", response.getToken());
                                SpUtil.put("sp_user_header_sources", CommonUtil.getHeaderSource(LoginActivity.this));
                                finish();
                            } else {
                                loginSuccess(response);
                            }
                        }
                    }
                });
    }

    /**
     * 验证码登录
     */
    private void userLoginByMsg(String phone, String code) {
        RetrofitFactory.getApi()
                .userLoginByMsg(Mobile.userLoginByMsg(phone, code))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean response) {
                        if (response != null) {

                            // The is_login flag is stored as the login type. loginSuccess reads
                            // the same flag later: 0 reports a register event and any other value
                            // reports a login event.
                            SpUtil.put("sp_login_type", response.getIs_login());
                            if (TextUtils.isEmpty(response.getNick_name())) {
                                //走注册成功页面填写资料
                                ToastUtil.showCenterToast(R.string.login_null_info);
                                ARouter.getInstance()
                                        .build("/login/activity/register_success")
                                        .withInt("key_user_id", response.getUser_id())
                                        .withString("key_user_token", response.getToken())
                                        .withString("key_user_phone", response.getPhone())
                                        .navigation();

                                SpUtil.put("sp_user_id", response.getUser_id());
                                SpUtil.put("sp_user_token", response.getToken());
                                SpUtil.put("sp_user_header_sources", CommonUtil.getHeaderSource(LoginActivity.this));
                                finish();
                            } else {
                                loginSuccess(response);
                            }
                        }
                    }
                });
    }

    /**
     * Saves the full session to SpUtil, then fetches user info, posts EventLoginSuccessBean
     * carrying loginJumpType, records an analytics event and closes the screen.
     */
    private void loginSuccess(LoginBean response) {
        SpUtil.put("sp_user_is_login", true);
        SpUtil.put("sp_user_id", response.getUser_id());
        SpUtil.put("sp_user_token", response.getToken());
        SpUtil.put("sp_user_header_sources", CommonUtil.getHeaderSource(this));

        SpUtil.put("sp_user_real_name", response.getUser_name());
        SpUtil.put("sp_user_nickname", response.getNick_name());
        SpUtil.put("sp_user_sign", response.getSignature());
        SpUtil.put("sp_user_avatar", response.getAvatar());
        SpUtil.put("sp_user_sex", response.getSex());
        SpUtil.put("sp_user_phone", response.getPhone());
        SpUtil.put("sp_user_gold_balance", response.getGold_balance());
        SpUtil.put("sp_user_is_vip", response.isIs_vip());
        // Converts seconds to whole days by integer division: 172800 gives 2, and 100000 gives 1
        // because the remainder is dropped.
        SpUtil.put("sp_user_vip_remaing_days", response.getVip_remaining_time() / (24 * 60 * 60));
        SpUtil.put("sp_user_hanxin_username", response.getHuanxin_username());
        SpUtil.put("sp_user_hanxin_password", response.getHuanxin_password());

        ToastUtil.showCenterToast(R.string.success_login);

        // Must come after the sp_user_id write above, because getUserInfo reads the id back from
        // SpUtil.
        getUserInfo();
        EventBus.getDefault().post(new EventLoginSuccessBean(loginJumpType));
        GameGetMatchListService.resetTime(0);

        // is_login 0 is recorded as a registration and any other value as a login; both events are
        // tagged with the user id.
        if (response.getIs_login() == 0) {
            Map map = new HashMap<>();
            map.put("userid", response.getUser_id());
            MobclickAgent.onEvent(this, "__register", map);
        } else {
            Map map = new HashMap<>();
            map.put("userid", response.getUser_id());
            MobclickAgent.onEvent(this, "__login", map);
        }
        finish();
    }

    private void getUserInfo() {
        // Reads back the user id just saved, falling back to 0 if none is stored.
        RetrofitFactory.getApi().getUserInfo(Mobile.getUserInfo(SpUtil.sp.getInt("sp_user_id", 0)))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<UserInfoBean>(this, "no_loading") {
                    @Override
                    public void onSuccess(UserInfoBean response) {
                        if (response != null) {
                            // Stores the publish permission and the ticket flag. When tickets have
                            // not yet been received, EventNewUserTicket is posted for other
                            // listeners.
                            SpUtil.put("sp_user_able_to_publish", response.getAble_to_publish());
                            SpUtil.put("sp_has_receive_tickets", response.isHas_receive_index_tickets());
                            if (!response.isHas_receive_index_tickets()){
                                EventBus.getDefault().post(new EventNewUserTicket());
                            }

                        }
                    }
                });
    }


    @Override
    public boolean hideStatuBar() {
        return false;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }


    /**
     * Requests an SMS code for the phone with the given type. On success it starts the countdown
     * immediately and confirms with a toast.
     */
    private void sendSmsCode(String phone, int type) {
        RetrofitFactory.getApi()
                .sendSmsCode(Mobile.sendSmsCode(phone, type))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        mHandler.postDelayed(mRunnable, 0);
                        ToastUtil.showCenterToast(R.string.success_send_code);
                    }
                });
    }

    /**
     * Countdown tick: each run lowers the counter by one, shows it and reschedules itself one
     * second later. Starting from 60, the text runs 59 S down to 0 S. The next run, about 60
     * seconds after the start, restores the resend label and re-enables the button.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDownTime > 0) {
                countDownTime--;
                msgSendCode.setText(countDownTime + " S");
                msgSendCode.setClickable(false);
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                countDownTime = 60;
                // Stops rescheduling; a later successful send posts the runnable again, with the
                // counter back at 60.
                mHandler.removeCallbacks(this);
                msgSendCode.setText("重新发送");
                msgSendCode.setClickable(true);
            }
        }
    };


    /**
     * 刷新所有的状态
     */
    private void refreshBtnStatus() {
        // Applies the active mode to the labels, hint text and row visibility. The clear-phone
        // icon is always shown in code mode here; in password mode, refreshLoginBtnStatus then
        // sets it by phone length.
        accoutTv.setText(curLoginType == 1 ? "验证码登录" : "密码登录");
        ivLoginClearPhone.setVisibility(curLoginType == 1 ? View.VISIBLE : View.GONE);
        accoutCode.setVisibility(curLoginType == 1 ? View.VISIBLE : View.GONE);
        accoutPassword.setVisibility(curLoginType == 2 ? View.VISIBLE : View.GONE);
        tvChangeLogin.setText(curLoginType == 1 ? "密码登录" : "验证码登录");
        tvPs.setText(curLoginType == 1 ? "未注册用户登录即注册" : "没有密码用户请优先使用验证码登录");
        refreshLoginBtnStatus();
    }

    /**
     * 刷新登录按钮状态
     */
    private void refreshLoginBtnStatus() {
        // Code mode needs exactly 11 phone characters and exactly 6 code characters. Password mode
        // needs 11 phone characters and a password of at least 6, and it hides the clear icon
        // while the phone is empty. Selected and clickable are set together, so the button's look
        // matches whether taps go through.
        if (curLoginType == 1) {
            tvLogin.setSelected(phoneLength == 11 && msgCodeLength == 6);
            tvLogin.setClickable(phoneLength == 11 && msgCodeLength == 6);
        }

        if (curLoginType == 2) {
            tvLogin.setSelected(phoneLength == 11 && passwordLength >= 6);
            tvLogin.setClickable(phoneLength == 11 && passwordLength >= 6);
            ivLoginClearPhone.setVisibility(phoneLength <= 0 ? View.GONE : View.VISIBLE);
        }
        // Moves each cursor to the end of its text after every change or mode switch.
        etLoginPhone.setSelection(StringUtil.getEditStr(etLoginPhone).length());
        etLoginPassword.setSelection(StringUtil.getEditStr(etLoginPassword).length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick, so the tick cannot touch the views after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mRunnable = null;
    }
}
