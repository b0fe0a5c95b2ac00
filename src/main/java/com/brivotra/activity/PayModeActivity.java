/*
 * Shows the signed-in user's bound payout account, or an empty state with a quick-bind link when
 * none is bound. initData reads the user id stored under "sp_user_id" (0 if absent) and calls
 * getPayMode. Its success handler switches between the account row and the empty layout and
 * records cashId. Tapping the unbind icon opens a confirmation dialog whose confirm button sends
 * unBindPayMode with that cashId, and a successful unbind reloads through getPayMode. The bind
 * screen's success event also triggers a reload, so the shown state follows the server after
 * either change.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventPayModeBindSuccessBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PayModeBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonDialog;
import com.common.weight.CommonToolbar;
import com.brivotra.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title:付款方式
 */
@Route(path = "/mine/activity/pay_mode")
public class PayModeActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener,View.OnClickListener {

    private CommonToolbar toolbar;
    private LinearLayout llNoMode;
    private TextView tvQuickBind;
    private RelativeLayout rlPayMode;
    private TextView tvName;
    private TextView tvAccount;
    private ImageView ivUnbind;

    /**
     * Id of the currently shown account, sent when unbinding; 0 while no account with a real name
     * is shown.
     */
    private int cashId = 0;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_pay_mode;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        llNoMode = (LinearLayout) findViewById(R.id.ll_no_mode);
        tvQuickBind = (TextView) findViewById(R.id.tv_quick_bind);
        rlPayMode = (RelativeLayout) findViewById(R.id.rl_pay_mode);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        ivUnbind = (ImageView) findViewById(R.id.iv_unbind);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id is read again from shared preferences at each call site rather than cached in a
        // field; 0 is used when nothing is stored.
        int uid = SpUtil.sp.getInt("sp_user_id",0);
        getPayMode(uid);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        tvQuickBind.setOnClickListener(this);
        ivUnbind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The quick-bind text opens the bind screen by its route; the
        // unbind icon asks for confirmation before anything is sent.
        int id = v.getId();
        if(id == R.id.tv_quick_bind){
            ARouterUtil.start("/mine/activity/pay_mode_bind");

        }else if(id == R.id.iv_unbind){
            showPayModeUnbindDialog();
        }
    }

    /**
     * A new dialog is built on each tap. Touching outside does not close it, so the user must pick
     * cancel, which only dismisses, or confirm.
     */
    private void showPayModeUnbindDialog(){
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setCanceledOnTouchOutside(false);
        Window window = commonDialog.getWindow();
        if(window != null){
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
        commonDialog.show();
        commonDialog.setContent(R.string.str_pay_mode_unbind);
        commonDialog.setCancelClickListener(null, v -> {
            commonDialog.dismiss();
        });
        commonDialog.setEnterClickListener(null, v -> {
            // Confirm sends the unbind with the current cashId and closes the dialog at once,
            // without waiting for the response. If no named account was loaded, cashId is 0.
            int uid = SpUtil.sp.getInt("sp_user_id",0);
            unBindPayMode(uid,cashId);
            commonDialog.dismiss();
        });
    }

    @Override
    public boolean useEventBus() {
        // Answers the base activity's event-bus query with true; onEventMainThread below depends
        // on this screen receiving events.
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * 获取付款方式接口
     */
    private void getPayMode(int user_id){
        // Requests the account for user_id and handles the reply on the main thread, where the
        // views are changed.
        RetrofitFactory.getApi()
                .getPayMode(Mobile.getPayMode(user_id))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PayModeBean>(this) {
                    @Override
                    public void onSuccess(PayModeBean model) {
                        // A missing real name counts as "no account".
                        if(model != null && model.getReal_name() != null){
                            // Example: a reply with a real name and account id 42 shows the row
                            // with the name and account texts and sets cashId to 42. A null model
                            // or a null name hides the row, shows the empty layout and resets
                            // cashId to 0.
                            rlPayMode.setVisibility(View.VISIBLE);
                            llNoMode.setVisibility(View.GONE);

                            tvName.setText(model.getReal_name());
                            tvAccount.setText(model.getCash_account());

                            cashId = model.getFinance_cashaccount_id();
                        }else{
                            rlPayMode.setVisibility(View.GONE);
                            llNoMode.setVisibility(View.VISIBLE);
                            cashId = 0;
                        }
                    }
                });
    }

    /**
     * 解绑付款方式接口
     */
    private void unBindPayMode(int user_id,int finance_cashaccount_id){
        RetrofitFactory.getApi()
                .unBindPayMode(Mobile.unBindPayMode(user_id,finance_cashaccount_id))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object model) {
                        // A null body gets no toast and no reload. A non-null body reloads with
                        // the same user id, so the screen drops to the empty layout once the
                        // server reports no account.
                        if(model != null) {
                            ToastUtil.showCenterToast(R.string.success_unbind);
                            getPayMode(user_id);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPayModeBindSuccessBean bean){
        // Runs on the main thread when the bind screen posts its success event, so a newly bound
        // account appears without reopening this screen.
        int uid = SpUtil.sp.getInt("sp_user_id",0);
        getPayMode(uid);
    }
}
