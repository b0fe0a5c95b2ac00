/*
 * Lists the user's orders from a single server page. initView connects the adapter to orderList
 * and sets an error view, and initData requests page 1 with PAGE_SIZE rows. A successful reply
 * replaces the whole list and refreshes the adapter. The page field is never changed in this
 * class, so no later page is loaded. The toolbar's left button closes the screen.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.OrderListInfoBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.MineOrderAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 我的订单
 */
@Route(path = "/mine/activity/mine_order")
public class MineOrderActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private CommonRecyclerView rvOrder;
    private MineOrderAdapter orderAdapter;

    /**
     * Only ever 1 here, and it is passed to getOrderList as an argument.
     */
    private int page =1;
    private final int PAGE_SIZE = 10;

    /**
     * The same instance is given to the adapter, so replacing its contents and notifying the
     * adapter updates the screen.
     */
    private List<OrderListInfoBean.ListBean> orderList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_activity_mine_order;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        rvOrder = (CommonRecyclerView) findViewById(R.id.rv_order);
    }

    @Override
    public void initView() {
        initOrderRecycler();
    }

    private void initOrderRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOrder.setLayoutManager(layoutManager);
        orderAdapter = new MineOrderAdapter(orderList);
        // The error view image is set on the adapter; when it appears is decided by
        // MineOrderAdapter.
        orderAdapter.setDefaultErrorView(this,R.drawable.ic_error_no_order);
        rvOrder.setAdapter(orderAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getOrderList(page);
    }

    private void getOrderList(int page) {
        //获取我的订单列表
        Observable<BaseResponse<OrderListInfoBean>> orderList = RetrofitFactory.getApi().getOrderList(Mobile.getOrderList(page, PAGE_SIZE));
        orderList.compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<OrderListInfoBean>() {
                    @Override
                    public void onSuccess(OrderListInfoBean response) {
                        // A null response or null list leaves the rows already shown unchanged.
                        if (response!=null && response.getList()!=null){
                            // The list is cleared before adding, so each reply replaces rather
                            // than appends, even if the request ran more than once.
                            MineOrderActivity.this.orderList.clear();
                            MineOrderActivity.this.orderList.addAll(response.getList());
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> {
            finish();
        });
    }
}
