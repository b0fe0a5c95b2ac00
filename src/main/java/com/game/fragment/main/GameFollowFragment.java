/*
 * Shows the followed-match list (column 4) with pull-to-refresh and reloads it from the server on
 * filter, star, login and logout events. getGameAllGameList refills gameList in place for the
 * adapter; star clicks go to the server and post EventUserStarBean, and this fragment answers that
 * event, including its own, with a full reload. The follow-list event reloads only after initData
 * has set refreshData. Goal events mark the match in FootballGoalIdsUtil and hand the score update
 * to a pool thread that waits 3 s before clearing the mark.
 */
package com.game.fragment.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventGameEventIdsBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventUserStarBean;
import com.common.eventbean.match.EventFootballLightGoalBean;
import com.common.eventbean.match.EventGetFollowMatchListBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameAllGameBean;
import com.common.util.ARouterUtil;
import com.common.util.FootballGoalIdsUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameAllAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFollowFragment extends BaseFragment {
    private RefreshLayout refreshLayout;
    private CommonRecyclerView rvFollow;
    private GameAllAdapter gameAdapter;
    /**
     * Never reassigned: the adapter holds this same object, so reloads clear and refill it.
     */
    private ArrayList<GameAllGameBean.ListBean> gameList = new ArrayList<>();
    private String eventIds = "";// 赛事筛选赛事id
    /**
     * Column code sent with each request and handed to the adapter.
     */
    private final int COLUMN = 4;
    /**
     * True sends "show_loading" to BaseObserver; success and error both reset it so later reloads
     * send "no_loading".
     */
    private boolean isFirstLoad = true;
    /**
     * Stays false until initData runs, so follow-list events that arrive before the first load are
     * ignored.
     */
    private boolean refreshData = false;
    /**
     * Sent only by pull-to-refresh; every other load sends a null date.
     */
    private String selectDate = null;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_game_follow;
    }

    @Override
    public void initCatch() {
        super.initCatch();
    }

    @Override
    public void initViewIds(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        rvFollow = view.findViewById(R.id.rv_game_follow);
    }

    @Override
    public void initView(View view) {
        refreshLayout.setEnableLoadMore(false);
        // Reset so a recreated view uses the loading mode on its first request again.
        isFirstLoad = true;
        initFollowGameRecyclerAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before the first request so later follow-list events are allowed to reload.
        refreshData = true;
        getGameAllGameList(null, COLUMN, eventIds);
    }

    private void initFollowGameRecyclerAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvFollow.setLayoutManager(layoutManager);
        // The adapter gets gameList itself, so refilling it and calling notifyDataSetChanged
        // redraws the rows.
        gameAdapter = new GameAllAdapter(gameList, COLUMN);
        gameAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvFollow.setAdapter(gameAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // finishRefresh runs at once, not when the response arrives, so the indicator closes
            // while loading continues.
            getGameAllGameList(selectDate, COLUMN, eventIds);
            refreshLayout.finishRefresh();
        });
        // Row clicks open match detail with id, team names and logos read at the clicked position;
        // no star state is passed, unlike the all-match list.
        gameAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/game/activity/match_detail")
                .withLong("key_game_match_id", gameList.get(position).getId())
                .withString("key_game_match_home_name", gameList.get(position).getHome_team().getName())
                .withString("key_game_match_home_logo", gameList.get(position).getHome_team().getLogo())
                .withString("key_game_match_less_name", gameList.get(position).getAway_team().getName())
                .withString("key_game_match_less_logo", gameList.get(position).getAway_team().getLogo())
                .navigation());
        // 收藏赛事
        gameAdapter.setOnItemStarClickListener((view, position, matchId, isCollect) -> {
            // Login state comes from shared preferences with false as default; a logged-out user
            // goes to the login route with a toast and no request is sent.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
                ToastUtil.showCenterToast(getResources().getString(R.string.please_login_first));
            } else {
                userStarMatch(matchId, isCollect, view, position);
            }
        });
    }

    /**
     * 取消/关注赛事
     *
     * @param matchId   赛事id
     * @param isCollect 原先状态 0为关注 1为取消
     * @param view      标签
     * @param position  坐标
     */
    private void userStarMatch(long matchId, int isCollect, View view, int position) {
        // isCollect is the old state: 0 sends "add" and the row becomes 1, 1 sends "remove" and
        // the row becomes 0.
        RetrofitFactory.getApi().userStarMatch(Mobile.userStarMatch(matchId, isCollect == 0 ? "add" : "remove"))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // Guards only against a list that got shorter while the request ran.
                        if (position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0);
                            // This event comes back to this fragment's EventUserStarBean handler,
                            // which reloads the whole list, so the patch above is soon replaced by
                            // server data.
                            EventBus.getDefault().post(new EventUserStarBean(isCollect == 0 ? 1 : 0, matchId));
                        }
                    }
                });
    }

    private void getGameAllGameList(String date, int column, String eventIds) {
        RetrofitFactory.getApi().getGameAllGameList(Mobile.getGameAllGameList(date, column, eventIds))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameAllGameBean>(requireContext(), isFirstLoad ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(GameAllGameBean response) {
                        isFirstLoad = false;
                        // A null response or list leaves the previous rows on screen.
                        if (response != null && response.getList() != null) {
                            gameList.clear();
                            gameList.addAll(response.getList());
                            gameAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reset on failure too, so a failed first load does not keep the loading
                        // mode.
                        isFirstLoad = false;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGameEventIdsBean eventGameEventIdsBean) {
        // Only filter changes from columns 0, 1 and 4 change eventIds. The list is reloaded for
        // every filter event.
        if (eventGameEventIdsBean.getColumn() == 4 ||
                eventGameEventIdsBean.getColumn() == 1 ||
                eventGameEventIdsBean.getColumn() == 0) {
            eventIds = eventGameEventIdsBean.getEventIds();
        }
        getGameAllGameList(null, COLUMN, eventIds);
    }

    /**
     * 获取关注的赛事
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetFollowMatchListBean getMatchListBean) {
        // Both flags must be true: isRefreshData from BaseFragment and refreshData from initData.
        if (isRefreshData && refreshData) {
            getGameAllGameList(null, COLUMN, eventIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUserStarBean starBean) {
        // Reloads the whole list instead of patching the matching row the way the all-match list
        // does.
        getGameAllGameList(null, COLUMN, eventIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Reloads after login; logout below does the same.
        getGameAllGameList(null, COLUMN, eventIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventExitLoginBean exitLoginBean) {
        getGameAllGameList(null, COLUMN, eventIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFootballLightGoalBean noticeBean) {
        // Marked before the work is queued, so the mark is in place before the scores change.
        FootballGoalIdsUtil.getInstance().addGoalId(noticeBean.getData().getMatch_id());
        // goalLight sleeps, so it runs on the pool and not on the main thread where EventBus
        // delivers this event.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                goalLight(noticeBean);
            }
        });
    }

    /**
     * A cached pool starts a new thread when none is idle, so overlapping goals each get their own
     * sleeping worker.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Runs on a pool thread. gameList is only read on the main thread, where rows are looked up
     * by match id, so reloads from star or filter events cannot shift the updated row.
     */
    private void goalLight(EventFootballLightGoalBean noticeBean) {
        // If already detached, returns before the wait, and the goal id then stays in
        // FootballGoalIdsUtil.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every row with the match id gets both scores and a redraw; with no matching row
                // nothing changes, but the 3 s wait still runs.
                for (int i = 0; i < gameList.size(); i++) {
                    if (noticeBean.getData().getMatch_id() == gameList.get(i).getId()) {
                        gameList.get(i).getHome_team().setScore(noticeBean.getData().getHome_team_point());
                        gameList.get(i).getAway_team().setScore(noticeBean.getData().getGuest_team_point());
                        gameAdapter.notifyItemChanged(i);
                    }
                }
            }
        });
        try {
            // Holds the highlight for 3 s. This blocks only the worker thread.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Removes the highlight, then redraws the rows that currently show this match.
        FootballGoalIdsUtil.getInstance().removeGoalId(noticeBean.getData().getMatch_id());
        // Read again because the fragment may detach during the sleep; returning skips the final
        // redraw.
        activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < gameList.size(); i++) {
                    if (noticeBean.getData().getMatch_id() == gameList.get(i).getId()) {
                        gameAdapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        // The @Subscribe handlers here receive events only while the fragment is registered with
        // EventBus.
        return true;
    }
}
