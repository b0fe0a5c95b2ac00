/*
 * Shows pre-match information for one basketball match: a season summary, head-to-head stat bars,
 * past meetings between the two teams and each team's recent games. initArguments reads the match
 * id from the host activity's intent, and initData sends one request with it. onSuccess fills the
 * fixed views and stores the past-meetings and recent-games blocks in fields. Tapping a filter
 * label flips a boolean flag and re-runs refreshHistoryData or refreshRecordData on those stored
 * blocks, with no new request; this clears and refills the three lists given to the adapters. Bar
 * widths are scaled from llCombatTotalWidth, which a one-shot layout listener records after
 * ll_combat is first laid out.
 */
package com.game.fragment.basket.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BasketForwardBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CombatRectLeft;
import com.common.weight.CombatRectRight;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.BasketForwardAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * description 篮球资料-情报
 */
public class BasketForwardFragment extends BaseFragment {
    /**
     * Set in initArguments and 0 when the intent extra is absent; passed unchanged to
     * getMatchDetailForwardInfo.
     */
    private long competitionId;//比赛ID
    /**
     * Home team id taken from team_info in onSuccess. refreshHistoryData compares each
     * head-to-head detail's team_id with it to decide which side the wins belong to. When the
     * response has no home team it stays 0, and every detail's wins are then counted for the away
     * side.
     */
    private long mainTeamId;

    private ImageView ivTlSurveyLogo;//球队图标
    private TextView tvTlSurveyName;//球队名称
    private TextView tvTlSurvey;//球队战绩
    private ImageView ivTrSurveyLogo;//球队图标
    private TextView tvTrSurveyName;//球队名称
    private TextView tvTrSurvey;//球队战绩
    private TextView tvTlRank;//球队排名
    private TextView tvTrRank;//球队排名
    private TextView tvTlWinRate;//球队胜率
    private TextView tvTrWinRate;//球队胜率
    private TextView tvTlContinueRecorde;//球队连胜
    private TextView tvTrContinueRecorde;//球队连胜
    private TextView tvTl10Recorde;//近期十场战绩
    private TextView tvTr10Recorde;//近期十场战绩
    private TextView tvTlMainRecorde;//主客场战绩
    private TextView tvTrMainRecorde;//主客场战绩
    private TextView tvTlLessRecorde;//客主场战绩
    private TextView tvTrLessRecorde;//客主场战绩

    private TextView tvTlDataComparName;
    private TextView tvTlDataComparScore;
    private CombatRectRight crRDataComparScore;
    private CombatRectLeft crLDataComparScore;
    private TextView tvTrDataComparName;
    private TextView tvTrDataComparScore;

    private ImageView ivTlHisLogo;
    private ImageView ivTrHisLogo;
    private TextView tvTlHisName;
    private TextView tvTrHisName;
    private TextView tvTlHisWinNum;
    private TextView tvTlHisAgeScore;
    private TextView tvHisTotalNum;
    private CombatRectLeft crLHis;
    private TextView tvTrHisAgeScore;
    private TextView tvTrHisWinNum;

    /**
     * Rows for the past-meetings list; refreshHistoryData clears and refills this same list object
     * and then notifies adHis. refreshRecordData handles the two recent-games lists below the same
     * way.
     */
    private ArrayList<BasketForwardBean.ComparListBaseBean> hisData = new ArrayList<>();
    private BasketForwardAdapter adHis;
    private ArrayList<BasketForwardBean.ComparListBaseBean> recordMainData = new ArrayList<>();
    private BasketForwardAdapter adRecordMain;
    private ArrayList<BasketForwardBean.ComparListBaseBean> recordLessData = new ArrayList<>();
    private BasketForwardAdapter adRecordLess;

    private LinearLayout llSurmary;//赛事概况
    private LinearLayout llDataCompar;//数据对比
    private LinearLayout llCombat;
    /**
     * Width of ll_combat in pixels, written once by the global layout listener set up in initView.
     * It stays 0 until that first layout pass, and while it is 0 every width computed by
     * resetCombatWidth and resetCombatHalfWidth is 0.
     */
    private int llCombatTotalWidth = 0;

