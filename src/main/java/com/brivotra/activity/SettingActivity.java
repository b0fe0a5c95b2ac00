/*
 * Settings screen with two actions: opening the transaction-password screen through the router,
 * and logging out after a confirmation dialog. Clicks from the toolbar's back button, the password
 * row and the logout text all land in this activity, which dispatches on view id. Logging out
 * overwrites the stored session values in SpUtil with defaults, posts an EventExitLoginBean on the
 * default EventBus so subscribers can react, and closes the screen.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.eventbean.EventExitLoginBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonDialog;
import com.common.weight.CommonItemArrow;
import com.common.weight.CommonToolbar;
import com.brivotra.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/mine/activity/setting")
public class SettingActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, View.OnClickListener {
    /**
     * Assigned in initViewIds; initView and initListener dereference these fields, so they depend
     * on initViewIds having run first.
     */
    private CommonToolbar toolbar;
    private CommonItemArrow itemSetTransactionPassword;
    private TextView tvExitLogin;
    @Override
    public int initLayout() {
        return R.layout.mine_activity_setting;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        itemSetTransactionPassword = findViewById(R.id.item_set_transaction_password);
        tvExitLogin = findViewById(R.id.tv_exit_login);
    }

    @Override
    public void initView() {
        tvExitLogin.setSelected(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        tvExitLogin.setOnClickListener(this);
        itemSetTransactionPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The password row and the logout text share this listener, so the view id decides the
        // action; any other id falls through and does nothing.
        int vId = v.getId();
        if (vId == R.id.item_set_transaction_password) {
            ARouterUtil.start("/mine/activity/set_transaction_password");
        } else if (vId == R.id.tv_exit_login) {
            showExitLoginDialog();
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    // 退出登录
    private void exitLogin() {
        // Each session key is overwritten with a default rather than removed, for example user id
        // 0, sex 1 and gold balance as the string "0". SignModify reads user id and sex with
        // getInt using these same defaults.
        SpUtil.put("sp_user_is_login", false);
        SpUtil.put("sp_user_id", 0);
        SpUtil.put("sp_user_token", "");
        SpUtil.put("sp_user_real_name", "");
        SpUtil.put("sp_user_nickname", "");
        SpUtil.put("sp_user_sign", "");
        SpUtil.put("sp_user_avatar", "");
        SpUtil.put("sp_user_sex", 1);
        SpUtil.put("sp_user_phone", "");
        SpUtil.put("sp_user_gold_balance", "0");
        // Posted only after the preferences are cleared, so a subscriber that reads SpUtil sees
        // the logged-out values.
        EventBus.getDefault().post(new EventExitLoginBean());
        finish();
    }

    // 显示退出登录对话框
    private void showExitLoginDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        Window window = commonDialog.getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(R.color.mask_0);
        commonDialog.show();
        // Called after show(). With this set, a touch outside the dialog no longer closes it,
        // which leaves the buttons to answer it.
        commonDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕时是否可取消，默认为true
        commonDialog.setContent("确定退出登录吗?");
        commonDialog.setCancelClickListener(null, view -> commonDialog.dismiss());
        // Confirm runs exitLogin, which clears the session and finishes this activity, and then
        // dismisses the dialog.
        commonDialog.setEnterClickListener(null, view -> {
            exitLogin();
            commonDialog.dismiss();
        });
    }
}
