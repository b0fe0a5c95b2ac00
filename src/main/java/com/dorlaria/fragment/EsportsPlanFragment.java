/*
 * Shows one forecaster's esports plans as a paged, pull-to-refresh list and opens a plan's detail
 * screen when a titled row is tapped. Every request made by getPersonPlan sends the forecaster id
 * from the fragment arguments, the current page and a page size of ten. The page field is shared
 * state. The refresh listener resets it to 1 and the load-more listener increments it, and both
 * then call the same method. The response handler uses page to decide whether to replace or append
 * to planList, which the adapter displays directly.
 */
package com.dorlaria.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.EsportsPersonPlansBean;
import com.common.weight.CommonRecyclerView;
import com.dorlaria.R;
import com.dorlaria.adapter.PersonEsportsAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * Title: EsportsPlanFragment
 */
public class EsportsPlanFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private RefreshLayout smartRefresh;
    private CommonRecyclerView rvPlan;
    private PersonEsportsAdapter adPlan;

    /**
     * Defaults to 0 when the arguments do not carry the forecaster id key.
     */
    private int forecasterId;
    private int page = 1;
    private final int SIZE = 10;
    /**
     * This list is handed to the adapter in initView and afterwards only changed in place, never
     * reassigned, so the adapter and this fragment always work on the same items.
     */
    private ArrayList<EsportsPersonPlansBean.PlanBaseBean> planList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.plan_fragment_esport;
    }

    @Override
    public void initViewIds(View mView) {
        smartRefresh = mView.findViewById(R.id.plan_refresh);
        rvPlan = mView.findViewById(R.id.rv_plan);

    }

    @Override
    public void initArguments() {
        super.initArguments();
        forecasterId = getArguments().getInt("intent_forecaster_id", 0);
    }

    @Override
    public void initView(View mView) {
        // Automatic load-more is off, so the next page is requested only when the load-more
        // gesture fires the listener set in initListener.
        smartRefresh.setEnableAutoLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvPlan.setLayoutManager(layoutManager);
        adPlan = new PersonEsportsAdapter(planList);
        View viewHeader = adPlan.setDefaultMoreHeader(requireContext(), R.layout.plan_plan_rv_header);
        TextView tvTitle = viewHeader.findViewById(R.id.tv_header_title);
        tvTitle.setText("方案预测");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adPlan.setHeaderAndEmpty(true);
        rvPlan.setAdapter(adPlan);
        adPlan.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getPersonPlan();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is bumped before the request so getPersonPlan asks for the next one; for
            // example, after the first load page goes from 1 to 2 and the response is appended
            // instead of replacing the list.
            page++;
            getPersonPlan();
            smartRefresh.finishLoadMore();
        });
        adPlan.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPersonPlan();
    }

    private void getPersonPlan() {
        RetrofitFactory.getApi().getEsportsPersonPlans(Mobile.personPlan(forecasterId, page, SIZE))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<EsportsPersonPlansBean>(requireContext()) {
                    @Override
                    public void onSuccess(EsportsPersonPlansBean response) {
                        if (response != null) {
                            // Page 1 means a first load or a pull-to-refresh, so old rows are
                            // dropped before the new ones are added; any later page appends.
                            if (page == 1) {
                                planList.clear();
                            }
                            planList.addAll(response.getPlans());
                            if (page == 1) {
                                adPlan.notifyDataSetChanged();
                            } else {
                                adPlan.notifyLoadMoreToLoading();
                            }
                            // A short page marks the end of the data: if 7 plans come back for a
                            // SIZE of 10, load-more is disabled, while a full page of 10 keeps it
                            // enabled for the next page.
                            if (response.getPlans().size() < SIZE) {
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
                        // After a failed request load-more stays disabled until a later response
                        // with a full page turns it back on.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position must be a valid index into planList, and rows whose title is null or empty
        // are not opened.
        if (planList.size() - 1 >= position) {
            if (planList.get(position).getTitle() != null && !planList.get(position).getTitle().isEmpty()) {
                ARouter.getInstance().build("/plan/activity/plan_game_detail").withInt("plan_plan_id",planList.get(position).getId()).navigation();
            }
        }
    }
}
