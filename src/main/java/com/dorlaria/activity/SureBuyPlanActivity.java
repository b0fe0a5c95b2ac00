/*
 * Runs a screen that confirms buying a plan with coins. It reads the regular price, the optional
 * VIP price, the plan id and the plan type from the launching intent, and reads the VIP flag from
 * preferences. It then highlights the price that applies. Confirming buys through one of two
 * endpoints, picked by planType, if a usable ticket exists or the cached balance covers the
 * regular price; otherwise a recharge dialog opens. Event bus subscribers keep the screen current:
 * a sticky ticket event sets the chosen ticket and amount, a VIP payment event switches to the VIP
 * price, and a profile change refreshes the balance. A successful purchase posts an event carrying
 * planId and closes the screen.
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
import com.common.eventbean.VipPayScuessBean;
import com.common.eventbean.match.EventTicketsBean;
import com.common.helper.BannerJumpHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PlanBuyBean;
import com.common.rthttp.bean.TicketCardBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.util.LogUtil;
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
@Route(path = "/plan/activity/buy_plan")
public class SureBuyPlanActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {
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
     * Regular price from the intent; the confirm button compares it with jqbBalance.
     */
    private int                        jqbNum;
    /**
     * VIP price from the intent; -1 means there is none and hides the VIP row, while 0 counts as a
     * real price because the checks use >= 0.
     */
    private int                        vipCost;
    /**
     * Number of tickets whose disable flag is 0 or 2, filled by getCardList; any positive count
     * lets confirm proceed whatever the balance.
     */
    private int                        canUseTicketsNum;
    /**
     * Cached coin balance, first read from preferences and later replaced by getUserInfo.
     */
    private int                        jqbBalance;
    /**
     * Stays 0 until a ticket event arrives; an event id of 0 is stored as -1. It is sent with
     * type-0 purchases.
     */
    private int                        curTicketId;
    /**
     * 0 selects the buyPlan endpoint; any other value selects buyGamePlan.
     */
    private int                        planType;
    private int                        isVip;
    private int                        planId;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_buy_plan;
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
        // Read before the intent extras so the price highlighting below can use it.
        isVip = SpUtil.sp.getInt("sp_is_vip", 0);
        planType = getIntent().getIntExtra("intent_plan_type", 0);
        jqbNum = getIntent().getIntExtra("intent_plan_costnum", 0);
        planId = getIntent().getIntExtra("intent_buy_planid", 0);
        vipCost = getIntent().getIntExtra("intent_plan_vip_costnum", -1);
        tvMoney.setText(jqbNum + "竞球币");
        llVip.setVisibility(vipCost == -1 ? View.GONE : View.VISIBLE);
        tvOpenVip.setVisibility(isVip == 1 ? View.GONE : View.VISIBLE);
        tvVipCost.setText(vipCost + "竞球币");
        // Example: isVip 1 and vipCost 80 make the VIP price green, the regular price grey, and
        // the pay label 80. With isVip 1 and vipCost -1 the else branch applies and jqbNum is
        // charged.
        if (isVip == 1 && vipCost >= 0) {
            tvVipCost.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_00aa));
            tvMoney.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_cdcd));
            tvJqb.setText(vipCost + "竞球币");
        } else {
            tvMoney.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_00aa));
            tvVipCost.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_cdcd));
            tvJqb.setText(jqbNum + "竞球币");
        }
    }

    @Override
    public void initView() {
        toolbar.setOnLeftClickListener(this);
        sureRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: balance 50, price 100 and no usable tickets opens the dialog with
                // costType 1. The count is 0 until getCardList answers, so an early tap is judged
                // on balance alone.
                if (canUseTicketsNum > 0 || jqbBalance >= jqbNum) {
                    buyPlan();
                } else {
                    showBalanceNotEnoughDialog(1);
                }
            }
        });
        llDk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ticket chooser with the current choice preselected; the user's pick
                // comes back through the sticky EventTicketsBean subscriber.
                ARouter.getInstance()
                       .build("/mine/activity/choose_tickets")
                       .withInt("intent_ticket_type", 2)
                       .withInt("intent_payment_id", 0)
                       .withInt("intent_choose_id", curTicketId)
                       .navigation();
            }
        });
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-VIP users go to the VIP purchase screen; a finished payment comes back
                // as VipPayScuessBean.
                if (isVip != 1) {
                    ARouter.getInstance()
                           .build("/plan/activity/plan_vip")
                           .withInt("plan_expert_id", 0)
                           .navigation();
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The balance comes from the cache; the ticket request runs asynchronously and updates the
        // count later.
        jqbBalance = SpUtil.sp.getInt("sp_user_jqb_balance", 0);
        getCardList();
    }

    private void getCardList() {
        // Reset first so a repeat call recounts from zero instead of adding to the old total.
        canUseTicketsNum = 0;
        RetrofitFactory.getApi()
                       .getTicketCard(Mobile.ticketCard(2, 0, 0))
                       .compose(RxJavaHelper.<TicketCardBean>observeOnMainThread())
                       .subscribe(new BaseObserver<TicketCardBean>(this) {
                           @Override
                           public void onSuccess(TicketCardBean response) {
                               // A null response or list leaves the count at 0 and the label
                               // unchanged.
                               if (response != null && response.getList() != null) {
                                   for (int i = 0; i < response.getList()
                                                               .size(); i++) {
                                       // Example: disable flags [0, 1, 2] give a count of 2.
                                       if (response.getList()
                                                   .get(i)
                                                   .getDisable() == 0 || response.getList()
                                                                                 .get(i)
                                                                                 .getDisable() == 2) {
                                           canUseTicketsNum++;
                                       }
                                   }
                                   tvTickets.setText(canUseTicketsNum + "张可用");
                               }
                           }
                       });
    }

    private void buyPlan() {
        // Type 0 sends the selected ticket id; any other type always sends 0 as the ticket.
        if (planType == 0)
            RetrofitFactory.getApi()
                           .buyPlan(Mobile.buyPlanId(planId, curTicketId))
                           .compose(RxJavaHelper.<PlanBuyBean>observeOnMainThread())
                           .subscribe(new BaseObserver<PlanBuyBean>(this) {
                               @Override
                               public void onSuccess(PlanBuyBean response) {
                                   // Listeners learn which plan was bought; the screen then
                                   // closes.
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
        else {
            RetrofitFactory.getApi()
                           .buyGamePlan(Mobile.buyPlanId(planId, 0))
                           .compose(RxJavaHelper.<PlanBuyBean>observeOnMainThread())
                           .subscribe(new BaseObserver<PlanBuyBean>(this) {
                               @Override
                               public void onSuccess(PlanBuyBean response) {
                                   EventBus.getDefault()
                                           .post(new EventBuyPlanSucess(planId));
                                   finish();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   ToastUtil.showCenterToast("生成订单失败，请稍后重试");
                               }
                           });
        }
    }

    /**
     * Sticky, so a ticket event posted before registration is still delivered when this screen
     * subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTicketsBean ticketsBean) {
        // Any positive id means a ticket is used; 0 becomes -1, the "no ticket" state.
        curTicketId = ticketsBean.getId() == 0 ? -1 : ticketsBean.getId();
        tvTickeDec.setText(curTicketId > 0 ? "方案券" : "不使用");
        // Example: a positive id shows the ticket label and 0 coins. Id 0 shows the no-ticket
        // label and vipCost for a VIP with vipCost >= 0, otherwise jqbNum.
        tvJqb.setText(curTicketId > 0 ? "0竞球币" : isVip == 1 && vipCost >= 0 ? vipCost + "竞球币" : jqbNum + "竞球币");
    }

    /**
     * 竞球币，金币余额不足弹框
     */
    private void showBalanceNotEnoughDialog(int costType) {
        // costType 1 means a coin shortfall, the only value passed here; any other value selects
        // the gold-balance text and action.
        AlertDialog     balanceDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        // The dialog is shown first; its window layout and custom content are applied after that.
        balanceDialog.show();
        View            inflate       = LayoutInflater.from(this)
                                                      .inflate(R.layout.plan_balance_not_enough, null);
        TextView        tvDec         = inflate.findViewById(R.id.tv_balance);
        TextView        cancel        = inflate.findViewById(R.id.cancel);
        TextView        sure          = inflate.findViewById(R.id.sure);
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
        Window          dialogWindow  = balanceDialog.getWindow();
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
     * Any profile change reloads user info so the confirm check uses the new balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMineInfoChangedBean infoChangedBean) {
        //数据发生修改
        getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipPayScuessBean vipPayScuessBean) {
        //vip支付成功
        LogUtil.e("VipPayScuessBean!!!!!!!!");
        // Switches to the VIP price display the same way initIntent's VIP branch does, without
        // reading preferences again.
        isVip = 1;
        tvOpenVip.setVisibility(View.GONE);
        tvVipCost.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_00aa));
        tvMoney.setTextColor(Utils.getApp().getResources().getColor(com.common.R.color.color_cdcd));
        tvJqb.setText(vipCost + "竞球币");
    }

    /**
     * The balance is the sum of the two coin fields, e.g. 30 + 70 = 100. It goes both to
     * preferences and to jqbBalance so later screens and the next confirm tap agree.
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
        // Returning true registers the subscribers above with the event bus.
        return true;
    }
}
