/*
 * Shows the followed basketball matches in a pull-to-refresh list. The list is loaded from the
 * server, and each successful response is cached. initView builds the adapter over gameList, and
 * initListener then attaches click handlers to that same adapter, so it must run after initView.
 * After setup, EventBus events drive reloads: a game type change, new filter ids, a star toggle or
 * a follow-list request. Goal notices go to a thread pool. It updates the matching row on the main
 * thread, waits three seconds off that thread, then clears the highlight. gameList backs the
 * adapter and is read and written on the main thread.
 */
package com.game.fragment.basket.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.eventbean.EventBasketGameEventIdsBean;
import com.common.eventbean.EventBasketPushVoiceSettingBean;
import com.common.eventbean.EventBasketballMatchGoalNoticeBean;
import com.common.eventbean.match.EventBasketGameTypeBean;
import com.common.eventbean.match.EventBasketballStarBean;
import com.common.eventbean.match.EventGetFollowBasketMatchBean;
import com.common.helper.CacheHelper;
import com.common.jpush.bean.PushBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BasketGameBean;
import com.common.util.ARouterUtil;
import com.common.util.BasketGoalIdsUtil;
import com.common.util.ForegroundCallbacks;
import com.common.util.PlayVoiceUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.game.GameFragment;
import com.game.R;
import com.game.adapter.BasketGameAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasketFollowFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private CommonRecyclerView rvGame;

    /**
     * Sent as the column with every list request and given to the adapter. Filter-id events are
     * also matched against it.
     */
    private final int COLUMN = 4;
    /**
     * Empty until an EventBasketGameEventIdsBean for an accepted column arrives. Every later
     * reload reuses the last accepted value.
     */
    private String eventIds = "";
    private final int GAME_ALL = 0, GAMME_NBA = 1;
    /**
     * Restored from SharedPreferences in initView and replaced by game-type events. It is passed
     * to the adapter and to each reload.
     */
    private int curGameType = GAME_ALL;
    private ArrayList<BasketGameBean.BasketGameBaseBean> gameList = new ArrayList<>();
    private BasketGameAdapter gameAdapter;
    private PushBean pushSetting;
    /**
     * Each goal notice occupies a thread for about three seconds, so a cached pool lets several
     * notices run side by side.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_follow;
    }

    @Override
    public void initViewIds(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        rvGame = view.findViewById(R.id.rv_game);
    }

    @Override
    public void initView(View view) {
        // Read before the adapter is built, because the adapter takes the type at construction.
        curGameType = SpUtil.sp.getInt("sp_basket_game_type", GAME_ALL);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvGame.setLayoutManager(layoutManager);
        // The adapter holds this same list instance. Clearing and refilling it, then notifying,
        // updates the rows without a new adapter.
        gameAdapter = new BasketGameAdapter(gameList, COLUMN, curGameType);
        gameAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvGame.setAdapter(gameAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Cached push settings. They are reread when a voice-setting event arrives, and goalLight
        // skips sound and vibration while this is null.
        pushSetting = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The refresh indicator is closed right after the request starts, without waiting for the
        // response.
        refreshLayout.setOnRefreshListener(refreshLayout -> {//刷新
            getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
            refreshLayout.finishRefresh();
        });
        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes gameList directly, since the adapter is built on that
            // list.
            ARouter.getInstance().build("/game/activity/basket_match_detail").
                    withLong("key_basketball_match_id", gameList.get(position).getId()).navigation();
        });
        gameAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_star) {
                    // A user who is not logged in is sent to the login screen with a toast, and no
                    // star request is made.
                    boolean isLogin = SpUtil.sp.getBoolean("sp_user_is_login", false);
                    if (!isLogin) {
                        ARouterUtil.start("/login/activity/login");
                        ToastUtil.showCenterToast(R.string.please_login_first);
                    } else {
                        // The current is_collect value is passed so the success handler knows
                        // which way the toggle went.
                        userStarBasketMatch(gameList.get(position).getId(), gameList.get(position).getIs_collect(), view, position);
                    }

                }
            }
        });
    }

    /**
     * Replaces gameList with the response's normal list. A null response leaves both the list and
     * the cache untouched. A null normal list empties the list. isShowLoading only chooses the
     * string handed to BaseObserver.
     */
    private void getGameAllGameList(String date, int column, String eventIds, int isNba, boolean isShowLoading) {
        RetrofitFactory.getApi().getBasketballAllGameList(Mobile.getBasketballAllGameList(date, column, eventIds, 0, 0, 0)).
                compose(RxJavaHelper.observeOnMainThread()).
                subscribe(new BaseObserver<BasketGameBean>(requireContext(), isShowLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(BasketGameBean response) {
                        if (response != null) {
                            gameList.clear();
                            if (response.getNormal() != null) {
                                gameList.addAll(response.getNormal());
                            }
                            gameAdapter.notifyDataSetChanged();
                            // The whole response is cached under the follow key after every
                            // non-null load.
                            CacheHelper.putBean(CacheConstant.KEY_BASKETBALL_GAME_FOLLOW, response);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameTypeBean gameTypeBean) {
        curGameType = gameTypeBean.getIsNba();
        // The adapter gets the new type before the reload, so redrawn rows use it.
        gameAdapter.changeGameType(curGameType);
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetFollowBasketMatchBean followBasketMatchBean) {
        // Reloads without a loading indicator, and only while BaseFragment's isRefreshData flag is
        // set.
        if (isRefreshData) {
            getGameAllGameList(null, COLUMN, eventIds, curGameType, false);
        }
    }

    private void userStarBasketMatch(long matchId, int isCollect, View view, int position) {
        RetrofitFactory.getApi().userStarBaksetMatch(Mobile.userStarBasketMatch(matchId)).
                compose(RxJavaHelper.observeOnMainThread()).
                subscribe(new BaseObserver(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // The list may have been reloaded and shrunk while the request was in
                        // flight. In that case the local update is skipped. Example: with
                        // isCollect 0, the row becomes 1, the "followed" toast shows, the star is
                        // selected, and an event carrying 1 is posted.
                        if (position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0);
                            // This fragment also receives the event through its
                            // EventBasketballStarBean handler, which triggers a quiet reload.
                            EventBus.getDefault().post(new EventBasketballStarBean(isCollect == 0 ? 1 : 0, matchId));
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketballStarBean basketballStarBean) {
        getGameAllGameList(null, COLUMN, eventIds, curGameType, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameEventIdsBean eventIdsBean) {
        // Filter ids are taken only for an accepted column. For any other column the old ids are
        // kept, but the list still reloads with loading shown.
        if (eventIdsBean.getColumn() == COLUMN || eventIdsBean.getColumn() == 0 || eventIdsBean.getColumn() == 4) {
            eventIds = eventIdsBean.getEventIds();
        }
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketballMatchGoalNoticeBean noticeBean) {
        // Acts only when GameFragment's static isShowForward is true and curPagePosition is not 0.
        // The goal id is registered before the worker starts.
        if (GameFragment.isShowForward && GameFragment.curPagePosition != 0) {
            BasketGoalIdsUtil.getInstance().addGoalId(noticeBean.getData().getId(), noticeBean.getData());
            // goalLight blocks, waiting on the main thread and then sleeping, so it runs on a pool
            // thread.
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    goalLight(noticeBean);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketPushVoiceSettingBean settingBean) {
        // Rereading here makes the next goal notice use the new voice and shake settings.
        pushSetting = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // Runs on a pool thread: applies the new score, highlights it for 3 seconds, then clears the highlight
    private void goalLight(EventBasketballMatchGoalNoticeBean noticeBean) {
        long matchId = noticeBean.getData().getId();
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached. In that case nothing is updated.
        if (activity != null) {
            // gameList is only changed on the main thread, so the lookup runs there.
            FutureTask<Integer> lookup = new FutureTask<>(() -> {
                int i = indexOfMatch(matchId);
                // Yields -1 when the match is missing or its status_id is 10, so no highlight is
                // shown.
                return i >= 0 && gameList.get(i).getStatus_id() != 10 ? i : -1;
            });
            activity.runOnUiThread(lookup);
            int found = -1;
            try {
                // Blocks this pool thread until the main thread has run the lookup. If it is
                // interrupted or fails, found stays -1 and the goal is skipped.
                found = lookup.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
            if (found >= 0) {
                // The UI runnables below look the match up again by id, because the list may be
                // reloaded during the 3-second wait. If it is gone, they do nothing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = indexOfMatch(matchId);
                        if (index < 0) {
                            return;
                        }
                        // Sound and vibration need all of these: isRefreshData, loaded settings,
                        // and the app in the foreground. Each setting only takes effect when its
                        // flag equals 1.
                        if (isRefreshData && pushSetting != null && ForegroundCallbacks.get(Utils.getApp()).isForeground()) {
                            if (pushSetting.getBasketball_voice() == 1) {
                                PlayVoiceUtil.getInstance(Utils.getApp()).playVoice(com.common.R.raw.basket_voice);
                            }
                            if (pushSetting.getBasketball_shake() == 1) {
                                // Vibrates for 1500 ms.
                                PlayVoiceUtil.getInstance(Utils.getApp()).playVibrator(1500L);
                            }
                        }
                        // Copies the status, the remaining time, all four period scores and the
                        // totals for both teams, plus the two highlight flags. notifyItemChanged
                        // then redraws only this row.
                        gameList.get(index).setStatus_id(noticeBean.getData().getStatus_id());
                        gameList.get(index).setLeft_time(noticeBean.getData().getLeft_time());

                        gameList.get(index).getHome_team().setScore1(noticeBean.getData().getHome_team().getScore1());
                        gameList.get(index).getHome_team().setScore2(noticeBean.getData().getHome_team().getScore2());
                        gameList.get(index).getHome_team().setScore3(noticeBean.getData().getHome_team().getScore3());
                        gameList.get(index).getHome_team().setScore4(noticeBean.getData().getHome_team().getScore4());
                        gameList.get(index).getHome_team().setTotal_score(noticeBean.getData().getHome_team().getTotal_score());

                        gameList.get(index).getAway_team().setScore1(noticeBean.getData().getAway_team().getScore1());
                        gameList.get(index).getAway_team().setScore2(noticeBean.getData().getAway_team().getScore2());
                        gameList.get(index).getAway_team().setScore3(noticeBean.getData().getAway_team().getScore3());
                        gameList.get(index).getAway_team().setScore4(noticeBean.getData().getAway_team().getScore4());
                        gameList.get(index).getAway_team().setTotal_score(noticeBean.getData().getAway_team().getTotal_score());

                        gameList.get(index).setIsMainScoreHightLight(noticeBean.getData().getIsMainScoreHightLight());
                        gameList.get(index).setIsLessScoreHightLight(noticeBean.getData().getIsLessScoreHightLight());
                        gameAdapter.notifyItemChanged(index);
                    }
                });
                try {
                    // Keeps the highlight visible for 3000 ms. An interrupt ends the wait early,
                    // and the highlight is cleared at once.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = indexOfMatch(matchId);
                        if (index < 0) {
                            return;
                        }
                        // Only the highlight flags are reset to 0. The new scores stay.
                        gameList.get(index).setIsMainScoreHightLight(0);
                        gameList.get(index).setIsLessScoreHightLight(0);
                        gameAdapter.notifyItemChanged(index);
                    }
                });
                // Runs on the pool thread after the clearing runnable is posted, which may be
                // before that runnable has executed.
                BasketGoalIdsUtil.getInstance().removeGoalId(noticeBean.getData().getId());
            }
        }
    }

    // Main thread only: returns the position of the match in gameList, or -1.
    private int indexOfMatch(long matchId) {
        // A linear scan in which the first row with the id wins if ids repeat.
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).getId() == matchId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
