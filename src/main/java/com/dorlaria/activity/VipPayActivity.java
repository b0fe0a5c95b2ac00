/*
 * Checkout page for a 30-day VIP or expert plan, paid through Alipay or WeChat Pay. Intent extras
 * supply the product type, price, payment id and expert order id. The user picks one of two
 * mutually exclusive payment rows, with Alipay chosen by default, and the pay button asks the
 * server for a payment order for that method. The Alipay order string is run on a worker thread
 * and its result returns through mHandler on the main thread, while the WeChat result arrives as a
 * sticky EventWxPaySucessBean. Both success paths show a toast, post membership-change events, log
 * a Umeng payment event carrying orderId, and close the page.
 */
package com.dorlaria.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.EventWxPaySucessBean;
import com.common.eventbean.VipPayScuessBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.AlipayApplyBean;
import com.common.rthttp.bean.WxPayBean;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.pay.PayResult;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/plan/activity/plan_vip_pay")
public class VipPayActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, View.OnClickListener {
    private CommonToolbar toolbar;
    private TextView tvTitle;
    private TextView tvPrice;
    private RelativeLayout llZfb;
    private RelativeLayout llWx;
    private ImageView ivZfbChoose;
    private ImageView ivWxChoose;
    private TextView tvTotalPrice;
    private TextView tvPayBtn;

    /**
     * 1 means the site VIP membership and is also the default when the extra is absent. Any other
     * value titles the page with experName as an expert plan.
     */
    private int type;
    /**
     * The raw price string from the intent. It is displayed with a 元 suffix and logged unchanged
     * as the analytics amount.
     */
    private String price;
    private int paymentId;
    private int userId;
    private String experName;
    private int expertOrderId;
    /**
     * Set from the server response before the SDK is called: the Alipay link or the WeChat prepay
     * id. It is later sent as the analytics order id.
     */
    private String orderId;

