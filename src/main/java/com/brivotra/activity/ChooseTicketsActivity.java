/*
 * Screen that shows one coupon-list fragment under a titled toolbar. initViewIds finds the toolbar
 * that initView and initListener then use. initView adds a fresh TicketsUnUseFragment, created
 * with no arguments bundle, into the fl_tickets container. The toolbar's left button closes the
 * screen.
 */
package com.brivotra.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brivotra.R;
import com.brivotra.fragment.TicketsUnUseFragment;
import com.common.base.BaseActivity;
import com.common.common.ARouterConstant;
import com.common.weight.CommonToolbar;

/**
 * 选择优惠券: 券的种类和已选的券取自 intent 的 intent_ticket_type / intent_payment_id / intent_choose_id
 */
@Route(path = ARouterConstant.ROUTE_MINE_CHOOSE_TICKETS)
public class ChooseTicketsActivity extends BaseActivity {

    private CommonToolbar toolbar;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_choose_tickets;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void initView() {
        toolbar.setTitle("选择优惠券");
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_tickets, new TicketsUnUseFragment()).commitNow();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> finish());
    }
}
