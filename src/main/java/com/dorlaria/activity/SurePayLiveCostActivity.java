/*
 * Runs a screen that confirms paying a live cost with coins. Price and plan id come from the
 * launching intent, and the amount to pay is always the regular price. Confirming calls buyPlan
 * when the cached balance covers the price; otherwise a recharge dialog opens. A profile-change
 * event reloads user info and updates the balance. Success posts an event carrying planId and
 * closes the screen.
 */
package com.dorlaria.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.AppManager;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventBuyPlanSucess;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.helper.BannerJumpHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PlanBuyBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认购买方案
 */
@Route(path = "/plan/activity/plan_activity_pay_cost")
public class SurePayLiveCostActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {
    private CommonToolbar              toolbar;
    private TextView                   tvMoney;
    private TextView                   tvTickets;
    private TextView                   tvJqb;
    private TextView                   sureRecharge;
    private RelativeLayout             llDk;
    private TextView                   tvTickeDec;
    private RelativeLayout             llVip;
    private TextView                   tvVipCost;
    private TextView                   tvOpenVip;
    /**
     * Regular price from the intent; it is both displayed and compared with jqbBalance.
     */
    private int                        jqbNum;
    private int                        vipCost;
    /**
     * Nothing in this class assigns it, so it stays 0 and the confirm check rests on the balance
     * alone.
     */
    private int                        canUseTicketsNum;
    /**
     * Cached coin balance, first read from preferences and later replaced by getUserInfo.
     */
    private int                        jqbBalance;
    /**
     * Never assigned here, so purchases send the default 0 as the ticket id.
     */
    private int                        curTicketId;
    private int                        planType;
    private int                        isVip;
    private int                        planId;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_lpay_live_cost;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        tvMoney = findViewById(R.id.tv_money);
        tvTickets = findViewById(R.id.tv_tickets);
        tvJqb = findViewById(R.id.tv_pay);
        sureRecharge = findViewById(R.id.sure_recharge);
        llDk = findViewById(R.id.ll_dk);
        tvTickeDec = findViewById(R.id.tv_p);
        llVip = findViewById(R.id.ll_vip);
        tvVipCost = findViewById(R.id.tv_vip_cost);
        tvOpenVip = findViewById(R.id.tv_open_btn);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // No VIP flag is read: the regular price is always highlighted and used as the amount to
        // pay, while the VIP price only sets vipCost.
        jqbNum = getIntent().getIntExtra("intent_plan_costnum", 0);
        planId = getIntent().getIntExtra("intent_buy_planid", 0);
        vipCost = getIntent().getIntExtra("intent_plan_vip_costnum", -1);
        tvMoney.setText(jqbNum + "竞球币");
        tvMoney.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_00aa));
        tvVipCost.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_cdcd));
        tvJqb.setText(jqbNum + "竞球币");
    }

    @Override
    public void initView() {
        toolbar.setOnLeftClickListener(this);
        sureRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: balance 120 and price 100 buy at once; balance 80 opens the dialog with
                // costType 1.
                if (canUseTicketsNum > 0 || jqbBalance >= jqbNum) {
                    buyPlan();
                } else {
                    showBalanceNotEnoughDialog(1);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the cached balance is loaded; no ticket list is requested.
        jqbBalance = SpUtil.sp.getInt("sp_user_jqb_balance", 0);
    }

    private void buyPlan() {
        // Sends planId together with curTicketId, which keeps its default of 0 in this class.
        RetrofitFactory.getApi()
                       .buyPlan(Mobile.buyPlanId(planId, curTicketId))
                       .compose(RxJavaHelper.<PlanBuyBean>observeOnMainThread())
                       .subscribe(new BaseObserver<PlanBuyBean>(this) {
                           @Override
                           public void onSuccess(PlanBuyBean response) {
                               // Listeners learn which plan was paid for; the screen then closes.
                               EventBus.getDefault()
                                       .post(new EventBuyPlanSucess(planId));
                               finish();
                           }

                           @Override
                           public void onError(Throwable e) {
                               // Base error handling runs first, then the order-failure toast.
                               super.onError(e);
                               ToastUtil.showCenterToast("生成订单失败，请稍后重试");
                           }
                       });
    }

    /**
     * 竞球币，金币余额不足弹框
     */
    private void showBalanceNotEnoughDialog(int costType) {
        // costType 1, the only value used here, shows the recharge text and leads to the recharge
        // screen.
        AlertDialog balanceDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        // The dialog is shown first; its window layout and custom content are applied after that.
        balanceDialog.show();
        View        inflate       = LayoutInflater.from(this)
                                                  .inflate(R.layout.plan_balance_not_enough, null);
        TextView    tvDec         = inflate.findViewById(R.id.tv_balance);
        TextView    cancel        = inflate.findViewById(R.id.cancel);
        TextView    sure          = inflate.findViewById(R.id.sure);
        tvDec.setText(costType == 1 ? "您的竞球币余额不足，请充值" : "您的金币余额不足，点击确定将前往活动福利页赢取海量金币");
        cancel.setOnClickListener(v -> balanceDialog.dismiss());
        sure.setOnClickListener(v -> {
            balanceDialog.dismiss();
            if (costType == 1) {
                //充值
                ARouter.getInstance()
                       .build("/mine/activity/rechange")
                       .navigation();
            } else {
                // Jumps through BannerJumpHelper, then closes the other activities held by
                // AppManager.
                BannerJumpHelper.appJump(2, 0);
                AppManager.getAppManager()
                          .finishOtherActivity();
            }
        });
        Window          dialogWindow = balanceDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        // The dialog width is set to the full display width.
        Display       d = dialogWindow.getWindowManager()
                                      .getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        balanceDialog.setContentView(inflate);
    }

    /**
     * Any profile change reloads user info so the next confirm tap sees the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMineInfoChangedBean infoChangedBean) {
        //数据发生修改
        getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
    }

    /**
     * The balance is the sum of the two coin fields, e.g. 30 + 70 = 100, stored in preferences and
     * in jqbBalance.
     */
    private void getUserInfo(int user_id) {
        RetrofitFactory.getApi()
                       .getUserInfo(Mobile.getUserInfo(user_id))
                       .compose(RxJavaHelper.<UserInfoBean>observeOnMainThread())
                       .subscribe(new BaseObserver<UserInfoBean>(this, "no_loading") {
                           @Override
                           public void onSuccess(UserInfoBean response) {
                               if (response != null) {
                                   SpUtil.put("sp_user_gold_balance", response.getGold_balance());
                                   SpUtil.put("sp_user_jqb_xf", response.getXiaofei_jqb());
                                   SpUtil.put("sp_user_jqb_sr", response.getShouru_jqb());
                                   SpUtil.put("sp_user_jqb_balance", response.getShouru_jqb() + response.getXiaofei_jqb());
                                   jqbBalance = response.getShouru_jqb() + response.getXiaofei_jqb();
                               }
                           }
                       });
    }

    @Override
    public void onLeftClick(View v) {
        // The toolbar's left button only closes the screen.
        finish();
    }

    @Override
    public boolean useEventBus() {
        // Returning true registers the profile-change subscriber with the event bus.
        return true;
    }
}
