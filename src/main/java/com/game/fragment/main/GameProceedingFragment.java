/*
 * Shows the list of in-progress matches (column 1) and keeps it current. Each reload calls
 * getGameAllGameList with a null date, COLUMN and the current eventIds. Reloads come from
 * initData, pull-to-refresh, a league-filter event, a gated refresh event, and login and logout
 * events. gameList is the one list behind the adapter: reloads empty and refill it, and follow and
 * goal events change its entries in place. Goal notices run on a thread pool, which posts the
 * score and highlight redraws back with runOnUiThread. initListener uses gameAdapter, so initView
 * must have built the recycler first.
 */
package com.game.fragment.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventGameEventIdsBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventUserStarBean;
import com.common.eventbean.match.EventFootballLightGoalBean;
import com.common.eventbean.match.EventGetProceedingMatchListBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameAllGameBean;
import com.common.util.ARouterUtil;
import com.common.util.FootballGoalIdsUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.game.R;
import com.game.adapter.GameAllAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Package com.game.fragment.main
 * @ClassName: GameProceedingFragment
 * @Description: 赛事-进行中赛事界面
 */
public class GameProceedingFragment extends BaseFragment {

    /**
     * Pull-down refresh container; load-more is turned off in initView.
     */
    private RefreshLayout refreshLayout;
    private RecyclerView rvProcedding;

    private GameAllAdapter gameAdapter;
    /**
     * Passed to the adapter when it is built and only ever cleared and refilled, never reassigned.
     * Click handlers look up rows in it by adapter position.
     */
    private ArrayList<GameAllGameBean.ListBean> gameList = new ArrayList<>();

    /**
     * Empty until an EventGameEventIdsBean for column 0, this column or column 4 arrives; every
     * reload passes the current value.
     */
    private String eventIds = "";//赛事联赛id
    /**
     * Sent as the column of every list request and given to the adapter. It is also matched
     * against incoming league-id events.
     */
    private final int COLUMN = 1;//1：赛事进行中

    /**
     * Set true by initData once the first request has gone out. Together with the inherited
     * isRefreshData, it gates reloads asked for by EventGetProceedingMatchListBean.
     */
    private boolean refreshData = false;//是否刷新标记
    /**
     * Picks "show_loading" or "no_loading" for the request observer. Success and error both clear
     * it, so only the first request after initView shows the loading state.
     */
    private boolean isFirstLoad=true;//第一次加载

    public int initLayout() {
        return R.layout.game_fragment_game_proceeding;
    }


    public void initCatch() {
        super.initCatch();
    }


    public void initViewIds(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        rvProcedding = view.findViewById(R.id.rv_game_proceeding);
        // Clears the inherited flag that must be true, together with refreshData, before an
        // external refresh event reloads the list.
        isRefreshData = false;
    }


    public void initView(View view) {
        isFirstLoad=true;
        // The request has no paging, so only pull-down refresh is offered.
        refreshLayout.setEnableLoadMore(false);

        initProceedingGameRecycler();
    }


    public void initData(Bundle savedInstanceState) {
        // Marks the first load as started, which opens the gate in the
        // EventGetProceedingMatchListBean handler.
        refreshData = true;
        getGameAllGameList(null, COLUMN, eventIds);
    }


    private void initProceedingGameRecycler() {
        // The adapter gets the same list object that later reloads clear and refill. The empty
        // view shows when no matches are returned.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvProcedding.setLayoutManager(linearLayoutManager);
        gameAdapter = new GameAllAdapter(gameList, COLUMN);
        gameAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvProcedding.setAdapter(gameAdapter);
    }


