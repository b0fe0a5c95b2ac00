/*
 * Screen for setting a transaction password after SMS verification. It shows the stored phone
 * number formatted by StringUtil, sends a code to it with a 60-second resend countdown, and
 * submits the code and both password entries to the server. The submit button stays unclickable
 * until the three inputs reach the required lengths. These lengths are tracked by counters updated
 * from one shared text-watcher callback, and the fields are checked again when submit is pressed.
 * The countdown is a Runnable that reschedules itself on mHandler every second and is removed in
 * onDestroy.
 */
package com.brivotra.activity;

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
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.OnTextWatcher;
import com.brivotra.R;

@Route(path = "/mine/activity/set_transaction_password")
public class SetTransactionPasswordActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, OnTextWatcher.OnOverrideTextChangedListener, View.OnClickListener {
    private CommonToolbar toolbar;
    private TextView tvPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private EditText etTransactionPassword;
    private EditText etEnterTransactionPassword;
    private TextView tvSubmit;
    /**
     * Current lengths of the code and the two password fields. All start at 0, so submit stays
     * disabled until each field has been typed into.
     */
    private int codeLength = 0;
    private int passwordLength = 0;
    private int enterPasswordLength = 0;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_set_transaction_password;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        etTransactionPassword = (EditText) findViewById(R.id.et_transaction_password);
        etEnterTransactionPassword = (EditText) findViewById(R.id.et_enter_transaction_password);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void initView() {
        // Stays unclickable until onOverrideTextChanged sees valid lengths in all three fields.
        tvSubmit.setClickable(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvPhone.setText(StringUtil.getSplitPhone(SpUtil.sp.getString("sp_user_phone", "")));
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);

        // All three watchers report to this activity, and onOverrideTextChanged tells the fields
        // apart by view id.
        etCode.addTextChangedListener(new OnTextWatcher(etCode, this));

        etTransactionPassword.addTextChangedListener(new OnTextWatcher(etTransactionPassword, this));

        etEnterTransactionPassword.addTextChangedListener(new OnTextWatcher(etEnterTransactionPassword, this));

        tvSendCode.setOnClickListener(this);

        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_code) {
            RequestRecordButtonHelper.recordButton(1002);
            // The code always goes to the phone number stored in preferences, not to anything
            // typed on this screen.
            sendSmsCode(SpUtil.sp.getString("sp_user_phone", ""), 3);
        } else if (id == R.id.tv_submit) {
            // Checked in order: empty code, then an empty password, then unequal entries. Only the
            // first failing check shows its toast.
            if (StringUtil.isEditNull(etCode)) {
                ToastUtil.showCenterToast(R.string.hint_code);
            } else if (StringUtil.isEditNull(etTransactionPassword) || StringUtil.isEditNull(etEnterTransactionPassword)) {
                ToastUtil.showCenterToast(R.string.null_transaction_password);
            } else if (StringUtil.getEditInt(etTransactionPassword) != StringUtil.getEditInt(etEnterTransactionPassword)) {
                ToastUtil.showCenterToast(R.string.error_sencond_transaction_password);
            } else {
                // Both password entries are sent as typed, with user id 0 if none is stored.
                setTransactionPassword(SpUtil.sp.getInt("sp_user_id", 0), SpUtil.sp.getString("sp_user_phone", ""), StringUtil.getEditStr(etCode), StringUtil.getEditStr(etTransactionPassword), StringUtil.getEditStr(etEnterTransactionPassword));
            }
        }
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {
        int id = view.getId();
        if (id == R.id.et_code) {
            codeLength = s.length();
        } else if (id == R.id.et_transaction_password) {
            passwordLength = s.length();
        } else if (id == R.id.et_enter_transaction_password) {
            enterPasswordLength = s.length();
        }
        // Example: a code of "1234" and both passwords "123456" enable submit. Deleting a code
        // digit or typing a seventh password digit disables it again.
        if (codeLength >= 4 && passwordLength == 6 && enterPasswordLength == 6) {
            tvSubmit.setSelected(true);
            tvSubmit.setClickable(true);
        } else {
            tvSubmit.setSelected(false);
            tvSubmit.setClickable(false);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Used only to schedule the resend countdown.
     */
    private Handler mHandler = new Handler() {
    };
    /**
     * Seconds left on the countdown, reset to 60 after each successful send.
     */
    private int time = 60;
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Each tick decrements before showing the number, so the label runs from 59 down to 0.
            // The next tick, at zero, makes the button clickable again.
            if (time > 0) {
                tvSendCode.setClickable(false);
                time--;
                tvSendCode.setText("重新发送(" + time + ")");
                tvSendCode.setTextColor(getResources().getColor(R.color.color_bcbc));
                mHandler.postDelayed(this, 1000);
            } else {
                tvSendCode.setClickable(true);
                tvSendCode.setText(R.string.re_send);
                tvSendCode.setTextColor(getResources().getColor(R.color.color_00aa));
                // Stops the loop by not posting again, and also removes any duplicate post still
                // queued.
                mHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * 发送验证码
     *
     * @param phone
     * @param param
     */
    private void sendSmsCode(String phone, int param) {
        // Blocks repeat taps while the request is running. It is re-enabled on success or error,
        // and on success the countdown disables it again on its first tick.
        tvSendCode.setClickable(false);
        RetrofitFactory.getApi().sendSmsCode(Mobile.sendSmsCode(phone, param)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver(this) {
            @Override
            public void onSuccess(Object response) {
                tvSendCode.setClickable(true);
                time = 60;
                // A delay of 0 runs the first tick on the handler's next pass instead of inline
                // here.
                mHandler.postDelayed(mRunnable, 0);
                ToastUtil.showCenterToast(R.string.success_send_code);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tvSendCode.setClickable(true);
            }
        });
    }

    /**
     * 设置交易密码
     *
     * @param user_id
     * @param phone
     * @param code
     * @param password
     * @param repassword
     */
    private void setTransactionPassword(int user_id, String phone, String code, String password, String repassword) {
        RetrofitFactory.getApi().setTransactionPassword(Mobile.setTransactionPassword(user_id, phone, code, password, repassword)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver(this) {
            @Override
            public void onSuccess(Object response) {
                ToastUtil.showCenterToast(R.string.success_update);
                // The screen closes once the server accepts the new password.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep rescheduling itself and touching the button
        // after the screen is gone.
        mHandler.removeCallbacks(mRunnable);
    }
}
