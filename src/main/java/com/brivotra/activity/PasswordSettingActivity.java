/*
 * Resets the login password using a phone number, an SMS code and a new six-character password.
 * Three text watchers feed one callback that shows the phone clear icon and updates the save
 * button's selected look. The send-code button requests an SMS and, on success, starts a 60-second
 * countdown that mRunnable runs on mHandler, keeping the button unclickable until it ends. Save
 * checks the fields in order, toasting the first problem, then submits; success cancels the
 * countdown and closes, and onDestroy also removes any pending tick.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.RegexUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.OnTextWatcher;
import com.brivotra.R;

/**
 * 修改密码
 */
@Route(path = "/mine/activity/password_setting")
public class PasswordSettingActivity extends BaseActivity implements View.OnClickListener,
        CommonToolbar.OnLeftClickListener, OnTextWatcher.OnOverrideTextChangedListener {
    private CommonToolbar toolbar;
    private EditText edPhone;
    private ImageView ivClearBtn;
    private EditText edMsgCode;
    private TextView etSendCode;
    private EditText edPassword;
    private TextView tvSaveBtn;
    /**
     * Created with the activity, so it posts to the thread that builds the activity; the countdown
     * ticks run there and touch the send-code view.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown; reset to 60 when it runs out.
     */
    private int countDownTime = 60;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_password_setting;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        edPhone = findViewById(R.id.et_phone);
        ivClearBtn = findViewById(R.id.iv_clear_phone);
        edMsgCode = findViewById(R.id.msg_code);
        etSendCode = findViewById(R.id.msg_send_code);
        edPassword = findViewById(R.id.et_password);
        tvSaveBtn = findViewById(R.id.tv_save);
        // All three fields report to onOverrideTextChanged, which re-checks the save button state
        // on every edit.
        edPhone.addTextChangedListener(new OnTextWatcher(edPhone, this));
        edMsgCode.addTextChangedListener(new OnTextWatcher(edMsgCode, this));
        edPassword.addTextChangedListener(new OnTextWatcher(edPassword, this));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        etSendCode.setOnClickListener(this);
        tvSaveBtn.setOnClickListener(this);
        ivClearBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.msg_send_code) {
            // The SMS is requested with whatever is in the phone field; no format check is made
            // before sending.
            sendSmsCode(StringUtil.getEditStr(edPhone), 2);
        } else if (viewId == R.id.iv_clear_phone) {
            edPhone.setText("");
        } else if (viewId == R.id.tv_save) {
            if (StringUtil.isEditNull(edPhone)) {
                ToastUtil.showCenterToast(getResources().getString(R.string.null_phone));
            } else if (!RegexUtil.isPhoneNumber(StringUtil.getEditStr(edPhone))) {
                ToastUtil.showCenterToast(getResources().getString(R.string.error_phone));
            } else if (StringUtil.isEditNull(edMsgCode)) {
                ToastUtil.showCenterToast(R.string.null_msg_code);
            } else if (StringUtil.isEditNull(edPassword)) {
                ToastUtil.showCenterToast(R.string.null_password);
            } else if (!StringUtil.isLetterDigit(StringUtil.getEditStr(edPassword)) || StringUtil.getEditStr(edPassword).length() != 6) {
                ToastUtil.showCenterToast("请设置6位APP登录密码，支持数字或字母");
            } else {
                // The SMS code is parsed to an int before sending, so a code like 012345 is sent
                // as 12345.
                updateUserPassword(StringUtil.getEditStr(edPhone), StringUtil.getEditStr(edPassword),
                        Integer.parseInt(StringUtil.getEditStr(edMsgCode)));
            }
        }
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {
        if (view.getId() == R.id.et_phone) {
            ivClearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
        // Runs for edits in any of the three fields, not only the phone field.
        refreshSaveBtnStatus();
    }

    private void refreshSaveBtnStatus() {
        // The selected look needs phone length 11 and code and password length 6; it is visual
        // only, since the save button stays clickable and onClick does the checks.
        tvSaveBtn.setSelected(StringUtil.getEditStr(edPhone).length() == 11
                && StringUtil.getEditStr(edMsgCode).length() == 6
                && StringUtil.getEditStr(edPassword).length() == 6);
    }

    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     */
    private void sendSmsCode(String phone, int type) {
        RetrofitFactory.getApi().sendSmsCode(Mobile.sendSmsCode(phone, type))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // A zero delay starts the countdown at once, so the button shows "59 S"
                        // immediately after a successful send.
                        mHandler.postDelayed(mRunnable, 0);
                        ToastUtil.showCenterToast(R.string.success_send_code);
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param phone    手机号
     * @param password 密码
     * @param msgCode  验证码
     */
    private void updateUserPassword(String phone, String password, int msgCode) {
        RetrofitFactory.getApi().updateUserPassword(Mobile.updateUserPassword(phone, password, msgCode))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        mHandler.removeCallbacks(mRunnable);
                        ToastUtil.showCenterToast("密码修改成功");
                        finish();
                    }
                });
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: each tick decrements and shows the value, going 59, 58, down to "0
            // S"; the tick after that sees 0, resets to 60 and restores the button, about 60
            // seconds after the send.
            if (countDownTime > 0) {
                countDownTime--;
                etSendCode.setText(countDownTime + " S");
                // Re-applied on every tick so the button stays unclickable for the whole
                // countdown.
                etSendCode.setClickable(false);
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                countDownTime = 60;
                // Removes any other queued tick for this runnable so the countdown stops here.
                mHandler.removeCallbacks(this);
                etSendCode.setText("重新发送");
                etSendCode.setClickable(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown from touching the views after the activity is
        // destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
