/*
 * Shows a match's member-only information panel, gated by login and VIP status. On setup, and
 * again on a login or profile-change event, it checks the login flag in shared preferences. For a
 * logged-in user it requests the benefits status, and the result decides whether the VIP upsell
 * page or the content area is shown. That handler then requests the match information, which fills
 * the favourable, unfavourable and neutral lists for the home and away teams, or shows the empty
 * view. The isVip field carries the benefits result into the information handler, which is why the
 * information call is made only after the benefits response arrives.
 */
package com.game.fragment.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BenefitsStatusBean;
import com.common.rthttp.bean.MatchInfomationBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonNestedScrollView;
import com.game.R;
import com.game.weight.GameInfomationLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchInformationFragment extends BaseFragment {

    /**
     * Five list views: home and away favourable, home and away unfavourable, and a single neutral
     * list shown without a team name.
     */
    private GameInfomationLayout mainGood, awayGood;
    private GameInfomationLayout mainBad, awayBad;
    private GameInfomationLayout neutralBad;
    /**
     * Wrapper frames whose visibility follows whether their lists have items; emptyView is shown
     * only when all three are hidden.
     */
    private FrameLayout goodLayout, badLayout, neutralLayout;
    private LinearLayout emptyView;
    private CommonNestedScrollView infoContentLayout;
    private LinearLayout llLoginPage, llVipPage, llVipTitle;
    private RelativeLayout tvLogin, tvOpenVip;
    private TextView tvJb, tvVip, tvVipDatas;


    /**
     * Match id read from the host activity's intent; it is 0 if the extra is absent, and it is
     * passed unchanged to the information request.
     */
    private long competitionId;
    /**
     * Set by each benefits response and read by the information handler; it stays false until the
     * first response arrives.
     */
    private boolean isVip = false;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_detail_information;
    }

    @Override
    public void initViewIds(View layoutView) {
        mainGood = (GameInfomationLayout) layoutView.findViewById(R.id.rv_main_good);
        awayGood = (GameInfomationLayout) layoutView.findViewById(R.id.rv_away_good);
        mainBad = (GameInfomationLayout) layoutView.findViewById(R.id.rv_main_bad);
        awayBad = (GameInfomationLayout) layoutView.findViewById(R.id.rv_away_bad);
        neutralBad = (GameInfomationLayout) layoutView.findViewById(R.id.rv_neutral);
        goodLayout = (FrameLayout) layoutView.findViewById(R.id.good_layout);
        badLayout = (FrameLayout) layoutView.findViewById(R.id.bad_layout);
        neutralLayout = (FrameLayout) layoutView.findViewById(R.id.neutral_layout);
        emptyView = (LinearLayout) layoutView.findViewById(R.id.empty_view);
        infoContentLayout = (CommonNestedScrollView) layoutView.findViewById(R.id.info_content_layout);

        llLoginPage = (LinearLayout) layoutView.findViewById(R.id.ll_login);
        tvLogin = (RelativeLayout) layoutView.findViewById(R.id.tv_login);
        llVipPage = (LinearLayout) layoutView.findViewById(R.id.ll_vip);
        tvOpenVip = (RelativeLayout) layoutView.findViewById(R.id.tv_open_vip);
        tvJb = (TextView) layoutView.findViewById(R.id.tv_jb);
        llVipTitle = (LinearLayout) layoutView.findViewById(R.id.ll_vip_title);
        tvVip = (TextView) layoutView.findViewById(R.id.tv_vip);
        tvVipDatas = (TextView) layoutView.findViewById(R.id.tv_vip_dates);
    }

    @Override
    public void initView(View layoutView) {
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // Reads from the activity intent rather than from fragment arguments, so the host activity
        // must carry the "key_game_match_id" extra.
        competitionId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A logged-out user sees only the login page, and no network request is made until a login
        // event arrives.
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            infoContentLayout.setVisibility(View.GONE);
            llVipTitle.setVisibility(View.GONE);
            llVipPage.setVisibility(View.GONE);
            llLoginPage.setVisibility(View.VISIBLE);
        } else {
            //已登录
            llLoginPage.setVisibility(View.GONE);
            // The VIP page and the content area keep their layout visibility until the benefits
            // response sets them.
            getBenefitsStatus();
        }
    }

    @Override
    public void initListener() {
        tvLogin.setOnClickListener(v -> {
            // After login succeeds, the EventLoginSuccessBean handler below reloads this panel
            // without recreating the fragment.
            ARouterUtil.start("/login/activity/login");
        });

        tvOpenVip.setOnClickListener(v -> {
            // The EventMineInfoChangedBean handler below queries benefits again whenever that
            // event is posted.
            ARouter.getInstance().build("/mine/activity/gold_shop").withInt("shop_index", 0).navigation();
        });
    }

    //权益状态
    private void getBenefitsStatus() {
        RetrofitFactory.getApi()
                .getBenefitsStatus()
                .compose(RxJavaHelper.<BenefitsStatusBean>observeOnMainThread())
                .subscribe(new BaseObserver<BenefitsStatusBean>() {
                    @Override
                    public void onSuccess(BenefitsStatusBean result) {
                        // A null result leaves every visibility as it was and skips the
                        // information request.
                        if (result != null) {
                            long free_time = result.getFree_vip_remain_time();
                            long bug_time = result.getBuy_vip_remain_time();
                            // Either kind of remaining time counts. For example, free 0 and bought
                            // 3600 gives isVip true, which shows the content and hides the upsell;
                            // if both are 0, the content is hidden and the upsell is shown.
                            isVip = free_time > 0 || bug_time > 0;
                            tvOpenVip.setVisibility(isVip ? View.GONE : View.VISIBLE);
                            llVipPage.setVisibility(isVip ? View.GONE : View.VISIBLE);
                            infoContentLayout.setVisibility(isVip ? View.VISIBLE : View.GONE);
                            llVipTitle.setVisibility(isVip ? View.VISIBLE : View.GONE);
                            // The trial label and the title's separator appear only when free_time
                            // > 0, even if paid time also remains.
                            tvVip.setText(free_time > 0 ? "会员专属情报 |" : "会员专属情报");
                            tvVipDatas.setText(free_time > 0 ? "14天体验会员" : "");
                            //获取比赛情报
                            getInformation();
                        }
                    }
                });
    }

    /**
     * Loads the match information. It is called only from the benefits handler, so isVip reflects
     * the latest status when the response is handled.
     */
    private void getInformation() {
        RetrofitFactory.getApi()
                .getMatchInfomation(Mobile.getMatchInformation(competitionId))
                .compose(RxJavaHelper.<MatchInfomationBean>observeOnMainThread())
                .subscribe(new BaseObserver<MatchInfomationBean>(requireContext()) {

                    @Override
                    public void onSuccess(MatchInfomationBean result) {
                        if (result != null) {
                            // The gold price text is set whether or not the user is a VIP.
                            tvJb.setText(result.getShow_gold_num() + "金币特惠兑换");
                            // A non-VIP user never gets the lists filled; hiding emptyView leaves
                            // only the upsell page visible.
                            if (!isVip) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                // Null info collapses all three sections and shows the empty view
                                // instead.
                                if (result.getInfo() == null) {
                                    goodLayout.setVisibility(View.GONE);
                                    badLayout.setVisibility(View.GONE);
                                    neutralLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    // A section is hidden only when both its home and away lists
                                    // are empty. For example, favourable home size 0 and away size
                                    // 2 keeps goodLayout visible. These getters are chained with
                                    // no null checks, so a non-null info is expected to carry
                                    // non-null good, bad and neutral lists.
                                    goodLayout.setVisibility(result.getInfo().getGood().getHome().size() == 0 && result.getInfo().getGood().getAway().size() == 0 ? View.GONE : View.VISIBLE);
                                    badLayout.setVisibility(result.getInfo().getBad().getHome().size() == 0 && result.getInfo().getBad().getAway().size() == 0 ? View.GONE : View.VISIBLE);
                                    neutralLayout.setVisibility(result.getInfo().getNeutral().size() == 0 ? View.GONE : View.VISIBLE);
                                    // Reads back the three visibilities just set, so it must come
                                    // after those lines.
                                    emptyView.setVisibility(goodLayout.getVisibility() == View.GONE && badLayout.getVisibility() == View.GONE && neutralLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                    //刷新利好数据
                                    mainGood.refreshData(result.getTeamInfo().getHome_name(), result.getInfo().getGood().getHome());
                                    // Team names come from getTeamInfo(), which is also
                                    // dereferenced without a check. The lists are refreshed even
                                    // when their section is hidden.
                                    awayGood.refreshData(result.getTeamInfo().getAway_name(), result.getInfo().getGood().getAway());
                                    //刷新利空数据
                                    mainBad.refreshData(result.getTeamInfo().getHome_name(), result.getInfo().getBad().getHome());
                                    awayBad.refreshData(result.getTeamInfo().getAway_name(), result.getInfo().getBad().getAway());
                                    //刷新中立面数据
                                    neutralBad.refreshData(null, result.getInfo().getNeutral());
                                }
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Repeats the logged-in branch of initData, since the fragment may have been created while
        // logged out.
        llLoginPage.setVisibility(View.GONE);
        getBenefitsStatus();
    }

    //用户信息更新（开通会员等）
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(EventMineInfoChangedBean changedBean) {
        // Checking benefits again lets a membership change switch between content and upsell in
        // place.
        getBenefitsStatus();
    }

    @Override
    public boolean useEventBus() {
        // Opts this fragment into event bus delivery, which the two @Subscribe handlers above
        // need.
        return true;
    }

}
