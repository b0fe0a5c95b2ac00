/*
 * Shows the in-progress basketball match list and keeps it current through EventBus events. Filter
 * and game-type events reload the list from the server, star events update follow flags by match
 * id, and goal notices start a worker task that briefly highlights a match's new score. gameList
 * is the adapter's backing list and is shared by every handler. The worker only posts changes back
 * through mainHandler. initViewIds must run before initView, and initView before initListener,
 * because each uses views or the adapter created by the one before.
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
import com.common.eventbean.match.EventGetProceedingBasketMatchBean;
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

/****
 *
 *   赛事 --- 篮球 --- 进行中
 */
public class BasketProceedingFragment extends BaseFragment {
    /**
     * Sent as the column argument of every list request except the silent reload, which passes the
     * literal 1 with the same meaning.
     */
    private final int COLUMN = 1;
    private RefreshLayout refreshLayout;
    private CommonRecyclerView rvGame;
    /**
     * Starts empty and is replaced only by league-selection events for columns 0, 1 or 4; every
     * request sends the current value.
     */
    private String eventIds = "";
    private BasketGameAdapter gameAdapter;

    private final int GAME_ALL = 0;
    private final int GAMME_NBA = 1;
    /**
     * Read from preferences in initView and replaced by game-type events; it is sent as the isNba
     * argument.
     */
    private int curGameType = 0;
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place; click
     * positions index straight into it.
     */
    private ArrayList<BasketGameBean.BasketGameBaseBean> gameList = new ArrayList<>();
    /**
     * Lets the goal worker thread run its list and view changes on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs goalLight off the main thread because it sleeps three seconds for each matching game;
     * each goal notice is a separate task.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * May be null when nothing is cached, in which case goal notices skip sound and vibration.
     */
    private PushBean pushSetting;


    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_proceeding;
    }

    @Override
    public void initViewIds(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        rvGame = view.findViewById(R.id.rv_game);
    }

    @Override
    public void initView(View view) {
        curGameType = SpUtil.sp.getInt("sp_basket_game_type", 0);

        // Only pull-to-refresh is used; the whole list arrives in one request.
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvGame.setLayoutManager(linearLayoutManager);
        gameAdapter = new BasketGameAdapter(gameList, COLUMN, GAME_ALL);
        gameAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvGame.setAdapter(gameAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once here and re-read only when a voice-setting event arrives.
        pushSetting = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }

    @Override
    public void initListener() {
        super.initListener();
        // finishRefresh is called right after the request is issued, not when its response
        // arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新
            getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
            refreshLayout.finishRefresh();
        });
        // Opens the detail screen by the match id of the tapped row.
        gameAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/game/activity/basket_match_detail")
                .withLong("key_basketball_match_id", gameList.get(position).getId())
                .navigation());

        gameAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Only the star icon reacts; the login check reads a stored flag rather than
                // asking the server.
                if (view.getId() == R.id.iv_star) {
                    if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                        ARouterUtil.start("/login/activity/login");
                        ToastUtil.showCenterToast(R.string.please_login_first);
                    } else {
                        // Passes the current is_collect so the response handler can flip it
                        // locally.
                        userStarBasketMatch(gameList.get(position).getId(), gameList.get(position).getIs_collect(), view, position);
                    }
                }
            }
        });
    }


    /***
     * 获取篮球赛事列表
     *
     * @param date
     * @param column       // 1 进行中
     * @param eventIds
     * @param isNba        // 0 不限 1NBA
     * @param isShowLoading
     */
    private void getGameAllGameList(String date, int column, String eventIds, int isNba, boolean isShowLoading) {
        // On a non-null response the list is fully replaced; a null getNormal leaves it empty, and
        // a null response leaves it unchanged.
        RetrofitFactory.getApi().getBasketballAllGameList(Mobile.getBasketballAllGameList(date, column, eventIds, isNba, 0, 0))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BasketGameBean>(requireContext(), isShowLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(BasketGameBean response) {
                        if (response != null) {
                            gameList.clear();
                            if (response.getNormal() != null) {
                                gameList.addAll(response.getNormal());
                            }
                            gameAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /****
     * 切换 nba
     * @param gameTypeBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameTypeBean gameTypeBean) {
        // Stores the new type, tells the adapter, then reloads with the loading indicator shown.
        curGameType = gameTypeBean.getIsNba();
        gameAdapter.changeGameType(curGameType);
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetProceedingBasketMatchBean proceedingBasketMatchBean) {
        // A silent reload without the loading indicator, done only while isRefreshData is set.
        if (isRefreshData) {
            getGameAllGameList(null, 1, eventIds, curGameType, false);
        }
    }

    /***
     *  用户 关注赛事
     * @param matchId 赛事id
     * @param isCollect 关注状态 ； 0 取消关注 1 关注
     */
    private void userStarBasketMatch(long matchId, int isCollect, View view, final int position) {
        // The request carries only the match id; the new state is worked out locally from
        // isCollect as captured at click time. For example, isCollect 0 becomes 1, the toast reads
        // "关注成功", the icon is selected, and an event with 1 is posted.
        RetrofitFactory.getApi().userStarBaksetMatch(Mobile.userStarBasketMatch(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        // Skips the update when a reload has shortened the list below the tapped
                        // position.
                        if (position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0);
                            // Other subscribers learn of the change by match id. This fragment's
                            // own star handler also receives it and sets the same value again.
                            EventBus.getDefault().post(new EventBasketballStarBean(isCollect == 0 ? 1 : 0, matchId));
                        }
                    }
                });
    }


    /***
     * 收藏赛事更新数据
     * @param basketballStarBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketballStarBean basketballStarBean) {
        // Matches by id rather than position, so it still works after a reload; it notifies the
        // whole adapter for each match that matches.
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).getId() == basketballStarBean.getMatchId()) {
                gameList.get(i).setIs_collect(basketballStarBean.getIsCollect());
                gameAdapter.notifyDataSetChanged();
            }
        }

    }


    /***
     * 联赛赛事选择
     * @param eventIdsBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameEventIdsBean eventIdsBean) {
        // Only columns 0, 1 and 4 replace eventIds. For column 2, for example, the old filter is
        // kept but the list is still reloaded.
        if (eventIdsBean.getColumn() == 1 || eventIdsBean.getColumn() == 0 || eventIdsBean.getColumn() == 4) {
            eventIds = eventIdsBean.getEventIds();
        }
        getGameAllGameList(null, COLUMN, eventIds, curGameType, true);
    }


    /***
     * 篮球进球消息通知
     * @param noticeBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketballMatchGoalNoticeBean noticeBean) {
        // Acts only when both static GameFragment flags allow it; the goal id is recorded before
        // the highlight work starts.
        if (GameFragment.isShowForward && GameFragment.curPagePosition != 0) {
            //有赛事进球了，先存起来
            BasketGoalIdsUtil.getInstance().addGoalId(noticeBean.getData().getId(), noticeBean.getData());
            // The worker reads a copy taken here, as only the main thread changes gameList.
            ArrayList<BasketGameBean.BasketGameBaseBean> games = new ArrayList<>(gameList);
            // The snapshot and the notice are captured by this task.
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
        // Re-reads the cached settings so the next goal uses the current voice and vibration
        // choices.
        pushSetting = CacheHelper.getBean(CacheConstant.KEY_PUSH_BASKETBALL_SETTING, PushBean.class);
    }


    /**
     * Runs on a pool thread and scans the snapshot for the notice's match. For each match found
     * whose status is not 10, it posts the score update, sleeps three seconds, posts the highlight
     * reset, then removes the goal id. If no such match is found, the goal id stays recorded.
     */
    private void goalLight(EventBasketballMatchGoalNoticeBean noticeBean, ArrayList<BasketGameBean.BasketGameBaseBean> games) {
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getId() == noticeBean.getData().getId()) {
                //如果是未开始的赛事  就无须判断了  也不需要高亮显示 直接过滤掉
                if (games.get(i).getStatus_id() != 10) {
                    // The index is captured here and reused in both posted runnables. If gameList
                    // is reloaded in the meantime, they find another game there or none and do
                    // nothing.
                    int index = i;
                    // The first post copies the notice's status, time left, four period scores,
                    // total for both teams and the highlight flags into the live list.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //应用在前台时，按推送设置进行震动 或者播放声音 --start
                            if (isRefreshData && pushSetting != null && ForegroundCallbacks.get(Utils.getApp()).isForeground()) {
                                // A value of 1 in the cached settings turns the sound on.
                                if (pushSetting.getBasketball_voice() == 1) {
                                    PlayVoiceUtil.getInstance(Utils.getApp()).playVoice(com.common.R.raw.basket_voice);
                                }
                                if (pushSetting.getBasketball_shake() == 1) {
                                    // Vibrates for 1500 ms when the shake setting is 1.
                                    PlayVoiceUtil.getInstance(Utils.getApp()).playVibrator(1500L);
                                }
                            }
                            //应用在前台时，按推送设置进行震动 或者播放声音 --end
                            //当前赛事id匹配，防止其他赛事高亮显示
                            if (index >= gameList.size() || gameList.get(index).getId() != noticeBean.getData().getId()) {
                                return;
                            }
                            gameList.get(index).setStatus_id(noticeBean.getData().getStatus_id());
                            gameList.get(index).setLeft_time(noticeBean.getData().getLeft_time());
                            //设置主队分数
                            gameList.get(index).getHome_team().setScore1(noticeBean.getData().getHome_team().getScore1());
                            gameList.get(index).getHome_team().setScore2(noticeBean.getData().getHome_team().getScore2());
                            gameList.get(index).getHome_team().setScore3(noticeBean.getData().getHome_team().getScore3());
                            gameList.get(index).getHome_team().setScore4(noticeBean.getData().getHome_team().getScore4());
                            gameList.get(index).getHome_team().setTotal_score(noticeBean.getData().getHome_team().getTotal_score());
                            //设置客队分数
                            gameList.get(index).getAway_team().setScore1(noticeBean.getData().getAway_team().getScore1());
                            gameList.get(index).getAway_team().setScore2(noticeBean.getData().getAway_team().getScore2());
                            gameList.get(index).getAway_team().setScore3(noticeBean.getData().getAway_team().getScore3());
                            gameList.get(index).getAway_team().setScore4(noticeBean.getData().getAway_team().getScore4());
                            gameList.get(index).getAway_team().setTotal_score(noticeBean.getData().getAway_team().getTotal_score());
                            //设置高亮显示
                            gameList.get(index).setIsMainScoreHightLight(noticeBean.getData().getIsMainScoreHightLight());
                            gameList.get(index).setIsLessScoreHightLight(noticeBean.getData().getIsLessScoreHightLight());
                            //高亮显示 刷新界面
                            gameAdapter.notifyItemChanged(index);
                        }
                    });
                    // The sleep blocks only this worker thread. If it is interrupted, the stack
                    // trace is printed and the highlight is cleared at once.
                    try {
                        //睡眠3秒返回通知普通状态
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The same index and id check as above keeps the reset from touching a
                    // different game after a reload.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //睡眠后  ui 线程刷新视图 ，去除高亮显示
                            if (index >= gameList.size() || gameList.get(index).getId() != noticeBean.getData().getId()) {
                                return;
                            }
                            gameList.get(index).setIsMainScoreHightLight(0);
                            gameList.get(index).setIsLessScoreHightLight(0);
                            //去除高亮显示后 刷新界面
                            gameAdapter.notifyItemChanged(index);
                        }
                    });
                    //当前赛事已播放完毕 则移除  该赛事id
                    BasketGoalIdsUtil.getInstance().removeGoalId(noticeBean.getData().getId());
                }
            }
        }

    }


    /**
     * Asks BaseFragment to load this page lazily.
     */
    @Override
    public boolean useLazyFragment() {
        return true;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }
}
