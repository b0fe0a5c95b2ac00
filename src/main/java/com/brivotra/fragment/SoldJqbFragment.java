/*
 * Shows the jqb entries of one sold plan's detail in a vertical list. initData reads the plan id
 * from the host activity's intent and calls getSoldPlanDetail, which fetches the detail through
 * Retrofit and handles the result on the main thread. The success callback refills jqbData, the
 * same list object the adapter was given in initView, and then calls notifyDataSetChanged.
 * initView must therefore run before a response arrives, because the callback uses adSoldJqb.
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

public class SoldJqbFragment extends BaseFragment {

    private CommonRecyclerView rvJqb;
    private SoldDetailAdapter adSoldJqb;
    /**
     * The adapter holds this exact list, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<SoldPlanBeanDetail.SoldDetailBean> jqbData = new ArrayList<>();
    private int planId;

    @Override
    public int initLayout() {
        return R.layout.mine_sold_jqb_fragment;
    }

    @Override
    public void initViewIds(View view) {
        rvJqb = view.findViewById(R.id.rv_jqb);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager lm = new LinearLayoutManager(requireContext());
        rvJqb.setLayoutManager(lm);
        // The mode argument is 1 here, while the vip ticket list fragment passes 0 to the same
        // adapter.
        adSoldJqb = new SoldDetailAdapter(jqbData, 1);
        rvJqb.setAdapter(adSoldJqb);
        adSoldJqb.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is absent, the id is 0 and that 0 is still sent in the request.
        planId = getActivity().getIntent().getIntExtra("plan_id", 0);
        getSoldPlanDetail();
    }

    private void getSoldPlanDetail() {
        RetrofitFactory.getApi().getSoldPlanDetail(Mobile.soldPlanDetail(planId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<SoldPlanBeanDetail>() {
                    @Override
                    public void onSuccess(SoldPlanBeanDetail response) {
                        // A null response leaves the current rows and the display unchanged.
                        if (response != null) {
                            // The list is cleared before the null and empty check, so a missing or
                            // empty jqb list leaves no rows from a previous load.
                            jqbData.clear();
                            if (response.getDetail().getJqb() != null && response.getDetail().getJqb().size() > 0) {
                                jqbData.addAll(response.getDetail().getJqb());
                            }
                            adSoldJqb.notifyDataSetChanged();
                        }
                    }
                });

    }
}
