/*
 * Lists the tickets returned for type 2 in a single vertical list. initData triggers one request,
 * getTicketsByType(2), whose result is observed on the main thread. The callback replaces the
 * contents of cardData, which CardCannotUseAdapter was constructed with, and then refreshes the
 * adapter.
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

public class TicketOverDateFragment extends BaseFragment {

    private CommonRecyclerView cardRv;
    private CardCannotUseAdapter cardAdapter;
    /**
     * This list is shared with cardAdapter and is only cleared and refilled in place.
     */
    private ArrayList<TicketCardBean.CardBaseBean> cardData = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_tickets_overdate;
    }

    @Override
    public void initViewIds(View view) {
        cardRv = view.findViewById(R.id.rv_card);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        cardRv.setLayoutManager(linearLayoutManager);
        // The same value 2 is used as the adapter mode and as the request's type argument, so the
        // two should be changed together.
        cardAdapter = new CardCannotUseAdapter(cardData, 2);
        cardAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
        cardRv.setAdapter(cardAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getCardList();
    }

    private void getCardList() {
        // Unlike the sold plan fragments, this observer is given the fragment's context.
        RetrofitFactory.getApi().getTicketsByType(Mobile.getTicketsByType(2))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TicketCardBean>(requireContext()) {
                    @Override
                    public void onSuccess(TicketCardBean response) {
                        // If the response or its list is null, the old rows are kept rather than
                        // cleared; an empty list does clear them.
                        if (response != null && response.getList() != null) {
                            cardData.clear();
                            cardData.addAll(response.getList());
                            cardAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
