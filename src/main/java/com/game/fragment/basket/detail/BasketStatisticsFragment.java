/*
 * Fetches statistics for the id read from the hosting activity's intent and fills four sections
 * from one response: team headers with won and lost counts, three paired player-leader rows, a
 * player list per team, and a five-row team comparison. initViewIds binds every view. initView
 * captures the width of llCombat after its first layout and wires both recycler lists to adapters
 * built over mainStaticsData and lessStaticsData. initData starts the request. All view state is
 * written in the onSuccess callback, where bar widths come from llCombatTotalWidth through
 * resetCombatWidth and resetCombatHalfWidth, and getMax supplies the scale for the comparison
 * bars.
 */
package com.game.fragment.basket.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.common.rthttp.bean.BasketStatisBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CombatRectLeft;
import com.common.weight.CombatRectRight;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.BasketStaticsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The numeric fields and the two lists are the state shared between the layout listener in
 * initView, the network callback and the width helpers. Every other field is a view reference
 * filled once by initViewIds.
 */
public class BasketStatisticsFragment extends BaseFragment {
    /**
     * Zero when the intent lacks the extra. getStatisDetail treats zero as no id and skips the
     * request.
     */
    private long competitionId;
    /**
     * Larger of the two getMax results from the last response with enough team data. Every
     * comparison bar divides by it, so the single biggest figure across all categories of both
     * teams fills half the width.
     */
    private int maxData;
    /**
     * Measured pixel width of llCombat, written once by the global layout listener in initView. It
     * holds 0 until that callback runs, and both width helpers multiply by whatever value it holds
     * when they are called.
     */
    private int llCombatTotalWidth = 0;
    private ImageView ivMainLogo;
    private TextView tvMainName;
    private TextView tvMainTeamSurvey;
    private ImageView ivLessLogo;
    private TextView tvLessName;
    private TextView tvLessTeamSurvey;
    /**
     * Container for the three leader rows. It is visible only when both teams carry
     * special_player.
     */
    private LinearLayout llMemberSurvey;
    private ImageView ivMemDfLogoL;
    private TextView tvMemDfNameL;
    private TextView tvMemDfNumL;
    private TextView tvMemDfScoreL;
    /**
     * Each leader row has a single CombatRectLeft on the home side. Its width encodes the away
     * leader's share of the pair.
     */
    private CombatRectLeft crDfL;
    private ImageView ivMemDfLogoR;
    private TextView tvMemDfNameR;
    private TextView tvMemDfNumR;
    private TextView tvMemDfScoreR;
    private ImageView ivMemLbLogoL;
    private TextView tvMemLbNameL;
    private TextView tvMemLbNumL;
    private TextView tvMemLbScoreL;
    private CombatRectLeft crLbL;
    private ImageView ivMemLbLogoR;
    private TextView tvMemLbNameR;
    private TextView tvMemLbNumR;
    private TextView tvMemLbScoreR;
    private ImageView ivMemZgLogoL;
    private TextView tvMemZgNameL;
    private TextView tvMemZgNumL;
    private TextView tvMemZgScoreL;
    private CombatRectLeft crZgL;
    private ImageView ivMemZgLogoR;
    private TextView tvMemZgNameR;
    private TextView tvMemZgNumR;
    private TextView tvMemZgScoreR;

    private ImageView ivDataMainLogo;
    private TextView tvDataMainName;
    private CommonRecyclerView rvMainTeam;

    private ImageView ivDataLessLogo;
    private TextView tvDataLessName;
    private CommonRecyclerView rvLessTeam;

    private ImageView ivTlDataComparLogo;
    private TextView tvTlDataComparName;
    private ImageView ivTrDataComparLogo;
    private TextView tvTrDataComparName;
    private TextView tvTlDataComparScore;
    private TextView tvTrDataComparScore;
    /**
     * Each comparison category has a left and a right bar. onSuccess sizes the left bar from the
     * away figure and the right bar from the home figure, both against maxData.
     */
    private CombatRectLeft crLDataComparScore;
    private CombatRectRight crRDataComparScore;
    private TextView tvTlBackborad;
    private TextView tvTrBackborad;
    private CombatRectLeft crLBackborad;
    private CombatRectRight crRBackborad;
    private TextView tvTlAssists;
    private TextView tvTrAssists;
    private CombatRectLeft crLAssists;
    private CombatRectRight crRAssists;
    private TextView tvTlBlockShot;
    private TextView tvTrBlockShot;
    private CombatRectLeft crLBlockShot;
    private CombatRectRight crRBlockShot;
    private TextView tvTLSteals;
    private TextView tvTrSteals;
    private CombatRectLeft crLSteals;
    private CombatRectRight crRSteals;

