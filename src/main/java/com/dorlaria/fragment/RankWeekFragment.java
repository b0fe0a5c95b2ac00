/*
 * Shows a ranking list with the current user's own summary row, loading either the weekly or the
 * historical ranking depending on curRankType. initData loads once when the fragment's data is
 * initialised, and an EventChangeRankTypeBean switches the type later. If that event arrives while
 * the fragment is not visible, the reload waits in isReloadDate until setUserVisibleHint reports
 * it visible. Each successful response fills the header views, refills rankList in place for the
 * adapter, and posts an EventRankDateBean carrying the rank date range. Tapping a row opens the
 * forecaster page for that row's user id.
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

/**
 * Registers itself as the adapter's item click listener in initListener, so initView must have
 * created adRank before initListener runs.
 */
public class RankWeekFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private CommonRecyclerView rvRank;
    private LinearLayout llTitle;
    private LinearLayout llMyRank;
    private RankAdapter adRank;
    /**
     * Same list object handed to RankAdapter in initView; both request callbacks clear and refill
     * it instead of reassigning it, and onItemClick indexes into it by adapter position.
     */
    private ArrayList<RankBean.RankBaseBean> rankList = new ArrayList<>();
    /**
     * Chooses the endpoint: 0 calls getRanks (rankList), any other value calls getHistoryRanks
     * (rankHistoryList); it is also sent back in each posted EventRankDateBean.
     */
    private int curRankType = 0;//0-本周，1-历史
    private TextView tvMyRank;
    private TextView tvMyTotal;
    private TextView tvMyWin;
    private TextView tvMyFlat;
    private TextView tvMyLoss;
    private TextView tvWinRate;
    private TextView tvHbRate;
    private TextView tvLs;
    /**
     * Set when a type change arrives while the fragment is hidden, so the load is deferred rather
     * than fired for an invisible page; cleared after every load it triggers.
     */
    private boolean isReloadDate = false;//是否刷新

    @Override
    public int initLayout() {
        return R.layout.plan_fragment_rank_week;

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
        rvRank = view.findViewById(R.id.rv_rank_week);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvRank.setLayoutManager(layoutManager);
        adRank = new RankAdapter(rankList);
        rvRank.setAdapter(adRank);
        // Gives the adapter an empty-state image and text to show when rankList has no entries.
        adRank.setEmptyTextView(requireContext(), com.common.R.drawable.ic_rank_empty, "暂无人登榜");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A fresh load happens here, so any pending deferred reload is dropped to avoid loading
        // the same data twice on the next visibility change.
        isReloadDate = false;
        if (curRankType == 0) {
            getRanks();
        } else {
            getHistoryRanks();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void initListener() {
        super.initListener();
        adRank.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeRankTypeBean bean) {
        curRankType = bean.getRankType();
        // Only the visible page requests immediately; a hidden page just records the change and
        // reloads later in setUserVisibleHint.
        if (getUserVisibleHint()) {
            if (curRankType == 0) {
                getRanks();
            } else {
                getHistoryRanks();
            }
            isReloadDate = false;
        } else {
            // Deferred: curRankType is already updated above, so the later reload picks the right
            // endpoint.
            isReloadDate = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: becoming visible with no pending type change does not
        // refetch.
        if (isVisibleToUser && isReloadDate) {
            if (curRankType == 0) {
                getRanks();
            } else {
                getHistoryRanks();
            }
            isReloadDate = false;
        }
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

    /**
     * 获取排行榜列表
     */
    private void getRanks() {
        // Requests the weekly ranking; the result is delivered on the main thread, so the callback
        // can touch views directly.
        RetrofitFactory.getApi().rankList(Mobile.rankList(1))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<RankBean>(requireContext()) {
                    @Override
                    public void onSuccess(RankBean bean) {
                        if (bean != null) {
                            // The title bar is hidden only when there is no personal detail and
                            // the list is null or empty. With a detail but an empty list, or a
                            // non-empty list without a detail, it stays visible.
                            llTitle.setVisibility(bean.getMy_detail() == null && (bean.getList() == null || (bean.getList() != null && bean.getList().size() <= 0)) ? View.GONE : View.VISIBLE);
                            // Publishes the range as "start-end" (start "a", end "b" gives "a-b")
                            // together with curRankType and the fixed value 1 for other
                            // subscribers.
                            EventBus.getDefault().post(new EventRankDateBean(curRankType, 1, bean.getRank_date_start() + "-" + bean.getRank_date_end()));
                            llMyRank.setVisibility(bean.getMy_detail() == null ? View.GONE : View.VISIBLE);
                            if (bean.getMy_detail() != null) {
                                // A rank of zero or below is shown as not ranked; e.g. rank 3
                                // shows "我的排名：3", rank 0 shows "我的排名：未上榜".
                                tvMyRank.setText(bean.getMy_detail().getMy_rank() <= 0 ? "我的排名：未上榜" : "我的排名：" + bean.getMy_detail().getMy_rank());
                                tvMyWin.setText(bean.getMy_detail().getWin() + "");
                                tvMyTotal.setText(bean.getMy_detail().getTotal() + "");
                                tvMyFlat.setText(bean.getMy_detail().getDraw() + "");
                                tvMyLoss.setText(bean.getMy_detail().getLoss() + "");
                                tvWinRate.setText(bean.getMy_detail().getWin_rate() + "%");
                                tvHbRate.setText(bean.getMy_detail().getReturn_rate() + "%");
                                tvLs.setText(bean.getMy_detail().getContinuous_win() + "");
                            }
                            // A null list is treated like an empty one: the old rows are cleared
                            // so stale entries from the previous type do not remain.
                            if (bean.getList() == null) {
                                rankList.clear();
                                adRank.notifyDataSetChanged();
                            } else {
                                rankList.clear();
                                rankList.addAll(bean.getList());
                                adRank.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 获取历史排行榜列表
     */
    private void getHistoryRanks() {
        // Same handling as getRanks, but against the history endpoint with the same request
        // parameters.
        RetrofitFactory.getApi().rankHistoryList(Mobile.rankList(1))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<RankBean>(requireContext()) {
                    @Override
                    public void onSuccess(RankBean bean) {
                        if (bean != null) {
                            llTitle.setVisibility(bean.getMy_detail() == null && (bean.getList() == null || (bean.getList() != null && bean.getList().size() <= 0)) ? View.GONE : View.VISIBLE);
                            EventBus.getDefault().post(new EventRankDateBean(curRankType, 1, bean.getRank_date_start() + "-" + bean.getRank_date_end()));
                            llMyRank.setVisibility(bean.getMy_detail() == null ? View.GONE : View.VISIBLE);
                            if (bean.getMy_detail() != null) {
                                tvMyRank.setText(bean.getMy_detail().getMy_rank() <= 0 ? "我的排名：未上榜" : "我的排名：" + bean.getMy_detail().getMy_rank());
                                tvMyWin.setText(bean.getMy_detail().getWin() + "");
                                tvMyTotal.setText(bean.getMy_detail().getTotal() + "");
                                tvMyFlat.setText(bean.getMy_detail().getDraw() + "");
                                tvMyLoss.setText(bean.getMy_detail().getLoss() + "");
                                tvWinRate.setText(bean.getMy_detail().getWin_rate() + "%");
                                tvHbRate.setText(bean.getMy_detail().getReturn_rate() + "%");
                                tvLs.setText(bean.getMy_detail().getContinuous_win() + "");
                            }
                            if (bean.getList() == null) {
                                rankList.clear();
                                adRank.notifyDataSetChanged();
                            } else {
                                rankList.clear();
                                rankList.addAll(bean.getList());
                                adRank.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Opens the forecaster route with the user id of the tapped row, which relies on rankList
        // matching the adapter's positions.
        if (adapter instanceof RankAdapter) {
            // 进入专家个人主页
            ARouter.getInstance().build("/plan/activity/forecaster").withInt("plan_forecaster_id", rankList.get(position).getUser_id()).navigation();
        }
    }
}
