/*
 * Shows one football match's detail page: the match id is read from the host activity's intent,
 * the views and lists are set up once, and then one network response fills every section. That
 * response sets team names and logos, card and corner counts, proportional shot bars, three pie
 * charts, the event list or score summary, event icons along each team's time bar, and both
 * lineups. The list fields are handed to their adapters once and then cleared and refilled in
 * place, so the adapters see new data after notifyDataSetChanged. The bar widths depend on
 * llCombatTotalWidth, which a one-time layout listener sets; it stays 0 until llCombat has been
 * laid out.
 */
package com.game.fragment.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.bean.GameOutsMoreImageProgresssInfo;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GameDtailOutsInfoBean;
import com.common.util.ApiUtil;
import com.common.util.BigDecimalUtil;
import com.common.util.CommonUtil;
import com.common.util.DensityUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CombatRectLeft;
import com.common.weight.CommonDashView;
import com.common.weight.CommonRecyclerView;
import com.common.weight.GameDetailOutsMoreImageProgressBar;
import com.game.R;
import com.game.adapter.GameLiveCutLineAdapter;
import com.game.adapter.GameOutsBallEventAdapter;
import com.game.adapter.GameOutsBattleArrayFirstMainAdapter;
import com.game.bean.GameLiveCutLineBean;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazy-loading fragment; all network work starts from initData, and every view update happens in
 * the request's success callback.
 */
public class MatchOutsFragment extends BaseFragment {

    /**
     * Stays 0 when the intent has no id, and initData then skips the request entirely.
     */
    private long matchId = 0; //比赛id

    private TextView tvMainName, tvLessName;
    private CommonRecyclerView rvEvent;
    private RelativeLayout rlMainProgress, rlLessProgress;
    private GameDetailOutsMoreImageProgressBar moreProgressBarMain, moreProgressBarLess;  //比赛情况进度条
    private LinearLayout llEvent, llNoEvent;
    private TextView tvEventCenter, tvEventFinish;
    /**
     * The same list instance is given to ballEventAdapter, so it must be changed in place (clear
     * and addAll), never replaced.
     */
    private ArrayList<GameDtailOutsInfoBean.IncidentsBean.DetailBean> outsBallEventList = new ArrayList<>();
    private GameOutsBallEventAdapter ballEventAdapter;
    private CommonDashView dashViewFirst, dashViewSecond;
    private View viewCircle;
    private CommonRecyclerView rvBattleArrayFirstMain, rvBattleArrayFirstLess, rvBattleArrayAlternoteMain, rvBattleArrayAlternoteLess;  //首发替补阵容
    private ArrayList<GameDtailOutsInfoBean.StatsBean> outsBallStatusList = new ArrayList<>();
    /**
     * Reused on every response: cleared first, then filled with the icons of events whose position
     * is 1.
     */
    private ArrayList<GameOutsMoreImageProgresssInfo> moreImageProgressListMain = new ArrayList<>();       //比赛进度条 主队的事件
    /**
     * Filled the same way as the Main list, but with events whose position is 2.
     */
    private ArrayList<GameOutsMoreImageProgresssInfo> moreImageProgressListLess = new ArrayList<>();       //比赛进度条 客的事件

    /**
     * Denominator for mapping an event minute onto the bar width, so minute 90 lands at the bar's
     * right end and later minutes land past it.
     */
    private final int ALL_TIME = 90;  //一共多少分钟
    private CommonRecyclerView rvCutLine;           //图标
    /**
     * Built once in initCutLineRecycler around cutLineList, which initData then fills.
     */
    private GameLiveCutLineAdapter cutLineAdapter;       //图标adapter
    private List<GameLiveCutLineBean> cutLineList = new ArrayList<>();

    private LinearLayout llTele;  //Tele图标部分的父控件
    private TextView tvFirstHeader, tvAlternateHeader;  //首发 替补标题
    private ImageView ivMainTeamLogo, ivLessTeamLogo;
    private TextView tvMainRedNum, tvMainYellowNum, tvMainCornerNum, tvLessRedNum, tvLessYellowNum, tvLessCornerNum;

