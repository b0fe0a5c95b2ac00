/*
 * Lists the user's sold plans in a pull-to-refresh recycler and opens a plan's detail screen when
 * a row is tapped. planList is the single list behind the adapter: getSoldPlan clears and refills
 * it in place and then notifies the adapter, so the adapter never gets a new list. The initial
 * load and each pull-to-refresh both call getSoldPlan. Both getSoldPlan and the row click send a
 * logged-out user to the login screen instead.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.SoldPlansBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.SoldPlanAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/*
* 已售方案
* */
@Route(path = "/mine/activity/sold_plan")
public class SoldPlanActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {

    private CommonToolbar toolbar;
    private RefreshLayout smartRefresh;
    private CommonRecyclerView rvPlan;
    private SoldPlanAdapter adSold;
    /**
     * Shared with adSold. Replace its contents, not the reference, or the adapter keeps showing
     * the old list.
     */
    private ArrayList<SoldPlansBean.ListBean> planList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_activity_sold;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        smartRefresh = findViewById(R.id.plan_refresh);
        rvPlan = findViewById(R.id.rv_plan);
    }

    @Override
    public void initView() {
        // Only pull-to-refresh is wired here; no load-more listener is registered.
        smartRefresh.setEnableAutoLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPlan.setLayoutManager(layoutManager);
        adSold = new SoldPlanAdapter(planList);
        rvPlan.setAdapter(adSold);
        // Sets the image and text that the adapter uses for the no-data case, such as a response
        // whose list is null or empty.
        adSold.setEmptyTextView(this, com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> getSoldPlan());
        toolbar.setOnLeftClickListener(this);
        adSold.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Checked at tap time rather than load time. A user who logged out after the list
                // loaded goes to login instead of the detail page.
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouterUtil.start("/login/activity/login");
                    return;
                }
                // position indexes planList directly, which holds because the adapter displays
                // that same list object.
                ARouter.getInstance().build("/mine/activity/sold_plan_detail")
                        .withInt("plan_id", planList.get(position).getPlan_id())
                        .navigation();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getSoldPlan();
    }

    // 获取已售方案
    private void getSoldPlan() {
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            ARouterUtil.start("/login/activity/login");
            return;
        }
        RetrofitFactory.getApi().getSoldPlans()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<SoldPlansBean>(this) {
                    @Override
                    public void onSuccess(SoldPlansBean response) {
                        if (response != null) {
                            // Clearing first keeps a refresh from appending duplicates. A null or
                            // empty list from the server leaves planList empty.
                            planList.clear();
                            if (response.getList() != null && response.getList().size() > 0) {
                                planList.addAll(response.getList());
                            }
                            // Runs even when nothing was added, so rows from an earlier load
                            // disappear.
                            adSold.notifyDataSetChanged();
                            if (smartRefresh != null) {
                                smartRefresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the base observer's error handling first. The refresh
                        // header is then finished so it does not stay open after a failed request.
                        super.onError(e);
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
}