    private CommonRecyclerView rvHis;//历史交锋
    private LinearLayout llVs;
    private ImageView ivTlDataComparLogo;
    private ImageView ivTrDataComparLogo;
    private CombatRectLeft crLBackborad;
    private TextView tvTlBackborad;
    private CombatRectLeft crLAssists;
    private TextView tvTlAssists;
    private CombatRectLeft crLBlockShot;
    private TextView tvTlBlockShot;
    private CombatRectLeft crLSteals;
    private TextView tvTLSteals;
    private TextView tvTlHitRate;
    private TextView tvTl3HitRate;
    private TextView tvTlPsHitRate;
    private CombatRectRight crRBackborad;
    private TextView tvTrBackborad;
    private CombatRectRight crRAssists;
    private TextView tvTrAssists;
    private CombatRectRight crRBlockShot;
    private TextView tvTrBlockShot;
    private CombatRectRight crRSteals;
    private TextView tvTrSteals;
    private TextView tvTrHitRate;
    private TextView tvTr3HitRate;
    private TextView tvTrPsHitRate;
    private TextView tvSameMainLess;

    private TextView tvRecordeTmatch;//同赛事
    private TextView tvRecordeTzk;//同主客
    private ImageView ivTlRecordeLogo;
    private TextView tvTlRecordeName;
    private TextView tvTlRecordeDec;
    private CommonRecyclerView rvRecordeTl;
    private ImageView ivTrRecordeLogo;
    private TextView tvTrRecordeName;
    private TextView tvTrRecordeDec;
    private CommonRecyclerView rvRecordeTr;

    private LinearLayout llRecord;
    private BasketForwardBean.ComparTotalBean historyVsData;//历史比对
    private BasketForwardBean.ComparTotalBean recentHomeData;//最近情况：主队
    private BasketForwardBean.ComparTotalBean recentAwayData;//最近情况：客队
    /**
     * Filter flags, all false at start. initView copies them into the selected state of the three
     * labels, and the click listeners toggle them. isHisVsSame chooses the same_home_away block
     * over the no block for past meetings; the other two flags together choose one of four
     * recent-games blocks.
     */
    private boolean isHisVsSame = false;
    private boolean isRecordSameMatch = false;
    private boolean isRecordSameHomeAway = false;

