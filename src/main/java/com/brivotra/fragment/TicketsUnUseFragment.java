/*
 * Lets the user pick at most one usable ticket card for a payment and announces the choice on the
 * EventBus. initData reads the ticket type, payment id and previously chosen id from the activity
 * intent, then requests matching cards. The response is split by its disable flag into the usable
 * list and the unusable list, each with its own ChooseCardAdapter. Clicking a usable card selects
 * it and marks all others with disable 2, or clears every flag if that card is already the chosen
 * one. Each click posts an EventTicketsBean carrying the selected id and ticket_num, or 0 and "0"
 * when nothing remains selected.
 */
package com.brivotra.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.match.EventTicketsBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.TicketCardBean;
import com.common.weight.CommonRecyclerView;
import com.brivotra.R;
import com.brivotra.adapter.ChooseCardAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TicketsUnUseFragment extends BaseFragment {

    private CommonRecyclerView unUseCardRv, canUseCardRv;
    private ChooseCardAdapter unUseCardAdapter, canUseCardAdapter;
    private ArrayList<TicketCardBean.CardBaseBean> canUseData = new ArrayList<>();
    private ArrayList<TicketCardBean.CardBaseBean> unUseData = new ArrayList<>();
    private LinearLayout llContent, llEmpty, llLine;
    /**
     * The intent supplies chooseId, but every click overwrites it with the clicked card's id,
     * including a click that deselects.
     */
    private int ticketType, paymentId, chooseId;

    @Override
    public int initLayout() {
        return R.layout.mine_tickets_unuse;
    }

    @Override
    public void initViewIds(View view) {
        canUseCardRv = view.findViewById(R.id.rv_card_use);
        unUseCardRv = view.findViewById(R.id.rv_card_unuse);
        llLine = view.findViewById(R.id.ll_line);
        llContent = view.findViewById(R.id.ll_content);
        llEmpty = view.findViewById(R.id.ll_empty);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        canUseCardRv.setLayoutManager(linearLayoutManager);
        canUseCardAdapter = new ChooseCardAdapter(canUseData);
        canUseCardRv.setAdapter(canUseCardAdapter);

        LinearLayoutManager unUserLayoutManager = new LinearLayoutManager(requireContext());
        unUseCardRv.setLayoutManager(unUserLayoutManager);
        unUseCardAdapter = new ChooseCardAdapter(unUseData);
        unUseCardRv.setAdapter(unUseCardAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        canUseCardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                int chosenId = 0;
                // Positions outside canUseData are ignored, so no flags change and no event is
                // posted for them.
                if (position < canUseData.size()) {
                    // This is a toggle, traced with cards 5 and 8 and chooseId 0: clicking 8
                    // selects it and marks 5 with disable 2. Clicking 8 again matches chooseId 8
                    // with is_choose 1, so every flag is cleared. A third click finds is_choose 0
                    // and selects 8 again.
                    if (chooseId == canUseData.get(position).getId() && canUseData.get(position).getIs_choose() == 1) {
                        for (int j = 0; j < canUseData.size(); j++) {
                            canUseData.get(j).setDisable(0);
                            canUseData.get(j).setIs_choose(0);
                        }
                    } else {
                        // The selected card gets disable 0 and an empty reason, and every other
                        // card gets disable 2 with the mutual exclusion reason.
                        for (int j = 0; j < canUseData.size(); j++) {
                            canUseData.get(j).setDisable(j == position ? 0 : 2);
                            canUseData.get(j).setDisable_reason(j == position ? "" : "与已选择红包互斥，不可叠加使用");
                            canUseData.get(j).setIs_choose(j == position ? 1 : 0);
                        }
                    }
                    // The id is set after the flags change, so the next click compares against
                    // this card.
                    chooseId = canUseData.get(position).getId();
                    canUseCardAdapter.notifyDataSetChanged();
                    // The posted values come from the clicked card after the update. When it ends
                    // up unselected, the id is chosenId, which is always 0, and the amount is "0".
                    EventBus.getDefault().post(new EventTicketsBean(canUseData.get(position).getIs_choose() != 0 ? canUseData.get(position).getId() : chosenId
                            , canUseData.get(position).getIs_choose() == 0 ? "0": canUseData.get(position).getTicket_num()));
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ticketType = getActivity().getIntent().getIntExtra("intent_ticket_type", 0);
        paymentId = getActivity().getIntent().getIntExtra("intent_payment_id", 0);
        chooseId = getActivity().getIntent().getIntExtra("intent_choose_id", 0);
        // The request must run after the three intent fields are read, because it sends all of
        // them.
        getCardList();
    }

    private void getCardList() {
        RetrofitFactory.getApi().getTicketCard(Mobile.ticketCard(ticketType, paymentId, chooseId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TicketCardBean>(requireContext()) {
                    @Override
                    public void onSuccess(TicketCardBean response) {
                        // A null response or a null list shows only the empty layout, and the
                        // current lists are not cleared.
                        if (response == null) {
                            llEmpty.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        } else {
                            if (response.getList() == null) {
                                llEmpty.setVisibility(View.VISIBLE);
                                llContent.setVisibility(View.GONE);
                            } else {
                                canUseData.clear();
                                unUseData.clear();
                                for (int j = 0; j < response.getList().size(); j++) {
                                    // Only disable 1 counts as unusable; any other value,
                                    // including 2, puts the card in the usable list.
                                    if (response.getList().get(j).getDisable() == 1) {
                                        unUseData.add(response.getList().get(j));
                                    } else {
                                        canUseData.add(response.getList().get(j));
                                    }
                                }
                                llEmpty.setVisibility(unUseData.size() > 0 || canUseData.size() > 0 ? View.GONE : View.VISIBLE);
                                // The content layout is always the opposite of the empty layout,
                                // so exactly one of the two is shown.
                                llContent.setVisibility(llEmpty.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                // The divider line and the unusable list appear only when at least
                                // one unusable card exists.
                                llLine.setVisibility(unUseData.size() > 0 ? View.VISIBLE : View.GONE);
                                unUseCardRv.setVisibility(unUseData.size() > 0 ? View.VISIBLE : View.GONE);
                                canUseCardRv.setVisibility(canUseData.size() > 0 ? View.VISIBLE : View.GONE);
                                canUseCardAdapter.notifyDataSetChanged();
                                unUseCardAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