    private LinearLayout llShootOn, llShootOut, llPenalty, llAttack, llDangerAttack, llBallControl;
    private TextView tvMainShootOn, tvLessShootOn; //射门主  客
    private CombatRectLeft crMainShootOn;
    private TextView tvMainShootOut, tvLessShootOut;//射正主  客
    private CombatRectLeft crMainShootOut;
    private TextView tvMainPenalty, tvLessPenalty;//点球主  客
    private CombatRectLeft crMainPenalty;
    private LinearLayout llCombat; //射门 射正 点球父容器

    private PieChart pcAttack, pcDangerAttack, pcBallControl;

    /**
     * Written once by the global layout listener in initView; resetCombatWidth scales every bar
     * from it, so bars come out 0 wide while it is still 0.
     */
    private int llCombatTotalWidth; //射门 射正 点球父容器的总宽度
    /**
     * Parallel to cutLineNameArray: initData reads both with the same index over this array's
     * length, so the two must keep the same length and order (nine entries each).
     */
    private int[] cutLineImgArray = {R.drawable.ic_game_live_goal, R.drawable.ic_game_live_penalty_kick, R.drawable.ic_game_live_not_penalty_kick, R.drawable.ic_game_live_uron
            , R.drawable.ic_game_live_corner, R.drawable.ic_game_live_change, R.drawable.ic_game_live_red, R.drawable.ic_game_live_yellow, R.drawable.ic_game_live_yellow_to_red};
    /**
     * Each label pairs with the drawable at the same index in cutLineImgArray.
     */
    private String[] cutLineNameArray = {"进球", "点球", "点球未进", "乌龙球", "角球", "换人", "红牌", "黄牌", "两黄变红"};

    @Override
    public int initLayout() {
        // Layout resource whose ids are looked up in initViewIds.
        return R.layout.game_fragment_detail_outs;
    }

    @Override
    public void initViewIds(View view) {
        tvMainName = view.findViewById(R.id.tv_main_name);
        tvLessName = view.findViewById(R.id.tv_less_name);
        rvEvent = view.findViewById(R.id.rv_match_event);
        rvBattleArrayFirstMain = view.findViewById(R.id.rv_battle_array_first_main);
        rvBattleArrayFirstLess = view.findViewById(R.id.rv_battle_array_first_less);
        rvBattleArrayAlternoteMain = view.findViewById(R.id.rv_battle_array_alternate_main);
        rvBattleArrayAlternoteLess = view.findViewById(R.id.rv_battle_array_alternate_less);
        rlMainProgress = view.findViewById(R.id.rl_main_team_progress);
        rlLessProgress = view.findViewById(R.id.rl_less_team_progress);
        moreProgressBarMain = view.findViewById(R.id.more_image_progress_bar_main);
        moreProgressBarLess = view.findViewById(R.id.more_image_progress_bar_less);
        llEvent = view.findViewById(R.id.ll_event);
        llNoEvent = view.findViewById(R.id.ll_no_event);
        viewCircle = view.findViewById(R.id.view_circle);
        dashViewFirst = view.findViewById(R.id.dash_view_first);
        tvEventCenter = view.findViewById(R.id.tv_event_content_center);
        dashViewSecond = view.findViewById(R.id.dash_view_second);
        tvEventFinish = view.findViewById(R.id.tv_event_content_finish);
        rvCutLine = view.findViewById(R.id.rv_cut_line);

        tvFirstHeader = view.findViewById(R.id.tv_first_header);
        tvAlternateHeader = view.findViewById(R.id.tv_alternate_header);

        ivMainTeamLogo = view.findViewById(R.id.iv_main_logo);
        ivLessTeamLogo = view.findViewById(R.id.iv_less_logo);

        tvMainRedNum = view.findViewById(R.id.tv_main_red_num);
        tvMainYellowNum = view.findViewById(R.id.tv_main_yellow_num);
        tvMainCornerNum = view.findViewById(R.id.tv_main_corner_num);
        tvLessRedNum = view.findViewById(R.id.tv_less_red_num);
        tvLessYellowNum = view.findViewById(R.id.tv_less_yellow_num);
        tvLessCornerNum = view.findViewById(R.id.tv_less_corner_num);
        tvMainShootOn = view.findViewById(R.id.main_shoot_on);
        tvLessShootOn = view.findViewById(R.id.less_shoot_on);
        crMainShootOn = view.findViewById(R.id.cr_main_shoot_on);
        tvMainShootOut = view.findViewById(R.id.main_shoot_out);
        tvLessShootOut = view.findViewById(R.id.less_shoot_out);
        crMainShootOut = view.findViewById(R.id.cr_main_shoot_out);
        tvMainPenalty = view.findViewById(R.id.main_penalty);
        tvLessPenalty = view.findViewById(R.id.less_penalty);
        crMainPenalty = view.findViewById(R.id.cr_main_penalty);
        llCombat = view.findViewById(R.id.ll_shoot_on_combat);
        llShootOn = view.findViewById(R.id.ll_shoot_on);
        llShootOut = view.findViewById(R.id.ll_shoot_out);
        llPenalty = view.findViewById(R.id.ll_penalty);
        llAttack = view.findViewById(R.id.ll_attack);
        pcAttack = view.findViewById(R.id.pc_attack);
        llDangerAttack = view.findViewById(R.id.ll_danger_attack);
        pcDangerAttack = view.findViewById(R.id.pc_danger_attack);
        llBallControl = view.findViewById(R.id.ll_ball_control);
        pcBallControl = view.findViewById(R.id.pc_ball_control);

        llTele = view.findViewById(R.id.ll_tele);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // getLongExtra returns the default 0 when the extra is absent, which initData treats as
        // "no match".
        matchId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
    }

