/*
 * Shows the vip ticket entries of one sold plan's detail in a vertical list. The plan id comes
 * from the host activity's intent extra "plan_id", and the detail is fetched through Retrofit and
 * delivered on the main thread. The success callback clears planJData and refills it from
 * getVipTicket, then notifies the adapter that was built on that same list. initView must run
 * before the response arrives, because the callback touches adSoldPlanJ.
 */
package com.brivotra.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.SoldPlanBeanDetail;
import com.common.weight.CommonRecyclerView;
import com.brivotra.R;
import com.brivotra.adapter.SoldDetailAdapter;

import java.util.ArrayList;

public class SoldPlanJFragment extends BaseFragment {

    private CommonRecyclerView rvJ;

    private SoldDetailAdapter adSoldPlanJ;
    /**
     * The adapter is bound to this instance, so updates mutate the list in place rather than
     * replacing it.
     */
    private ArrayList<SoldPlanBeanDetail.SoldDetailBean> planJData = new ArrayList<>();
    private int planId;

    @Override
    public int initLayout() {
        return R.layout.mine_sold_plan_j_fragment;
    }

    @Override
    public void initViewIds(View view) {
        rvJ = view.findViewById(R.id.rv_j);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager lmJ = new LinearLayoutManager(requireContext());
        rvJ.setLayoutManager(lmJ);
        // Mode 0 selects this list's rendering in SoldDetailAdapter; the jqb fragment passes 1
        // with the same data type.
        adSoldPlanJ = new SoldDetailAdapter(planJData, 0);
        rvJ.setAdapter(adSoldPlanJ);
        adSoldPlanJ.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which is passed on to the request unchanged.
        planId = getActivity().getIntent().getIntExtra("plan_id", 0);
        getSoldPlanDetail();
    }

    private void getSoldPlanDetail() {
        RetrofitFactory.getApi().getSoldPlanDetail(Mobile.soldPlanDetail(planId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<SoldPlanBeanDetail>() {
                    @Override
                    public void onSuccess(SoldPlanBeanDetail response) {
                        // On a null response nothing is cleared, so earlier rows stay visible.
                        if (response != null) {
                            // The list is cleared first, so a null or empty vip ticket list ends
                            // with zero rows instead of stale ones.
                            planJData.clear();
                            if (response.getDetail().getVipTicket() != null && response.getDetail().getVipTicket().size() > 0) {
                                planJData.addAll(response.getDetail().getVipTicket());
                            }
                            adSoldPlanJ.notifyDataSetChanged();
                        }
                    }
                });

    }
}