    private LinearLayout llEmptyContent;//空白模板
    private LinearLayout llContent;//正常模板

    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_forward;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // The id comes from the host activity's intent, not from fragment arguments; a missing
        // extra yields 0, which is still used for the request.
        competitionId = getActivity().getIntent().getLongExtra(
                "key_basketball_match_id", 0L);
    }

    @Override
    public void initViewIds(View view) {
        //球队概况
        ivTlSurveyLogo = view.findViewById(R.id.tl_survey_logo);//球队图标
        tvTlSurveyName = view.findViewById(R.id.tl_survey_name);//球队名称
        tvTlSurvey = view.findViewById(R.id.tl_survey);//球队战绩
        ivTrSurveyLogo = view.findViewById(R.id.tr_survey_logo);//球队图标
        tvTrSurveyName = view.findViewById(R.id.tr_survey_name);//球队名称
        tvTrSurvey = view.findViewById(R.id.tr_survey);//球队战绩
        tvTlRank = view.findViewById(R.id.tl_rank);
        tvTrRank = view.findViewById(R.id.tr_rank);
        tvTlWinRate = view.findViewById(R.id.tl_win_rate);
        tvTrWinRate = view.findViewById(R.id.tr_win_rate);
        tvTlContinueRecorde = view.findViewById(R.id.tl_continue_recorde);
        tvTrContinueRecorde = view.findViewById(R.id.tr_continue_recorde);
        tvTl10Recorde = view.findViewById(R.id.tl_10_recorde);
        tvTr10Recorde = view.findViewById(R.id.tr_10_recorde);
        tvTlMainRecorde = view.findViewById(R.id.tl_main_recorde);
        tvTrMainRecorde = view.findViewById(R.id.tr_main_recorde);
        tvTlLessRecorde = view.findViewById(R.id.tl_less_recorde);
        tvTrLessRecorde = view.findViewById(R.id.tr_less_recorde);
        //赛事概况
        llSurmary = view.findViewById(R.id.ll_surmary);
        //数据对比
        llDataCompar = view.findViewById(R.id.ll_data_compar);
        ivTlDataComparLogo = view.findViewById(R.id.tl_datacompar_logo);
        tvTlDataComparName = view.findViewById(R.id.tl_datacompar_name);
        ivTrDataComparLogo = view.findViewById(R.id.tr_datacompar_logo);
        tvTrDataComparName = view.findViewById(R.id.tr_datacompar_name);
        tvTlHitRate = view.findViewById(R.id.tl_hit_rate);
        tvTrHitRate = view.findViewById(R.id.tr_hit_rate);
        tvTl3HitRate = view.findViewById(R.id.tl_3hit_rate);
        tvTr3HitRate = view.findViewById(R.id.tr_3hit_rate);
        tvTlPsHitRate = view.findViewById(R.id.tl_ps_hit_rate);
        tvTrPsHitRate = view.findViewById(R.id.tr_ps_hit_rate);
        tvTlDataComparScore = view.findViewById(R.id.tl_data_compar_score);
        tvTrDataComparScore = view.findViewById(R.id.tr_data_compar_score);
        // Each CombatRectLeft field here is bound to a cr_r_* id and each CombatRectRight field to
        // a cr_l_* id; the generic findViewById casts to the field's type, so the view at each id
        // must be of that class.
        crLDataComparScore = view.findViewById(R.id.cr_r_data_compar_score);
        crRDataComparScore = view.findViewById(R.id.cr_l_data_compar_score);
        tvTlBackborad = view.findViewById(R.id.tl_backborad);
        tvTrBackborad = view.findViewById(R.id.tr_backborad);
        crLBackborad = view.findViewById(R.id.cr_r_backborad);
        crRBackborad = view.findViewById(R.id.cr_l_backborad);
        tvTlAssists = view.findViewById(R.id.tl_assists);
        tvTrAssists = view.findViewById(R.id.tr_assists);
        crLAssists = view.findViewById(R.id.cr_r_assists);
        crRAssists = view.findViewById(R.id.cr_l_assists);
        tvTlBlockShot = view.findViewById(R.id.tl_blockshot);
        tvTrBlockShot = view.findViewById(R.id.tr_blockshot);
        crLBlockShot = view.findViewById(R.id.cr_r_blockshot);
        crRBlockShot = view.findViewById(R.id.cr_l_blockshot);
        tvTLSteals = view.findViewById(R.id.tl_steals);
        tvTrSteals = view.findViewById(R.id.tr_steals);
        crLSteals = view.findViewById(R.id.cr_r_steals);
        crRSteals = view.findViewById(R.id.cr_l_steals);
        //历史
        tvSameMainLess = view.findViewById(R.id.same_main_less);
        ivTlHisLogo = view.findViewById(R.id.tl_his_logo);
        ivTrHisLogo = view.findViewById(R.id.tr_his_logo);
        tvTlHisName = view.findViewById(R.id.tl_his_name);
        tvTrHisName = view.findViewById(R.id.tr_his_name);
        tvTlHisWinNum = view.findViewById(R.id.tl_his_win_num);
        tvTlHisAgeScore = view.findViewById(R.id.tl_his_age_score);
        tvHisTotalNum = view.findViewById(R.id.his_total_num);
        tvTrHisAgeScore = view.findViewById(R.id.tr_his_age_score);
        tvTrHisWinNum = view.findViewById(R.id.tr_his_win_num);
        crLHis = view.findViewById(R.id.cr_r_his);
        // ll_combat is the row whose measured width sizes all the bars; initView attaches the
        // width listener to it.
        llCombat = view.findViewById(R.id.ll_combat);
        rvHis = (CommonRecyclerView) view.findViewById(R.id.rv_history);//历史交锋
        llVs = view.findViewById(R.id.ll_vs);
        //最近情况
        tvRecordeTmatch = view.findViewById(R.id.tv_tm);
        tvRecordeTzk = view.findViewById(R.id.tv_zk);
        ivTlRecordeLogo = view.findViewById(R.id.tl_recorde_logo);
        tvTlRecordeName = view.findViewById(R.id.tl_recorde_name);
        tvTlRecordeDec = view.findViewById(R.id.tl_recorde_dec);
        rvRecordeTl = view.findViewById(R.id.rv_recorde_tl);
        ivTrRecordeLogo = view.findViewById(R.id.tr_recorde_logo);
        tvTrRecordeName = view.findViewById(R.id.tr_recorde_name);
        tvTrRecordeDec = view.findViewById(R.id.tr_recorde_dec);
        rvRecordeTr = view.findViewById(R.id.rv_recorde_tr);
        llRecord = view.findViewById(R.id.ll_record);
        //空白内容
        llContent = view.findViewById(R.id.ll_content);
        llEmptyContent = view.findViewById(R.id.ll_empty);
    }

    @Override
    public void initView(View view) {
        // Applies the initial flag values so the labels start unselected, matching the unfiltered
        // blocks shown on first load.
        tvSameMainLess.setSelected(isHisVsSame);
        tvRecordeTmatch.setSelected(isRecordSameMatch);
        tvRecordeTzk.setSelected(isRecordSameHomeAway);
        //历史交锋
        LinearLayoutManager hisLayoutManager = new LinearLayoutManager(requireContext());
        rvHis.setLayoutManager(hisLayoutManager);
        adHis = new BasketForwardAdapter(hisData);
        rvHis.setAdapter(adHis);
        adHis.addHeaderView(LayoutInflater.from(getContext()).
                inflate(R.layout.game_basket_forward_header, rvHis, false));
        adHis.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无数据");
        //关闭RecyclerView滑动事件
        rvHis.setNestedScrollingEnabled(false);
        //最近情况
        LinearLayoutManager recordMainLm = new LinearLayoutManager(requireContext());
        rvRecordeTl.setLayoutManager(recordMainLm);
        adRecordMain = new BasketForwardAdapter(recordMainData);
        rvRecordeTl.setAdapter(adRecordMain);
        adRecordMain.addHeaderView(LayoutInflater.from(getContext()).
                inflate(R.layout.game_basket_forward_header, rvRecordeTl, false));
        adRecordMain.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无数据");
        //关闭RecyclerView滑动事件
        rvRecordeTl.setNestedScrollingEnabled(false);

        // Away-team recent games; this list is filled from recentAwayData and the list above from
        // recentHomeData.
        LinearLayoutManager recordLessLm = new LinearLayoutManager(requireContext());
        rvRecordeTr.setLayoutManager(recordLessLm);
        adRecordLess = new BasketForwardAdapter(recordLessData);
        rvRecordeTr.setAdapter(adRecordLess);
        adRecordLess.addHeaderView(LayoutInflater.from(getContext()).
                inflate(R.layout.game_basket_forward_header, rvRecordeTr, false));
        adRecordLess.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无数据");
        //关闭RecyclerView滑动事件
        rvRecordeTr.setNestedScrollingEnabled(false);

        //宽度计算
        llCombat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first callback, so the width is captured
                // once. API 16 and later use removeOnGlobalLayoutListener; older versions use the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llCombat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    llCombat.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Later size changes of ll_combat are not picked up, because the listener is
                // already removed by this point.
                llCombatTotalWidth = llCombat.getWidth();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the single network load. savedInstanceState is not read, so each new view
        // creation fetches again.
        getMatchDetailForwardInfo(competitionId);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvSameMainLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-renders only the stored historyVsData, with no request. Before the response
                // arrives, refreshHistoryData does nothing because historyVsData is still null.
                isHisVsSame = !isHisVsSame;
                tvSameMainLess.setSelected(isHisVsSame);
                refreshHistoryData();
            }
        });
        tvRecordeTmatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two recent-games flags are independent, and toggling either one makes
                // refreshRecordData pick a different one of its four blocks.
                isRecordSameMatch = !isRecordSameMatch;
                tvRecordeTmatch.setSelected(isRecordSameMatch);
                refreshRecordData();
            }
        });
        tvRecordeTzk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRecordSameHomeAway = !isRecordSameHomeAway;
                tvRecordeTzk.setSelected(isRecordSameHomeAway);
                refreshRecordData();
            }
        });
    }

    /**
     * 战绩接口
     */
    private void getMatchDetailForwardInfo(long match_id) {
        // Builds the request from match_id through Mobile.getBasketForwardDetail.
        // RxJavaHelper.observeOnMainThread delivers the result on the main thread so onSuccess can
        // update views. BaseObserver is created with the "show_loading" argument, and only
        // onSuccess is overridden here.
        RetrofitFactory.getApi()
                .getBasketForwardDetail(Mobile.getBasketForwardDetail(match_id))
                .compose(RxJavaHelper.<BasketForwardBean>observeOnMainThread())
                .subscribe(new BaseObserver<BasketForwardBean>(requireContext(), "show_loading") {

                    @Override
                    public void onSuccess(BasketForwardBean response) {
                        // A null response goes to the else branch at the end and shows the empty
                        // template.
                        if (response != null && !response.equals("")) {
                            //隐藏或显示空白模板
                            if (response.getSeason_statiscs() == null
                                    && response.getTeam_stats() == null
                                    && response.getVs() == null
                                    && response.getRecent() == null) {
                                // The empty template is shown only when season statistics, team
                                // stats, vs and recent are all null; team_info alone does not make
                                // the content visible.
                                llContent.setVisibility(View.GONE);
                                llEmptyContent.setVisibility(View.VISIBLE);
                            } else {
                                llContent.setVisibility(View.VISIBLE);
                                llEmptyContent.setVisibility(View.GONE);

                                // Each side's name and logo are written to four places: summary,
                                // data comparison, past meetings and recent games. mainTeamId is
                                // set here, before refreshHistoryData runs further down, because
                                // that method depends on it.
                                if (response.getTeam_info() != null) {
                                    if (response.getTeam_info().getHome_team() != null) {
                                        mainTeamId = response.getTeam_info().getHome_team().getId();
                                        tvTlSurveyName.setText(response.getTeam_info().getHome_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getHome_team().getLogo(), ivTlSurveyLogo);
                                        tvTlDataComparName.setText(response.getTeam_info().getHome_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getHome_team().getLogo(), ivTlDataComparLogo);
                                        tvTlHisName.setText(response.getTeam_info().getHome_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getHome_team().getLogo(), ivTlHisLogo);
                                        tvTlRecordeName.setText(response.getTeam_info().getHome_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getHome_team().getLogo(), ivTlRecordeLogo);
                                    }
                                    if (response.getTeam_info().getAway_team() != null) {
                                        tvTrSurveyName.setText(response.getTeam_info().getAway_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getAway_team().getLogo(), ivTrSurveyLogo);
                                        tvTrDataComparName.setText(response.getTeam_info().getAway_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getAway_team().getLogo(), ivTrDataComparLogo);
                                        tvTrHisName.setText(response.getTeam_info().getAway_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getAway_team().getLogo(), ivTrHisLogo);
                                        tvTrRecordeName.setText(response.getTeam_info().getAway_team().getName_zh());
                                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getTeam_info().getAway_team().getLogo(), ivTrRecordeLogo);
                                    }
                                }
                                /**
                                 * null=0不显示；非null显示
                                 */
                                llSurmary.setVisibility(response.getSeason_statiscs() != null ? View.VISIBLE : View.GONE);
                                // Formats the won/lost pair, such as 30 and 12 as "(30胜12负)"; the
                                // left text has two leading spaces and the right text has two
                                // trailing spaces.
                                if (response.getSeason_statiscs() != null) {
                                    tvTlSurvey.setText("  (" + response.getSeason_statiscs().getHome_team().getDetail().getWon() + "胜" + response.getSeason_statiscs().getHome_team().getDetail().getLost() + "负)");
                                    tvTrSurvey.setText("(" + response.getSeason_statiscs().getAway_team().getDetail().getWon() + "胜" + response.getSeason_statiscs().getAway_team().getDetail().getLost() + "负)  ");
                                    tvTlRank.setText(response.getSeason_statiscs().getHome_team().getRank_name());
                                    tvTrRank.setText(response.getSeason_statiscs().getAway_team().getRank_name());
                                    // The rate is multiplied by 100 and formatted with ".00". For
                                    // example, 0.625 becomes "62.50%". The pattern has no minimum
                                    // integer digit, so 0.005 becomes ".50%".
                                    tvTlWinRate.setText(new DecimalFormat(".00").format(response.getSeason_statiscs().getHome_team().getDetail().getWon_rate() * 100.0F) + "%");
                                    tvTrWinRate.setText(new DecimalFormat(".00").format(response.getSeason_statiscs().getAway_team().getDetail().getWon_rate() * 100.0F) + "%");
                                    // A positive streak is shown as a win streak and zero or
                                    // negative as a losing streak, using the absolute value: 3
                                    // gives "3连胜", -2 gives "2连败" and 0 gives "0连败".
                                    tvTlContinueRecorde.setText(Math.abs(response.getSeason_statiscs().getHome_team().getDetail().getStreaks()) +
                                            (response.getSeason_statiscs().getHome_team().getDetail().getStreaks() > 0 ? "连胜" : "连败"));
                                    tvTrContinueRecorde.setText(Math.abs(response.getSeason_statiscs().getAway_team().getDetail().getStreaks()) +
                                            (response.getSeason_statiscs().getAway_team().getDetail().getStreaks() > 0 ? "连胜" : "连败"));
                                    // The last-10, home and away records are shown exactly as the
                                    // response gives them, with no formatting here.
                                    tvTl10Recorde.setText(response.getSeason_statiscs().getHome_team().getDetail().getLast_10());
                                    tvTr10Recorde.setText(response.getSeason_statiscs().getAway_team().getDetail().getLast_10());
                                    tvTlMainRecorde.setText(response.getSeason_statiscs().getHome_team().getDetail().getHome());
                                    tvTrMainRecorde.setText(response.getSeason_statiscs().getAway_team().getDetail().getHome());
                                    tvTlLessRecorde.setText(response.getSeason_statiscs().getHome_team().getDetail().getAway());
                                    tvTrLessRecorde.setText(response.getSeason_statiscs().getAway_team().getDetail().getAway());
                                }

                                // Each section's visibility follows only its own null check, so
                                // any mix of sections can appear.
                                llDataCompar.setVisibility(response.getTeam_stats() == null ? View.GONE : View.VISIBLE);
                                if (response.getTeam_stats() != null) {
                                    tvTlHitRate.setText(response.getTeam_stats().getHome_team().getField_goals_accuracy());
                                    tvTrHitRate.setText(response.getTeam_stats().getAway_team().getField_goals_accuracy());
                                    tvTl3HitRate.setText(response.getTeam_stats().getHome_team().getThree_pointers_accuracy());
                                    tvTr3HitRate.setText(response.getTeam_stats().getAway_team().getThree_pointers_accuracy());
                                    tvTlPsHitRate.setText(response.getTeam_stats().getHome_team().getFree_throws_accuracy());
                                    tvTrPsHitRate.setText(response.getTeam_stats().getAway_team().getFree_throws_accuracy());
                                    tvTlDataComparScore.setText(response.getTeam_stats().getHome_team().getPoints());
                                    tvTrDataComparScore.setText(response.getTeam_stats().getAway_team().getPoints());
                                    // Each stat sets two half-width bars against the shared
                                    // getMax(). The CombatRectLeft field takes the away value and
                                    // the CombatRectRight field takes the home value. For example,
                                    // with an 1001px row, home points 100 and max 120, the home
                                    // bar is 500 × (100/120), which truncates to 416px.
                                    resetCombatHalfWidth(crLDataComparScore, Float.valueOf(response.getTeam_stats().getAway_team().getPoints()),
                                            response.getTeam_stats().getMax());
                                    resetCombatHalfWidth(crRDataComparScore, Float.valueOf(response.getTeam_stats().getHome_team().getPoints()),
                                            response.getTeam_stats().getMax());
                                    tvTlBackborad.setText(response.getTeam_stats().getHome_team().getRebounds());
                                    tvTrBackborad.setText(response.getTeam_stats().getAway_team().getRebounds());
                                    resetCombatHalfWidth(crLBackborad, Float.valueOf(response.getTeam_stats().getAway_team().getRebounds()),
                                            response.getTeam_stats().getMax());
                                    resetCombatHalfWidth(crRBackborad, Float.valueOf(response.getTeam_stats().getHome_team().getRebounds()),
                                            response.getTeam_stats().getMax());
                                    tvTlAssists.setText(response.getTeam_stats().getHome_team().getAssists());
                                    tvTrAssists.setText(response.getTeam_stats().getAway_team().getAssists());
                                    resetCombatHalfWidth(crLAssists, Float.valueOf(response.getTeam_stats().getAway_team().getAssists()),
                                            response.getTeam_stats().getMax());
                                    resetCombatHalfWidth(crRAssists, Float.valueOf(response.getTeam_stats().getHome_team().getAssists()),
                                            response.getTeam_stats().getMax());
                                    tvTlBlockShot.setText(response.getTeam_stats().getHome_team().getBlocks());
                                    tvTrBlockShot.setText(response.getTeam_stats().getAway_team().getBlocks());
                                    resetCombatHalfWidth(crLBlockShot, Float.valueOf(response.getTeam_stats().getAway_team().getBlocks()),
                                            response.getTeam_stats().getMax());
                                    resetCombatHalfWidth(crRBlockShot, Float.valueOf(response.getTeam_stats().getHome_team().getBlocks()),
                                            response.getTeam_stats().getMax());
                                    tvTLSteals.setText(response.getTeam_stats().getHome_team().getSteals());
                                    tvTrSteals.setText(response.getTeam_stats().getAway_team().getSteals());
                                    resetCombatHalfWidth(crLSteals, Float.valueOf(response.getTeam_stats().getAway_team().getSteals()),
                                            response.getTeam_stats().getMax());
                                    resetCombatHalfWidth(crRSteals, Float.valueOf(response.getTeam_stats().getHome_team().getSteals()),
                                            response.getTeam_stats().getMax());
                                }

                                llVs.setVisibility(response.getVs() != null ? View.VISIBLE : View.GONE);
                                if (response.getVs() != null) {
                                    // Stored so that toggling the same-home/away filter can
                                    // re-render without another request.
                                    historyVsData = response.getVs();
                                    refreshHistoryData();
                                }

                                llRecord.setVisibility(response.getRecent() == null ? View.GONE : View.VISIBLE);
                                if (response.getRecent() != null) {
                                    // Both sides are stored. Either one may be null, and
                                    // refreshRecordData then leaves that side's list empty.
                                    recentHomeData = response.getRecent().getHome();
                                    recentAwayData = response.getRecent().getAway();
                                    refreshRecordData();
                                }
                            }
                        } else {
                            llContent.setVisibility(View.GONE);
                            llEmptyContent.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Renders past meetings from the stored historyVsData, using the same_home_away block when
     * isHisVsSame is set and the no block otherwise. It does nothing before data arrives. If the
     * chosen block is null, the list is cleared but the win counts, averages and bar keep their
     * previous values.
     */
    private void refreshHistoryData() {
        if (historyVsData != null) {
            hisData.clear();
            if (isHisVsSame) {
                if (historyVsData.getSame_home_away() != null) {
                    int mainWinNum = 0;
                    int lessWinNum = 0;
                    int totalCount = 0;
                    // The detail's win count belongs to the team named by team_id. For example,
                    // with count 10, team_id equal to mainTeamId and win 6, the home side gets 6
                    // and the away side 4. This shows "6胜", "4胜" and "共10场". When team_id does not
                    // match, the 6 goes to the away side and the home side gets 4.
                    totalCount = historyVsData.getSame_home_away().getDetail().getCount();
                    if (historyVsData.getSame_home_away().getDetail().getTeam_id() == mainTeamId) {
                        mainWinNum = historyVsData.getSame_home_away().getDetail().getWin();
                        lessWinNum = totalCount - mainWinNum;
                    } else {
                        lessWinNum = historyVsData.getSame_home_away().getDetail().getWin();
                        mainWinNum = totalCount - lessWinNum;
                    }
                    tvTlHisWinNum.setText(mainWinNum + "胜");
                    tvTrHisWinNum.setText(lessWinNum + "胜");
                    tvHisTotalNum.setText("共" + totalCount + "场");
                    // goals always goes on the left and conceded on the right, whichever team the
                    // detail's team_id names.
                    tvTlHisAgeScore.setText("场均" + historyVsData.getSame_home_away().getDetail().getGoals() + "分");
                    tvTrHisAgeScore.setText("场均" + historyVsData.getSame_home_away().getDetail().getConceded() + "分");
                    // The bar's share of the full row equals away wins over total: 4 of 10 on a
                    // 1000px row gives 400px.
                    resetCombatWidth(crLHis, lessWinNum, totalCount);
                    if (historyVsData.getSame_home_away().getList() != null)
                        hisData.addAll(historyVsData.getSame_home_away().getList());
                }
            } else {
                // The unfiltered branch repeats the same derivation on the no block.
                if (historyVsData.getNo() != null) {
                    int mainWinNum = 0;
                    int lessWinNum = 0;
                    int totalCount = 0;
                    totalCount = historyVsData.getNo().getDetail().getCount();
                    if (historyVsData.getNo().getDetail().getTeam_id() == mainTeamId) {
                        mainWinNum = historyVsData.getNo().getDetail().getWin();
                        lessWinNum = totalCount - mainWinNum;
                    } else {
                        lessWinNum = historyVsData.getNo().getDetail().getWin();
                        mainWinNum = totalCount - lessWinNum;
                    }
                    tvTlHisWinNum.setText(mainWinNum + "胜");
                    tvTrHisWinNum.setText(lessWinNum + "胜");
                    tvHisTotalNum.setText("共" + totalCount + "场");
                    tvTlHisAgeScore.setText("场均" + historyVsData.getNo().getDetail().getGoals() + "分");
                    tvTrHisAgeScore.setText("场均" + historyVsData.getNo().getDetail().getConceded() + "分");
                    resetCombatWidth(crLHis, lessWinNum, totalCount);
                    if (historyVsData.getNo().getList() != null)
                        hisData.addAll(historyVsData.getNo().getList());
                }
            }
            // Notified after either branch, even when nothing was added, so an emptied list shows
            // the adapter's empty view.
            adHis.notifyDataSetChanged();
        }
    }

    /**
     * Renders recent games for both sides from the stored blocks. Neither flag picks no; only same
     * home/away picks same_home_away; only same match picks same_match_event; both pick same_two.
     * Each list is cleared first and notified even when that side's stored data is null.
     */
    private void refreshRecordData() {
        recordMainData.clear();
        if (recentHomeData != null) {
            BasketForwardBean.ComparBean pendingData = null;
            // The four conditions cover every combination of the two flags, so exactly one branch
            // runs.
            if (!isRecordSameHomeAway && !isRecordSameMatch) {
                pendingData = recentHomeData.getNo();
            } else if (isRecordSameHomeAway && !isRecordSameMatch) {
                pendingData = recentHomeData.getSame_home_away();
            } else if (!isRecordSameHomeAway && isRecordSameMatch) {
                pendingData = recentHomeData.getSame_match_event();
            } else if (isRecordSameHomeAway && isRecordSameMatch) {
                pendingData = recentHomeData.getSame_two();
            }
            if (pendingData != null) {
                if (pendingData.getList() != null) {
                    recordMainData.addAll(pendingData.getList());
                }
                // The description is built from a string resource with count, win, lost and the
                // percent plus "%", then parsed as HTML. If pendingData is null, the previous
                // description text stays while the list is emptied.
                tvTlRecordeDec.setText(Html.fromHtml(getResources().getString(R.string.game_basket_forward_record_dec,
                        pendingData.getDetail().getCount(), pendingData.getDetail().getWin(), pendingData.getDetail().getLost(),
                        pendingData.getDetail().getPercent() + "%")));
            }
        }
        adRecordMain.notifyDataSetChanged();

        // The away side repeats the same selection on recentAwayData and writes to the right-hand
        // views.
        recordLessData.clear();
        if (recentAwayData != null) {
            BasketForwardBean.ComparBean pendingData = null;
            if (!isRecordSameHomeAway && !isRecordSameMatch) {
                pendingData = recentAwayData.getNo();
            } else if (isRecordSameHomeAway && !isRecordSameMatch) {
                pendingData = recentAwayData.getSame_home_away();
            } else if (!isRecordSameHomeAway && isRecordSameMatch) {
                pendingData = recentAwayData.getSame_match_event();
            } else if (isRecordSameHomeAway && isRecordSameMatch) {
                pendingData = recentAwayData.getSame_two();
            }
            if (pendingData != null) {
                if (pendingData.getList() != null) {
                    recordLessData.addAll(pendingData.getList());
                }
                tvTrRecordeDec.setText(Html.fromHtml(getResources().getString(R.string.game_basket_forward_record_dec,
                        pendingData.getDetail().getCount(), pendingData.getDetail().getWin(), pendingData.getDetail().getLost(),
                        pendingData.getDetail().getPercent() + "%")));
            }
        }
        adRecordLess.notifyDataSetChanged();
    }

    /**
     * 按比例设置View占整行的宽度
     */
    private void resetCombatWidth(View crLHis, float lessWinNum, float totalCount) {
        // The float parameters make lessWinNum / totalCount a float division even though callers
        // pass ints. The int cast truncates the result: 3 of 7 on a 700px row gives 300px. A total
        // of 0 with 0 wins gives NaN, which the cast turns into 0.
        ViewGroup.LayoutParams lp = crLHis.getLayoutParams();
        lp.width = (int) (llCombatTotalWidth * (lessWinNum / totalCount));
        crLHis.setLayoutParams(lp);
    }

    /**
     * 重新设置View的宽度
     */
    private void resetCombatHalfWidth(View view, float currentNum, float totalNum) {
        // llCombatTotalWidth / 2 is an integer division done before scaling. For example, a 701px
        // row gives 350, and a value of 30 against a total of 60 then gives 175px. Zero over zero
        // gives NaN, which the cast turns into 0.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) ((llCombatTotalWidth / 2) * (currentNum / totalNum));
        view.setLayoutParams(lp);
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
