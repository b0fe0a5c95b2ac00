/*
 * Form for sending a red packet into a chat room. Both the amount and count fields feed one
 * text-change callback. On every edit it re-parses both fields into `money` and `num`, mirrors the
 * amount into a large preview, shows warnings, and toggles the button's selected look. At startup
 * the user's coin balance is fetched. The send button re-validates the input and opens a
 * confirmation dialog that compares the balance with the amount. Confirming sends the request,
 * posts the new packet id with its message plus a profile-changed event on EventBus, then closes
 * the screen.
 */
package com.chat.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chat.R;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.EventSendRedPackMsgBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.SendPacketBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.OnTextWatcher;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:    发红包页面
 */
@Route(path = "/chat/activity/send_pack")
public class SendRedPackActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, View.OnClickListener, OnTextWatcher.OnOverrideTextChangedListener {

    private CommonToolbar toolbar;
    private EditText etMoney, etNum, etDec;
    private TextView tvMoney, tvBtn;
    private AlertDialog sendRedDialog;

    /**
     * `money` and `num` are written only by `onOverrideTextChanged`, and an empty field counts as
     * 0. `onClick` and `sendPacket` use these cached values.
     */
    private int money;
    private int num;
    /**
     * Stays 0 until `getUserInfo` succeeds, so a dialog opened before then reports insufficient
     * balance.
     */
    private int jqbBalance;
    /**
     * Kept as fields so `onDestroy` can remove exactly the watcher instances that were added.
     */
    private OnTextWatcher moneyTextWatcher, numTextWatcher;
    /**
     * Filled from the send response just before it is posted in the event.
     */
    private int redPacketId;
    private String roomId;

    @Override
    public int initLayout() {
        return R.layout.chat_activity_send_pack;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        etMoney = findViewById(R.id.et_money);
        etNum = findViewById(R.id.et_num);
        etDec = findViewById(R.id.et_dec);
        tvMoney = findViewById(R.id.tv_red_money);
        tvBtn = findViewById(R.id.tv_btn);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        roomId = getIntent().getStringExtra("intent_chat_roomid");
    }

