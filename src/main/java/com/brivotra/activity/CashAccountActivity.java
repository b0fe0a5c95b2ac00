/*
 * Shows the user's cash account: the converted cash balance, the gold balance, the bank card
 * holder and account, and a three-column grid of withdrawal amounts to pick from. initView builds
 * the grid and its MineCashMoneyAdapter over cashMoneyList. initListener then attaches item clicks
 * to that adapter, and initData requests the cash info for the stored user id. The response fills
 * the text views and refills cashMoneyList in place before the adapter is notified, and a tap on
 * an amount passes its position to the adapter's setIndex.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.CashInfoBean;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.MineCashMoneyAdapter;

import java.util.ArrayList;

@Route(path = "/mine/activity/cash_account")
public class CashAccountActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, BaseRecyclerAdapter.OnItemClickListener {


    private CommonToolbar toolbar;             //toolbar
    private TextView tvBalance;               //帐户余额
    private TextView tvGold;                 //金币
    private CommonRecyclerView rvCashMoney;  //选择提现金额
    private RelativeLayout rlPayMode;       //支付方式
    private TextView tvName;                //银行卡持有人
    private TextView tvAccount;            //银行卡账号
    private TextView tvApplyCash;         //申请提现


    /**
     * The same list object is handed to the adapter; it is cleared and refilled instead of
     * reassigned, so the reference passed in stays current.
     */
    private ArrayList<CashInfoBean.ConfigGoldBean> cashMoneyList = new ArrayList<>();

    private MineCashMoneyAdapter moneyAdapter;


    @Override
    public int initLayout() {
        return R.layout.mine_activity_cash_account;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvGold = (TextView) findViewById(R.id.tv_gold);
        rvCashMoney = (CommonRecyclerView) findViewById(R.id.rv_cash_money);
        rlPayMode = (RelativeLayout) findViewById(R.id.rl_pay_mode);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvApplyCash = (TextView) findViewById(R.id.tv_apply_cash);
    }

    @Override
    public void initCatch() {
        super.initCatch();
    }

    @Override
    public void initView() {
        tvApplyCash.setSelected(true); //去提交申请提现

        initCashMoneyRecycler();
    }

    private void initCashMoneyRecycler() {
        // Three items per row, laid out top to bottom and not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        rvCashMoney.setLayoutManager(layoutManager);
        moneyAdapter = new MineCashMoneyAdapter(cashMoneyList);
        rvCashMoney.setAdapter(moneyAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user id comes from shared preferences; with no stored id the request is made with 0.
        getCashMoney(SpUtil.sp.getInt("sp_user_id", 0));
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);

        // moneyAdapter is created in initView, so initView must have run before this line or the
        // call throws a NullPointerException.
        moneyAdapter.setOnItemClickListener(this);
    }

    private void getCashMoney(int userId) {
        RetrofitFactory.getApi().getCashInfo(Mobile.getCashInfo(userId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CashInfoBean>(this) {
                    @Override
                    public void onSuccess(CashInfoBean response) {
                        if (response != null) {
                            tvBalance.setText(response.getGold_convert_cash());
                            tvGold.setText(response.getGold_balance());
                            // The holder and account lines are updated only when the response
                            // carries an account; otherwise they keep their current text.
                            if (response.getCash_account() != null) {
                                tvName.setText(response.getCash_account().getReal_name());
                                tvAccount.setText(response.getCash_account().getCash_account());
                            }
                            // A null amount list keeps the previous entries, and the notify below
                            // still runs.
                            if (response.getConfig_gold() != null) {
                                cashMoneyList.clear();
                                cashMoneyList.addAll(response.getConfig_gold());
                            }
                            moneyAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

        // Only the position is forwarded; the adapter and view arguments are not used.
        moneyAdapter.setIndex(position);
    }
}
