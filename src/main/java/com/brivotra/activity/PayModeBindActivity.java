/*
 * Collects a real name and an account number, makes the bind button clickable once both look
 * filled, and submits them for the stored user id. Each field has a text watcher that feeds
 * onOverrideTextChanged, which caches the two lengths and recomputes the button state. A
 * successful bind shows a toast, posts EventPayModeBindSuccessBean so PayModeActivity reloads its
 * account, and then closes this screen.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventPayModeBindSuccessBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.RegexUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.OnTextWatcher;
import com.brivotra.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Title:绑定提现账号
 */
@Route(path = "/mine/activity/pay_mode_bind")
public class PayModeBindActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, OnTextWatcher.OnOverrideTextChangedListener {

    private CommonToolbar toolbar;
    private EditText etName;
    private EditText etAlipayAccount;
    private TextView tvBind;

    /**
     * Last seen lengths of the two fields. They are kept because each text callback reports only
     * the field that changed, while the button rule needs both.
     */
    private int nameLength = 0;
    private int accountLength = 0;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_pay_mode_bind;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        etName = (EditText) findViewById(R.id.et_name);
        etAlipayAccount = (EditText) findViewById(R.id.et_alipay_account);
        tvBind = (TextView) findViewById(R.id.tv_bind);
    }

    @Override
    public void initView() {
        tvBind.setClickable(false);
        // Caps the name at 20 characters and passes it through the emoji filter; the account field
        // gets no filter here.
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), RegexUtil.emojiFilter});
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        etName.addTextChangedListener(new OnTextWatcher(etName,this));
        etAlipayAccount.addTextChangedListener(new OnTextWatcher(etAlipayAccount,this));
        tvBind.setOnClickListener(v -> {
            // Sends the stored user id (0 if absent) with the current text of both fields.
            int uid = SpUtil.sp.getInt("sp_user_id",0);
            payModeBind(uid,StringUtil.getEditStr(etName),StringUtil.getEditStr(etAlipayAccount));
        });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence openNickName) {
        // Example: a name of length 3 with an account of length 10 keeps the button off. Typing
        // the eleventh account character turns it on, and clearing the name turns it off again.
        // Selected and clickable are always switched together.
        int id = view.getId();
        if (id == R.id.et_name) {
            nameLength = openNickName.length();
        } else if (id == R.id.et_alipay_account) {
            accountLength = openNickName.length();
        }

        if (nameLength > 0 && accountLength >= 11) {
            tvBind.setSelected(true);
            tvBind.setClickable(true);
        } else {
            tvBind.setSelected(false);
            tvBind.setClickable(false);
        }
    }

    /**
     * 绑定付款方式
     */
    private void payModeBind(int user_id,String real_name,String cash_account){
        RetrofitFactory.getApi()
                .payModeBind(Mobile.payModeBind(user_id,real_name,cash_account))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object model) {
                        ToastUtil.showCenterToast(R.string.success_bind);
                        // The event is posted before this screen finishes, so the subscriber on
                        // the pay-mode screen reloads from the server.
                        EventBus.getDefault().post(new EventPayModeBindSuccessBean());
                        finish();
                    }
                });
    }

}