    @Override
    public int initLayout() {
        return R.layout.plan_vip_pay;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_title_price);
        llZfb = findViewById(R.id.ll_zfb);
        llWx = findViewById(R.id.ll_wx);
        ivZfbChoose = findViewById(R.id.iv_zfb_choose);
        ivWxChoose = findViewById(R.id.iv_wx_choose);
        tvTotalPrice = findViewById(R.id.tv_pay_jq);
        tvPayBtn = findViewById(R.id.pay_now);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        type = getIntent().getIntExtra("plan_vip_pay_type", 1);
        price = getIntent().getStringExtra("plan_vip_pay_price");
        paymentId = getIntent().getIntExtra("plan_vip_payment_id", 0);
        experName = getIntent().getStringExtra("plan_vip_expert_name");
        expertOrderId = getIntent().getIntExtra("plan_vip_expert_order", 0);
    }

    @Override
    public void initView() {
        tvTitle.setText(type == 1 ? "【竞球体育VIP会员】30天" : "【" + experName + "专家计划】30天");
        tvPrice.setText(price + "元");
        // Alipay starts selected, so pressing pay without touching either row pays through Alipay.
        ivZfbChoose.setSelected(true);
        ivWxChoose.setSelected(false);
        tvTotalPrice.setText(price + "元");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 0 when no user id is stored. It is used only in the payment analytics map.
        userId = SpUtil.sp.getInt("sp_user_id", 0);

    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        llZfb.setOnClickListener(this);
        llWx.setOnClickListener(this);
        tvPayBtn.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_zfb) {
            ivZfbChoose.setSelected(true);
            ivWxChoose.setSelected(false);
        } else if (viewId == R.id.ll_wx) {
            ivZfbChoose.setSelected(false);
            ivWxChoose.setSelected(true);
        } else if (viewId == R.id.pay_now) {
            // The two row clicks keep exactly one icon selected, so this check picks the payment
            // method. ticketId is always passed as 0 from here.
            if (ivZfbChoose.isSelected()) {
                getAlipayApply(paymentId, 0, expertOrderId);
            } else if (ivWxChoose.isSelected()) {
                getWxApply(paymentId, 0, expertOrderId);
            }
        }
    }

    private void getAlipayApply(int paymentId, int ticketId, int expertOrderId) {
        // The returned link is the Alipay order string itself. It is stored as orderId and handed
        // to payMoney.
        RetrofitFactory.getApi().alipayApply(Mobile.setPaymentId(paymentId, ticketId, expertOrderId)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<AlipayApplyBean>(this, "show_loading") {
            @Override
            public void onSuccess(AlipayApplyBean response) {
                if (response == null) {
                    return;
                }
                orderId = response.getLink();
                payMoney(response.getLink());
            }
        });
    }

    private void getWxApply(int paymentId, int ticketId, int expertOrderId) {
        RetrofitFactory.getApi().wxPay(Mobile.setWxPaymentId(paymentId, ticketId, expertOrderId)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<WxPayBean>(this, "show_loading") {
            @Override
            public void onSuccess(WxPayBean response) {
                // Both the response and its link object must exist, because every WeChat request
                // field is read from getLink().
                if (response == null || response.getLink() == null) {
                    return;
                }
                orderId = response.getLink().getPrepayid();
                payMoneyByWx(response);
            }
        });
    }

    /**
     * Marks Alipay results sent to mHandler. The message's obj holds the result map returned by
     * payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * This field initializer runs while the activity is constructed on the main thread, so the
     * Handler delivers messages there and can update views and call finish().
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw payV2 result map so the status code can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showCenterToast("支付成功");
                        // Posts the same two events in the same order as the WeChat success
                        // handler, so listeners see the same result for either method.
                        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                        EventBus.getDefault().post(new VipPayScuessBean());
                        Map<String, Object> successPayMap = new HashMap<>();
                        successPayMap.put("userid", userId);
                        successPayMap.put("orderid", orderId);
                        successPayMap.put("item", tvTitle.getText().toString().trim());
                        successPayMap.put("amount", price);
                        MobclickAgent.onEvent(VipPayActivity.this, "__finish_payment", successPayMap);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showCenterToast("支付失败");
                    }
                    break;
                }
            }
        }
    };

    private void payMoney(String data) {
        WeakReference<Context> reference = new WeakReference<>(this);
        Runnable payRunnable = () -> {
            // payV2 blocks until the Alipay flow ends. Its result map is then passed to mHandler
            // so that all UI work runs on the main thread.
            PayTask alipay = new PayTask(((VipPayActivity) reference.get()));
            Map<String, String> result = alipay.payV2(data, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payMoneyByWx(WxPayBean data) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI wxapi = WXAPIFactory.createWXAPI(Utils.getApp(), "YOUR_WX_APP_ID");

        // 将该app注册到微信
        wxapi.registerApp("YOUR_WX_APP_ID");
        // When WeChat is not installed, the user only sees a toast and no request is sent. The
        // WeChat row stays selected.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showCenterToast("您还没有安装微信");
        } else {
            // packageValue is a fixed literal. The other fields are copied from the server's
            // prepay response and must match what the server signed.
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = data.getLink().getMch_id();
            request.prepayId = data.getLink().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.getLink().getNoncestr();
            request.timeStamp = data.getLink().getTimestamp();
            request.sign = data.getLink().getSign();
            wxapi.sendReq(request);
        }
    }

    /**
     * Sticky, so a success event posted before this page registered is still delivered once it
     * registers. It repeats the Alipay success steps, using the prepay id as orderId.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWxPaySucessBean wxPaySucessBean) {
        ToastUtil.showCenterToast("支付成功");
        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
        EventBus.getDefault().post(new VipPayScuessBean());
        Map<String, Object> successPayMap = new HashMap<>();
        successPayMap.put("userid", userId);
        successPayMap.put("orderid", orderId);
        successPayMap.put("item", tvTitle.getText().toString().trim());
        successPayMap.put("amount", price);
        MobclickAgent.onEvent(this, "__finish_payment", successPayMap);
        finish();
    }

    @Override
    public boolean useEventBus() {
        // Opts into the event bus so that the WeChat success subscriber is called.
        return true;
    }
}
