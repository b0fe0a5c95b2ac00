/*
 * Shows a ranking list, plus the current user's own stats row, for either the current or the
 * historical period chosen by curRankType. initData and every later reload call getRanks or
 * getHistoryRanks, which differ only in the API endpoint. Each one fills the summary views,
 * refreshes rankList and posts an EventRankDateBean carrying the period's start-end text. An
 * EventChangeRankTypeBean switches the type: the fragment reloads at once when visible, otherwise
 * it sets isReloadDate so that setUserVisibleHint reloads once the fragment becomes visible.
 * Tapping a row opens the forecaster screen for that row's user.
 */
package com.dorlaria.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventChangeRankTypeBean;
import com.common.eventbean.EventRankDateBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.RankBean;
import com.common.weight.CommonRecyclerView;
import com.dorlaria.R;
import com.dorlaria.adapter.RankAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankMonthFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {


    private LinearLayout llTitle;
    private LinearLayout llMyRank;
    private TextView tvMyRank;
    private TextView tvMyTotal;
    private TextView tvMyWin;
    private TextView tvMyFlat;
    private TextView tvMyLoss;
    private TextView tvWinRate;
    private TextView tvHbRate;
    private TextView tvLs;
    private CommonRecyclerView rvRank;
    private RankAdapter adRank;
    private ArrayList<RankBean.RankBaseBean> rankList = new ArrayList<>();
    /**
     * Any value other than 0 takes the history branch, and the value is replaced on each
     * EventChangeRankTypeBean.
     */
    private int curRankType = 0;  //0-当前，1-历史
    /**
     * Pending-reload flag. It becomes true only when the rank type changes while the fragment is
     * not visible, and it is cleared whenever a load is issued from initData, the event or the
     * visibility change.
     */
    private boolean isReloadDate = false;

    @Override
    public int initLayout() {
        return R.layout.plan_fragment_rank_month;
    }

    @Override
    public void initViewIds(View view) {

        llTitle = view.findViewById(R.id.ll_titel);
        llMyRank = view.findViewById(R.id.ll_my_rank);
        tvMyRank = view.findViewById(R.id.tv_my_rank__week);
        tvMyTotal = view.findViewById(R.id.tv_my_total);
        tvMyWin = view.findViewById(R.id.tv_my_win);
        tvMyFlat = view.findViewById(R.id.tv_my_flat);
        tvMyLoss = view.findViewById(R.id.tv_my_loss);
        tvWinRate = view.findViewById(R.id.tv_my_win_rate);
        tvHbRate = view.findViewById(R.id.tv_my_hb_rate);
        tvLs = view.findViewById(R.id.tv_my_lwin);
        rvRank = view.findViewById(R.id.rv_rank_month);

    }

    @Override
    public void initView(View view) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvRank.setLayoutManager(linearLayoutManager);
        adRank = new RankAdapter(rankList);
        rvRank.setAdapter(adRank);
        // The empty view shows when rankList has no rows.
        adRank.setEmptyTextView(requireContext(), com.common.R.drawable.ic_rank_empty, "暂无人登榜");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initData loads for the current type itself, so any pending reload is already covered.
        isReloadDate = false;
        if (curRankType == 0) {
            getRanks();
        } else {
            getHistoryRanks();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        adRank.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeRankTypeBean eventChangeRankTypeBean) {

        // The type is stored even while the fragment is hidden, so the deferred reload uses the
        // latest value. For example, two changes while hidden lead to a single reload with the
        // second type.
        curRankType = eventChangeRankTypeBean.getRankType();

        // Loads are only issued right away for the visible page; for a hidden page the request
        // waits until setUserVisibleHint reports it visible.
        if (getUserVisibleHint()) {
            if (curRankType == 0) {
                getRanks();
            } else {
                getHistoryRanks();
            }

            isReloadDate = false;

        } else {
            isReloadDate = true;
        }

    }

    /**
     * Example: while hidden, an event with type 1 sets the flag. When the page is shown, this
     * calls getHistoryRanks once and clears the flag. Becoming visible with the flag false does
     * not reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            if (isReloadDate) {

                if (curRankType == 0) {
                    getRanks();
                } else {
                    getHistoryRanks();
                }

                isReloadDate = false;

            }

        }
    }


    private void getRanks() {

        // The same 2 passed to Mobile.rankList is also sent as the second field of the
        // EventRankDateBean posted below.
        RetrofitFactory.getApi().rankList(Mobile.rankList(2))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<RankBean>(requireContext()) {
                    @Override
                    public void onSuccess(RankBean response) {

                        if (response != null) {

                            // The title row is hidden only when my_detail is null and the list is
                            // also null or empty. If either one has content, the title shows.
                            llTitle.setVisibility(response.getMy_detail() == null && (response.getList() == null || response.getList().size() <= 0) ? View.GONE : View.VISIBLE);

                            // The date text is built by string concatenation, so a null start or
                            // end date appears as the text "null" in the posted event.
                            EventBus.getDefault().post(new EventRankDateBean(curRankType, 2, response.getRank_date_start() + "-" + response.getRank_date_end()));

                            llMyRank.setVisibility(response.getMy_detail() == null ? View.GONE : View.VISIBLE);

                            if (response.getMy_detail() != null) {

                                // A rank of 0 or below is shown as the not-ranked text. Win rate
                                // and return rate get a "%" suffix, and counts are shown as plain
                                // numbers.
                                tvMyRank.setText(response.getMy_detail().getMy_rank() <= 0 ? "我的排名：未上榜" : "我的排名：" + response.getMy_detail().getMy_rank());
                                tvMyWin.setText(response.getMy_detail().getWin() + "");
                                tvMyTotal.setText(response.getMy_detail().getTotal() + "");
                                tvMyFlat.setText(response.getMy_detail().getDraw() + "");
                                tvMyLoss.setText(response.getMy_detail().getLoss() + "");
                                tvWinRate.setText(response.getMy_detail().getWin_rate() + "%");
                                tvHbRate.setText(response.getMy_detail().getReturn_rate() + "%");
                                tvLs.setText(response.getMy_detail().getContinuous_win() + "");

                            }

                            // A null list still clears rankList, so the previous type's entries do
                            // not stay on screen.
                            if (response.getList() == null) {

                                rankList.clear();
                                adRank.notifyDataSetChanged();

                            } else {

                                rankList.clear();
                                rankList.addAll(response.getList());
                                adRank.notifyDataSetChanged();

                            }

                        }

                    }
                });

    }

    /**
     * Identical to getRanks except that it calls the rankHistoryList endpoint. Any change to how
     * the views are filled has to be made in both success handlers.
     */
    private void getHistoryRanks() {

        RetrofitFactory.getApi().rankHistoryList(Mobile.rankList(2))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<RankBean>(requireContext()) {
                    @Override
                    public void onSuccess(RankBean response) {

                        if (response != null) {

                            llTitle.setVisibility(response.getMy_detail() == null && (response.getList() == null || response.getList().size() <= 0) ? View.GONE : View.VISIBLE);

                            EventBus.getDefault().post(new EventRankDateBean(curRankType, 2, response.getRank_date_start() + "-" + response.getRank_date_end()));

                            llMyRank.setVisibility(response.getMy_detail() == null ? View.GONE : View.VISIBLE);

                            if (response.getMy_detail() != null) {

                                tvMyRank.setText(response.getMy_detail().getMy_rank() <= 0 ? "我的排名：未上榜" : "我的排名：" + response.getMy_detail().getMy_rank());
                                tvMyWin.setText(response.getMy_detail().getWin() + "");
                                tvMyTotal.setText(response.getMy_detail().getTotal() + "");
                                tvMyFlat.setText(response.getMy_detail().getDraw() + "");
                                tvMyLoss.setText(response.getMy_detail().getLoss() + "");
                                tvWinRate.setText(response.getMy_detail().getWin_rate() + "%");
                                tvHbRate.setText(response.getMy_detail().getReturn_rate() + "%");
                                tvLs.setText(response.getMy_detail().getContinuous_win() + "");

                            }

                            if (response.getList() == null) {

                                rankList.clear();
                                adRank.notifyDataSetChanged();

                            } else {

                                rankList.clear();
                                rankList.addAll(response.getList());
                                adRank.notifyDataSetChanged();

                            }

                        }

                    }
                });

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

        // Looks up the tapped row in rankList by position and opens the forecaster screen with
        // that row's user id.
        if (adapter instanceof RankAdapter) {
            ARouter.getInstance().build("/plan/activity/forecaster").withInt("plan_forecaster_id", rankList.get(position).getUser_id()).navigation();

        }

    }


    /**
     * The EventChangeRankTypeBean handler only receives events while this fragment is registered
     * with EventBus.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }


}
