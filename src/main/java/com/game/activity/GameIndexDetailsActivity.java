/*
 * Shows how one betting index has changed over time for a single match and company, next to a list
 * of companies the user can switch between. Intent extras pick the match, the company, the index
 * type and the sport (1 for basketball, otherwise football). The sport decides the row layout, the
 * order of the team columns and the toolbar title. A one-thread scheduler polls every 30 seconds,
 * calling the basketball or the football endpoint. Each non-null response refills both lists and
 * marks the current company. Tapping another company reloads at once, and the scheduler is shut
 * down on back or on destroy.
 */
package com.game.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameIndexDetailsBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.game.R;
import com.game.adapter.GameIndexDetailAdapter;
import com.game.adapter.GameIndexLeftTabAdapter;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 指数变化详情
 */
@Route(path = "/game/activity/game_index_details")
public class GameIndexDetailsActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private CommonToolbar commonToolbar;
    private CommonRecyclerView rvCompany, rvIndexDetails;
    private TextView tvTeam1, tvTeam2;
    /**
     * Both ids default to 0 when the intent lacks them; companyId is overwritten when another
     * company is tapped, and every later request, timed or not, sends the current value.
     */
    private long companyId, competitionId;
    private String type;

    private GameIndexDetailAdapter adDetails;
    private GameIndexLeftTabAdapter adLeftTab;
    /**
     * Both lists are cleared and refilled in place by each response; these same instances were
     * given to the adapters when they were built.
     */
    private ArrayList<GameIndexDetailsBean.baseDataBean> detailsDataList = new ArrayList<>();
    private ArrayList<GameIndexDetailsBean.companyBaseBean> companyList = new ArrayList<>();
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Period in seconds for scheduleAtFixedRate; the first poll runs with no initial delay.
     */
    private int frequencyTime = 30; //定时刷新时间
    /**
     * -1 means the sport has not been read yet; initIntent overwrites it with the extra, which
     * falls back to 0 (football) when absent.
     */
    private int gameType = -1; //1篮球，其他足球

    @Override
    public int initLayout() {
        return R.layout.game_index_details_activity;
    }

    @Override
    public void initViewIds() {
        commonToolbar = findViewById(R.id.toolbar);
        rvCompany = findViewById(R.id.rv_company);
        rvIndexDetails = findViewById(R.id.rv_data);
        tvTeam1 = findViewById(R.id.tv_team1);
        tvTeam2 = findViewById(R.id.tv_team2);
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManagerCompanyName = new LinearLayoutManager(this);
        rvCompany.setLayoutManager(layoutManagerCompanyName);
        adLeftTab = new GameIndexLeftTabAdapter(companyList);
        rvCompany.setAdapter(adLeftTab);
        adLeftTab.setOnItemClickListener(GameIndexDetailsActivity.this);
    }

    @Override
    public void initListener() {
        super.initListener();
        commonToolbar.setOnLeftClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each tick runs on the executor's thread; view updates happen only inside the observers,
        // after RxJavaHelper.observeOnMainThread.
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Ticks that come before gameType is set do nothing, so polling only sends
                // requests once the sport is known.
                if (gameType != -1) {
                    if (gameType == 1) {
                        getBasketIndexList(); //篮球
                    } else {
                        getTeamDetailList();
                    }
                }
            }
        }, 0, frequencyTime, TimeUnit.SECONDS);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        companyId = getIntent().getLongExtra("key_game_index_company_id", 0);
        competitionId = getIntent().getLongExtra("key_game_competition_id", 0);
        type = getIntent().getStringExtra("key_game_index_type");
        gameType = getIntent().getIntExtra("key_game_type_index", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvIndexDetails.setLayoutManager(linearLayoutManager);
        // The row layout is fixed here, so basketball and football rows use separate item layouts
        // for the whole life of the screen.
        adDetails = new GameIndexDetailAdapter(gameType == 1 ? R.layout.game_index_basket_details_item : R.layout.game_index_details_item, detailsDataList);
        rvIndexDetails.setAdapter(adDetails);
        adDetails.setDefaultErrorView(this, com.common.R.drawable.ic_error_no_message);

        // Basketball puts the away team in the first column and the home team second; football
        // does the reverse.
        tvTeam1.setText(gameType == 1 ? "客队" : "主队");
        tvTeam2.setText(gameType == 1 ? "主队" : "客队");

        // The title comes from type: "asia" and "eu" have their own titles, and any other value
        // gets the totals title (basketball) or the over/under title (football); the
        // key_game_index_type extra is expected to be present.
        if (gameType == 1) {
            commonToolbar.setTitle(type.equals("asia") ? "让分指数变化" : type.equals("eu") ? "欧指指数变化" : "总分指数变化");
        } else {
            commonToolbar.setTitle(type.equals("asia") ? "亚指指数变化" : type.equals("eu") ? "欧指指数变化" : "大小球指数变化");
        }
    }

    /**
     * Football request for the current competitionId, companyId and type. On a non-null response
     * the detail rows are swapped for the history data, the list scrolls back to the top, the
     * company list is refilled and the current company is marked. A null response leaves the
     * screen as it was.
     */
    private void getTeamDetailList() {
        RetrofitFactory.getApi().getGameIndexDetail(
                Mobile.getGameIndexDetail(competitionId, companyId, type)
        ).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameIndexDetailsBean>(1) {
                    @Override
                    public void onSuccess(GameIndexDetailsBean response) {
                        if (null != response) {
                            detailsDataList.clear();
                            detailsDataList.addAll(response.getHistory_data());
                            adDetails.notifyDataSetChanged();
                            rvIndexDetails.smoothScrollToPosition(0);

                            companyList.clear();
                            companyList.addAll(response.getCompany_list());
                            adLeftTab.setIndex(companyId);
                        }
                    }
                });
    }

    /**
     * Basketball counterpart of getTeamDetailList; the response handling is identical, and only
     * the endpoint and the request builder differ.
     */
    private void getBasketIndexList() {
        RetrofitFactory.getApi().getBasketGameIndex(
                Mobile.getBasketGameIndex(competitionId, companyId, type)
        ).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameIndexDetailsBean>(1) {
                    @Override
                    public void onSuccess(GameIndexDetailsBean response) {
                        if (null != response) {
                            detailsDataList.clear();
                            detailsDataList.addAll(response.getHistory_data());
                            adDetails.notifyDataSetChanged();
                            rvIndexDetails.smoothScrollToPosition(0);

                            companyList.clear();
                            companyList.addAll(response.getCompany_list());
                            adLeftTab.setIndex(companyId);
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        // The executor is stopped here and in onDestroy. The activity finishes only while the executor is
        // non-null, so a second tap after shutdown does nothing.
        if (null != scheduledExecutorService) {
            // shutdownNow stops further ticks, and nulling the field makes onDestroy skip a second
            // shutdown.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling so no timed request is fired after the activity is gone.
        if (null != scheduledExecutorService) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (gameType != -1) {//已读取比赛类型
            // Only left-list taps with an in-range position act. Tapping the company already shown
            // does nothing, which avoids a duplicate request. Example: companyId 5, tap the row
            // for company 7; companyId becomes 7, the mark moves, and data for 7 is fetched now
            // instead of at the next tick, which will also use 7.
            if (adapter instanceof GameIndexLeftTabAdapter && companyList.size() > position) {
                if (companyId != companyList.get(position).getCompany_id()) {
                    companyId = companyList.get(position).getCompany_id();
                    adLeftTab.setIndex(companyId);
                    // 0 loads football; any other value loads basketball.
                    if (gameType == 0) {
                        getTeamDetailList();
                    } else {
                        getBasketIndexList();
                    }
                }
            }
        }
    }

}
