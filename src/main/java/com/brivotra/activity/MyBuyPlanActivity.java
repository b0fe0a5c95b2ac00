/*
 * Shows the user's purchased plans as a server-paged list of up to SIZE entries per request, with
 * pull-to-refresh and pull-up load-more. The base activity's init hooks find the views, bind the
 * adapter to the shared planData list, fire the first request and register listeners. Every
 * request goes through getBuyPlanList, whose success handler reads page to decide whether to
 * replace or append. Tapping a row opens the plan detail route and tapping its avatar opens the
 * forecaster route, both by indexing planData with the adapter position.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.PlanDetailsAdapter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.util.CommonUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * 购买计划
 */
@Route(path = "/mine/activity/buy_plan")
public class MyBuyPlanActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener,
        BaseRecyclerAdapter.OnItemChildClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private RefreshLayout smartRefresh;
    private CommonToolbar toolbar;
    private CommonRecyclerView rvBuyPlan;
    private PlanDetailsAdapter adBuyPlan;
    /**
     * One-based page number sent with each request; refresh resets it to 1 and load-more
     * increments it before calling getBuyPlanList, so the success handler sees the page that was
     * requested.
     */
    private int page = 1;
    private final int SIZE = 10;
    /**
     * Backing list handed to the adapter by reference; it is cleared and appended in place and the
     * adapter is only notified, so replacing this field would detach the adapter.
     */
    private ArrayList<PlanRecommendBean.PlanDetailBean> planData = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_activity_buy_plan;
    }

    @Override
    public void initViewIds() {
        smartRefresh = findViewById(R.id.plan_refresh);
        toolbar = findViewById(R.id.toolbar);
        rvBuyPlan = findViewById(R.id.rv_bug_plan);
    }

    @Override
    public void initView() {
        // With auto load-more off, the next page is fetched only when the user pulls up at the end
        // of the list.
        smartRefresh.setEnableAutoLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvBuyPlan.setLayoutManager(layoutManager);
        adBuyPlan = new PlanDetailsAdapter(planData);
        rvBuyPlan.setAdapter(adBuyPlan);
        // Empty-state image and text the adapter shows while planData is empty.
        adBuyPlan.setEmptyTextView(this, com.common.R.drawable.ic_empty_match, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getBuyPlanList();
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getBuyPlanList();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            getBuyPlanList();
            // The load-more indicator is closed right away; the new page is appended later when
            // the response arrives.
            smartRefresh.finishLoadMore();
        });

        toolbar.setOnLeftClickListener(this);
        adBuyPlan.setOnItemChildClickListener(this);
        adBuyPlan.setOnItemClickListener(this);
    }

    /**
     * 获取列表
     */
    private void getBuyPlanList() {
        // Installs whose version code is 13 or lower send null for this parameter; any higher
        // version code sends "1.9".
        String pv = CommonUtil.getVersionCode(Utils.getApp()) <= 13 ? null : "1.9";
        RetrofitFactory.getApi().getOrderPlan(Mobile.orderPlan(page, SIZE, pv))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanRecommendBean>(this) {
                    @Override
                    public void onSuccess(PlanRecommendBean response) {
                        if (response != null) {
                            // Page 1 replaces the list so a refresh does not duplicate rows; later
                            // pages append.
                            if (page == 1) {
                                planData.clear();
                            }
                            planData.addAll(response.getList());
                            if (page == 1) {
                                adBuyPlan.notifyDataSetChanged();
                            } else {
                                // Appended pages use the adapter's load-more notification instead
                                // of a full rebind.
                                adBuyPlan.notifyLoadMoreToLoading();
                            }
                            rvBuyPlan.setVisibility(planData.size() > 0 ? View.VISIBLE : View.GONE);
                            // A short page marks the end: with SIZE 10, a reply of 7 items
                            // disables load-more, while exactly 10 keeps it on, so one more
                            // request is made and may come back empty.
                            if (response.getList().size() < SIZE) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }

                            if (smartRefresh != null) {
                                smartRefresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed request load-more stays off until a later successful
                        // reply turns it back on.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Only the avatar child view navigates; other child clicks are ignored.
        if (viewId == com.common.R.id.iv_icon) {//跳转预测师详情
            ARouter.getInstance().build("/plan/activity/forecaster")
                    .withInt("plan_forecaster_id", planData.get(position).getUser_id())
                    .navigation();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        //跳转方案详情
        ARouter.getInstance().build("/plan/activity/plan_detail")
                .withInt("plan_plan_id", planData.get(position).getPlan_id())
                .navigation();
    }
}
