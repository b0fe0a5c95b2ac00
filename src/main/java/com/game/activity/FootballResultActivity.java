/*
 * Shows football match results (column 3) for a chosen date, optionally filtered by event ids. The
 * list in gameList is replaced by getGameAllGameList on first load, on pull-to-refresh, on a date
 * change, on a filter event for this column and on a refresh event. Tapping a row opens match
 * detail; tapping a star needs a logged-in user and sends an add or remove follow request. A
 * successful follow request updates the row and broadcasts EventUserStarBean. Leaving through back
 * or the toolbar's left button posts EventFootballFragmentJump.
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
import com.common.eventbean.match.EventGetResultMatchListBean;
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
 * desc:足球赛果
 */
@Route(path = "/game/activity/football_result")
public class FootballResultActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener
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
    private CommonRecyclerView rvResult;

    /**
     * 全部赛事列表适配器
     */
    private GameAllAdapter gameAdapter;

    /**
     * 接口请求 赛事 类型
     */
    private final int COLUMN = 3;

    /**
     * Date sent to the server with its dashes removed. It stays empty until the picker reports a
     * date, and the first load sends it empty.
     */
    private String selectDate = "";

    /**
     * Event id filter from the screen-match page; a new date clears it.
     */
    private String eventIds = "";

    /**
     * 赛事列表数据源
     */
    private ArrayList<GameAllGameBean.ListBean> gameList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.game_football_result_activity;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initViewIds() {
        commonToolbar = findViewById(R.id.toolbar);
        gameDatePickerLayout = findViewById(R.id.result_picker_layour);
        refreshLayout = findViewById(R.id.refresh_layout);
        rvResult = findViewById(R.id.rv_game_result);
    }

    @Override
    public void initView() {

        // Load-more is off: every fetch replaces the whole list.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FootballResultActivity.this);
        rvResult.setLayoutManager(linearLayoutManager);

        // The adapter holds gameList itself, so each change to the list needs a notify call to
        // show up.
        gameAdapter = new GameAllAdapter(gameList, COLUMN);
        gameAdapter.setEmptyTextView(FootballResultActivity.this, com.common.R.drawable.ic_empty_match, "暂无赛事");

        rvResult.setAdapter(gameAdapter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load passes true, so the observer is built with the loading indicator.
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
            // The refresh animation is ended right after the request starts, not when the response
            // arrives.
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

        // isCollect 0 means the match is not followed yet, so the tap asks to follow it; any other
        // value asks to unfollow.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the default back handling, the same event the left toolbar button sends.
        EventBus.getDefault().post(new EventFootballFragmentJump());
    }

    /**
     * 获取游戏赛事数据
     */
    private void getGameAllGameList(boolean isLoading, String date, int column, String eventIds) {
        // isLoading picks the "show_loading" or "no_loading" tag for BaseObserver. A null response
        // or null list leaves the current rows as they are.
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
        // Example: isCollect 0 sends "add"; on success the row's is_collect becomes 1, the star is
        // shown selected and the event carries 1. Any other value sends "remove" and gives the
        // opposite.
        RetrofitFactory.getApi().userStarMatch(Mobile.userStarMatch(matchId, isCollect == 0 ? "add" : "remove")).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(FootballResultActivity.this) {
                    @Override
                    public void onSuccess(Object response) {

                        // The row is updated by its position at the time of the tap, when that
                        // position still exists. If the list was reloaded in the meantime, it may
                        // point to a different match.
                        if (position >= 0 && position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                        }
                        // The toast, the star state and the broadcast happen even when the
                        // position check above fails.
                        ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                        view.setSelected(isCollect == 0);


                        // Lets other screens showing the same match update their star by match id.
                        EventBus.getDefault().post(new EventUserStarBean(isCollect == 0 ? 1 : 0, matchId));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGameEventIdsBean eventGameEventIdsBean) {
        // Events for other columns leave eventIds as it is, but the list is still reloaded with
        // the loading indicator.
        if (eventGameEventIdsBean.getColumn() == COLUMN) {
            eventIds = eventGameEventIdsBean.getEventIds();
        }
        getGameAllGameList(true, selectDate, COLUMN, eventIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetResultMatchListBean getMatchListBean) {
        // Reloads without the loading indicator, and only when isRefreshData is true.
        if (isRefreshData) {
            getGameAllGameList(false, selectDate, COLUMN, eventIds);
        }
    }

    @Override
    public void onDateChange(String date) {
        if (date != null) {
            // A "yyyy-MM-dd" value becomes "yyyyMMdd". A null date is ignored and leaves both the
            // date and the filter unchanged.
            selectDate = date.replace("-", "");
            eventIds = "";
            getGameAllGameList(true, date.replace("-", ""), COLUMN, eventIds);
        }
    }

    /**
     * 右侧标题栏点击事件
     */
    @Override
    public void onRightClick(View view) {
        // Opens the filter page with this column and the current date, so its answer can be told
        // apart by column.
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
        // Posted before finish, as in onBackPressed.
        EventBus.getDefault().post(new EventFootballFragmentJump());
        finish();

    }
}
