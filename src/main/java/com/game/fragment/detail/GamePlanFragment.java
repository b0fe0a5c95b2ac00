/*
 * Fetches plan recommendations for one match and lists them. initView builds the adapter around
 * planData, initData reads the match id from the host activity and starts the request, and a
 * non-empty response replaces planData on the main thread. initListener wires clicks: tapping the
 * avatar icon opens the forecaster's page, and tapping a row opens the plan detail only when that
 * plan has a title.
 */
package com.game.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.PlanDetailsAdapter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.util.CommonUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.game.R;

import java.util.ArrayList;

public class GamePlanFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemChildClickListener, BaseRecyclerAdapter.OnItemClickListener {

    //View
    private CommonRecyclerView rvPlan;
    /**
     * Holds planData by reference, so updates change that list and then notify.
     */
    private PlanDetailsAdapter adPlan;

    //Data
    private long competitionId;
    /**
     * Starts empty, so the adapter's empty view shows until a non-empty response arrives.
     */
    private ArrayList<PlanRecommendBean.PlanDetailBean> planData = new ArrayList<>();

    //=============================================================================================
    @Override
    public int initLayout() {
        return R.layout.game_fragment_plan;
    }

    @Override
    public void initViewIds(View view) {
        rvPlan = view.findViewById(R.id.rv_plan);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvPlan.setLayoutManager(layoutManager);

        adPlan = new PlanDetailsAdapter(1, planData);
        rvPlan.setAdapter(adPlan);
        // Shown whenever planData is empty, including when the request returns no items.
        adPlan.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stored before getPlans so the request uses it; 0 if the intent lacks the extra.
        competitionId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
        getPlans();
    }

    @Override
    public void initListener() {
        // Keeps the base class's listener setup; adPlan must already exist from initView here.
        super.initListener();
        adPlan.setOnItemChildClickListener(this);
        adPlan.setOnItemClickListener(this);
    }

    //=============================================================================================

    private void getPlans() {
        // 版本号大于13时请求时带上版本"1.9"
        String version = CommonUtil.getVersionCode(Utils.getApp()) <= 13 ? null : "1.9";
        RetrofitFactory.getApi().getCompetitionPlan(Mobile.competitionPlan(competitionId, version))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanRecommendBean>(requireContext()) {
                    @Override
                    public void onSuccess(PlanRecommendBean response) {
                        // A null response, null list or empty list leaves the current rows
                        // untouched; only a non-empty result replaces them.
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            planData.clear();
                            planData.addAll(response.getList());
                            adPlan.notifyDataSetChanged();
                        }
                    }
                });
    }

    //=============================================================================================

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {

        int viewId = view.getId();
        // Only taps on the avatar icon child react; other child views are ignored.
        if (viewId == com.common.R.id.iv_icon) {
            ARouter.getInstance()
                    .build("/plan/activity/forecaster")
                    .withInt("plan_forecaster_id", planData.get(position).getUser_id())
                    .navigation();
        }
    }

    //=============================================================================================

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof PlanDetailsAdapter) {
            // Rows whose title is null or empty are not navigable, so tapping them does nothing.
            if (planData.get(position).getTitle() != null && !planData.get(position).getTitle().isEmpty()) {
                ARouter.getInstance()
                        .build("/plan/activity/plan_detail")
                        .withInt("plan_plan_id", planData.get(position).getId())
                        .navigation();
            }
        }
    }
}
