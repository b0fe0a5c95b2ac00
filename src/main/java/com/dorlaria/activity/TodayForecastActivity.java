/*
 * Shows today's forecast match list. On start it loads the list with a loading indicator and
 * starts TodayForecastGameService, and each EventTodayForecastGameBean delivered on the main
 * thread reloads the list without one. Each load fills the date header, the match count and the
 * shared gameList that the adapter renders in place. A tapped row goes to login when no user is
 * logged in; otherwise a stored publish flag picks one of two plan screens, and the row's
 * competition id is passed along. The service runs from initData until onDestroy stops it through
 * the same saved Intent.
 */
package com.dorlaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventTodayForecastGameBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.TodayForecastBean;
import com.common.service.TodayForecastGameService;
import com.common.util.ARouterUtil;
import com.common.util.DateFormatUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;
import com.dorlaria.adapter.ForecastGameAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 今日预测列表
 */
@Route(path = "/plan/activity/today_forecast")
public class TodayForecastActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, BaseRecyclerAdapter.OnItemClickListener {
    private CommonToolbar toolbar;
    private TextView tvDate;
    private TextView tvGameNum;
    private CommonRecyclerView rvGame;

    private ForecastGameAdapter adGame;
    /**
     * The adapter receives this list once and keeps it. Loads change it in place and then notify,
     * so reassigning the field would leave the adapter showing a stale list.
     */
    private ArrayList<TodayForecastBean.CompetitionBean> gameList = new ArrayList<>();
    /**
     * Kept so onDestroy can stop exactly the service that initData started. It stays null if
     * initData never reached the assignment.
     */
    private Intent intentService;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_today_forecast;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        tvDate = findViewById(R.id.tv_date);
        tvGameNum = findViewById(R.id.tv_game_num);
        rvGame = findViewById(R.id.rv_game);
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvGame.setLayoutManager(layoutManager);
        adGame = new ForecastGameAdapter(gameList);
        // The adapter shows this placeholder while gameList is empty, including before the first
        // load returns.
        adGame.setEmptyTextView(this, com.common.R.drawable.ic_empty_match, "暂无数据");
        rvGame.setAdapter(adGame);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getGameList(true);
        // If the service fails to start, the exception is reported to Bugly and the screen keeps
        // working with the list it loaded.
        try {
            intentService = new Intent(this, TodayForecastGameService.class);
            startService(intentService);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        adGame.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTodayForecastGameBean todayForecastGameBean) {
        getGameList(false);
    }

    /**
     * isShowLoading selects the observer's mode string. It is true for the first load from
     * initData and false for event-driven refreshes.
     */
    private void getGameList(boolean isShowLoading) {
        RetrofitFactory.getApi().getTodayList().compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<TodayForecastBean>(this, isShowLoading ? "show_loading" : "no_loading") {
            @Override
            public void onSuccess(TodayForecastBean response) {
                if (response == null) {
                    return;
                }
                // The server time is multiplied by 1000 before formatting, so 86400 becomes
                // 86400000. The header then shows month-day followed by the weekday.
                tvDate.setText(DateFormatUtil.timestampToMd(response.getToday_time() * 1000L) + " " + DateFormatUtil.getWeekDay(response.getToday_time() * 1000L));
                // The server's count is shown first. When a list arrives, the text is overwritten
                // with the list size, so the server count stays visible only when the list is
                // null.
                tvGameNum.setText("共" + response.getCount() + "场比赛");
                if (response.getList() == null) {
                    return;
                }
                tvGameNum.setText("共" + response.getList().size() + "场比赛");
                // Clearing and then adding keeps the adapter's list reference valid. Each load
                // replaces the previous one instead of appending to it.
                gameList.clear();
                gameList.addAll(response.getList());
                adGame.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Positions at or past the end of gameList are ignored, so get() below cannot go out of
        // range.
        if (position < gameList.size()) {
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
            } else {
                // A publish flag of 0, which is also the default when the flag is unset, opens the
                // forecast detail route. Any other value opens the forecast plan route. Both
                // routes receive the row's competition id as plan_game_id.
                if (SpUtil.sp.getInt("sp_user_able_to_publish", 0) == 0) {
                    ARouter.getInstance().build("/plan/activity/forecast_detailaa").withLong("plan_game_id", gameList.get(position).getCompetition_id()).navigation();
                } else {
                    ARouter.getInstance().build("/plan/activity/forecast_plan").withLong("plan_game_id", gameList.get(position).getCompetition_id()).navigation();
                }
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public boolean useEventBus() {
        // Opts this screen into the event bus so that the refresh subscriber above is called.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // intentService is null when initData did not get as far as creating it, so there is
        // nothing to stop.
        if (intentService != null) {
            stopService(intentService);
        }
    }

}