    @Override
    public void initView(View view) {
        // The width of llCombat is only known after layout, so it is captured in a layout callback
        // rather than read here, where it would still be 0.
        llCombat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // 当布局加载完毕之后回调的方法中获取资源id的尺寸
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener on its first call means the width is captured only
                    // once; later size changes of llCombat are not picked up.
                    llCombat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    // Before Jelly Bean only the older, misspelled removal method exists, hence
                    // the version check and the deprecation suppression.
                    llCombat.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // 获取到资源id的宽度
                llCombatTotalWidth = llCombat.getWidth();
            }
        });
        //初始化团队比赛进度条
        initTeamMoreImageProgressView();
        //初始化比赛事件的RecyclerView
        initBallEventRecycler();
        //初始化比赛阵容的RecyclerView
        initBattleArrayFirstRecycler();
        //初始化图标RecyclerView
        initCutLineRecycler();
    }

    //初始化团队比赛进度条
    private void initTeamMoreImageProgressView() {
        // Usable bar width is the screen width minus 30dp; for example, on a 1080px screen at
        // density 3, 30dp is 90px, so the width is 990px and each of the six segments is 165px.
        int screenWidth = CommonUtil.getScreenWidth(requireActivity()) - DensityUtil.dip2px(requireContext(), 30);
        //左右各有15dp的边距
        int screenItemWidth = screenWidth / 6;
        // Adds six white 3px-wide dividers to the Main bar at offsets 0, w, 2w … 5w (0 to 825px in
        // the 990px example); no divider is placed at the right end.
        for (int i = 0; i < 6; i++) {
            View view = new View(requireContext());
            view.setBackgroundColor(getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(screenItemWidth * i, 0, 0, 0);
            view.setLayoutParams(params);
            rlMainProgress.addView(view);
        }

        // Same six dividers for the Less bar, using the same segment width so the two bars line
        // up.
        for (int i = 0; i < 6; i++) {
            View view = new View(requireContext());
            view.setBackgroundColor(getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(screenItemWidth * i, 0, 0, 0);
            view.setLayoutParams(params);
            rlLessProgress.addView(view);
        }
    }

    //初始化比赛事件RecyclerView
    private void initBallEventRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvEvent.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; initBallEventDataInfo fills outsBallEventList later.
        ballEventAdapter = new GameOutsBallEventAdapter(outsBallEventList);
        rvEvent.setAdapter(ballEventAdapter);
    }

    //初始化阵容Adapter
    private void initBattleArrayFirstRecycler() {
        // Each of the four lineup lists needs its own LinearLayoutManager, because a layout
        // manager cannot be shared between RecyclerViews; their adapters are set only when lineup
        // data arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvBattleArrayFirstMain.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManagerFirstLess = new LinearLayoutManager(requireContext());
        rvBattleArrayFirstLess.setLayoutManager(linearLayoutManagerFirstLess);
        LinearLayoutManager linearLayoutManagerAlternateMain = new LinearLayoutManager(requireContext());
        rvBattleArrayAlternoteMain.setLayoutManager(linearLayoutManagerAlternateMain);
        LinearLayoutManager linearLayoutManagerAlternateLess = new LinearLayoutManager(requireContext());
        rvBattleArrayAlternoteLess.setLayoutManager(linearLayoutManagerAlternateLess);
    }
    /*********************图标开始**************************/
    //初始化图标RecyclerView
    private void initCutLineRecycler() {
        // Five columns, so the nine legend entries fill one row of five and a second row of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 5, GridLayoutManager.VERTICAL, false);
        rvCutLine.setLayoutManager(gridLayoutManager);
        cutLineAdapter = new GameLiveCutLineAdapter(cutLineList);
        rvCutLine.setAdapter(cutLineAdapter);
    }
    /***********************图标结束************************/


    @Override
    public void initData(Bundle savedInstanceState) {
        // Clearing first keeps the legend at nine entries if initData runs more than once.
        cutLineList.clear();
        for (int i = 0; i < cutLineImgArray.length; i++) {
            cutLineList.add(new GameLiveCutLineBean(cutLineImgArray[i], cutLineNameArray[i]));
        }
        cutLineAdapter.notifyDataSetChanged();
        // A match id of 0 means none was passed; the legend still shows, but no request is made.
        if (matchId != 0) {
            getGameDetailOutsInfo(matchId);
        }
    }

    /********************网络请求开始******************************/
    //请求比赛详情部分的数据
    private void getGameDetailOutsInfo(long matchId) {
        // The response is delivered on the main thread, which onSuccess needs because it writes to
        // views directly.
        RetrofitFactory.getApi().getGameDetailOutsInfo(Mobile.getGameDetailOutsInfo(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameDtailOutsInfoBean>() {
                    @Override
                    public void onSuccess(GameDtailOutsInfoBean response) {
                        // A null response leaves every view as it was.
                        if (response != null) {
                            if (response.getTeamInfo() != null) {
                                tvMainName.setText(response.getTeamInfo().getHome_team());
                                tvLessName.setText(response.getTeamInfo().getAway_team());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeamInfo().getHome_team_logo(), ivMainTeamLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeamInfo().getAway_team_logo(), ivLessTeamLogo);
                            }
                            // The whole stats block is hidden when stats are null or empty, and
                            // the loop below is skipped in the same case.
                            llTele.setVisibility(response.getStats() != null && response.getStats().size() > 0 ? View.VISIBLE : View.GONE);
                            //Tele部分的调用
                            if (response.getStats() != null && response.getStats().size() > 0) {
                                // Each entry is matched by its type code and written to its own
                                // views; codes not listed are ignored, and if a code appears
                                // twice, the later entry overwrites the earlier one.
                                for (int i = 0; i < response.getStats().size(); i++) {
                                    if (response.getStats().get(i).getType() == 4) {
                                        //红牌
                                        tvMainRedNum.setText("" + response.getStats().get(i).getHome());
                                        tvLessRedNum.setText("" + response.getStats().get(i).getAway());
                                    } else if (response.getStats().get(i).getType() == 3) {
                                        //黄牌
                                        tvMainYellowNum.setText("" + response.getStats().get(i).getHome());
                                        tvLessYellowNum.setText("" + response.getStats().get(i).getAway());
                                    } else if (response.getStats().get(i).getType() == 2) {
                                        //角球
                                        tvMainCornerNum.setText("" + response.getStats().get(i).getHome());
                                        tvLessCornerNum.setText("" + response.getStats().get(i).getAway());
                                    } else if (response.getStats().get(i).getType() == 21) {       //射门
                                        tvMainShootOn.setText("" + response.getStats().get(i).getHome());
                                        tvLessShootOn.setText("" + response.getStats().get(i).getAway());
                                        // The row is hidden when both sides are 0. The bar still
                                        // gets resized: 0f/0f is NaN, and casting NaN to int gives
                                        // 0, so its width becomes 0.
                                        llShootOn.setVisibility(response.getStats().get(i).getAway() == 0 && response.getStats().get(i).getHome() == 0 ? View.GONE : View.VISIBLE);
                                        // Main bar width = Main share of the total; for example,
                                        // home 6 and away 4 with a 600px container gives 600 ×
                                        // 6/10 = 360px.
                                        resetCombatWidth(crMainShootOn, response.getStats().get(i).getHome(), response.getStats().get(i).getHome() + response.getStats().get(i).getAway());
                                    } else if (response.getStats().get(i).getType() == 22) {      //射正
                                        tvMainShootOut.setText("" + response.getStats().get(i).getHome());
                                        tvLessShootOut.setText("" + response.getStats().get(i).getAway());
                                        llShootOut.setVisibility(response.getStats().get(i).getAway() == 0 && response.getStats().get(i).getHome() == 0 ? View.GONE : View.VISIBLE);
                                        resetCombatWidth(crMainShootOut, response.getStats().get(i).getHome(), response.getStats().get(i).getHome() + response.getStats().get(i).getAway());
                                    } else if (response.getStats().get(i).getType() == 8) {       //点球
                                        tvMainPenalty.setText("" + response.getStats().get(i).getHome());
                                        tvLessPenalty.setText("" + response.getStats().get(i).getAway());
                                        llPenalty.setVisibility(response.getStats().get(i).getAway() == 0 && response.getStats().get(i).getHome() == 0 ? View.GONE : View.VISIBLE);
                                        resetCombatWidth(crMainPenalty, response.getStats().get(i).getHome(), response.getStats().get(i).getHome() + response.getStats().get(i).getAway());
                                    } else if (response.getStats().get(i).getType() == 23) {      //全场进攻
                                        llAttack.setVisibility(response.getStats().get(i).getAway() == 0 && response.getStats().get(i).getHome() == 0 ? View.GONE : View.VISIBLE);
                                        // Away is passed first, so it becomes the first slice with
                                        // the first colour, and home becomes the second slice.
                                        initPieChart(response.getStats().get(i).getAway(), response.getStats().get(i).getHome(), pcAttack);
                                    } else if (response.getStats().get(i).getType() == 24) {      //全场危险进攻
                                        llDangerAttack.setVisibility(response.getStats().get(i).getAway() == 0 && response.getStats().get(i).getHome() == 0 ? View.GONE : View.VISIBLE);
                                        initPieChart(response.getStats().get(i).getAway(), response.getStats().get(i).getHome(), pcDangerAttack);
                                    } else if (response.getStats().get(i).getType() == 25) {      //全场控球率
                                        llBallControl.setVisibility(response.getStats().get(i).getAway() == 0 && response.getStats().get(i).getHome() == 0 ? View.GONE : View.VISIBLE);
                                        initPieChart(response.getStats().get(i).getAway(), response.getStats().get(i).getHome(), pcBallControl);
                                    }
                                }
                            }

                            //比赛事件信息填充
                            initBallEventDataInfo(response.getIncidents());

                            //比赛进度条上的事件填充
                            if (isAdded()) {
                                initBallMoreImageProgress(response.getTlive());
                            }
                            //比赛阵容信息填充到界面
                            initBattleArrayDataInfo(response.getLineup());
                        }
                    }
                });
    }
    //饼状图初始化
    private void initPieChart(int data1, int data2, PieChart pieChart) {
        // Two slices in argument order: data1 takes the first colour below and data2 the second.
        List<PieEntry> yVals1 = new ArrayList<>();  //pieEntries


        yVals1.add(new PieEntry(data1, ""));

        yVals1.add(new PieEntry(data2, ""));
        List<Integer> colors = new ArrayList<Integer>();
        // Colours are applied by slice index, so the first colour always goes with data1.
        colors.add(Color.parseColor("#3F4D67"));
        colors.add(Color.parseColor("#00AA65"));
        //2.通过PieDataSet 来设置饼图上扇形的覆盖
        PieDataSet pieDataSet = new PieDataSet(yVals1, "");

        pieDataSet.setColors(colors);
        pieDataSet.setValueTextSize(10f);
        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTypeface(Typeface.DEFAULT_BOLD);

        //3.创建PieData 对象
        PieData pieData = new PieData(pieDataSet);
        // Values are cast to int, so fractional parts are dropped rather than rounded (for example
        // 12.7 shows as 12).
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + (int) value;
            }
        });   //数值显示为整数


        //4.将pieData 关联到PieChar上
        pieChart.setData(pieData);
        //5.将扇形上的文字去掉
        pieChart.setDrawSliceText(false);
        //6.将选中项去掉
        pieChart.highlightValues(null);
        //7.将描述去掉
        Description description = new Description();
        // An empty description text keeps the chart from drawing its default description label.
        description.setText("");
        pieChart.setDescription(description);
        //8.隐藏图例
        pieChart.getLegend().setEnabled(false);
        //9.设置圆环
        pieChart.setTransparentCircleRadius(50);
        // A 40% hole turns the pie into a ring, leaving the inner 40% of the radius empty.
        pieChart.setHoleRadius(40);
        //10.刷新图表
        pieChart.invalidate();
    }

    //比赛阵容数据的初始化
    private void initBattleArrayDataInfo(GameDtailOutsInfoBean.LineupBean lineupBean) {
        // The first and substitute lists for home use the Main item layout, with type codes 1 and
        // 3 passed to the adapter.
        if (lineupBean.getHome() != null) {
            tvFirstHeader.setVisibility(View.VISIBLE);
            GameOutsBattleArrayFirstMainAdapter firstBattleMainAdapter = new GameOutsBattleArrayFirstMainAdapter(R.layout.game_item_outs_battle_array_main, lineupBean.getHome().getFirst(), 1);
            rvBattleArrayFirstMain.setAdapter(firstBattleMainAdapter);
            GameOutsBattleArrayFirstMainAdapter alertnoteBattleMainAdapter = new GameOutsBattleArrayFirstMainAdapter(R.layout.game_item_outs_battle_array_main, lineupBean.getHome().getSubstitute(), 3);
            rvBattleArrayAlternoteMain.setAdapter(alertnoteBattleMainAdapter);
        } else {
            // With no home lineup, tvFirstHeader is hidden and the home lists keep whatever
            // adapters they already had.
            tvFirstHeader.setVisibility(View.GONE);
        }
        // Away lineups use the Less item layout, with codes 2 and 4.
        if (lineupBean.getAway() != null) {
            tvAlternateHeader.setVisibility(View.VISIBLE);
            GameOutsBattleArrayFirstMainAdapter firstBattleLessAdapter = new GameOutsBattleArrayFirstMainAdapter(R.layout.game_item_outs_battle_array_less, lineupBean.getAway().getFirst(), 2);
            rvBattleArrayFirstLess.setAdapter(firstBattleLessAdapter);
            GameOutsBattleArrayFirstMainAdapter alertnoteBattleLessAdapter = new GameOutsBattleArrayFirstMainAdapter(R.layout.game_item_outs_battle_array_less, lineupBean.getAway().getSubstitute(), 4);
            rvBattleArrayAlternoteLess.setAdapter(alertnoteBattleLessAdapter);
        } else {
            // With no away lineup, tvAlternateHeader is hidden.
            tvAlternateHeader.setVisibility(View.GONE);
        }
    }

    //足球事件统计数据的初始化
    private void initBallMoreImageProgress(List<GameDtailOutsInfoBean.TliveBean> tlive) {
        //清除上一次的足球事件统计数据
        moreImageProgressListMain.clear();
        // Both lists are cleared before refilling, so icons from an earlier response do not pile
        // up.
        moreImageProgressListLess.clear();
        // Events go to the Main bar when position is 1 and to the Less bar when it is 2; any other
        // position is dropped. Each entry pairs the icon for its type with a pixel offset from
        // getTimeProgress.
        for (int i = 0; i < tlive.size(); i++) {
            if (tlive.get(i).getPosition() == 1) {
                moreImageProgressListMain.add(new GameOutsMoreImageProgresssInfo(ApiUtil.getGameTypeImage(tlive.get(i).getType()), getTimeProgress(tlive.get(i).getTime())));
            } else if (tlive.get(i).getPosition() == 2) {
                moreImageProgressListLess.add(new GameOutsMoreImageProgresssInfo(ApiUtil.getGameTypeImage(tlive.get(i).getType()), getTimeProgress(tlive.get(i).getTime())));
            }
        }
        // Both bars are handed their full lists each time, including an empty list when a side had
        // no events.
        moreProgressBarMain.setImgInfoList(requireContext(), moreImageProgressListMain);
        moreProgressBarLess.setImgInfoList(requireContext(), moreImageProgressListLess);
    }

    @SuppressLint("SetTextI18n")
    private void initBallEventDataInfo(GameDtailOutsInfoBean.IncidentsBean incidentsBean) {
        //按显示类型切换事件信息
        if (incidentsBean.getShow_type() == 1) {
            llEvent.setVisibility(View.VISIBLE);
            llNoEvent.setVisibility(View.GONE);
        } else if (incidentsBean.getShow_type() == 2) {
            llEvent.setVisibility(View.GONE);
            llNoEvent.setVisibility(View.VISIBLE);
            viewCircle.setVisibility(View.VISIBLE);
            dashViewFirst.setVisibility(View.GONE);
            tvEventCenter.setVisibility(View.GONE);
            dashViewSecond.setVisibility(View.GONE);
            tvEventFinish.setVisibility(View.GONE);
        } else if (incidentsBean.getShow_type() == 3) {
            llEvent.setVisibility(View.GONE);
            llNoEvent.setVisibility(View.VISIBLE);
            viewCircle.setVisibility(View.VISIBLE);
            dashViewFirst.setVisibility(View.VISIBLE);
            tvEventCenter.setVisibility(View.VISIBLE);
            dashViewSecond.setVisibility(View.GONE);
            tvEventFinish.setVisibility(View.GONE);
            // Half-time text is built from each team's half score, for example "中场 1 - 0".
            tvEventCenter.setText("中场 " + incidentsBean.getHome_team().getHalf_score() + " - " + incidentsBean.getAway_team().getHalf_score());
        } else if (incidentsBean.getShow_type() == 4) {
            llEvent.setVisibility(View.GONE);
            llNoEvent.setVisibility(View.VISIBLE);
            viewCircle.setVisibility(View.VISIBLE);
            dashViewFirst.setVisibility(View.VISIBLE);
            tvEventCenter.setVisibility(View.VISIBLE);
            dashViewSecond.setVisibility(View.VISIBLE);
            tvEventFinish.setVisibility(View.VISIBLE);
            tvEventCenter.setText("中场 " + incidentsBean.getHome_team().getHalf_score() + " - " + incidentsBean.getAway_team().getHalf_score());
            // The final line uses the full-match scores, for example "结束 2 - 1".
            tvEventFinish.setText("结束 " + incidentsBean.getHome_team().getScore() + " - " + incidentsBean.getAway_team().getScore());
        }
        // A null detail list keeps the previous events on screen; a non-null one replaces them in
        // the shared list, and the adapter is then told to refresh.
        if (incidentsBean.getDetail() != null) {
            outsBallEventList.clear();
            outsBallEventList.addAll(incidentsBean.getDetail());
            ballEventAdapter.notifyDataSetChanged();
        }

    }

    //计算图标在进度条的位置
    private int getTimeProgress(int time) {
        // Uses the same width as the divider layout, so icon offsets line up with the segments.
        int screenWidth = CommonUtil.getScreenWidth(requireActivity()) - DensityUtil.dip2px(requireContext(), 30);       //左右各15的 父布局margin边距
        double times = BigDecimalUtil.divide(time, ALL_TIME);
        double position = BigDecimalUtil.multiply(times, screenWidth);
        // The minute becomes a fraction of 90 times the bar width, shifted left by 5px; for
        // example, minute 45 on a 990px bar gives 0.5 × 990 = 495, returned as 490, and minute 0
        // gives -5.
        return (int) position - 5;
    }

    //按主队所占比例重设宽度
    private void resetCombatWidth(View view, float comPart, float comAll) {
        // The width is set through the view's existing layout params, so this needs the view to
        // already be attached to a parent.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width = container width × part / total, computed in float and then truncated to int; it
        // is 0 while llCombatTotalWidth is still 0.
        layoutParams.width = (int) (llCombatTotalWidth * (comPart / comAll));
        view.setLayoutParams(layoutParams);
    }

    /**************************网络请求结束****************************/

    //懒加载
    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
