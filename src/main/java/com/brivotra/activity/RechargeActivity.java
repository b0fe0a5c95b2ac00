/*
 * Recharge screen: it loads the user's coin balance and a list of recharge packages, shows the
 * packages in a two-column grid, fetches a coupon for the package the user taps, shows the amount
 * still to pay, and starts an Alipay or WeChat payment from a bottom dialog. The current choice
 * lives in index, curPaymentId and curChooseId. A tap on a package resets the coupon and asks the
 * server for a new one, and the confirm dialog reads these fields to build the payment request.
 * The Alipay result returns from a worker thread through mHandler. WeChat results and coupons
 * picked on another screen arrive as sticky EventBus events. Both payment success paths reload the
 * balance, post a profile-changed event and log an analytics event.
 */
package com.brivotra.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.EventWxPaySucessBean;
import com.common.eventbean.match.EventTicketsBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.AlipayApplyBean;
import com.common.rthttp.bean.InvestDetailBean;
import com.common.rthttp.bean.PaymentTicketBean;
import com.common.rthttp.bean.WxPayBean;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.pay.PayResult;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.RechargeAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/activity/rechange")
public class RechargeActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener {
    /**
     * App id given to the WeChat SDK both when the API object is created and registered and inside
     * every pay request, so all three uses read this one constant.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private CommonToolbar toolbar;
    private CommonRecyclerView rvRecharge;
    private TextView tvBalance;
    private TextView sureRecharge;
    private RechargeAdapter adRecharge;
    /**
     * Position of the selected package in moneyList. It stays -1 until the first tap, and the
     * confirm button opens no dialog while it is -1.
     */
    private int index = -1;
    private ArrayList<InvestDetailBean.investBean> moneyList = new ArrayList<>();
    private RelativeLayout llCard;
    private TextView tvCardNum;
    private TextView tvPayNum;
    private TextView tvCanT;
    private TextView tvCannotT;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Read from shared preferences in initData, with 0 when nothing is stored, and only used in
     * the payment analytics event.
     */
    private int userId;//用户ID
    /**
     * Set when the payment request returns: the Alipay order string or the WeChat prepay id. It is
     * only read by the analytics event after a successful payment.
     */
    private String orederId;//订单号
    private String orderDec;//订单描述
    private String price;//订单价格
    /**
     * Payment id of the package whose coupon was last requested, passed on to the coupon picker
     * screen.
     */
    private int curPaymentId;//当前选择的paymentId
    /**
     * Coupon id sent with the payment. It is reset to 0 on each package tap, then set from the
     * server's coupon or from a coupon picked on the picker screen.
     */
    private int curChooseId;//当前选择的ticket

