/*
 * Shows every card returned by getAllCard together with a count line above the list. initData
 * starts the request, and its result is handled on the main thread. The callback refills cardData,
 * which the CardAdapter built in initView shares, and notifies that adapter. It then updates tvNum
 * from the size of the same response list. tvNum and cardAdapter are both used in that callback,
 * so initViewIds and initView must have run before it fires.
 */
package com.brivotra.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.TicketCardBean;
import com.common.weight.CommonRecyclerView;
import com.brivotra.R;
import com.brivotra.adapter.CardAdapter;

import java.util.ArrayList;

public class TicketsCardUnUseFragment extends BaseFragment {

    private TextView tvNum;
    private CommonRecyclerView cardRv;
    private CardAdapter cardAdapter;
    /**
     * The adapter reads from this list, so it is only changed in place by clear and addAll.
     */
    private ArrayList<TicketCardBean.CardBaseBean> cardData = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_tickets_card_unuse;
    }

    @Override
    public void initViewIds(View view) {
        tvNum = view.findViewById(R.id.tv_num);
        cardRv = view.findViewById(R.id.rv_card);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        cardRv.setLayoutManager(linearLayoutManager);
        // The empty text view is set before the adapter is attached to the recycler view.
        cardAdapter = new CardAdapter(cardData);
        cardAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");
        cardRv.setAdapter(cardAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getCardList();
    }

    private void getCardList() {
        RetrofitFactory.getApi().getAllCard()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TicketCardBean>(requireContext()) {
                    @Override
                    public void onSuccess(TicketCardBean response) {
                        // A null response or a null list changes nothing, so the previous rows and
                        // count line stay as they were.
                        if (response != null && response.getList() != null) {
                            cardData.clear();
                            cardData.addAll(response.getList());
                            cardAdapter.notifyDataSetChanged();
                            // The count line is hidden when there are zero cards; with 3 cards it
                            // shows and reads "您共有 3 张未使用券".
                            tvNum.setVisibility(response.getList().size() > 0 ? View.VISIBLE : View.GONE);
                            // The text is set even when the line is hidden, so it is always
                            // current for the next time it is shown.
                            tvNum.setText("您共有 " + response.getList().size() + " 张未使用券");
                        }
                    }
                });
    }
}
