/*
 * Shows the basketball match list: a main list from the server and, when curGameType is 1, a
 * second list of finished matches. getGameAllGameList reloads both lists on first data load, on
 * pull-to-refresh and on event-bus messages that change the game type or the event-id filter or
 * ask for a reload. Starring a match toggles it on the server and then posts
 * EventBasketballStarBean, so every subscriber, this fragment included, syncs is_collect. Goal
 * notices hand a snapshot of gameList to a pooled thread. That thread posts score and highlight
 * updates to the main thread, waits three seconds, then posts a reset of the highlight.
 */
package com.game.fragment.basket.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.common.eventbean.match.EventGetAllBasketMatchBean;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasketAllFragment extends BaseFragment {
    /**
     * COLUMN is sent as the column of every list request. curGameType 0 shows all matches, and
     * GAMME_NBA (1) also enables the finished-match list.
     */
    private final int COLUMN = 0;
    private final int GAME_ALL = 0;
    private final int GAMME_NBA = 1;
    private int curGameType = 0;  //显示全部赛事

    private CommonRecyclerView rvAll;

    private CommonRecyclerView rvNbaGameOver;

    private RefreshLayout refreshLayout;
    private BasketGameAdapter gameAdapter; //正在进行中
    private BasketGameAdapter adNbaGameOver; //已结束

    private ArrayList<BasketGameBean.BasketGameBaseBean> gameList = new ArrayList<>();
    private ArrayList<BasketGameBean.BasketGameBaseBean> nbaGameOverList = new ArrayList<>();
    /**
     * Starts empty and is replaced only by EventBasketGameEventIdsBean. Every request sends the
     * latest value.
     */
    private String eventIds = "";
    /**
     * Loaded from cache in initData and again on each push-setting event. While it is null, goal
     * notices make no sound or vibration.
     */
    private PushBean pushSetting;

    /**
     * goalLight sleeps 3000 ms for each matching game, so it runs here and not on the main thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Worker threads post every gameList change through this handler, so the list is only ever
     * changed on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_all;
    }

    @Override
    public void initViewIds(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        rvAll = rootView.findViewById(R.id.rv_game_all);
        rvNbaGameOver = rootView.findViewById(R.id.rv_game_over);
    }

    @Override
    public void initView(View rootView) {
        // Read before the adapters are built, so both adapters start with the saved game type.
        curGameType = SpUtil.sp.getInt("sp_basket_game_type", 0);


        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvAll.setLayoutManager(layoutManager);
        gameAdapter = new BasketGameAdapter(gameList, 0, curGameType);

        gameAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvAll.setAdapter(gameAdapter);


        LinearLayoutManager managerGameOver = new LinearLayoutManager(requireContext());
        rvNbaGameOver.setLayoutManager(managerGameOver);
        adNbaGameOver = new BasketGameAdapter(nbaGameOverList, 5, curGameType);
        rvNbaGameOver.setAdapter(adNbaGameOver);


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pushSetting = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);

        // The first load passes a null date and shows the loading indicator.
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }


    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
            // The pull-down indicator closes at once, not when the response arrives.
            refreshLayout.finishRefresh();
        });

        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/game/activity/basket_match_detail")
                    .withLong("key_basketball_match_id", gameList.get(position).getId())
                    .navigation();

        });
        adNbaGameOver.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build("/game/activity/basket_match_detail")
                    .withLong("key_basketball_match_id", nbaGameOverList.get(position).getId())
                    .navigation();
        });


        gameAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only the star child view is handled. A logged-out user is sent to login with a
                // toast. Otherwise the match's current is_collect value is passed so that the
                // request can flip it.
                if (view.getId() == R.id.iv_star) {
                    if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                        ARouterUtil.start("/login/activity/login");
                        ToastUtil.showCenterToast(R.string.please_login_first);
                    } else {
                        userStarBasketMatch(gameList.get(position).getId(),gameList.get(position).getIs_collect(),view,position);
                    }

                }
            }
        });

    }

    /**
     * 获取所有赛事
     */
    private void getGameAllGameList(String date, int column, String eventIds, int isNba, boolean isShowLoading) {
        // The finished list is hidden before the request for type 0 and shown for any other type,
        // whatever the response holds.
        rvNbaGameOver.setVisibility(curGameType == 0 ? View.GONE : View.VISIBLE);
        RetrofitFactory.getApi().getBasketballAllGameList(Mobile.getBasketballAllGameList(date, column, eventIds, isNba, 0, 0))//
                .compose(RxJavaHelper.observeOnMainThread())//
                .subscribe(new BaseObserver<BasketGameBean>(requireContext(), (isShowLoading ? "show_loading" : "no_loading")) {
                    @Override
                    public void onSuccess(BasketGameBean response) {
                        // The main list is refilled and made visible on every non-null response. A
                        // null normal list leaves it empty.
                        if (null != response) {
                            rvAll.setVisibility(View.VISIBLE);
                            gameList.clear();
                            if (response.getNormal() != null) {
                                gameList.addAll(response.getNormal());
                            }
                            gameAdapter.notifyDataSetChanged();

                            // In NBA mode the finished list is always cleared. The main list is
                            // hidden only when over is non-null and normal is null or empty.
                            // Example: normal = [] and over = [A, B] hides the main list and shows
                            // two finished rows. If over is null, both lists are empty and the
                            // main list stays visible with its empty view.
                            if (curGameType == GAMME_NBA) {
                                nbaGameOverList.clear();
                                if (response.getOver() != null) {
                                    nbaGameOverList.addAll(response.getOver());

                                    if (response.getNormal() == null) { //如果正在进行中没数据，显示已结束
                                        rvAll.setVisibility(View.GONE);
                                    }
                                    if (response.getNormal() != null && response.getNormal().size() == 0) {
                                        rvAll.setVisibility(View.GONE);
                                    }

                                }
                                adNbaGameOver.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameTypeBean gameTypeBean) {
        // Updates the type, tells the adapter to redraw for it, then reloads with the loading
        // indicator.
        curGameType = gameTypeBean.getIsNba();
        gameAdapter.changeGameType(curGameType);
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetAllBasketMatchBean allBasketMatchBean) {

        // Reloads quietly, with no loading indicator, and only while isRefreshData is set.
        if (isRefreshData) {
            getGameAllGameList(null, COLUMN, eventIds, curGameType, false);
        }
    }

    /**
     * isCollect is the value before the request. Success turns 0 into 1 and anything else into 0.
     */
    private void userStarBasketMatch(long matchId,final int isCollect,final View view, final int position) {
        RetrofitFactory.getApi().userStarBaksetMatch(Mobile.userStarBasketMatch(matchId))//
                .compose(RxJavaHelper.observeOnMainThread())//
                .subscribe(new BaseObserver(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // The position is checked because the list may have been reloaded and
                        // shortened while the request was pending. In that case nothing is updated
                        // and no event is posted.
                        if(position <gameList.size()){
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0);
                            // This event also reaches the handler below, which writes the same
                            // is_collect value into every row with this match id.
                            EventBus.getDefault().post(new EventBasketballStarBean(isCollect == 0 ? 1 :0,matchId));
                        }                ;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketballStarBean basketballStarBean) {
        // Every row whose id matches is updated, and each match redraws the whole list.
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).getId() == basketballStarBean.getMatchId()) {
                gameList.get(i).setIs_collect(basketballStarBean.getIsCollect());
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameEventIdsBean eventIdsBean) {
        // The filter is taken only from columns 0, 1 and 4. Events from other columns still
        // trigger a reload, but with the previous eventIds.
        if (eventIdsBean.getColumn() == 0 || eventIdsBean.getColumn() == 1 || eventIdsBean.getColumn() == 4) {
            eventIds = eventIdsBean.getEventIds();
        }
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketballMatchGoalNoticeBean noticeBean) {
        // Goal notices are handled only when GameFragment.isShowForward is true and
        // GameFragment.curPagePosition is not 0. The goal id recorded here is removed in goalLight
        // after the wait for the matching game.
        if (GameFragment.isShowForward && GameFragment.curPagePosition != 0) {
            BasketGoalIdsUtil.getInstance().addGoalId(noticeBean.getData().getId(), noticeBean.getData());
            // The worker reads a copy taken here, as only the main thread changes gameList.
            ArrayList<BasketGameBean.BasketGameBaseBean> games = new ArrayList<>(gameList);
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    goalLight(noticeBean, games);

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketPushVoiceSettingBean settingBean) {
        pushSetting = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);
    }

    private void goalLight(EventBasketballMatchGoalNoticeBean noticeBean, ArrayList<BasketGameBean.BasketGameBaseBean> games) {
        for (int i = 0; i < games.size(); i++) {
            // Looks for the notice's match id and skips a game whose status id is 10. The loop
            // checks every game and does not stop after a match, so each match costs one 3000 ms
            // wait.
            if (games.get(i).getId() == noticeBean.getData().getId() && games.get(i).getStatus_id() != 10) {

                // The index is captured for the posted runnables. By the time they run, gameList
                // may have been reloaded and no longer line up with the snapshot.
                int index = i;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Sound and vibration play only while isRefreshData is set, pushSetting is
                        // loaded and the app is in the foreground. Each one also needs its own
                        // setting to be 1. Vibration lasts 1500 ms.
                        if (isRefreshData && pushSetting != null && ForegroundCallbacks.get(Utils.getApp()).isForeground()) {
                            if (pushSetting.getBasketball_voice() == 1) {//声音开
                                PlayVoiceUtil.getInstance(Utils.getApp()).playVoice(com.common.R.raw.basket_voice);
                            }
                            if (pushSetting.getBasketball_shake() == 1) {//震动
                                PlayVoiceUtil.getInstance(Utils.getApp()).playVibrator(1500);
                            }
                        }
                        // The sound has already played at this point, but the row is updated only
                        // if the same index still holds the same match id. Otherwise a reloaded
                        // list would receive another match's scores.
                        if (index >= gameList.size() || gameList.get(index).getId() != noticeBean.getData().getId()) {
                            return;
                        }
                        // Copies the status, time left, four quarter scores, totals and both
                        // highlight flags into the existing bean. Only this row is redrawn.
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
                    // The worker blocks for 3000 ms so the highlight stays visible. On
                    // interruption it prints the trace and carries on to clear the highlight.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same guard as before, since the list may have been reloaded during
                        // the wait.
                        if (index >= gameList.size() || gameList.get(index).getId() != noticeBean.getData().getId()) {
                            return;
                        }
                        gameList.get(index).setIsMainScoreHightLight(0);
                        gameList.get(index).setIsLessScoreHightLight(0);
                        gameAdapter.notifyItemChanged(index);
                    }
                });

                // The voice stops after the wait. This call runs on the worker thread, not the
                // main thread.
                PlayVoiceUtil.getInstance(Utils.getApp()).stopVoice();

                BasketGoalIdsUtil.getInstance().removeGoalId(noticeBean.getData().getId());
            }
        }
    }
}
