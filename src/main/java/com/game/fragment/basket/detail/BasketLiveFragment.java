/*
 * Shows a live basketball match screen with three parts: a per-quarter score table for both teams,
 * a stats comparison panel with proportional bars, and a list of live text entries. The match id
 * comes from the host activity's intent. getLiveDetail fetches that match's detail when data is
 * first loaded and again on each EventBasketLiveBean event, and its success callback rewrites the
 * views from the response. Bar widths depend on llCombatTotalWidth, which is read on llCombat's
 * first global layout, so bars sized before then get zero width. Event-driven reloads are held
 * back while the user is touching the live list.
 */
package com.game.fragment.basket.detail;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.match.EventBasketLiveBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BasketLiveBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CombatRectLeft;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.BasketLiveAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasketLiveFragment extends BaseFragment {


    private ImageView ivMainTeamLogo;
    private TextView tvMainTeamName;
    private TextView tvMainScore1;
    private TextView tvMainScore2;
    private TextView tvMainScore3;
    private TextView tvMainScore4;
    private TextView tvMainScoreOT;
    private TextView tvMainScoreTotal;
    private ImageView ivLessTeamLogo;
    private TextView tvLessTeamName;
    private TextView tvLessScore1;
    private TextView tvLessScore2;
    private TextView tvLessScore3;
    private TextView tvLessScore4;
    private TextView tvLessScoreOT;
    private TextView tvLessScoreTotal;
    private ImageView ivTeamLogoL;
    private TextView tvTeamNameL;
    private ImageView ivTeamLogoR;
    private TextView tvTeamNameR;
    private TextView tvFoulNumL;
    private TextView tvFoulNumR;
    private TextView tvStopNumL;
    private TextView tvStopNumR;
    private LinearLayout llCombat;
    private TextView tv3ScoreNumL;
    private TextView tv3ScoreNumR;
    private CombatRectLeft combat3ScoreL;
    private TextView tv2ScoreL;
    private TextView tv2ScoreR;
    private CombatRectLeft combat2ScoreL;
    private TextView tvPsScoreL;
    private TextView tvPsScoreR;
    private CombatRectLeft combatPsScoreL;
    private TextView tvPsRateL;
    private TextView tvPsRateR;
    private CombatRectLeft combatPsRateL;
    private CommonRecyclerView rvLive;
    private BasketLiveAdapter liveAdapter;

    /**
     * Backing list handed to liveAdapter. Each response clears and refills it in place rather than
     * replacing it, so the adapter keeps working on the same instance.
     */
    private ArrayList<BasketLiveBean.LiveBean> liveData = new ArrayList<>();

    private LinearLayout llDataCompar;

    /**
     * Match id read from the host activity's intent. 0 means no id was passed, and getLiveDetail
     * sends no request in that case.
     */
    private long competitionId;
    /**
     * Pixel width of llCombat, used as the full-length reference for the stat bars. It stays 0
     * until llCombat's first layout pass has run.
     */
    private int llCombatTotalWidth = 0;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_live;
    }

    @Override
    public void initViewIds(View view) {
        ivMainTeamLogo = view.findViewById(R.id.iv_team1_logo);
        tvMainTeamName = view.findViewById(R.id.tv_team1_name);
        ivLessTeamLogo = view.findViewById(R.id.iv_team2_logo);
        tvLessTeamName = view.findViewById(R.id.tv_team2_name);
        tvMainScore1 = view.findViewById(R.id.tv_team1_1);
        tvMainScore2 = view.findViewById(R.id.tv_team1_2);
        tvMainScore3 = view.findViewById(R.id.tv_team1_3);
        tvMainScore4 = view.findViewById(R.id.tv_team1_4);
        tvMainScoreOT = view.findViewById(R.id.tv_team1_ot);
        tvMainScoreTotal = view.findViewById(R.id.tv_team1_total);
        tvLessScore1 = view.findViewById(R.id.tv_team2_1);
        tvLessScore2 = view.findViewById(R.id.tv_team2_2);
        tvLessScore3 = view.findViewById(R.id.tv_team2_3);
        tvLessScore4 = view.findViewById(R.id.tv_team2_4);
        tvLessScoreOT = view.findViewById(R.id.tv_team2_ot);
        tvLessScoreTotal = view.findViewById(R.id.tv_team2_total);

        ivTeamLogoL = view.findViewById(R.id.team1_logo);
        tvTeamNameL = view.findViewById(R.id.team1_name);
        ivTeamLogoR = view.findViewById(R.id.team2_logo);
        tvTeamNameR = view.findViewById(R.id.team2_name);
        tvFoulNumL = view.findViewById(R.id.tv_team1_foul);
        tvFoulNumR = view.findViewById(R.id.tv_team2_foul);
        tvStopNumL = view.findViewById(R.id.tv_team1_stop);
        tvStopNumR = view.findViewById(R.id.tv_team2_stop);

        llCombat = view.findViewById(R.id.ll_combat);
        tv3ScoreNumL = view.findViewById(R.id.tv_team1_3score);
        tv3ScoreNumR = view.findViewById(R.id.tv_team2_3score);
        combat3ScoreL = view.findViewById(R.id.combat_score3_r);
        tv2ScoreL = view.findViewById(R.id.tv_team1_2score);
        tv2ScoreR = view.findViewById(R.id.tv_team2_2score);
        combat2ScoreL = view.findViewById(R.id.combat_score2_r);
        tvPsScoreL = view.findViewById(R.id.tv_team1_ps);
        tvPsScoreR = view.findViewById(R.id.tv_team2_ps);
        combatPsScoreL = view.findViewById(R.id.combat_ps_r);
        tvPsRateL = view.findViewById(R.id.tv_team1_ps_rate);
        tvPsRateR = view.findViewById(R.id.tv_team2_ps_rate);
        combatPsRateL = view.findViewById(R.id.combat_ps_rate_r);
        rvLive = view.findViewById(R.id.rv_live);
        llDataCompar = view.findViewById(R.id.ll_data_compar);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvLive.setLayoutManager(layoutManager);
        liveAdapter = new BasketLiveAdapter(liveData);
        liveAdapter.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_match, "暂无直播");
        rvLive.setAdapter(liveAdapter);

        // The listener removes itself on its first call, so the width is read once, after llCombat
        // has been measured. getWidth() before layout would return 0.
        llCombat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16. Older releases only offer
                // removeGlobalOnLayoutListener, which has the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    llCombat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    llCombat.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                llCombatTotalWidth = llCombat.getWidth();
            }
        });
        // Defaults to 0 when the extra is absent, which turns every later getLiveDetail call into
        // a no-op.
        competitionId = getActivity().getIntent().getLongExtra("key_basketball_match_id", 0);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Pauses event-driven reloads while a finger is down or moving on the list, so a reload
        // and its jump to the first item do not fight the user's scrolling.
        rvLive.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isRefreshData = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 手指松开1秒后恢复刷新
                    new Handler().postDelayed(() -> isRefreshData = true, 1000);
                    break;
                case MotionEvent.ACTION_MOVE:
                    isRefreshData = false;
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still handles its
            // own scrolling.
            return false;
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Skips the first request when the fragment is not attached, since the observer needs
        // requireContext() and the callback writes to views.
        if (isAdded()) {
            getLiveDetail(competitionId, true, true);
        }

    }

    /**
     * Fetches the match detail and renders it on the main thread through
     * RxJavaHelper.observeOnMainThread(). isShowLoading chooses between the "show_loading" and
     * "no_loading" tags passed to BaseObserver. A matchId of 0 sends nothing.
     */
    private void getLiveDetail(long matchId, boolean isShowLoading, boolean isFirstLoadLive) {
        if (matchId != 0) {
            RetrofitFactory.getApi()
                    .getBasketLiveDetail(Mobile.getBasketLiveDetail(matchId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<BasketLiveBean>(requireContext(), isShowLoading ? "show_loading" : "no_loading") {
                        @Override
                        public void onSuccess(BasketLiveBean response) {
                            if (response != null) {
                                // The home team fills the "Main" row and the away team the "Less"
                                // row. The same names and logos are repeated in the stats header
                                // further down.
                                tvMainTeamName.setText(response.getHome_team().getTeam_name());
                                tvLessTeamName.setText(response.getAway_team().getTeam_name());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getHome_team().getTeam_logo(), ivMainTeamLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getAway_team().getTeam_logo(), ivLessTeamLogo);
                                tvMainScore1.setText(response.getHome_team().getScore1() + "");
                                tvMainScore2.setText(response.getHome_team().getScore2() + "");
                                tvMainScore3.setText(response.getHome_team().getScore3() + "");
                                tvMainScore4.setText(response.getHome_team().getScore4() + "");
                                // score5 is shown in the overtime column. Each score is turned
                                // into text by appending an empty string.
                                tvMainScoreOT.setText(response.getHome_team().getScore5() + "");
                                tvMainScoreTotal.setText(response.getHome_team().getTotal_score() + "");
                                tvLessScore1.setText(response.getAway_team().getScore1() + "");
                                tvLessScore2.setText(response.getAway_team().getScore2() + "");
                                tvLessScore3.setText(response.getAway_team().getScore3() + "");
                                tvLessScore4.setText(response.getAway_team().getScore4() + "");
                                tvLessScoreOT.setText(response.getAway_team().getScore5() + "");
                                tvLessScoreTotal.setText(response.getAway_team().getTotal_score() + "");

                                // The comparison block is hidden when stats is null or empty. The
                                // stat text views and bars are not reset in that case.
                                llDataCompar.setVisibility(response.getStats() == null || response.getStats().size() <= 0 ? View.GONE : View.VISIBLE);

                                tvTeamNameL.setText(response.getHome_team().getTeam_name());
                                tvTeamNameR.setText(response.getAway_team().getTeam_name());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getHome_team().getTeam_logo(), ivTeamLogoL);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getAway_team().getTeam_logo(), ivTeamLogoR);

                                if (response.getStats() != null) {
                                    for (int i = 0; i < response.getStats().size(); i++) {
                                        // lessTotal holds the home value and mostTotal the away
                                        // value. Their sum, total, is the denominator for the bar
                                        // ratio.
                                        float lessTotal = response.getStats().get(i).getHome();
                                        float mostTotal = response.getStats().get(i).getAway();
                                        float total = lessTotal + mostTotal;
                                        // Each stat row is matched on its numeric type: 5, 4, 1,
                                        // 2, 3 or 6. Rows with any other type are ignored. For
                                        // types 5, 4 and 1 the values are cast to int before
                                        // display.
                                        if (response.getStats().get(i).getType() == 5) {//犯规
                                            tvFoulNumL.setText((int) response.getStats().get(i).getHome() + "");
                                            tvFoulNumR.setText((int) response.getStats().get(i).getAway() + "");
                                        } else if (response.getStats().get(i).getType() == 4) {//暂停
                                            tvStopNumL.setText((int) response.getStats().get(i).getHome() + "");
                                            tvStopNumR.setText((int) response.getStats().get(i).getAway() + "");
                                        } else if (response.getStats().get(i).getType() == 1) {//三分
                                            tv3ScoreNumL.setText((int) response.getStats().get(i).getHome() + "");
                                            tv3ScoreNumR.setText((int) response.getStats().get(i).getAway() + "");
                                            //动态调整
                                            resetCombatWidth(combat3ScoreL, mostTotal, total);
                                        } else if (response.getStats().get(i).getType() == 2) {//二分
                                            // Types 2, 3 and 6 skip the int cast, so their values
                                            // are displayed exactly as the getters return them.
                                            tv2ScoreL.setText(response.getStats().get(i).getHome() + "");
                                            tv2ScoreR.setText(response.getStats().get(i).getAway() + "");
                                            //动态调整
                                            resetCombatWidth(combat2ScoreL, mostTotal, total);
                                        } else if (response.getStats().get(i).getType() == 3) {//PS
                                            tvPsScoreL.setText(response.getStats().get(i).getHome() + "");
                                            tvPsScoreR.setText(response.getStats().get(i).getAway() + "");
                                            //动态调整
                                            resetCombatWidth(combatPsScoreL, mostTotal, total);
                                        } else if (response.getStats().get(i).getType() == 6) {//PS命中率
                                            tvPsRateL.setText(response.getStats().get(i).getHome() + "");
                                            tvPsRateR.setText(response.getStats().get(i).getAway() + "");
                                            //动态调整
                                            resetCombatWidth(combatPsRateL, mostTotal, total);
                                        }

                                    }
                                }
                                // Clearing first means a response without tlive empties the list
                                // instead of keeping the previous entries.
                                liveData.clear();
                                if (response.getTlive() != null) {
                                    liveData.addAll(response.getTlive());
                                }
                                liveAdapter.notifyDataSetChanged();
                                // Scrolls back to the first position after each refresh that
                                // carries a live list. Exceptions from the scroll are discarded so
                                // they cannot abort the rest of the callback.
                                if (response.getTlive() != null) {
                                    try {
                                        rvLive.smoothScrollToPosition(0);
                                    } catch (Exception e) {

                                    }
                                }
                            }

                        }
                    });

        }
    }

    /**
     * Sets the view's width to llCombatTotalWidth × currentTotal / total. The callers pass the
     * away value; for example, home 7 and away 3 on a 600 px row gives 600 × 3 / 10 = 180 px. If
     * both values are 0, then 0f/0f is NaN and the int cast yields 0, so the bar gets zero width.
     * The same happens while llCombatTotalWidth is still 0.
     */
    private void resetCombatWidth(View view, float currentTotal, float total) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (int) (llCombatTotalWidth * (currentTotal / total));
        view.setLayoutParams(lp);
    }

    /**
     * Runs on the main thread for every EventBasketLiveBean post and ignores the event's contents.
     * It triggers a reload without a loading indicator, and is skipped while isRefreshData is
     * false, when no match id is set, or when the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketLiveBean liveBean) {
        if (isRefreshData && competitionId != 0 && isAdded()) {
            getLiveDetail(competitionId, false, false);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