    private LinearLayout llCombat;
    private LinearLayout llMainTeam;
    private LinearLayout llLessTeam;
    private LinearLayout llCombatCompar;
    private LinearLayout llContent;
    private LinearLayout llEmptyContent;

    /**
     * The adapters are constructed from these exact lists. onSuccess refills them in place with
     * clear and addAll instead of assigning new lists, and then calls notifyDataSetChanged.
     */
    private ArrayList<BasketStatisBean.TeamBaseBean.PlayersBean> mainStaticsData = new ArrayList<>();
    private ArrayList<BasketStatisBean.TeamBaseBean.PlayersBean> lessStaticsData = new ArrayList<>();
    private BasketStaticsAdapter adMainStatics;
    private BasketStaticsAdapter adLessStatics;

    @Override
    public int initLayout() {
        // Every id looked up in initViewIds must exist in this layout. Otherwise findViewById
        // returns null and the first use of that field throws.
        return R.layout.game_fragment_basket_statistics;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // getActivity is dereferenced directly, so this must run while the fragment is attached. A
        // missing extra yields 0L.
        competitionId = getActivity().getIntent().getLongExtra("key_basketball_match_id", 0L);
    }

    @Override
    public void initViewIds(View appRoot) {
        // Plain lookups into the inflated root. initView and onSuccess dereference these fields,
        // so this method has to have run before either of them.
        ivMainLogo = appRoot.findViewById(R.id.tl_survey_logo);
        tvMainName = appRoot.findViewById(R.id.tl_survey_name);
        tvMainTeamSurvey = appRoot.findViewById(R.id.tl_survey);
        ivLessLogo = appRoot.findViewById(R.id.tr_survey_logo);
        tvLessName = appRoot.findViewById(R.id.tr_survey_name);
        tvLessTeamSurvey = appRoot.findViewById(R.id.tr_survey);
        llMemberSurvey = appRoot.findViewById(R.id.ll_member_sum);
        ivMemDfLogoL = appRoot.findViewById(R.id.iv_member_logo_df_l);
        tvMemDfNameL = appRoot.findViewById(R.id.tv_member_name_df_l);
        tvMemDfNumL = appRoot.findViewById(R.id.tv_member_num_l);
        tvMemDfScoreL = appRoot.findViewById(R.id.tl_mem_score);
        crDfL = appRoot.findViewById(R.id.cr_r_mem_score);
        ivMemDfLogoR = appRoot.findViewById(R.id.iv_member_logo_df_r);
        tvMemDfNameR = appRoot.findViewById(R.id.tv_member_name_df_r);
        tvMemDfNumR = appRoot.findViewById(R.id.tv_member_num_r);
        tvMemDfScoreR = appRoot.findViewById(R.id.tr_mem_score);
        ivMemLbLogoL = appRoot.findViewById(R.id.iv_logo_lb_l);
        tvMemLbNameL = appRoot.findViewById(R.id.tv_name_lb_l);
        tvMemLbNumL = appRoot.findViewById(R.id.tv_num_lb_l);
        tvMemLbScoreL = appRoot.findViewById(R.id.tl_mem_lb_score);
        crLbL = appRoot.findViewById(R.id.cr_lb_score_r);
        ivMemLbLogoR = appRoot.findViewById(R.id.iv_logo_lb_r);
        tvMemLbNameR = appRoot.findViewById(R.id.tv_name_lb_r);
        tvMemLbNumR = appRoot.findViewById(R.id.tv_num_lb_r);
        tvMemLbScoreR = appRoot.findViewById(R.id.tr_mem_lb_score);
        ivMemZgLogoL = appRoot.findViewById(R.id.iv_logo_zg_l);
        tvMemZgNameL = appRoot.findViewById(R.id.tv_name_zg_l);
        tvMemZgNumL = appRoot.findViewById(R.id.tv_num_zg_l);
        tvMemZgScoreL = appRoot.findViewById(R.id.tl_mem_zg_score);
        crZgL = appRoot.findViewById(R.id.cr_zg_score_r);
        ivMemZgLogoR = appRoot.findViewById(R.id.iv_logo_zg_r);
        tvMemZgNameR = appRoot.findViewById(R.id.tv_name_zg_r);
        tvMemZgNumR = appRoot.findViewById(R.id.tv_num_zg_r);
        tvMemZgScoreR = appRoot.findViewById(R.id.tr_mem_zg_score);

        ivDataMainLogo = appRoot.findViewById(R.id.main_logo);
        tvDataMainName = appRoot.findViewById(R.id.main_name);
        rvMainTeam = appRoot.findViewById(R.id.rv_main_team);

        ivDataLessLogo = appRoot.findViewById(R.id.less_logo);
        tvDataLessName = appRoot.findViewById(R.id.less_name);
        rvLessTeam = appRoot.findViewById(R.id.rv_less_team);

        ivTlDataComparLogo = appRoot.findViewById(R.id.tl_datacompar_logo);
        tvTlDataComparName = appRoot.findViewById(R.id.tl_datacompar_name);
        ivTrDataComparLogo = appRoot.findViewById(R.id.tr_datacompar_logo);
        tvTrDataComparName = appRoot.findViewById(R.id.tr_datacompar_name);
        tvTlDataComparScore = appRoot.findViewById(R.id.tl_data_compar_score);
        tvTrDataComparScore = appRoot.findViewById(R.id.tr_data_compar_score);
        // The comparison fields named with L are bound to cr_r_ ids and those named with R to
        // cr_l_ ids. Keep each pair consistent when renaming ids.
        crLDataComparScore = appRoot.findViewById(R.id.cr_r_data_compar_score);
        crRDataComparScore = appRoot.findViewById(R.id.cr_l_data_compar_score);
        tvTlBackborad = appRoot.findViewById(R.id.tl_backborad);
        tvTrBackborad = appRoot.findViewById(R.id.tr_backborad);
        crLBackborad = appRoot.findViewById(R.id.cr_r_backborad);
        crRBackborad = appRoot.findViewById(R.id.cr_l_backborad);
        tvTlAssists = appRoot.findViewById(R.id.tl_assists);
        tvTrAssists = appRoot.findViewById(R.id.tr_assists);
        crLAssists = appRoot.findViewById(R.id.cr_r_assists);
        crRAssists = appRoot.findViewById(R.id.cr_l_assists);
        tvTlBlockShot = appRoot.findViewById(R.id.tl_blockshot);
        tvTrBlockShot = appRoot.findViewById(R.id.tr_blockshot);
        crLBlockShot = appRoot.findViewById(R.id.cr_r_blockshot);
        crRBlockShot = appRoot.findViewById(R.id.cr_l_blockshot);
        tvTLSteals = appRoot.findViewById(R.id.tl_steals);
        tvTrSteals = appRoot.findViewById(R.id.tr_steals);
        crLSteals = appRoot.findViewById(R.id.cr_r_steals);
        crRSteals = appRoot.findViewById(R.id.cr_l_steals);

        llCombat = appRoot.findViewById(R.id.ll_combat);
        llMainTeam = appRoot.findViewById(R.id.ll_main_team);
        llLessTeam = appRoot.findViewById(R.id.ll_less_team);
        llCombatCompar = appRoot.findViewById(R.id.ll_combat_compar);
        // onSuccess toggles llContent and llEmptyContent as a pair, so exactly one of them is
        // visible after any response it handles.
        llContent = appRoot.findViewById(R.id.ll_content);
        llEmptyContent = appRoot.findViewById(R.id.ll_empty);
    }