    public void initListener() {
        super.initListener();
        // finishRefresh is called right after the request is started, not when it returns, so the
        // indicator closes at once.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getGameAllGameList(null, COLUMN, eventIds);
            refreshLayout.finishRefresh();
        });

        // position indexes gameList directly. The match id and both teams' names and logos go to
        // the match-detail route under fixed keys.
        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/game/activity/match_detail")
                    .withLong("key_game_match_id", gameList.get(position).getId())
                    .withString("key_game_match_home_name", gameList.get(position).getHome_team().getName())
                    .withString("key_game_match_home_logo", gameList.get(position).getHome_team().getLogo())
                    .withString("key_game_match_less_name", gameList.get(position).getAway_team().getName())
                    .withString("key_game_match_less_logo", gameList.get(position).getAway_team().getLogo())
                    .navigation();
        });

        gameAdapter.setOnItemStarClickListener((v, posi, matchId, isCollect) -> {
            // A logged-out user, judged by the "sp_user_is_login" preference, is sent to login
            // with a toast and no request is made.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
                ToastUtil.showCenterToast(R.string.please_login_first);
            } else {
                //接口请求
                userStarMatch(matchId, isCollect, v, posi);
            }
        });
    }


    /**获取全部比赛*/
    private void getGameAllGameList(String date, int column, String eventIds) {
        // isFirstLoad is read when the observer is built, so only a request started while it is
        // still true shows loading.
        RetrofitFactory.getApi().getGameAllGameList(Mobile.getGameAllGameList(date, column, eventIds))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameAllGameBean>(requireContext(),isFirstLoad? "show_loading":"no_loading") {
                    @Override
                    public void onSuccess(GameAllGameBean response) {
                        isFirstLoad=false;
                        // A null response or null list leaves the current rows as they are. An
                        // empty list clears them all.
                        if (response != null && response.getList() != null) {
                            // Locks on the same object that goalLight uses on its worker thread,
                            // so those reads never see the list halfway through clear and addAll.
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
                        isFirstLoad=false;
                    }
                });
    }

    /**用户关注比赛*/
    private void userStarMatch(long matchId, int isCollect, View v, int posi) {
        // isCollect 0 means the match is not followed yet, so "add" is sent; any other value sends
        // "remove". For example, isCollect 0 succeeds with is_collect set to 1, the star selected,
        // and EventUserStarBean(1, matchId) posted.
        RetrofitFactory.getApi().userStarMatch(Mobile.userStarMatch(matchId, (isCollect == 0) ? "add" : "remove"))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // The list may have been reloaded while the request was pending. If it
                        // shrank below posi, nothing is updated or posted.
                        if (posi < gameList.size()) {
                            gameList.get(posi).setIs_collect((isCollect == 0) ? 1 : 0);
                            ToastUtil.showCenterToast((isCollect == 0) ? "关注成功" : "取消关注成功");
                            v.setSelected((isCollect == 0));
                            // Other subscribers learn the new follow state. This fragment's own
                            // EventUserStarBean handler also gets the post and sets the same value
                            // again.
                            EventBus.getDefault().post(new EventUserStarBean((isCollect == 0) ? 1 : 0, matchId));
                        }
                    }
                });
    }


    /**接收从其他页面来的赛事联赛IDs*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGameEventIdsBean gameEventIdsBean) {
        // Columns 0, 1 and 4 adopt the new league ids; events for other columns still trigger a
        // reload with the old ids.
        if (gameEventIdsBean.getColumn() == 0 || gameEventIdsBean.getColumn() == COLUMN || gameEventIdsBean.getColumn() == 4) {
            eventIds = gameEventIdsBean.getEventIds();
        }
        getGameAllGameList(null, COLUMN, eventIds);
    }

    /**接收从其他页面要过来的刷新的事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetProceedingMatchListBean getProceedingMatchListBean) {
        // Reloads only once both the inherited isRefreshData and refreshData are true. Before that
        // the event is dropped.
        if (isRefreshData && refreshData) {
            getGameAllGameList(null, COLUMN, eventIds);
        }
    }

    /**接收关注或取消关注的通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUserStarBean starBean) {
        // Scans the whole list by match id. The adapter is notified once per matching row.
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).getId() == starBean.getMatchId()) {
                gameList.get(i).setIs_collect(starBean.getIsCollect());
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    /**接收登录成功的通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Fetches the list again after login so it reflects the new login state.
        getGameAllGameList(null, COLUMN, eventIds);
    }

    /**接收退出登录的通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventExitLoginBean exitLoginBean) {
        // Fetches the list again after logout, the same as after login.
        getGameAllGameList(null, COLUMN, eventIds);
    }

    /**接收到足球进球灯的消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFootballLightGoalBean noticeBean) {
        // The match id is registered before the worker starts; goalLight removes it after its
        // 3-second wait.
        FootballGoalIdsUtil.getInstance().addGoalId(noticeBean.getData().getMatch_id());
        // goalLight sleeps for 3 seconds, so it runs off the main thread. Each notice gets its own
        // task, so goals that overlap each wait on their own.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                goalLight(noticeBean);
            }
        });
    }

    /**
     * Creates threads as needed. As a field initializer, it is set when the fragment is built,
     * before any event can arrive.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * For each row with the goal's match id, this sets the new scores, redraws the row, waits 3
     * seconds, then clears the goal id and redraws again to remove the highlight. gameList is read
     * on the worker thread under a lock on the list, and the row is checked again on the main thread.
     */
    private void goalLight(EventFootballLightGoalBean noticeBean) {
        for (int k = 0; k < gameList.size(); k++) {
            // A final copy of the loop index, used by the Runnables posted below.
            int index = k;
            boolean matched;
            synchronized (gameList) {
                matched = index < gameList.size() && noticeBean.getData().getMatch_id() == gameList.get(index).getId();
            }
            if (matched) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checks again on the main thread, because a reload between the
                            // worker's check and this Runnable can move or remove the row.
                            if (index < gameList.size() && noticeBean.getData().getMatch_id() == gameList.get(index).getId()) {
                                gameList.get(index).getHome_team().setScore(noticeBean.getData().getHome_team_point());
                                gameList.get(index).getAway_team().setScore(noticeBean.getData().getGuest_team_point());
                                gameAdapter.notifyItemChanged(index);
                            }
                        }
                    });
                }

                try {
                    // Keeps the highlight for 3 seconds. If the thread is interrupted, the wait
                    // ends early and removal goes ahead.
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Drops the goal id, then redraws the same position so the row loses its
                // highlight.
                FootballGoalIdsUtil.getInstance().removeGoalId(noticeBean.getData().getMatch_id());
                // Fetched again because the fragment may have been detached during the sleep. With
                // no activity, the redraw is skipped.
                activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gameAdapter.notifyItemChanged(index);
                        }
                    });
                }
            }
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

}
