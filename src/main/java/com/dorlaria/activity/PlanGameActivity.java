/*
 * Shows a ranking list of users and a paged list of recommended plans, each in its own
 * RecyclerView. initData and pull-to-refresh reset paging to page 1 and reload both lists.
 * Load-more increments page and requests the next recommendation page, which is appended to
 * planData. A tap on a recommendation's icon opens that author's forecaster screen, and a tap on
 * the row opens the plan detail, both through ARouter paths with the relevant id.
 */
package com.dorlaria.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.PlanGameDetailAdapter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PlanIndexUsersV2Bean;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;
import com.dorlaria.adapter.BillboardAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * 推荐 榜单
 */
@Route(path = "/plan/activity/plan_game")
public class PlanGameActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemChildClickListener, BaseRecyclerAdapter.OnItemClickListener {
    private RefreshLayout smartRefresh;
    private CommonToolbar toolbar;
    private BillboardAdapter adBillboard;
    private CommonRecyclerView rvBillboard, rvRecommend;
    private PlanGameDetailAdapter adRecommend;
    /**
     * One-based page number for recommendations; refresh sets it back to 1, and load-more
     * increments it before requesting.
     */
    private int page = 1;
    /**
     * Page size sent with each request and compared with the returned count to decide whether more
     * pages may exist.
     */
    private final int SIZE = 10;

    private ArrayList<PlanIndexUsersV2Bean.BillBean> billList = new ArrayList<>();
    private ArrayList<PlanRecommendBean.PlanDetailBean> planData = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.plan_activity_game;
    }

    @Override
    public void initViewIds() {
        smartRefresh = findViewById(R.id.plan_refresh);
        toolbar = findViewById(R.id.toolbar);
        rvBillboard = findViewById(R.id.rv_bill);
        rvRecommend = findViewById(R.id.rv_recommend);
    }

    @Override
    public void initView() {
        //关闭自动加载更多
        smartRefresh.setEnableAutoLoadMore(false);

        LinearLayoutManager billLayoutManager = new LinearLayoutManager(this);
        rvBillboard.setLayoutManager(billLayoutManager);
        adBillboard = new BillboardAdapter(billList);
        rvBillboard.setAdapter(adBillboard);

        LinearLayoutManager layoutManagerRecommend = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManagerRecommend);
        adRecommend = new PlanGameDetailAdapter(planData);
        // The header view is returned so its title can be set; setHeaderAndEmpty then lets the
        // header stay visible when the empty view is shown.
        View viewRecommend = adRecommend.setDefaultMoreHeader(this, R.layout.plan_plan_rv_header);
        TextView tvRecommendTitle = viewRecommend.findViewById(R.id.tv_header_title);
        tvRecommendTitle.setText("今日推荐");
        tvRecommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adRecommend.setHeaderAndEmpty(true);
        rvRecommend.setAdapter(adRecommend);
        adRecommend.setEmptyTextView(this, com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPlanUsersData();
        getRecommendPlans(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(new CommonToolbar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });

        // Refresh reloads both lists; resetting page first makes the recommendation result replace
        // planData instead of appending.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPlanUsersData();
            getRecommendPlans(true);
        });

        // The page counter is advanced before the request so Mobile.setRecommendGame sends the
        // next page.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getRecommendPlans(true);
            smartRefresh.finishLoadMore();
        });

        adRecommend.setOnItemChildClickListener(this);
        adRecommend.setOnItemClickListener(this);
    }

    /**
     * 获取榜单用户
     */
    private void getPlanUsersData() {
        RetrofitFactory
                .getApi()
                .getPlanGameUsers()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanIndexUsersV2Bean>() {
                    @Override
                    public void onSuccess(PlanIndexUsersV2Bean response) {
                        // A null list leaves the ranking unchanged, while an empty list clears it.
                        if (response != null && response.getList() != null) {
                            billList.clear();
                            if (response.getList().size() > 0) {
                                billList.addAll(response.getList());
                            }
                            adBillboard.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 推荐
     */
    private void getRecommendPlans(boolean isShowLoading) {
        // The flag selects between the "show_loading" and "no_loading" modes passed to
        // BaseObserver.
        RetrofitFactory
                .getApi()
                .getRecommendGame(Mobile.setRecommendGame(page, SIZE))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanRecommendBean>(this, isShowLoading ?
                        "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(PlanRecommendBean response) {
                        if (response != null && response.getList() != null) {
                            // Page 1 replaces the current items; later pages are appended and
                            // notified through the adapter's load-more method.
                            if (page == 1) {
                                planData.clear();
                            }

                            planData.addAll(response.getList());
                            if (page == 1) {
                                adRecommend.notifyDataSetChanged();
                            } else {
                                adRecommend.notifyLoadMoreToLoading();
                            }
                            // A short page ends paging. For example, 7 items with SIZE 10 disables
                            // load-more, while exactly 10 keeps it on.
                            if (response.getList().size() < SIZE) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                            if (smartRefresh != null) smartRefresh.finishRefresh();
                        } else if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) smartRefresh.finishRefresh();
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Acts only when position is a valid index into planData, i.e. position ≤ size - 1.
        if (planData.size() - 1 >= position) {
            if (viewId == R.id.iv_icon) {
                //预言家
                ARouter.getInstance().build("/plan/activity/forecaster").withInt("plan_forecaster_id", planData.get(position).getAuth_id()).navigation();
            }
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof PlanGameDetailAdapter) {
            // Only rows whose plan has a non-empty title open the detail screen, using the plan
            // id.
            if (planData.size() - 1 >= position && planData.get(position).getTitle() != null && !planData.get(position).getTitle().isEmpty()) {
                ARouter.getInstance().build("/plan/activity/plan_game_detail").withInt("plan_plan_id", planData.get(position).getId()).navigation();
            }
        }
    }
}