    @Override
    public void initView() {
        Typeface typeFace1 = Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvMoney.setTypeface(typeFace1);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        tvBtn.setOnClickListener(this);

        // Both watchers report to this activity, which tells the fields apart by view id.
        moneyTextWatcher = new OnTextWatcher(etMoney,this);
        numTextWatcher = new OnTextWatcher(etNum,this);
        etMoney.addTextChangedListener(moneyTextWatcher);
        etNum.addTextChangedListener(numTextWatcher);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests info for the stored user id, or 0 when none is stored.
        getUserInfo(SpUtil.sp.getInt("sp_user_id",0));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_btn) {
            // The checks run in order: empty amount, then empty count, then amount range 1 to 200,
            // then count. For example, amount 250 gets the amount error, and amount 5 with count 6
            // gets the count error.
            if (StringUtil.isEditNull(etMoney)) {
                ToastUtil.showCenterToast("总金额不能为空");
            } else if (StringUtil.isEditNull(etNum)) {
                ToastUtil.showCenterToast("红包个数不能为空");
            } else if (money > 0 && money <= 200) {
                // The total must be at least the count. For example, 10 coins split into 3 packets
                // passes, while 2 coins into 3 packets is rejected.
                if (num > 0 && money >= num) {
                    showSendRedDialog();
                } else {
                    ToastUtil.showCenterToast("请输入正确的红包个数");
                }
            } else {
                ToastUtil.showCenterToast("请输入正确的竞球币金额");
            }
        }
    }

    @Override
    public void onOverrideTextChanged(EditText view, CharSequence s) {
        int viewId = view.getId();
        // Both fields are re-parsed whichever one changed, so `money` and `num` always match the
        // current text of both. An empty or blank field parses as "0".
        money = Integer.parseInt(etMoney.getText().toString().trim().isEmpty() ? "0" : etMoney.getText().toString().trim());
        num = Integer.parseInt(etNum.getText().toString().trim().isEmpty() ? "0" : etNum.getText().toString().trim());
        if (viewId == R.id.et_money) {
            // The preview shows "0" while the amount field is empty.
            tvMoney.setText(s.length() > 0 ? etMoney.getText().toString() : "0");
            if (money > 200) {
                ToastUtil.showCenterToast("单个竞球币红包金额不能超过200");
            }
        } else if (viewId == R.id.et_num) {
            // This warning fires only on count edits. Lowering the amount below the count shows no
            // toast, but it does clear the button's selected state.
            if (money < num) {
                ToastUtil.showCenterToast("总金额不能小于红包个数");
            }
        }

        // The selected state is only visual feedback: `onClick` applies its own checks whether or
        // not the button looks enabled.
        tvBtn.setSelected((etMoney.getText().length() > 0 && money <= 200) && (etNum.getText().length() > 0 && num <= money));
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * One dialog is reused across calls until a successful send sets it to null. Its content view
     * is inflated anew each time, so the listeners below attach to fresh views.
     */
    private void showSendRedDialog() {
        if (sendRedDialog == null) {
            sendRedDialog = new AlertDialog.Builder(this).create();
        }
        sendRedDialog.setCanceledOnTouchOutside(false);
        if (!sendRedDialog.isShowing()) {
            sendRedDialog.show();
        }

        View inflate = LayoutInflater.from(this).inflate(R.layout.chat_send_redpack_dialog, null);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        TextView tvMoney = inflate.findViewById(R.id.tv_money);
        TextView tvPayType = inflate.findViewById(R.id.tv_pay_type);
        TextView tvBtnd = inflate.findViewById(R.id.tv_btn);

        Typeface typeFace1 = Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvMoney.setTypeface(typeFace1);

        tvMoney.setText(etMoney.getText().toString());
        // For example, a balance of 100 with an amount of 50 shows the account-balance label with
        // the button selected. An amount of 150 shows the insufficient-balance label in the other
        // colour.
        if (jqbBalance >= Integer.parseInt(etMoney.getText().toString())) {
            tvPayType.setText("账户余额");
            tvPayType.setTextColor(getResources().getColor(com.common.R.color.color_2323));
            tvBtnd.setSelected(true);
        } else {
            tvPayType.setText("余额不足");
            tvPayType.setTextColor(getResources().getColor(com.common.R.color.color_e851));
            tvBtnd.setSelected(false);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRedDialog.dismiss();
            }
        });
        tvBtnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is checked again at tap time. When it is short, the dialog simply
                // closes and no request is sent.
                if (jqbBalance < Integer.parseInt(etMoney.getText().toString())) {
                    sendRedDialog.dismiss();
                } else {
                    sendPacket();
                }
            }
        });

        Window dialogWindow = sendRedDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        // The dialog is stretched to the full screen width on a background drawn from the `mask_0`
        // colour.
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        sendRedDialog.setContentView(inflate);
    }

    private void getUserInfo(int userId) {
        RetrofitFactory.getApi().getUserInfo(Mobile.getUserInfo(userId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<UserInfoBean>(this,"no_loading") {
                    @Override
                    public void onSuccess(UserInfoBean response) {
                        if (response != null) {
                            // The balance used for the dialog is the sum of the two coin fields of
                            // the user info.
                            jqbBalance = response.getShouru_jqb() + response.getXiaofei_jqb();
                        }
                    }
                });
    }

    private void sendPacket(){
        // Without a room id only a toast is shown and nothing is sent.
        if(roomId == null){
            ToastUtil.showCenterToast("获取房间信息失败，请重新登陆");
        }else{
            RetrofitFactory.getApi().sendPacket(Mobile.sendPacket(money,num,roomId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<SendPacketBean>(this) {
                        @Override
                        public void onSuccess(SendPacketBean response) {
                            if(response != null){

                                // Setting the dialog to null after dismissing it makes the next
                                // `showSendRedDialog` call build a new one.
                                sendRedDialog.dismiss();
                                sendRedDialog = null;
                                redPacketId = response.getRed_packet_id();
                                // An empty description falls back to the default blessing text as
                                // the packet message.
                                EventBus.getDefault().post(new EventSendRedPackMsgBean(redPacketId,StringUtil.isEditNull(etDec) ? "恭喜发财，大吉大利" : etDec.getText().toString().trim()));
                                EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same watcher instances that `initListener` registered.
        etMoney.removeTextChangedListener(moneyTextWatcher);
        etNum.removeTextChangedListener(numTextWatcher);
    }
}
