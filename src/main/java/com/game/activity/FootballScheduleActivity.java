/*
 * Shows the football match schedule (column 2) for a chosen date, optionally filtered by event
 * ids. getGameAllGameList replaces gameList on first load, on pull-to-refresh, on a date change,
 * on a filter event and on a refresh event. Tapping a row opens match detail; tapping a star needs
 * a logged-in user and toggles following on the server. After a follow change this screen
 * broadcasts EventUserStarBean, and it listens for the same event to update any row with a
 * matching match id. Leaving through back or the left toolbar button posts
 * EventFootballFragmentJump.
 */
package com.game.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventFootballFragmentJump;
import com.common.eventbean.EventGameEventIdsBean;
import com.common.eventbean.EventUserStarBean;
import com.common.eventbean.match.EventGetScheduleMatchListBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameAllGameBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.common.weight.GameDatePickerLayout;
import com.game.R;
import com.game.adapter.GameAllAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:足球赛事日程
 */
@Route(path = "/game/activity/football_schedule")
public class FootballScheduleActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener
        , GameDatePickerLayout.OnDateChangeListener {

    /**
     * 标题栏
     */
    private CommonToolbar commonToolbar;

    /**
     * 日期选择 ui
     */
    private GameDatePickerLayout gameDatePickerLayout;

    /**
     * 刷新布局
     */
    private RefreshLayout refreshLayout;

    /**
     * 全部赛事列表控件
     */
    private CommonRecyclerView rvSchedule;

    /**
     * 全部赛事列表适配器
     */
    private GameAllAdapter gameAdapter;

    /**
     * 接口请求 赛事 类型
     */
    private final int COLUMN = 2;

    /**
     * Date without dashes. It stays empty until the picker reports one, and the first load sends
     * it empty.
     */
    private String selectDate = "";

    /**
     * Event id filter from the filter page; reset whenever the date changes.
     */
    private String eventIds = "";

    /**
     * 赛事列表数据源
     */
    private ArrayList<GameAllGameBean.ListBean> gameList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.game_football_schedule;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initViewIds() {
        commonToolbar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refresh_layout);
        gameDatePickerLayout = findViewById(R.id.schedule_picker_layour);
        rvSchedule = findViewById(R.id.rv_game_schedule);
    }

    @Override
    public void initView() {

        // Only pull-to-refresh is enabled; each fetch replaces the whole list.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FootballScheduleActivity.this);
        rvSchedule.setLayoutManager(linearLayoutManager);

        // The adapter and this activity share gameList, so every change needs
        // notifyDataSetChanged.
        gameAdapter = new GameAllAdapter(gameList, COLUMN);
        gameAdapter.setEmptyTextView(FootballScheduleActivity.this, com.common.R.drawable.ic_empty_match, "暂无赛事");

        rvSchedule.setAdapter(gameAdapter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // First load with the loading indicator shown.
        getGameAllGameList(true, selectDate, COLUMN, eventIds);
    }

    @Override
    public void initListener() {
        super.initListener();

        //左侧标题栏点击监听
        commonToolbar.setOnLeftClickListener(this);

        //右侧标题栏点击监听
        commonToolbar.setOnRightClickListener(this);

        //赛事下拉刷新监听
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getGameAllGameList(false, selectDate, COLUMN, eventIds);
            // Ends the refresh animation at once instead of waiting for the response.
            refreshLayout.finishRefresh();
        });

        //赛事Item点击监听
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

        // isCollect 0 means the match is not followed, so the request adds it; any other value
        // removes it.
        gameAdapter.setOnItemStarClickListener((view, position, matchId, isCollect) -> {
            //登入判断
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
                ToastUtil.showCenterToast(R.string.please_login_first);
            } else {
                userStarMatch(matchId, isCollect, view, position);
            }
        });

        //日期改变监听
        gameDatePickerLayout.setOnDateChangeListener(this);
    }

    /**
     * 获取游戏赛事数据
     */
    private void getGameAllGameList(boolean isLoading, String date, int column, String eventIds) {
        // A null response or null list leaves the rows as they were; otherwise the list is
        // replaced in full.
        RetrofitFactory.getApi().getGameAllGameList(Mobile.getGameAllGameList(date, column, eventIds))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameAllGameBean>(this, isLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(GameAllGameBean response) {
                        if (response != null && response.getList() != null) {
                            gameList.clear();
                            gameList.addAll(response.getList());
                            gameAdapter.notifyDataSetChanged();
                        }
                    }

                    // Only passes the error on to BaseObserver.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 关注或取消关注赛事
     *
     * @param matchId     赛事id
     * @param isCollect   是否已关注
     */
    private void userStarMatch(long matchId, int isCollect, View view, int position) {
        // Example: isCollect 0 sends "add", then the row becomes 1, the star is selected and the
        // event carries 1. A value of 1 sends "remove" and produces 0.
        RetrofitFactory.getApi().userStarMatch(Mobile.userStarMatch(matchId, isCollect == 0 ? "add" : "remove")).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(FootballScheduleActivity.this) {
                    @Override
                    public void onSuccess(Object response) {
                        // All UI updates and the broadcast run only while the tapped position is
                        // still inside the list.
                        if (position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0);

                            EventBus.getDefault().post(new EventUserStarBean(isCollect == 0 ? 1 : 0, matchId));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGameEventIdsBean eventGameEventIdsBean) {
        // Filters for another column keep eventIds, but the list is still reloaded.
        if (eventGameEventIdsBean.getColumn() == COLUMN) {
            eventIds = eventGameEventIdsBean.getEventIds();
        }
        getGameAllGameList(true, selectDate, COLUMN, eventIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetScheduleMatchListBean getMatchListBean) {
        // Silent reload, done only when isRefreshData is true.
        if (isRefreshData) {
            getGameAllGameList(false, selectDate, COLUMN, eventIds);
        }
    }

    @Override
    public void onDateChange(String date) {
        if (date != null) {
            // A "yyyy-MM-dd" date is stored as "yyyyMMdd"; null dates are ignored.
            selectDate = date.replace("-", "");
            eventIds = "";
            getGameAllGameList(true, selectDate, COLUMN, eventIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUserStarBean starBean) {
        // Matches by id, not position, so it still finds the row after a reload. It also receives
        // this screen's own broadcast, which sets the same value again.
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).getId() == starBean.getMatchId()) {
                gameList.get(i).setIs_collect(starBean.getIsCollect());
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 右侧标题栏点击事件
     */
    @Override
    public void onRightClick(View view) {
        // Opens the filter page with column 2 and the current date.
        ARouter.getInstance()
                .build("/game/activity/game_screen_match")
                .withInt("key_game_screen_column", COLUMN)
                .withString("key_game_screen_date", selectDate)
                .navigation();
    }

    /**
     * 左侧标题栏点击事件
     */
    @Override
    public void onLeftClick(View view) {
        // Posted before finish, the same as the back path.
        EventBus.getDefault().post(new EventFootballFragmentJump());
        finish();

    }

    @Override
    public void onBackPressed() {
        // Default back handling first, then the same jump event as the left toolbar button.
        super.onBackPressed();
        EventBus.getDefault().post(new EventFootballFragmentJump());
    }
}
