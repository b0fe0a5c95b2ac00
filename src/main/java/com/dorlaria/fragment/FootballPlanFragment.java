/*
 * Shows a football forecaster's record summary above a paged list of their plans, and sends taps
 * on plans to different detail screens. On first load and on pull-to-refresh two requests run
 * independently. getPersonPage fills the statistic text views and records the forecaster's
 * specialist flags. getPersonPlan fills planList page by page, using the shared page counter that
 * the load-more listener increments. onItemClick reads those specialist flags and compares
 * forecasterId with the logged-in user id, so its outcome depends on whether getPersonPage has
 * already succeeded.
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
import com.common.rthttp.bean.ForecasterBean;
import com.common.rthttp.bean.PersonPlanBean;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.dorlaria.R;
import com.dorlaria.adapter.PlanForecasterAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * Title: FootballPlanFragment
 * Description: 方案预测
 */
public class FootballPlanFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private RefreshLayout smartRefresh;
    private CommonRecyclerView rvForecaster;
    private PlanForecasterAdapter adForecaster;

    private int forecasterId;
    private int page = 1;
    private final int SIZE = 10;
    private ArrayList<PersonPlanBean.PlanBean> planList = new ArrayList<>();
    private TextView tvRecentRecord;
    private TextView tvRedNum;
    private TextView tvWin;
    private TextView tvWeekWin;
    private TextView tvReturnRate;
    /**
     * This is the logged-in user's id from shared preferences, 0 when absent; it is compared with
     * forecasterId to tell whether viewers are looking at their own plans.
     */
    private int userId;
    /**
     * These specialist flags are copied from the person-page response. Both stay 0 until that
     * response arrives with specialist info, and onItemClick uses them to ignore taps.
     */
    private int isExpert;
    private int isOpenExpert;
    @Override
    public int initLayout() {
        return R.layout.plan_fragment_football_plan;
    }

    @Override
    public void initViewIds(View mView) {
        smartRefresh = mView.findViewById(R.id.plan_refresh);
        rvForecaster = mView.findViewById(R.id.rv_forecast_plan);
        tvRecentRecord = mView.findViewById(R.id.tv_new_record);
        tvRedNum = mView.findViewById(R.id.tv_red_num);
        tvWin = mView.findViewById(R.id.tv_win);
        tvWeekWin = mView.findViewById(R.id.tv_week_win);
        tvReturnRate = mView.findViewById(R.id.tv_return_rate);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        //预测员Id
        forecasterId = getArguments().getInt("intent_forecaster_id", 0);
        userId = SpUtil.sp.getInt("sp_user_id",0);
    }

    @Override
    public void initView(View mView) {
        smartRefresh.setEnableAutoLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvForecaster.setLayoutManager(layoutManager);
        // planList is shared with the adapter, so rows added or cleared in getPersonPlan appear
        // after the notify calls there.
        adForecaster = new PlanForecasterAdapter(planList);
        View viewHeader = adForecaster.setDefaultMoreHeader(requireContext(), R.layout.plan_plan_rv_header);
        TextView tvTitle = viewHeader.findViewById(R.id.tv_header_title);
        tvTitle.setText("方案预测");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adForecaster.setHeaderAndEmpty(true);
        rvForecaster.setAdapter(adForecaster);
        adForecaster.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");

    }

    @Override
    public void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts paging at page 1 and also reloads the statistics header, while
            // load-more below fetches only plans.
            page = 1;
            getPersonPage();
            getPersonPlan();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getPersonPlan();
            smartRefresh.finishLoadMore();
        });
        adForecaster.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPersonPage();
        getPersonPlan();
    }

    private void getPersonPage() {
        RetrofitFactory.getApi().getPersonPage(Mobile.setPersonPageId(forecasterId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ForecasterBean>(requireContext()) {
                    @Override
                    public void onSuccess(ForecasterBean response) {
                        if (response != null) {
                            // The statistic views keep their old text when the response has no
                            // statistics; each text field falls back to "--" when its value is
                            // null.
                            if (response.getUserInfo().getAuth_statics() != null) {
                                tvRecentRecord.setText(response.getUserInfo().getAuth_statics().getRecent_record() != null ? response.getUserInfo().getAuth_statics().getRecent_record() : "--");
                                // The value is concatenated with an empty string so setText
                                // receives text.
                                tvRedNum.setText(response.getUserInfo().getAuth_statics().getContinuous_red() + "");
                                tvWin.setText(response.getUserInfo().getAuth_statics().getWin_rate() != null ? response.getUserInfo().getAuth_statics().getWin_rate() : "--");
                                tvWeekWin.setText(response.getUserInfo().getAuth_statics().getWin_rate_weekly() != null ? response.getUserInfo().getAuth_statics().getWin_rate_weekly() : "--");
                                tvReturnRate.setText(response.getUserInfo().getAuth_statics().getReturn_rate() != null ? response.getUserInfo().getAuth_statics().getReturn_rate() : "--");
                            }
                            if (response.getSpecialistInfo()!=null){
                                isExpert=response.getSpecialistInfo().getIs_specialist();
                                isOpenExpert=response.getSpecialistInfo().getIs_open();
                            }
                        }
                    }
                });
    }

    private void getPersonPlan() {
        RetrofitFactory.getApi().getPersonPlans(Mobile.personPlan(forecasterId, page, SIZE))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PersonPlanBean>(requireContext()) {
                    @Override
                    public void onSuccess(PersonPlanBean response) {
                        if (response != null) {
                            // Page 1 replaces the list; any other page appends to it.
                            if (page == 1) {
                                planList.clear();
                            }
                            planList.addAll(response.getPlans());
                            if (page == 1) {
                                adForecaster.notifyDataSetChanged();
                            } else {
                                adForecaster.notifyLoadMoreToLoading();
                            }
                            // The whole list view, including its header, is hidden while no plans
                            // are loaded and shown again as soon as any arrive.
                            rvForecaster.setVisibility(planList.size() > 0 ? View.VISIBLE : View.GONE);
                            // A response with fewer than SIZE plans disables load-more, while
                            // exactly 10 leaves it on so that, say, page 3 can follow page 2.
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
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Taps are ignored for a specialist (flag 1) whose open flag is 0. Before getPersonPage
        // succeeds both flags are 0, so taps are not blocked.
        if (isExpert==1&&isOpenExpert==0){
            return;
        }
        // An untitled plan opens the competition forecast screen, keyed by its competition id as a
        // long, only when the forecaster is the logged-in user. A titled plan opens plan detail by
        // plan id for any viewer.
        if (planList.get(position).getTitle() == null || planList.get(position).getTitle().isEmpty()) {
            if (forecasterId==userId){
                ARouter.getInstance().build("/plan/activity/forecast_detailaa").withLong("plan_game_id", planList.get(position).getCompetition_id()).navigation();
            }
        } else {
            ARouter.getInstance().build("/plan/activity/plan_detail").withInt("plan_plan_id", planList.get(position).getId()).navigation();
        }
    }
}
