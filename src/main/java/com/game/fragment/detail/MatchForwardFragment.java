/*
 * Builds the pre-match preview screen for one match. initData reads the match id from the host
 * activity's intent and sends one request. initDataWeight then splits the response into five
 * sections: standings, head-to-head, recent form, goal-time chart and injuries. Each section is
 * hidden when its data is absent or empty, and a placeholder shows only when every section is
 * hidden. The response parts are cached in fields, so the filter toggles and the scored/conceded
 * tabs redraw their own section from onClick without a new request. Two pairs of boolean flags
 * hold the filter state, and each pair selects one of four lists.
 */
package com.game.fragment.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameDetailForwardBean;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameForwardAdapter;
import com.game.weight.GameBarChartManager;
import com.game.weight.MatchRecordTableLayout;
import com.game.weight.WoundArrestTableLayout;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

/**
 * des:游戏详情 比赛前瞻
 */
@SuppressLint("SetTextI18n")
public class MatchForwardFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvMainTeamName;
    private TextView tvAwayTeamName;
    private TextView tongMatch;
    private TextView tongZk;
    /**
     * Filter flags for the head-to-head table. Their four combinations select which list of vsData
     * refreshVsData shows, and both start false, which selects getNo().
     */
    private boolean isTongMatch = false;
    private boolean isTongZk = false;
    private TextView recordTongMatch;
    private TextView recordTongZk;
    /**
     * Same scheme for the two recent-form tables, read by refreshRecordData.
     */
    private boolean isRecordTongMatch = false;
    private boolean isRecordTongZk = false;

    /**
     * Handed to the adapter once and later cleared and refilled in place, so the adapter keeps the
     * same list reference and only needs notifyDataSetChanged.
     */
    private ArrayList<GameDetailForwardBean.tableListBean> tableList = new ArrayList<>();
    private CommonRecyclerView rvPoint;
    private GameForwardAdapter gameForwardAdapter;
    private LinearLayout pointLayout;

    private LinearLayout vsLayout;
    private MatchRecordTableLayout vsHistoryTable;
    /**
     * vsData and recordData stay null until a response arrives; refreshVsData and
     * refreshRecordData do nothing while they are null.
     */
    private GameDetailForwardBean.vsBean vsData;

    private LinearLayout layoutZj;
    private MatchRecordTableLayout recordTable;
    private MatchRecordTableLayout recordAwayTable;
    private GameDetailForwardBean.recordBean recordData;

    private LinearLayout layout_goal;
    private TextView goalMainTeam;
    private TextView goalAwayTeam;
    private BarChart mBarChart;
    private TextView goalText;
    private TextView lostGoalText;
    /**
     * Kept so onClick can switch the chart between the scored and conceded lists of both teams.
     */
    private GameDetailForwardBean.goalDistributionBean goalDistributionData;

    private LinearLayout woundLayout;
    private WoundArrestTableLayout mainWoundTable;
    private WoundArrestTableLayout awayWoundTable;
    private LinearLayout emptyLayout;
    /**
     * Match id from the activity intent, or 0 when the extra is absent.
     */
    private long competitionId;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_detail_forward;
    }

    @Override
    public void initViewIds(View view) {
        rvPoint = (CommonRecyclerView) view.findViewById(R.id.rv_point);
        pointLayout = (LinearLayout) view.findViewById(R.id.point_layout);
        vsLayout = (LinearLayout) view.findViewById(R.id.history_result_layout);
        layoutZj = (LinearLayout) view.findViewById(R.id.layout_zj);
        layout_goal = (LinearLayout) view.findViewById(R.id.layout_goal);

        //历史交锋
        tongMatch = (TextView) view.findViewById(R.id.tv_t_match);
        tongZk = (TextView) view.findViewById(R.id.tv_zk);
        tvMainTeamName = (TextView) view.findViewById(R.id.tv_main_team);

        //最近战绩
        recordTongMatch = (TextView) view.findViewById(R.id.tv_record_match);
        recordTongZk = (TextView) view.findViewById(R.id.tv_record_zk);
        tvAwayTeamName = (TextView) view.findViewById(R.id.tv_away_team);

        vsHistoryTable = (MatchRecordTableLayout) view.findViewById(R.id.history_layout);

        recordTable = (MatchRecordTableLayout) view.findViewById(R.id.record_main_layout);
        recordAwayTable = (MatchRecordTableLayout) view.findViewById(R.id.record_away_layout);

        woundLayout = (LinearLayout) view.findViewById(R.id.wound_layout);
        mainWoundTable = view.findViewById(R.id.wound_main_team);
        awayWoundTable = view.findViewById(R.id.wound_away_team);

        goalMainTeam = (TextView) view.findViewById(R.id.goal_main_res);
        goalAwayTeam = (TextView) view.findViewById(R.id.goal_away_res);
        mBarChart = (BarChart) view.findViewById(R.id.barChart);
        goalText = (TextView) view.findViewById(R.id.tv_goal);
        lostGoalText = (TextView) view.findViewById(R.id.tv_lose_goal);

        emptyLayout = view.findViewById(R.id.empty_layout);
    }

    @Override
    public void initView(View view) {
        // The adapter is bound here to the still-empty tableList; initDataWeight later fills that
        // same list.
        initGameForwardRecyclerAdapter();
        tongMatch.setOnClickListener(this);
        tongZk.setOnClickListener(this);
        // The selected state mirrors the flags, so the views agree with the list refreshVsData
        // will pick.
        tongMatch.setSelected(isTongMatch);
        tongZk.setSelected(isTongZk);

        recordTongMatch.setOnClickListener(this);
        recordTongZk.setOnClickListener(this);
        recordTongMatch.setSelected(isRecordTongMatch);
        recordTongZk.setSelected(isRecordTongZk);

        // The scored tab starts selected, matching initDataWeight, which first draws the scored
        // lists.
        goalText.setSelected(true);
        lostGoalText.setSelected(false);
        goalText.setOnClickListener(this);
        lostGoalText.setOnClickListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取赛事ID
        competitionId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
        getMatchDetailForwardInfo(competitionId);
    }

    /*
     * 执行排行data适配器
     */
    private void initGameForwardRecyclerAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvPoint.setLayoutManager(layoutManager);
        gameForwardAdapter = new GameForwardAdapter(tableList);
        rvPoint.setAdapter(gameForwardAdapter);

        // rvPoint is passed only for layout params; with attachToRoot false, the header is
        // attached by addHeaderView instead.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.game_forward_header, rvPoint, false);
        gameForwardAdapter.addHeaderView(headView);

        gameForwardAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_match);
        // Turns off the RecyclerView's part in nested scrolling.
        rvPoint.setNestedScrollingEnabled(false);
    }

    /*
         * 获取比赛前瞻数据
         */
    private void getMatchDetailForwardInfo(long competitionId) {
        // The id sent is the field this.competitionId, which initData sets to the same value as
        // the argument just before the call.
        RetrofitFactory
                .getApi()
                .getGameDetailForwardInfo(Mobile.getGameDetailForwardInfo(this.competitionId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameDetailForwardBean>(requireContext(), "show_loading") {
                    @Override
                    public void onSuccess(GameDetailForwardBean response) {
                        // A null response leaves every section at its layout-default visibility
                        // and the placeholder untouched.
                        if (response != null) {
                            initDataWeight(response);
                        }
                    }
                });
    }

    /**
     * Each block below sets its section's visibility from the response. The final step derives the
     * placeholder from those visibilities, so it must stay after them.
     */
    private void initDataWeight(GameDetailForwardBean response) {
        //积分榜
        if (response.getTable() != null && response.getTable().size() > 0) {
            pointLayout.setVisibility(View.VISIBLE);
            tableList.clear();
            tableList.addAll(response.getTable());
            gameForwardAdapter.notifyDataSetChanged();
        } else {
            pointLayout.setVisibility(View.GONE);
        }
        //历史交锋
        vsData = response.getVs();
        // Visibility rests only on the unfiltered getNo() list; refreshVsData then picks the list
        // to draw from the current flags.
        if (vsData != null && vsData.getNo() != null && vsData.getNo().getList() != null && vsData.getNo().getList().size() > 0) {
            vsLayout.setVisibility(View.VISIBLE);
            refreshVsData();
        } else {
            vsLayout.setVisibility(View.GONE);
        }
        //最近战绩
        recordData = response.getRecent();
        // The section shows when either team has recent matches; each team name is filled only
        // when that side's detail is present.
        if (recordData != null
                && ((recordData.getHome() != null
                && recordData.getHome().getNo() != null
                && recordData.getHome().getNo().getList() != null
                && recordData.getHome().getNo().getList().size() > 0)
                || (recordData.getAway() != null
                && recordData.getAway().getNo() != null
                && recordData.getAway().getNo().getList() != null
                && recordData.getAway().getNo().getList().size() > 0))) {
            layoutZj.setVisibility(View.VISIBLE);
            tvMainTeamName.setText(recordData.getHome() != null && recordData.getHome().getNo() != null && recordData.getHome().getNo().getDetail() != null
                    ? recordData.getHome().getNo().getDetail().getTeam_name_zh() : "");
            tvAwayTeamName.setText(recordData.getAway() != null && recordData.getAway().getNo() != null && recordData.getAway().getNo().getDetail() != null
                    ? recordData.getAway().getNo().getDetail().getTeam_name_zh() : "");
            // refreshRecordData skips a side whose object is null, so only the sides present are
            // redrawn.
            refreshRecordData();
        } else {
            layoutZj.setVisibility(View.GONE);
        }

        //入球数据
        goalDistributionData = response.getGoal_distribution();
        // The section needs both teams' scored lists to be non-empty; the conceded lists are not
        // checked here.
        if (goalDistributionData != null
                && goalDistributionData.getHome() != null
                && goalDistributionData.getAway() != null
                && goalDistributionData.getHome().getScored() != null
                && goalDistributionData.getHome().getScored().size() > 0
                && goalDistributionData.getAway().getScored() != null
                && goalDistributionData.getAway().getScored().size() > 0) {
            layout_goal.setVisibility(View.VISIBLE);
            // Without both team infos, the labels and both tab views are hidden and no chart is
            // drawn, although the section itself stays visible.
            if (goalDistributionData.getHome().getTeamInfo() != null && goalDistributionData.getAway().getTeamInfo() != null) {
                // Label is name, two spaces, then score count; for example, name "A" with count 12
                // gives "A  12".
                goalMainTeam.setText(goalDistributionData.getHome().getTeamInfo().getName() + "  " + goalDistributionData.getHome().getTeamInfo().getScore_count());
                goalAwayTeam.setText(goalDistributionData.getAway().getTeamInfo().getName() + "  " + goalDistributionData.getAway().getTeamInfo().getScore_count());
                // Draws the scored series first, matching the initially selected goal tab.
                refreshGoalCover(goalDistributionData.getHome().getScored(), goalDistributionData.getAway().getScored());
            } else {
                goalMainTeam.setVisibility(View.GONE);
                goalAwayTeam.setVisibility(View.GONE);
                goalText.setVisibility(View.GONE);
                lostGoalText.setVisibility(View.GONE);
            }
        } else {
            layout_goal.setVisibility(View.GONE);
        }

        //伤停情报
        if (response.getInjury() != null) {
            // Each team table is shown only when that team's injury info exists; the logo and name
            // below are read from team info when it is present.
            mainWoundTable.setVisibility((response.getInjury().getHome() != null && response.getInjury().getHome().getInjuryInfo() != null) ? View.VISIBLE : View.GONE);
            awayWoundTable.setVisibility((response.getInjury().getAway() != null && response.getInjury().getAway().getInjuryInfo() != null) ? View.VISIBLE : View.GONE);
            if (response.getInjury().getHome() != null && response.getInjury().getHome().getInjuryInfo() != null) {
                mainWoundTable.refreshData(
                        response.getInjury().getHome().getInjuryInfo(),
                        response.getInjury().getHome().getTeamInfo() != null ? response.getInjury().getHome().getTeamInfo().getLogo() : null,
                        response.getInjury().getHome().getTeamInfo() != null ? response.getInjury().getHome().getTeamInfo().getName() : null);
            }
            if (response.getInjury().getAway() != null && response.getInjury().getAway().getInjuryInfo() != null) {
                awayWoundTable.refreshData(
                        response.getInjury().getAway().getInjuryInfo(),
                        response.getInjury().getAway().getTeamInfo() != null ? response.getInjury().getAway().getTeamInfo().getLogo() : null,
                        response.getInjury().getAway().getTeamInfo() != null ? response.getInjury().getAway().getTeamInfo().getName() : null);
            }
        } else {
            // With no injury block at all, both team tables are hidden.
            mainWoundTable.setVisibility(View.GONE);
            awayWoundTable.setVisibility(View.GONE);
        }
        // The wrapper follows its two tables and hides only when both are GONE, whichever branch
        // above set them.
        woundLayout.setVisibility((mainWoundTable.getVisibility() == View.GONE && awayWoundTable.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);

        // The placeholder shows only when all five sections ended up GONE.
        emptyLayout.setVisibility(
                pointLayout.getVisibility() == View.GONE
                        && vsLayout.getVisibility() == View.GONE
                        && layoutZj.getVisibility() == View.GONE
                        && layout_goal.getVisibility() == View.GONE
                        && woundLayout.getVisibility() == View.GONE
                        ? View.VISIBLE : View.GONE);


    }

    @Override
    public void onClick(View view) {
        // Each filter toggle flips its flag, copies it to the view's selected state and redraws
        // only its own section from cached data.
        int i = view.getId();
        //历史交锋
        if (i == R.id.tv_t_match) {
            isTongMatch = !isTongMatch;
            tongMatch.setSelected(isTongMatch);
            refreshVsData();

        } else if (i == R.id.tv_zk) {
            isTongZk = !isTongZk;
            tongZk.setSelected(isTongZk);
            refreshVsData();
        } else if (i == R.id.tv_record_match) {
            isRecordTongMatch = !isRecordTongMatch;
            recordTongMatch.setSelected(isRecordTongMatch);
            refreshRecordData();
        } else if (i == R.id.tv_record_zk) {
            isRecordTongZk = !isRecordTongZk;
            recordTongZk.setSelected(isRecordTongZk);
            refreshRecordData();
        } else if (i == R.id.tv_goal) {
            // Unlike the filter toggles, these two tabs are exclusive: choosing one deselects the
            // other, then the chart is redrawn from both teams' scored or conceded lists.
            goalText.setSelected(true);
            lostGoalText.setSelected(false);
            refreshGoalCover(goalDistributionData.getHome().getScored(), goalDistributionData.getAway().getScored());
        } else if (i == R.id.tv_lose_goal) {
            goalText.setSelected(false);
            lostGoalText.setSelected(true);
            refreshGoalCover(goalDistributionData.getHome().getConceded(), goalDistributionData.getAway().getConceded());
        }
    }

    /**
     * Maps the two flags to one of four lists: both true gives getSame_two, only isTongMatch gives
     * getSame_match_event, only isTongZk gives getSame_home_away, and neither gives getNo. For
     * example, tapping tv_zk from the start sets isTongZk true with isTongMatch false, so
     * getSame_home_away is drawn.
     */
    private void refreshVsData() {
        if (vsData != null) {
            //同赛事 同主客
            if (isTongMatch && isTongZk) {
                vsHistoryTable.refreshData(vsData.getSame_two());
            }
            //同赛事
            else if (isTongMatch && !isTongZk) {
                vsHistoryTable.refreshData(vsData.getSame_match_event());
            }
            //同主客
            else if (!isTongMatch && isTongZk) {
                vsHistoryTable.refreshData(vsData.getSame_home_away());
            }
            //两者都不
            else {
                vsHistoryTable.refreshData(vsData.getNo());
            }

        }
    }

    /**
     * Same four-way choice as refreshVsData, applied to both team tables. A side whose object is
     * null is not redrawn and keeps what it last showed.
     */
    private void refreshRecordData() {
        if (recordData != null) {
            //同赛事 同主客
            if (isRecordTongMatch && isRecordTongZk) {
                if (recordData.getHome() != null) recordTable.refreshData(recordData.getHome().getSame_two());
                if (recordData.getAway() != null) recordAwayTable.refreshData(recordData.getAway().getSame_two());
            }
            //同赛事
            else if (isRecordTongMatch && !isRecordTongZk) {
                if (recordData.getHome() != null) recordTable.refreshData(recordData.getHome().getSame_match_event());
                if (recordData.getAway() != null) recordAwayTable.refreshData(recordData.getAway().getSame_match_event());
            }
            //同主客
            else if (!isRecordTongMatch && isRecordTongZk) {
                if (recordData.getHome() != null) recordTable.refreshData(recordData.getHome().getSame_home_away());
                if (recordData.getAway() != null) recordAwayTable.refreshData(recordData.getAway().getSame_home_away());
            }
            //两者都不
            else {
                if (recordData.getHome() != null) recordTable.refreshData(recordData.getHome().getNo());
                if (recordData.getAway() != null) recordAwayTable.refreshData(recordData.getAway().getNo());
            }

        }
    }

    /**
     * Creates a new chart manager on each call and redraws both series. Returns without drawing
     * when either list is null.
     */
    private void refreshGoalCover(List<GameDetailForwardBean.chartBean> scoredHome, List<GameDetailForwardBean.chartBean> scoredAway) {
        if (scoredHome == null || scoredAway == null)
            return;
        GameBarChartManager gameBarChartManager = new GameBarChartManager(mBarChart);

        // Six x positions in steps of 15: 0, 15, 30, 45, 60, 75.
        List<Integer> xAxisValues = new ArrayList();
        for (int i = 0; i < 6; i++) {
            xAxisValues.add(i * 15);
        }
        List<Integer> mainGoalCount = new ArrayList();
        // One bar value per entry, in list order; the lists are not padded or trimmed to the six x
        // positions.
        for (GameDetailForwardBean.chartBean bean : scoredHome) {
            mainGoalCount.add(bean.getGoal_num());
        }
        List<Integer> awayGoalCount = new ArrayList();
        for (GameDetailForwardBean.chartBean bean : scoredAway) {
            awayGoalCount.add(bean.getGoal_num());
        }
        List<List<Integer>> yAxisValues = new ArrayList<>();
        // Series order matters: index 0 is the home team and index 1 the away team, paired by
        // index with the legend names and colours below.
        yAxisValues.add(mainGoalCount);
        yAxisValues.add(awayGoalCount);
        List<String> legendNames = new ArrayList();
        legendNames.add("");//图例名字
        legendNames.add("");
        List<Integer> colours = new ArrayList<>();
        // The first colour is for the home series and the second for the away series.
        colours.add(Color.parseColor("#4C8CF5"));
        colours.add(Color.parseColor("#FAB303"));
        gameBarChartManager.showChart(xAxisValues, yAxisValues, legendNames, colours);

        // 0 / 1f evaluates to 0f, so this passes 6f, 0f and 6.
        gameBarChartManager.setXAxis(6f, 0 / 1f, 6);
    }

}