    @Override
    public void initView(View appRoot) {
        // A view's width is 0 until its first layout pass, so a one-shot listener records it once
        // it is known.
        llCombat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN), and older
                // platforms only offer removeGlobalOnLayoutListener. Because the listener removes
                // itself, later layout changes do not update llCombatTotalWidth.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llCombat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    llCombat.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // resetCombatWidth scales against this whole width and resetCombatHalfWidth
                // against half of it.
                llCombatTotalWidth = llCombat.getWidth();
            }
        });

        // Each list gets its own LinearLayoutManager, because a RecyclerView layout manager cannot
        // be attached to two views at once.
        LinearLayoutManager lmMainTeam = new LinearLayoutManager(requireContext());
        rvMainTeam.setLayoutManager(lmMainTeam);
        adMainStatics = new BasketStaticsAdapter(mainStaticsData);
        rvMainTeam.setAdapter(adMainStatics);
        // The header is inflated with the list as parent so it gets matching layout params, but it
        // is not attached. addHeaderView puts it at the top of the adapter's rows.
        View mainHeader = LayoutInflater.from(getContext()).inflate(R.layout.game_basket_statics_header, rvMainTeam, false);
        adMainStatics.addHeaderView(mainHeader);
        // Disables nested scrolling, so this list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        rvMainTeam.setNestedScrollingEnabled(false);

        LinearLayoutManager lmLessTeam = new LinearLayoutManager(requireContext());
        rvLessTeam.setLayoutManager(lmLessTeam);
        adLessStatics = new BasketStaticsAdapter(lessStaticsData);
        rvLessTeam.setAdapter(adLessStatics);
        View lessHeader = LayoutInflater.from(getContext()).inflate(R.layout.game_basket_statics_header, rvLessTeam, false);
        adLessStatics.addHeaderView(lessHeader);
        rvLessTeam.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Issues a single request per call. Nothing here retries or refreshes.
        getStatisDetail(competitionId);
    }

    private void getStatisDetail(long competitionId) {
        // 0 is the fallback from initArguments for a missing extra. Returning early leaves the
        // initial layout untouched, including which of llContent and llEmptyContent is visible.
        if (competitionId == 0L) {
            return;
        }

        RetrofitFactory
                .getApi()
                .getBasketStatisDetail(Mobile.getBasketStatisDetail(competitionId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BasketStatisBean>(requireContext(), "show_loading") {
                    @Override
                    public void onSuccess(BasketStatisBean bean) {
                        // A null bean shows the empty placeholder in place of the content.
                        if (bean == null || bean.equals("")) {
                            llContent.setVisibility(View.GONE);
                            llEmptyContent.setVisibility(View.VISIBLE);
                        } else {
                            // A missing team on either side is handled the same way as an empty
                            // response.
                            if (bean.getAway_team() == null || bean.getHome_team() == null) {
                                llContent.setVisibility(View.GONE);
                                llEmptyContent.setVisibility(View.VISIBLE);
                            } else {
                                // From here both teams exist. Each nested part is checked on its
                                // own, and a part that is null leaves its views as they were.
                                llContent.setVisibility(View.VISIBLE);
                                llEmptyContent.setVisibility(View.GONE);

                                // Each team's team_info is checked before that team's views are
                                // filled.
                                if (bean.getHome_team().getTeam_info() != null) {
                                    tvMainName.setText(bean.getHome_team().getTeam_info().getTeam_name());
                                    // The same team logo is loaded into three image views, one per
                                    // section, each through a new GlideUtil.
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getHome_team().getTeam_info().getTeam_logo(), ivMainLogo);
                                    tvDataMainName.setText(bean.getHome_team().getTeam_info().getTeam_name());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getHome_team().getTeam_info().getTeam_logo(), ivDataMainLogo);
                                    tvTlDataComparName.setText(bean.getHome_team().getTeam_info().getTeam_name());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getHome_team().getTeam_info().getTeam_logo(), ivTlDataComparLogo);
                                }
                                if (bean.getAway_team().getTeam_info() != null) {

                                    tvLessName.setText(bean.getAway_team().getTeam_info().getTeam_name());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getAway_team().getTeam_info().getTeam_logo(), ivLessLogo);
                                    tvDataLessName.setText(bean.getAway_team().getTeam_info().getTeam_name());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getAway_team().getTeam_info().getTeam_logo(), ivDataLessLogo);
                                    tvTrDataComparName.setText(bean.getAway_team().getTeam_info().getTeam_name());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getAway_team().getTeam_info().getTeam_logo(), ivTrDataComparLogo);
                                }

                                if (bean.getHome_team().getOverall() != null) {
                                    // The text is two leading spaces, then the won and lost counts
                                    // from overall.detail. For example, won 30 and lost 12 gives "
                                    // (30胜12负)". The away line below uses the same format with the
                                    // two spaces after the closing parenthesis.
                                    tvMainTeamSurvey.setText("" + "  (" + bean.getHome_team().getOverall().getDetail().getWon() + "胜" + bean.getHome_team().getOverall().getDetail().getLost() + "负)");
                                }
                                if (bean.getAway_team().getOverall() != null) {
                                    tvLessTeamSurvey.setText("" + "(" + bean.getAway_team().getOverall().getDetail().getWon() + "胜" + bean.getAway_team().getOverall().getDetail().getLost() + "负)  ");
                                }

                                // The whole player-leader section is shown or hidden based on
                                // both teams' special_player.
                                llMemberSurvey.setVisibility(bean.getHome_team().getSpecial_player() == null || bean.getAway_team().getSpecial_player() == null ? View.GONE : View.VISIBLE);
                                // Every row in this block reads both sides, so it requires both
                                // special_player objects, the same condition as the visibility
                                // rule above.
                                if (bean.getHome_team().getSpecial_player() != null && bean.getAway_team().getSpecial_player() != null) {
                                    tvMemDfNameL.setText(bean.getHome_team().getSpecial_player().getTotal_score().getPlayer_name());
                                    tvMemDfNumL.setText("#" + bean.getHome_team().getSpecial_player().getTotal_score().getShirt_num());
                                    // The int cast truncates a fractional total, so 12.7 shows as
                                    // 12.
                                    tvMemDfScoreL.setText("" + (int) bean.getHome_team().getSpecial_player().getTotal_score().getTotal_score());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getHome_team().getSpecial_player().getTotal_score().getLogo(), ivMemDfLogoL);
                                    // The raw float values, not the truncated text, feed the bar
                                    // ratio.
                                    float mlsValue = bean.getHome_team().getSpecial_player().getTotal_score().getTotal_score();
                                    float mrsValue = bean.getAway_team().getSpecial_player().getTotal_score().getTotal_score();
                                    // The home-side rect crDfL is sized by the away leader's share
                                    // of the two totals. For example, home 30 and away 10 gives
                                    // 10/40 of the full width. The away special_player is checked
                                    // together with the home one above.
                                    resetCombatWidth(crDfL, mrsValue, mrsValue + mlsValue);

                                    tvMemDfNameR.setText(bean.getAway_team().getSpecial_player().getTotal_score().getPlayer_name());
                                    tvMemDfNumR.setText("#" + bean.getAway_team().getSpecial_player().getTotal_score().getShirt_num());
                                    tvMemDfScoreR.setText("" + (int) bean.getAway_team().getSpecial_player().getTotal_score().getTotal_score());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getAway_team().getSpecial_player().getTotal_score().getLogo(), ivMemDfLogoR);


                                    // Same pattern as the row above, applied to backboard for both
                                    // leaders.
                                    tvMemLbNameL.setText(bean.getHome_team().getSpecial_player().getBackboard().getPlayer_name());
                                    tvMemLbNumL.setText("#" + bean.getHome_team().getSpecial_player().getBackboard().getShirt_num());
                                    tvMemLbScoreL.setText("" + (int) bean.getHome_team().getSpecial_player().getBackboard().getTotal_score());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getHome_team().getSpecial_player().getBackboard().getLogo(), ivMemLbLogoL);
                                    float mlbValue = bean.getHome_team().getSpecial_player().getBackboard().getTotal_score();
                                    float mrbValue = bean.getAway_team().getSpecial_player().getBackboard().getTotal_score();
                                    // The home-side rect gets the away share. For example, home 8
                                    // and away 12 give 12/20, so with llCombatTotalWidth 600 the
                                    // rect is 360 px wide.
                                    resetCombatWidth(crLbL, mrbValue, mrbValue + mlbValue);

                                    tvMemLbNameR.setText(bean.getAway_team().getSpecial_player().getBackboard().getPlayer_name());
                                    tvMemLbNumR.setText("#" + bean.getAway_team().getSpecial_player().getBackboard().getShirt_num());
                                    tvMemLbScoreR.setText("" + (int) bean.getAway_team().getSpecial_player().getBackboard().getTotal_score());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getAway_team().getSpecial_player().getBackboard().getLogo(), ivMemLbLogoR);


                                    tvMemZgNameL.setText(bean.getHome_team().getSpecial_player().getAssists().getPlayer_name());
                                    tvMemZgNumL.setText("#" + bean.getHome_team().getSpecial_player().getAssists().getShirt_num());
                                    tvMemZgScoreL.setText("" + (int) bean.getHome_team().getSpecial_player().getAssists().getTotal_score());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getHome_team().getSpecial_player().getAssists().getLogo(), ivMemZgLogoL);
                                    float mlzValue = bean.getHome_team().getSpecial_player().getAssists().getTotal_score();
                                    float mrzValue = bean.getAway_team().getSpecial_player().getAssists().getTotal_score();
                                    // Assists row. Equal values such as home 5 and away 5 give
                                    // exactly half of llCombatTotalWidth.
                                    resetCombatWidth(crZgL, mrzValue, mrzValue + mlzValue);

                                    tvMemZgNameR.setText(bean.getAway_team().getSpecial_player().getAssists().getPlayer_name());
                                    tvMemZgNumR.setText("#" + bean.getAway_team().getSpecial_player().getAssists().getShirt_num());
                                    tvMemZgScoreR.setText("" + (int) bean.getAway_team().getSpecial_player().getAssists().getTotal_score());
                                    new GlideUtil().loadSmallCircleImage(Utils.getApp(), bean.getAway_team().getSpecial_player().getAssists().getLogo(), ivMemZgLogoR);
                                }

                                // A null list hides that team's section. An empty list keeps the
                                // section visible with only the header.
                                llMainTeam.setVisibility(bean.getHome_team().getPlayers() != null ? View.VISIBLE : View.GONE);
                                // clear followed by addAll replaces the previous contents instead
                                // of appending to them.
                                mainStaticsData.clear();
                                if (bean.getHome_team().getPlayers() != null) {
                                    mainStaticsData.addAll(bean.getHome_team().getPlayers());
                                }
                                // This runs even when the list ends up empty, so rows from an
                                // earlier response are removed.
                                adMainStatics.notifyDataSetChanged();

                                llLessTeam.setVisibility(bean.getAway_team().getPlayers() != null ? View.VISIBLE : View.GONE);
                                lessStaticsData.clear();
                                if (bean.getAway_team().getPlayers() != null) {
                                    lessStaticsData.addAll(bean.getAway_team().getPlayers());
                                }
                                adLessStatics.notifyDataSetChanged();

                                // Team Data
                                if (bean.getHome_team().getTeam_data() == null ||
                                        bean.getHome_team().getTeam_data().size() < 5 ||
                                        bean.getAway_team().getTeam_data() == null ||
                                        bean.getAway_team().getTeam_data().size() < 5) {
                                    // Reached when either team_data is null or has fewer than five
                                    // entries. The else branch reads indices 0 to 4 from both
                                    // lists, so shorter data hides the section instead.
                                    llCombatCompar.setVisibility(View.GONE);
                                } else {
                                    llCombatCompar.setVisibility(View.VISIBLE);
                                    // The scale is the largest parsed value across every entry of
                                    // both lists, including any entries beyond index 4. For
                                    // example, home [98,40,22,5,7] and away [105,38,25,3,9] give
                                    // maxData 105.
                                    int maxMainTeamData = getMax(bean.getHome_team().getTeam_data());
                                    int maxLessTeamData = getMax(bean.getAway_team().getTeam_data());
                                    maxData = maxMainTeamData > maxLessTeamData ? maxMainTeamData : maxLessTeamData;
                                    // Indices 0 to 4 fill the score, backboard, assists,
                                    // block-shot and steals rows, going by the views each one
                                    // feeds. The text shows the raw string, and the bar uses its
                                    // parsed int.
                                    tvTlDataComparScore.setText(bean.getHome_team().getTeam_data().get(0));
                                    tvTrDataComparScore.setText(bean.getAway_team().getTeam_data().get(0));
                                    // The left bar takes the away value and the right bar the home
                                    // value. With llCombatTotalWidth 600 and maxData 105, an away
                                    // 105 fills 300 px and a home 98 gets 300*98/105 = 280 px.
                                    resetCombatHalfWidth(crLDataComparScore, Integer.parseInt(bean.getAway_team().getTeam_data().get(0)), maxData);
                                    resetCombatHalfWidth(crRDataComparScore, Integer.parseInt(bean.getHome_team().getTeam_data().get(0)), maxData);

                                    tvTlBackborad.setText(bean.getHome_team().getTeam_data().get(1));
                                    tvTrBackborad.setText(bean.getAway_team().getTeam_data().get(1));
                                    resetCombatHalfWidth(crLBackborad, Integer.parseInt(bean.getAway_team().getTeam_data().get(1)), maxData);
                                    resetCombatHalfWidth(crRBackborad, Integer.parseInt(bean.getHome_team().getTeam_data().get(1)), maxData);

                                    tvTlAssists.setText(bean.getHome_team().getTeam_data().get(2));
                                    tvTrAssists.setText(bean.getAway_team().getTeam_data().get(2));
                                    resetCombatHalfWidth(crLAssists, Integer.parseInt(bean.getAway_team().getTeam_data().get(2)), maxData);
                                    resetCombatHalfWidth(crRAssists, Integer.parseInt(bean.getHome_team().getTeam_data().get(2)), maxData);

                                    tvTlBlockShot.setText(bean.getHome_team().getTeam_data().get(3));
                                    tvTrBlockShot.setText(bean.getAway_team().getTeam_data().get(3));
                                    resetCombatHalfWidth(crLBlockShot, Integer.parseInt(bean.getAway_team().getTeam_data().get(3)), maxData);
                                    resetCombatHalfWidth(crRBlockShot, Integer.parseInt(bean.getHome_team().getTeam_data().get(3)), maxData);

                                    tvTLSteals.setText(bean.getHome_team().getTeam_data().get(4));
                                    tvTrSteals.setText(bean.getAway_team().getTeam_data().get(4));
                                    // Continuing the example, away steals 9 gives 300*9/105 ≈
                                    // 25.7, which truncates to 25 px.
                                    resetCombatHalfWidth(crLSteals, Integer.parseInt(bean.getAway_team().getTeam_data().get(4)), maxData);
                                    resetCombatHalfWidth(crRSteals, Integer.parseInt(bean.getHome_team().getTeam_data().get(4)), maxData);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sets the width to viewValue/allValue of the whole measured width, with the int cast
     * truncating toward zero. When both values are 0, the ratio 0/0 is NaN in float arithmetic and
     * the cast yields width 0.
     */
    private void resetCombatWidth(View combatRect, float viewValue, float allValue) {
        ViewGroup.LayoutParams lp = combatRect.getLayoutParams();
        lp.width = (int) (llCombatTotalWidth * (viewValue / allValue));
        combatRect.setLayoutParams(lp);
    }
    /**
     * Same as resetCombatWidth but against half the width. llCombatTotalWidth / 2 is integer
     * division, so a width of 601 px becomes 300, and a value equal to allValue fills exactly that
     * half.
     */
    private void resetCombatHalfWidth(View combatRect, float viewValue, float allValue) {
        ViewGroup.LayoutParams lp = combatRect.getLayoutParams();
        lp.width = (int) ((llCombatTotalWidth / 2) * (viewValue / allValue));
        combatRect.setLayoutParams(lp);
    }
    /**
     * Parses every entry with Integer.parseInt, so a non-numeric entry throws
     * NumberFormatException and an empty list throws at get(0). Seeding max from the first element
     * keeps the result correct even when all values are negative. For example, ["12","40","7"]
     * returns 40.
     */
    private int getMax(List<String> teamData) {
        int max = Integer.parseInt(teamData.get(0));
        for (int i = 1; i < teamData.size(); i++) {
            if (Integer.parseInt(teamData.get(i)) > max) {
                max = Integer.parseInt(teamData.get(i));
            }
        }
        return max;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
