/*
 * Shows the paged VIP plan list to members and a purchase panel with a price to everyone else.
 * initData uses the stored login flag to decide whether to request anything. Once the user is
 * logged in, getPayments loads the price and payment id that the pay button forwards to the
 * payment screen. getVipPlans loads a page of plans together with the user's VIP status, which
 * switches between the panel and the list. Login-success and payment-success events trigger fresh
 * requests, so the screen updates without being recreated.
 */
package com.dorlaria.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.PlanDetailsAdapter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.VipPayScuessBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.rthttp.bean.PlanVipPaymentsBean;
import com.common.rthttp.bean.VipPlanBean;
import com.common.util.ARouterUtil;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.dorlaria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanJqVipFragment extends BaseFragment {

    //未开通vip
    private RelativeLayout llNotVip;
    private TextView tvRule;
    private SmartRefreshLayout smartRefresh;
    private CommonRecyclerView rvPlan;
    private PlanDetailsAdapter adPlan;

    private TextView tvPrice;
    private TextView tvPay;

    private int page = 1;
    private final int SIZE = 10;

    /**
     * This is the adapter's backing list, created in initData and filled in place by getVipPlans.
     */
    private ArrayList<PlanRecommendBean.PlanDetailBean> planData = new ArrayList<>();
    /**
     * Set by getPayments; until its response arrives payPrice is null and paymentId is 0, and
     * these are the values the pay button sends.
     */
    private String payPrice;
    private int paymentId;

    @Override
    public int initLayout() {
        return R.layout.plan_fragment_vip_jq;
    }

    @Override
    public void initViewIds(View mView) {
        llNotVip = mView.findViewById(R.id.ll_not_vip);
        tvRule = mView.findViewById(R.id.tv_rule);
        smartRefresh = mView.findViewById(R.id.plan_refresh);
        rvPlan = mView.findViewById(R.id.rv_plan);
        tvPrice = mView.findViewById(R.id.tv_price);
        tvPay = mView.findViewById(R.id.tv_pay);
    }

    @Override
    public void initView(View mView) {
        smartRefresh.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getVipPlans(true);
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getVipPlans(true);
            smartRefresh.finishLoadMore();
        });

        adPlan.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only the avatar view inside a row opens that plan author's forecaster page,
                // keyed by the row's user id; other child views do nothing here.
                int viewId = view.getId();
                if (planData.size() - 1 >= position) {
                    if (viewId == com.common.R.id.iv_icon) {
                        ARouter.getInstance().build("/plan/activity/forecaster").withInt("plan_forecaster_id", planData.get(position).getUser_id()).navigation();
                    }
                }

            }
        });

        adPlan.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (planData.size() - 1 >= position) {
                    // The bounds check keeps position inside planData, and rows whose title is
                    // null or empty are not opened.
                    if (planData.get(position).getTitle() != null && !planData.get(position).getTitle().isEmpty()) {
                        ARouter.getInstance().build("/plan/activity/plan_detail").withInt("plan_plan_id", planData.get(position).getId()).navigation();
                    }
                }
            }
        });


        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login first. A logged-in one goes to the payment
                // screen with type 1 and the price and payment id loaded by getPayments.
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouterUtil.start("/login/activity/login");
                } else {
                    ARouter.getInstance().build("/plan/activity/plan_vip_pay").withInt("plan_vip_pay_type",1).withString("plan_vip_pay_price", payPrice).withInt("plan_vip_payment_id", paymentId).navigation();
                }
            }
        });

        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/plan/activity/plan_vip_rules").navigation();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When logged out, no request is made and the purchase panel takes the list's place; the
        // login-success handler below loads the data later.
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            llNotVip.setVisibility(View.VISIBLE);
            rvPlan.setVisibility(View.GONE);

        } else {
            getPayments();
            getVipPlans(true);
        }
        // The layout manager and adapter are set up whether or not the user is logged in, so the
        // list is ready when a later event loads data.
        LinearLayoutManager lm = new LinearLayoutManager(requireContext());
        rvPlan.setLayoutManager(lm);
        adPlan = new PlanDetailsAdapter(planData);
        rvPlan.setAdapter(adPlan);
        adPlan.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    private void getVipPlans(boolean isShowLoading) {
        RetrofitFactory.getApi().getVipPlan(Mobile.vipPlans(page, SIZE))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<VipPlanBean>(requireContext(), isShowLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(VipPlanBean response) {
                        if (response != null) {
                            // Missing VIP info is treated like a non-member: the purchase panel is
                            // shown, the list is hidden and no rows are processed.
                            if (response.getVipInfo() == null) {
                                llNotVip.setVisibility(View.VISIBLE);
                                rvPlan.setVisibility(View.GONE);
                            } else {
                                //0 非vip
                                llNotVip.setVisibility(response.getVipInfo().getIs_plan_vip() == 0 ? View.VISIBLE : View.GONE);
                                // The two checks differ, so is_plan_vip 1 shows only the list, 0
                                // shows only the panel, and any other value hides both.
                                rvPlan.setVisibility(response.getVipInfo().getIs_plan_vip() == 1 ? View.VISIBLE : View.GONE);

                                // When the list is null, nothing changes, and the refresh spinner
                                // is finished.
                                if (response.getList() != null) {

                                    // Page 1 clears the old rows first; later pages append.
                                    if (page == 1) {
                                        planData.clear();
                                    }
                                    planData.addAll(response.getList());
                                    if (page == 1) {
                                        adPlan.notifyDataSetChanged();
                                    } else {
                                        adPlan.notifyLoadMoreToLoading();
                                    }
                                    // A page with fewer than SIZE items, for example 4 of 10,
                                    // disables load-more, while a full page of 10 enables it
                                    // again.
                                    if (response.getList().size() < SIZE) {
                                        smartRefresh.setEnableLoadMore(false);
                                    } else {
                                        smartRefresh.setEnableLoadMore(true);
                                    }
                                    if (smartRefresh != null) {
                                        smartRefresh.finishRefresh();
                                    }
                                } else if (smartRefresh != null) {
                                    smartRefresh.finishRefresh();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed request load-more stays off until a later response with a
                        // full page re-enables it.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }


    private void getPayments() {
        RetrofitFactory.getApi().getVipPlayPayment()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanVipPaymentsBean>() {
                    @Override
                    public void onSuccess(PlanVipPaymentsBean response) {
                        // Price and payment id change only when the response carries data;
                        // otherwise the earlier values remain.
                        if (response != null && response.getData() != null) {
                            tvPrice.setText(response.getData().getPrice());
                            payPrice = response.getData().getPrice();
                            paymentId = response.getData().getPayment_id();
                        }

                    }
                });
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // After login this makes the requests that initData skipped while logged out, loading the
        // price and the plans with the user's VIP status.
        getPayments();
        getVipPlans(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipPayScuessBean vipPayScuessBean) {
        LogUtil.e("VipPayScuessBean!!!!!!!!");
        // After a VIP purchase the plans are requested again, so the new VIP status hides the
        // purchase panel and shows the list.
        getVipPlans(true);
    }

}
