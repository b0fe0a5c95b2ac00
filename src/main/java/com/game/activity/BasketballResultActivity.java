/*
 * Shows a paged list of basketball match results for a picked date and event filter, with the
 * column code 3 tying this list to the server request, the adapter and the filter screen. initData
 * loads page 1. Pull-to-refresh, date changes and incoming event-id events set page back to 1 and
 * reload, while load-more advances page. selectDate, eventIds and page hold the current query, and
 * getGameAllGameList rebuilds gameList from each response. Tapping a star toggles follow status on
 * the server, then posts an EventBasketballStarBean; system back and toolbar back both post
 * EventBasketballFragmentJump.
 */
package com.game.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventBasketGameEventIdsBean;
import com.common.eventbean.EventBasketballFragmentJump;
import com.common.eventbean.match.EventBasketballStarBean;
import com.common.eventbean.match.EventGetResultBasketMatchBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BasketGameBean;
import com.common.util.ARouterUtil;
import com.common.util.DateFormatUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.common.weight.GameDatePickerLayout;
import com.game.R;
import com.game.adapter.BasketGameAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 篮球赛事-赛果
 */

@Route(path = "/game/activity/basketball_result")
public class BasketballResultActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener
        , CommonToolbar.OnRightClickListener
        , GameDatePickerLayout.OnDateChangeListener {

    /**
     * List type code sent as the column of every list request, handed to the adapter and the
     * filter screen, and compared against incoming event-id events so only filters for this list
     * are taken.
     */
    private final int COLUMN = 3;
    /**
     * Event filter from EventBasketGameEventIdsBean; starts empty and is reset to empty on every
     * date change.
     */
    private String eventIds = "";
    /**
     * Date sent with each request, stored without dashes; it stays empty until the picker reports
     * a date, so the first load sends an empty date.
     */
    private String selectDate = "";
    private String toadyDate;

    /**
     * 1-based page of the current query; every reload path sets it back to 1, and only load-more
     * advances it.
     */
    private int page = 1;
    /**
     * Page size; a response with fewer items than this counts as the last page and turns load-more
     * off.
     */
    private int size = 20;

    private ArrayList<BasketGameBean.BasketGameBaseBean> gameList = new ArrayList<>();

    private CommonToolbar commonToolbar;
    private GameDatePickerLayout gameDatePickerLayout;
    private RefreshLayout refreshLayout;
    private CommonRecyclerView rvResult;

    private BasketGameAdapter gameAdapter;

    @Override
    public int initLayout() {
        return R.layout.game_activity_basket_result;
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
        // With auto load-more off, the next page is fetched only when the user pulls up; whether
        // pulling up is possible at all is set after each response.
        refreshLayout.setEnableAutoLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResult.setLayoutManager(layoutManager);

        // Click handlers below use the adapter position as an index into gameList, so gameList
        // must keep the order the adapter shows.
        gameAdapter = new BasketGameAdapter(gameList, COLUMN, 0);
        gameAdapter.setEmptyTextView(this, com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvResult.setAdapter(gameAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toadyDate = DateFormatUtil.getCurrentDate2();
        getGameAllGameList(selectDate, eventIds, true, page, size);
    }

    @Override
    public void initListener() {
        super.initListener();

        commonToolbar.setOnLeftClickListener(this);
        commonToolbar.setOnRightClickListener(this);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh refetches page 1, which clears gameList on success.
            page = 1;
            getGameAllGameList(selectDate, eventIds, true, page, size);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page advances before the request, so the response appends to gameList instead of
            // replacing it; the load-more indicator is closed as soon as the request is sent, not
            // when it answers.
            page += 1;
            getGameAllGameList(selectDate, eventIds, true, page, size);
            refreshLayout.finishLoadMore();

        });

        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance()
                    .build("/game/activity/basket_match_detail")
                    .withLong("key_basketball_match_id", gameList.get(position).getId())
                    .navigation();
        });

        gameAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, final int position) {
                // Only the star child is handled; without the stored login flag the user is sent
                // to login and no server call is made.
                if (view.getId() == R.id.iv_star) {
                    //点击关注

                    if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                        ARouterUtil.start("/login/activity/login");
                        ToastUtil.showCenterToast(R.string.please_login_first);
                    } else {
                        // The current is_collect value is read now and passed on, so the success
                        // handler flips this snapshot: 0 becomes 1 (follow), 1 becomes 0
                        // (unfollow).
                        userStarBasketMatch(gameList.get(position).getId(), gameList.get(position).getIs_collect(), view, position);
                    }
                }
            }

        });


        gameDatePickerLayout.setOnDateChangeListener(this);
    }




    /**
     * page and size are final parameters, so the callback compares against the values of this
     * request even if the page field changes before it answers; isShowLoading picks the tag given
     * to BaseObserver, and every caller here passes true.
     */
    private void getGameAllGameList(String date, String eventIds, boolean isShowLoading, final int page, final int size) {

        RetrofitFactory.getApi().getBasketballAllGameList(Mobile
                .getBasketballAllGameList(date, COLUMN, eventIds, 0, page, size))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BasketGameBean>(this, isShowLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(BasketGameBean response) {
                        // Page 1 replaces the list; later pages are appended.
                        if (page <= 1) {
                            gameList.clear();
                        }

                        if (response.getNormal() != null) {
                            gameList.addAll(response.getNormal());
                        }

                        if (page <= 1) {
                            gameAdapter.notifyDataSetChanged();
                        } else {
                            gameAdapter.notifyLoadMoreToLoading();
                        }

                        // Example: with size 20, a page of 20 items keeps load-more on; 13 items
                        // or a null list turns it off.
                        if (response.getNormal() == null || response.getNormal().size() < size) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }

                        // Closes the pull-to-refresh indicator whichever path started this
                        // request.
                        if (BasketballResultActivity.this.refreshLayout != null) {
                            BasketballResultActivity.this.refreshLayout.finishRefresh();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On failure load-more is switched off and page keeps the value it was
                        // given, so a failed load-more leaves page advanced.
                        refreshLayout.setEnableLoadMore(false);
                        if (BasketballResultActivity.this.refreshLayout != null) {
                            BasketballResultActivity.this.refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetResultBasketMatchBean resultMatchListBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameEventIdsBean eventBasketGameEventIdsBean) {
        // The filter is taken only when the column matches this list, but page 1 is refetched for
        // every such event.
        if (eventBasketGameEventIdsBean.getColumn() == COLUMN) {
            eventIds = eventBasketGameEventIdsBean.getEventIds();
        }
        page = 1;
        getGameAllGameList(selectDate, eventIds, true, page, size);
    }

    /**
     * 日期选择回调
     *
     * @param date
     */
    @Override
    public void onDateChange(String date) {
        // A null date is ignored; otherwise dashes are stripped, so a yyyy-MM-dd value becomes
        // yyyyMMdd, and the filter is cleared before page 1 reloads.
        if (date != null) {
            //切换日期之后 重置赛事id数组
            selectDate = date.replace("-", "");
            eventIds = "";
            page = 1;
            getGameAllGameList(selectDate, eventIds, true, page, size);
        }
    }

    /**
     * The request carries only matchId; isCollect is used locally to choose the new state, the
     * toast text and the star's selected look.
     */
    private void userStarBasketMatch(long matchId, int isCollect, View view, int position) {
        RetrofitFactory.getApi().userStarBaksetMatch(Mobile.userStarBasketMatch(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {

                        // Guards against a refresh having shrunk gameList while the request was in
                        // flight.
                        if (position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0 ?true: false);
                            // Broadcasts the new state with the match id so screens listing the
                            // same match can update their follow flag.
                            EventBus.getDefault().post(new EventBasketballStarBean(isCollect==0 ? 1 : 0,matchId));

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so the jump event goes out as this screen closes.
        EventBus.getDefault().post(new EventBasketballFragmentJump());
    }


    @Override
    public void onLeftClick(View v) {
        // Toolbar back posts the same jump event as system back, then finishes.
        EventBus.getDefault().post(new EventBasketballFragmentJump());
        finish();
    }

    /**
     * 右侧点击回调
     *
     * @param v
     */
    @Override
    public void onRightClick(View v) {
        // Opens the filter screen with this list's column and the current dash-free date.
        ARouter.getInstance()
                .build("/game/activity/game_basketball_screen_match")
                .withInt("key_game_screen_column", COLUMN)
                .withString("key_game_screen_date",selectDate)
                .navigation();
    }
}