    /**
     * Receives the Alipay result that payMoney posts from its worker thread, so the toast, the
     * reload and the event run on this handler's thread rather than on the payment thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the map that PayTask.payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as success. Any other status, including a null
                    // one, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        getInvestDetail();
                        ToastUtil.showCenterToast("支付成功");
                        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                        // Same analytics event as the WeChat success path, built from the fields
                        // that the payment dialog and the apply request stored.
                        Map pramas = new HashMap();
                        pramas.put("userid", userId);
                        pramas.put("orderid", orederId);
                        pramas.put("item", orderDec);   //购买商品     ****  , **个
                        pramas.put("amount", price);
                        MobclickAgent.onEvent(RechargeActivity.this, "__finish_payment", pramas);
                    } else {
                        ToastUtil.showCenterToast("支付失败");
                    }
                    break;
                }
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.mine_activity_recharge;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        rvRecharge = (CommonRecyclerView) findViewById(R.id.rv_invest_money);
        sureRecharge = (TextView) findViewById(R.id.sure_recharge);
        llCard = (RelativeLayout) findViewById(R.id.ll_card);
        tvCardNum = (TextView) findViewById(R.id.tv_card_num);
        tvPayNum = (TextView) findViewById(R.id.tv_pay);
        tvCanT = (TextView) findViewById(R.id.tv_can_t);
        tvCannotT = (TextView) findViewById(R.id.tv_not_t);

    }

    @Override
    public void initView() {
        // Loads a font from the assets folder for the balance digits.
        Typeface typeFace1 = Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvBalance.setTypeface(typeFace1);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        rvRecharge.setLayoutManager(layoutManager);
        rvRecharge.setHasFixedSize(true);
        adRecharge = new RechargeAdapter(moneyList);
        // Shown in place of the grid while moneyList is empty, for example before getInvestDetail
        // returns.
        adRecharge.setEmptyTextView(this, R.drawable.ic_empty_data, "暂无数据");
        rvRecharge.setAdapter(adRecharge);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        toolbar.setOnRightClickListener(this);
        adRecharge.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Ignores a click whose position is past the end of moneyList.
                if (moneyList.size()-1>=position){
                    // Resets the coupon and requests a new one for this package. The full real
                    // price set just below is overwritten with the discounted amount if the server
                    // returns a coupon.
                    getPaymentTicket(moneyList.get(position).getPayment_id());
                    adRecharge.setIndex(position);
                    index = position;
                    tvPayNum.setText(moneyList.get(position).getReal_price() + "元");
                }
            }
        });

        sureRecharge.setOnClickListener(v -> {
            // index starts at -1, so the dialog only opens after a package has been picked.
            if (index < moneyList.size() && index >= 0) {
                showPayDialog(moneyList.get(index).getJqb_num());
            }
        });
        // Opens the coupon picker with the current package and coupon. The picker's choice comes
        // back through the EventTicketsBean subscriber.
        llCard.setOnClickListener(v -> ARouter.getInstance().build("/mine/activity/choose_tickets").withInt("intent_ticket_type", 1).withInt("intent_payment_id", curPaymentId).withInt("intent_choose_id", curChooseId).navigation());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userId = SpUtil.sp.getInt("sp_user_id", 0);
        // Also called after each successful payment to refresh the balance and the package list.
        getInvestDetail();

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 获取竞猜币明细
     */
    private void getInvestDetail() {
        RetrofitFactory.getApi()
                .getInvestDetail()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<InvestDetailBean>(this) {
                    @Override
                    public void onSuccess(InvestDetailBean response) {
                        if (response != null) {
                            // The balance label combines both amounts, while the two labels below
                            // show each amount on its own.
                            tvBalance.setText(response.getAmount().getShouru_jqb() + response.getAmount().getXiaofei_jqb() + "");
                            tvCanT.setText(response.getAmount().getShouru_jqb() + "");
                            tvCannotT.setText(response.getAmount().getXiaofei_jqb() + "");
                            // A null or empty list keeps the packages already shown instead of
                            // clearing the grid.
                            if (response.getLists() != null && response.getLists().size() > 0) {
                                moneyList.clear();
                                moneyList.addAll(response.getLists());
                                adRecharge.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 获取充值卡券
     */
    private void getPaymentTicket(int paymentId) {
        // Clears the coupon display and the chosen id before the request. If no coupon comes back,
        // the label stays at 0元 and the payment is sent with coupon id 0.
        tvCardNum.setText("0元");
        curPaymentId = paymentId;
        curChooseId = 0;
        RetrofitFactory.getApi()
                .getPaymentTicket(Mobile.setTicketPaymentId(paymentId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PaymentTicketBean>(this, "show_loading") {
                    @Override
                    public void onSuccess(PaymentTicketBean response) {
                        // A coupon counts only when its id is above 0. Otherwise the reset state
                        // from above is kept.
                        if (response != null && response.getTicketInfo() != null && response.getTicketInfo().getId() > 0) {
                            curChooseId = response.getTicketInfo().getId();
                            tvCardNum.setText("-" + response.getTicketInfo().getTicket_num() + "元");
                            // index was set by the tap that started this request, so it is at
                            // least 0 here.
                            if (index < moneyList.size()) {
                                // The real price is parsed as a double and cut to an int, and the
                                // coupon value must be a whole number or parseInt throws. Example:
                                // price "68.00" with coupon "10" shows 58元, and a coupon of "100"
                                // shows 0元 instead of a negative amount.
                                int realPrice = (int) Double.parseDouble(moneyList.get(index).getReal_price());
                                int cardPrice = Integer.parseInt(response.getTicketInfo().getTicket_num());
                                tvPayNum.setText(realPrice - cardPrice <= 0 ? "0元" : (realPrice - cardPrice) + "元");
                            }
                        }
                    }
                });
    }

    /**
     * 支付宝充值
     */
    private void getAlipayApply(int id, int ticketID) {
        RetrofitFactory.getApi()
                .alipayApply(Mobile.setPaymentId(id, ticketID, 0))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<AlipayApplyBean>(this, "show_loading") {
                    @Override
                    public void onSuccess(AlipayApplyBean response) {
                        if (response != null) {
                            // The returned link string is the order string passed to payV2, and it
                            // is also kept as the order id for analytics.
                            orederId = response.getLink();
                            payMoney(response.getLink());
                        }
                    }
                });
    }

    /**
     * 微信充值
     */
    private void getWxApply(int id, int ticketID) {
        RetrofitFactory.getApi()
                .wxPay(Mobile.setWxPaymentId(id, ticketID, 0))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<WxPayBean>(this, "show_loading") {
                    @Override
                    public void onSuccess(WxPayBean response) {
                        if (response != null && response.getLink() != null) {
                            // The prepay id is kept as the order id for the analytics event after
                            // WeChat reports success.
                            orederId = response.getLink().getPrepayid();
                            payMoneyByWx(response);
                        }
                    }
                });
    }

    private void payMoney(final String data) {
        // The worker thread holds the activity only through this weak reference and gets it back
        // when it builds the PayTask.
        final WeakReference<Context> reference = new WeakReference<>(RechargeActivity.this);
        Runnable payRunnable = () -> {
            final PayTask alipay = new PayTask((RechargeActivity) reference.get());
            // payV2 blocks until the Alipay flow ends, which is why this runs on a separate thread
            // instead of the main thread.
            Map<String, String> result = alipay.payV2(data, true);
            android.os.Message msg = new android.os.Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Hands the result map to mHandler, where the success or failure toast is decided.
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 微信充值
     */
    private void payMoneyByWx(WxPayBean data) {
        //微信支付
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), WX_APP_ID);
        api.registerApp(WX_APP_ID);
        // Without WeChat installed, only a toast is shown and no payment request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showCenterToast("您还没有安装微信");
        } else {
            PayReq request = new PayReq();
            request.appId = WX_APP_ID;
            // Every request field except packageValue comes from the server's WeChat apply
            // response.
            request.partnerId = data.getLink().getMch_id();
            request.prepayId = data.getLink().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.getLink().getNoncestr();
            request.timeStamp = data.getLink().getTimestamp();
            request.sign = data.getLink().getSign();
            // The outcome is not returned here. Success arrives later as an EventWxPaySucessBean.
            api.sendReq(request);
        }
    }

    /**
     * 微信支付结果的回调
     *
     * @param wxPaySucessBean
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWxPaySucessBean wxPaySucessBean) {
        // Being sticky, this also receives a success event that was posted before this activity
        // registered with EventBus.
        getInvestDetail();
        ToastUtil.showCenterToast("支付成功");
        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
        Map pramas = new HashMap();
        pramas.put("userid", userId);
        pramas.put("orderid", orederId);
        pramas.put("item", orderDec);   //购买商品     ****  , **个
        pramas.put("amount", price);
        MobclickAgent.onEvent(RechargeActivity.this, "__finish_payment", pramas);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTicketsBean ticketsBean) {
        // A picked id of 0 is stored as -1, and that value is what the next payment sends as the
        // coupon id.
        curChooseId = ticketsBean.getId() == 0 ? -1 : ticketsBean.getId();
        tvCardNum.setText("-" + ticketsBean.getTicket_num() + "元");
        // Same discount arithmetic as getPaymentTicket, but here a missing selection (index -1) is
        // also skipped.
        if (index >= 0 && index < moneyList.size()) {
            int realPrice = (int) Double.parseDouble(moneyList.get(index).getReal_price());
            int cardPrice = Integer.parseInt(ticketsBean.getTicket_num());
            tvPayNum.setText(realPrice - cardPrice <= 0 ? "0元" : (realPrice - cardPrice) + "元");
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        // Opens the coin detail screen from the toolbar's right button.
        ARouter.getInstance().build("/mine/activity/jqb_detail")
                .navigation();
    }


    private void showPayDialog(String jqbNum) {
        // The dialog is shown before its content is set, because AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        AlertDialog payDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        payDialog.show();

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
        ImageView ivCancel = inflate.findViewById(R.id.iv_cancel);
        TextView tvPay = inflate.findViewById(R.id.pay_sure);
        TextView tvDec = inflate.findViewById(R.id.tv_dec);
        ImageView ivZfb = inflate.findViewById(R.id.check_zfb);
        ImageView ivWx = inflate.findViewById(R.id.check_wx);
        LinearLayout llZfb = inflate.findViewById(R.id.ll_zfb);
        LinearLayout llWx = inflate.findViewById(R.id.ll_wx);
        // Alipay starts selected. The two rows below act as a pair of radio buttons, so exactly
        // one icon is selected at a time.
        ivZfb.setSelected(true);
        ivWx.setSelected(false);

        // The amount is copied from tvPayNum, so it already includes any coupon discount shown
        // when the dialog opened.
        tvDec.setText("本次充值" + jqbNum + "个竞球币，需要支付" + tvPayNum.getText().toString() + "，请选择支付方式");

        ivCancel.setOnClickListener(v -> payDialog.dismiss());

        tvPay.setOnClickListener(v -> {
            payDialog.dismiss();
            // The lower bound of index was already checked by the confirm button before this
            // dialog opened.
            if (moneyList.size()-1>=index){
                // orderDec and price are stored only for the analytics event after a successful
                // payment.
                orderDec =  "购买竞球球币：" + moneyList.get(index).getJqb_num() + "个";
                price = moneyList.get(index).getReal_price();
                // The selected icon decides the channel, and both channels send the same package
                // and coupon id.
                if (ivZfb.isSelected()){
                    getAlipayApply(moneyList.get(index).getPayment_id(), curChooseId);
                }else {
                    getWxApply(moneyList.get(index).getPayment_id(), curChooseId);
                }
            }
        });

        llZfb.setOnClickListener(v -> {
            ivZfb.setSelected(true);
            ivWx.setSelected(false);
        });

        llWx.setOnClickListener(v -> {
            ivZfb.setSelected(false);
            ivWx.setSelected(true);
        });

        Window dialogWindow = payDialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
            // Makes the dialog a bottom sheet: anchored to the bottom, full width, as tall as its
            // content, with no decor padding.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //修改弹窗的位置
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(getResources().getColor(R.color.mask_0));
        }
        payDialog.setContentView(inflate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any Alipay result message still queued, so no toast or reload is handled after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
