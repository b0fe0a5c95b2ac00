/*
 * Lists the tickets returned for type 1 in one vertical list. initData issues the single request,
 * getTicketsByType(1), and the result is handled on the main thread. The callback clears and
 * refills cardData, the list that the CardCannotUseAdapter from initView was built on, and then
 * asks that adapter to redraw.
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
import com.common.rthttp.bean.TicketCardBean;
import com.common.weight.CommonRecyclerView;
import com.brivotra.R;
import com.brivotra.adapter.CardCannotUseAdapter;

import java.util.ArrayList;

public class TicketsUsedFragment extends BaseFragment {


    private CommonRecyclerView cardRv;
    private CardCannotUseAdapter cardAdapter;
    /**
     * The adapter keeps this list by reference, so it is updated in place and never replaced.
     */
    private ArrayList<TicketCardBean.CardBaseBean> cardData = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_tickets_use;
    }

    @Override
    public void initViewIds(View view) {
        cardRv = view.findViewById(R.id.rv_card);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        cardRv.setLayoutManager(linearLayoutManager);
        // Mode 1 matches the type 1 sent in the request; the type 2 fragment passes 2 in both
        // places.
        cardAdapter = new CardCannotUseAdapter(cardData, 1);
        // The empty placeholder is configured before the adapter is attached to the recycler view.
        cardAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
        cardRv.setAdapter(cardAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getCardList();
    }

    private void getCardList() {
        RetrofitFactory.getApi().getTicketsByType(Mobile.getTicketsByType(1))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TicketCardBean>(requireContext()) {
                    @Override
                    public void onSuccess(TicketCardBean response) {
                        // If the response or its list is null, nothing is cleared and the old rows
                        // stay; an empty list empties the view.
                        if (response != null && response.getList() != null) {
                            cardData.clear();
                            cardData.addAll(response.getList());
                            cardAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
