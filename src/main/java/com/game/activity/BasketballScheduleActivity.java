/*
 * Shows a paged list of scheduled basketball matches for a picked date and event filter, using
 * column code 2 in requests, in the filter screen hand-off and when matching incoming event-id
 * events. The first load, pull-to-refresh, date changes and filter events all reset page to 1 and
 * fetch again, while load-more advances page and appends. selectDate, eventIds and page form the
 * query shared by every fetch, and gameList is the data the adapter draws. Follow toggles call the
 * server, flip the local flag and post an EventBasketballStarBean, and this screen also listens
 * for that event to keep follow flags in step. System back and toolbar back post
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
import com.common.eventbean.match.EventGetScheduleBasketMatchBean;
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
import com.game.adapter.BasketScheduleAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 篮球赛事-赛程
 */
@Route(path = "/game/activity/basketball_schedule")
public class BasketballScheduleActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener
        , CommonToolbar.OnRightClickListener
        , GameDatePickerLayout.OnDateChangeListener {


    /**
     * Schedule list code; requests, the filter screen and the event-id check all use it, so a
     * filter event carrying another column leaves eventIds alone.
     */
    private final int COLUMN = 2;

    /**
     * Date sent with each request, kept without dashes; empty until the picker first reports a
     * date.
     */
    private String selectDate = "";
    /**
     * Current event filter; cleared whenever the date changes, since a filter is applied only
     * after a date is chosen.
     */
    private String eventIds = "";
    private String toadyDate;

    /**
     * 1-based page; reload paths set it to 1, load-more increments it.
     */
    private int page = 1;
    /**
     * Items per page; also the threshold below which a response is taken as the last page.
     */
    private int size = 20;
    private ArrayList<BasketGameBean.BasketGameBaseBean> gameList = new ArrayList<>();

    private CommonToolbar commonToolbar;
    private RefreshLayout refreshLayout;
    private GameDatePickerLayout gameDatePickerLayout;
    private CommonRecyclerView rvSchedule;
    private BasketScheduleAdapter gameAdapter;

    @Override
    public int initLayout() {
        return R.layout.game_activity_basket_schedule;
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
        // Load-more waits for a manual pull; each response then decides whether further pulls are
        // allowed.
        refreshLayout.setEnableAutoLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSchedule.setLayoutManager(layoutManager);

        // gameList is handed to the adapter and later indexed by adapter position in the click
        // handlers, so both must keep the same order.
        gameAdapter = new BasketScheduleAdapter(gameList);
        gameAdapter.setEmptyTextView(this, com.common.R.drawable.ic_empty_match, "暂无赛事");
        rvSchedule.setAdapter(gameAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toadyDate = DateFormatUtil.getCurrentDate2();
        // First fetch uses the initial empty date and filter.
        getGameAllGameList(selectDate, eventIds, true, page, size);
    }

    @Override
    public void initListener() {
        super.initListener();

        commonToolbar.setOnLeftClickListener(this);
        commonToolbar.setOnRightClickListener(this);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1; a successful answer replaces gameList.
            page = 1;
            getGameAllGameList(selectDate, eventIds, true, page, size);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Page is advanced before the request so its response is appended; the load-more
            // indicator is closed immediately rather than when the request answers.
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
                // Only the star child reacts; a missing login flag redirects to the login screen
                // with a toast instead of calling the server.
                if (view.getId() == R.id.iv_star) {
                    //点击关注
                    if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                        ARouterUtil.start("/login/activity/login");
                        ToastUtil.showCenterToast(R.string.please_login_first);
                    } else {
                        // Passes the follow flag as it is now, so the success handler inverts this
                        // value.
                        userStarBasketMatch(gameList.get(position).getId(), gameList.get(position).getIs_collect(), view, position);
                    }
                }
            }

        });


        gameDatePickerLayout.setOnDateChangeListener(this);
    }


    /**
     * page and size are captured per call, so the callback compares against this request's values
     * even if the page field moves on before it answers.
     */
    private void getGameAllGameList(String date, String eventIds, boolean isShowLoading, final int page, final int size) {

        RetrofitFactory.getApi().getBasketballAllGameList(Mobile
                .getBasketballAllGameList(date, COLUMN, eventIds, 0, page, size))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BasketGameBean>(this, isShowLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(BasketGameBean response) {
                        // A null response changes nothing, including the refresh indicator, which
                        // stays open.
                        if (response != null) {
                            if (page <= 1) {
                                gameList.clear();
                            }

                            if (response.getNormal() != null) {
                                gameList.addAll(response.getNormal());
                            }

                            // A first page redraws the whole list; later pages use the adapter's
                            // load-more notification.
                            if (page <= 1) {
                                gameAdapter.notifyDataSetChanged();
                            } else {
                                gameAdapter.notifyLoadMoreToLoading();
                            }

                            // Example: size 20 with 20 items returned keeps load-more on; 8 items
                            // or a null list turns it off.
                            if (response.getNormal() == null || response.getNormal().size() < size) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }

                            if (BasketballScheduleActivity.this.refreshLayout != null) {
                                BasketballScheduleActivity.this.refreshLayout.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After an error load-more is disabled; page is not stepped back, so a
                        // failed load-more leaves it advanced.
                        refreshLayout.setEnableLoadMore(false);
                        if (BasketballScheduleActivity.this.refreshLayout != null) {
                            BasketballScheduleActivity.this.refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGetScheduleBasketMatchBean getMatchListBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketGameEventIdsBean eventBasketGameEventIdsBean) {
        // Filters for another column are ignored, yet page 1 is still refetched with the current
        // filter.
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
        // Null dates are skipped; a yyyy-MM-dd value is stored as yyyyMMdd, and the filter and
        // page are reset before reloading.
        if (date != null) {
            //切换日期之后 重置赛事id数组
            selectDate = date.replace("-", "");
            eventIds = "";
            page = 1;
            getGameAllGameList(selectDate, eventIds, true, page, size);
        }
    }

    /**
     * The server request sends only matchId; isCollect decides the new local state: 0 gives 1 with
     * a follow toast, 1 gives 0 with an unfollow toast.
     */
    private void userStarBasketMatch(long matchId, int isCollect, View view, int position) {
        RetrofitFactory.getApi().userStarBaksetMatch(Mobile.userStarBasketMatch(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {

                        // Checks the position against the current size, as a refresh may have
                        // shrunk gameList before the response came back.
                        if (position < gameList.size()) {
                            gameList.get(position).setIs_collect(isCollect == 0 ? 1 : 0);
                            ToastUtil.showCenterToast(isCollect == 0 ? "关注成功" : "取消关注成功");
                            view.setSelected(isCollect == 0 ?true: false);
                            // This event also reaches this screen's own star-sync handler below,
                            // which finds the flag already set.
                            EventBus.getDefault().post(new EventBasketballStarBean(isCollect==0 ? 1 : 0,matchId));

                        }
                    }
                });
    }

    /**
     * Syncs follow flags from star events posted anywhere; every entry whose id matches gets the
     * new flag, and the adapter is redrawn once for each match found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketballStarBean eventBasketballStarBean) {
        //关注取关同步
        for (int i = 0; i < gameList.size(); i++) {
            if (gameList.get(i).getId() == eventBasketballStarBean.getMatchId()) {
                gameList.get(i).setIs_collect(eventBasketballStarBean.getIsCollect());
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so the jump event goes out as the screen closes.
        EventBus.getDefault().post(new EventBasketballFragmentJump());
    }


    @Override
    public void onLeftClick(View v) {
        // Toolbar back mirrors system back: post the jump event, then finish.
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
                .withString("key_game_screen_date", selectDate)
                .navigation();
    }
}
