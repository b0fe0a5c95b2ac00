/*
 * Shows the full match list (column 0) in a pull-to-refresh list and keeps it current from server
 * reloads and EventBus events. Every reload goes through getGameAllGameList, which clears and
 * refills gameList in place and redraws the adapter, so the adapter and the click handlers read
 * the same list object. Star clicks call the server, patch the row and post EventUserStarBean,
 * which this fragment's own handler and other subscribers also receive. Goal events mark the match
 * in FootballGoalIdsUtil, update the scores from a pool thread, and clear the mark about 3 s
 * later.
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
import com.common.eventbean.match.EventGetAllMatchListBean;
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

public class GameAllFragment extends BaseFragment {
    private RefreshLayout refreshLayout;
    private CommonRecyclerView rvAll;
    private GameAllAdapter gameAdapter;
    /**
     * Never reassigned: the adapter holds this same object, so updates must clear and refill it
     * rather than replace it.
     */
    private ArrayList<GameAllGameBean.ListBean> gameList = new ArrayList<>();
    /**
     * Starts empty until a filter event for column 0, 1 or 4 sets it; every later reload sends the
     * stored value.
     */
    private String eventIds = "";// 赛事筛选赛事id
    /**
     * Column code sent with each list request and handed to the adapter.
     */
    private final int COLUMN = 0;
    /**
     * Chooses the loading mode passed to BaseObserver: true sends "show_loading", and success and
     * error both reset it so later reloads send "no_loading".
     */
    private boolean isFirstLoad = true;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_game_all;
    }

    @Override
    public void initViewIds(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        rvAll = view.findViewById(R.id.rv_game_all);
    }

    @Override
    public void initView(View view) {
        refreshLayout.setEnableLoadMore(false);
        // Reset here so a recreated view uses the loading mode on its first request again.
        isFirstLoad = true;
        initAllGameRecyclerAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load sends a null date and the current eventIds.
        getGameAllGameList(null, COLUMN, eventIds);
    }

    private void initAllGameRecyclerAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvAll.setLayoutManager(layoutManager);
        // The adapter gets gameList itself, so refilling the list and calling notifyDataSetChanged
        // is enough to redraw.
        gameAdapter = new GameAllAdapter(gameList, COLUMN);
        gameAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvAll.setAdapter(gameAdapter);
    }

    private void getGameAllGameList(String date, int column, String eventIds) {
        // The composed transformer delivers the response on the main thread, so onSuccess can
        // touch the adapter directly.
        RetrofitFactory.getApi().getGameAllGameList(Mobile.getGameAllGameList(date, column, eventIds))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameAllGameBean>(requireContext(), isFirstLoad ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(GameAllGameBean response) {
                        isFirstLoad = false;
                        // A null response or null list leaves the previous rows on screen.
                        if (response != null && response.getList() != null) {
                            // Clear and refill happen under the gameList lock because goalLight
                            // copies the list on a pool thread under the same lock; without it the
                            // copy could catch a half-filled list.
                            synchronized (gameList) {
                                gameList.clear();
                                gameList.addAll(response.getList());
                            }
                            gameAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reset on failure too, so a failed first load does not keep the loading
                        // mode for every later request.
                        isFirstLoad = false;
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getGameAllGameList(null, COLUMN, eventIds);
            // finishRefresh runs right away, not when the request ends, so the pull indicator
            // closes while the list may still be loading.
            refreshLayout.finishRefresh();
        });
        // Row clicks open the match detail route with the row's id, team names, logos and star
        // state, all read from gameList at the clicked position.
        gameAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/game/activity/match_detail")
                .withLong("key_game_match_id", gameList.get(position).getId())
                .withString("key_game_match_home_name", gameList.get(position).getHome_team().getName())
                .withString("key_game_match_home_logo", gameList.get(position).getHome_team().getLogo())
                .withString("key_game_match_less_name", gameList.get(position).getAway_team().getName())
                .withString("key_game_match_less_logo", gameList.get(position).getAway_team().getLogo())
                .withInt("key_game_match_is_collect", gameList.get(position).getIs_collect())
                .navigation());
        // 收藏赛事
        gameAdapter.setOnItemStarClickListener((view, position, matchId, isCollect) -> {
            // Login state is read from shared preferences with false as default; a logged-out user
            // is sent to the login route with a toast and no request is made.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
                ToastUtil.showCenterToast(R.string.please_login_first);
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
        // isCollect is the old state: 0 sends "add" and the row becomes 1, while 1 sends "remove"
        // and the row becomes 0.
        RetrofitFactory.getApi().userStarMatch(Mobile.userStarMatch(matchId, isCollect == 0 ? "add" : "remove"))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // The list may have been reloaded while the request ran; the size check
                        // only guards against a shorter list before the row is patched and the
                        // star view is selected for a new follow.
                        if (position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0);
                            // The posted event also reaches this fragment's own EventUserStarBean
                            // handler and other subscribers such as GameFollowFragment.
                            EventBus.getDefault().post(new EventUserStarBean(isCollect == 0 ? 1 : 0, matchId));
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGameEventIdsBean eventGameEventIdsBean) {
        // Only filters from columns 0, 1 and 4 change eventIds, yet the list reloads for every
        // filter event, keeping the old filter for other columns.
        if (eventGameEventIdsBean.getColumn() == 0 ||
                eventGameEventIdsBean.getColumn() == 1 ||
                eventGameEventIdsBean.getColumn() == 4) {
            eventIds = eventGameEventIdsBean.getEventIds();
        }
        getGameAllGameList(null, COLUMN, eventIds);
    }

    /**
     * 获取所有赛事
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetAllMatchListBean getAllMatchListBean) {
        // isRefreshData comes from BaseFragment; the reload happens only while it is true.
        if (isRefreshData) {
            getGameAllGameList(null, COLUMN, eventIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUserStarBean starBean) {
        // Patches every row whose id matches instead of reloading; when this fragment posted the
        // event itself, the value set here is the one it already wrote.
        for (int index = 0; index < gameList.size(); index++) {
            if (gameList.get(index).getId() == starBean.getMatchId()) {
                gameList.get(index).setIs_collect(starBean.getIsCollect());
                gameAdapter.notifyDataSetChanged();
            }
        }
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
        // The id is marked before the work is queued, so the mark is in place before the scores
        // change.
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
     * A cached pool starts a new thread when none is idle, so goals that arrive together each get
     * their own sleeping worker.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private void goalLight(EventFootballLightGoalBean noticeBean) {
        // gameList is copied under its lock on the worker thread, since the main thread may clear
        // and refill it. The saved index is checked again on the main thread before it is used.
        ArrayList<GameAllGameBean.ListBean> snapshot;
        synchronized (gameList) {
            snapshot = new ArrayList<>(gameList);
        }
        // Each matching row in the copy gets its own update, 3 s wait and clear, so a match listed
        // twice is handled one row after the other.
        for (int i = 0; i < snapshot.size(); i++) {
            final int index = i;
            if (noticeBean.getData().getMatch_id() == snapshot.get(i).getId()) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (index < gameList.size() && gameList.get(index).getId() == noticeBean.getData().getMatch_id()) {
                            gameList.get(index).getHome_team().setScore(noticeBean.getData().getHome_team_point());
                            gameList.get(index).getAway_team().setScore(noticeBean.getData().getGuest_team_point());
                            gameAdapter.notifyItemChanged(index);
                        }
                    }
                });
                try {
                    // Holds the goal mark for 3 s, blocking only this worker thread.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The mark is removed even if the sleep was interrupted.
                FootballGoalIdsUtil.getInstance().removeGoalId(noticeBean.getData().getMatch_id());
                // Checked after the sleep because the fragment may detach during those 3 s;
                // returning here skips the final redraw.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Redraws the row at the saved index now that the goal id is gone.
                        gameAdapter.notifyItemChanged(index);
                    }
                });
            }
        }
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
