/*
 * Shows the match's good, bad and neutral intelligence lists, but only to logged-in users with VIP
 * time left. initData reads the login flag from SharedPreferences: logged-out users see the login
 * page, and logged-in users trigger getBenefitsStatus. That response sets isVip, switches between
 * the VIP offer and the content, and then calls getInformation. getInformation fills the price
 * text and, for VIPs, the five lists. Login-success and profile-changed events rerun
 * getBenefitsStatus, and so the whole chain.
 */
package com.game.fragment.basket.detail;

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

/**
 * @Description 篮球赛事详情-情报-本期概报-基本面-情报
 */
public class BasketInfoFragment extends BaseFragment {

    /**
     * Read from the activity intent with default 0; unlike in the index tab, the request in
     * getInformation is sent even when it is 0.
     */
    private long competitionId;//赛事id

    /**
     * Filled by getInformation: home and away lists for good and bad items, and neutralBad with
     * the neutral list and no team name.
     */
    private GameInfomationLayout mainGood;
    private GameInfomationLayout awayGood;
    private GameInfomationLayout mainBad;
    private GameInfomationLayout neutralBad;
    private GameInfomationLayout awayBad;

    /**
     * Section containers. Good and bad hide when both their home and away lists are empty; neutral
     * hides when its list is empty.
     */
    private FrameLayout goodLayout;
    private FrameLayout badLayout;
    private FrameLayout neutralLayout;

    /**
     * Shown for VIPs when the info is null or all three sections are hidden.
     */
    private LinearLayout emptyView;

    private CommonNestedScrollView infoContentLayout;//情报布局
    private LinearLayout llLoginPage;//登录页面
    private RelativeLayout tvLogin;
    private LinearLayout llVipPage;//开通VIP页面
    private RelativeLayout tvOpenVip;
    private TextView tvJb;
    private LinearLayout llVipTitle;
    private TextView tvVip;
    private TextView tvVipDatas;

    /**
     * Set only in getBenefitsStatus, just before it calls getInformation, which reads it; stays
     * false when the status response is null.
     */
    private boolean isVip = false;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_basket_info;
    }

    @Override
    public void initViewIds(View view) {
        mainGood = (GameInfomationLayout) view.findViewById(R.id.rv_main_good);
        awayGood = (GameInfomationLayout) view.findViewById(R.id.rv_away_good);
        mainBad = (GameInfomationLayout) view.findViewById(R.id.rv_main_bad);
        awayBad = (GameInfomationLayout) view.findViewById(R.id.rv_away_bad);
        neutralBad = (GameInfomationLayout) view.findViewById(R.id.rv_neutral);

        goodLayout = (FrameLayout) view.findViewById(R.id.good_layout);
        badLayout = (FrameLayout) view.findViewById(R.id.bad_layout);
        neutralLayout = (FrameLayout) view.findViewById(R.id.neutral_layout);

        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);

        infoContentLayout = (CommonNestedScrollView) view.findViewById(R.id.info_content_layout);
        llLoginPage = (LinearLayout) view.findViewById(R.id.ll_login);
        tvLogin = (RelativeLayout) view.findViewById(R.id.tv_login);
        llVipPage = (LinearLayout) view.findViewById(R.id.ll_vip);
        tvOpenVip = (RelativeLayout) view.findViewById(R.id.tv_open_vip);
        tvJb = (TextView) view.findViewById(R.id.tv_jb);
        llVipTitle = (LinearLayout) view.findViewById(R.id.ll_vip_title);
        tvVip = (TextView) view.findViewById(R.id.tv_vip);
        tvVipDatas = (TextView) view.findViewById(R.id.tv_vip_dates);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initArguments() {
        super.initArguments();
        competitionId = getActivity().getIntent().getLongExtra("key_basketball_match_id", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing key counts as logged out.
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            infoContentLayout.setVisibility(View.GONE);
            llVipTitle.setVisibility(View.GONE);
            llVipPage.setVisibility(View.GONE);
            llLoginPage.setVisibility(View.VISIBLE);
        } else {
            llLoginPage.setVisibility(View.GONE);
            // Content and VIP views keep their current visibility until the status response
            // arrives.
            getBenefitsStatus();
        }
    }

    @Override
    public void initListener() {
        tvLogin.setOnClickListener(v -> ARouterUtil.start("/login/activity/login"));

        // Opens the gold shop route with shop_index 0.
        tvOpenVip.setOnClickListener(v -> ARouter.getInstance().build("/mine/activity/gold_shop").withInt("shop_index", 0).navigation());
    }

    private void getBenefitsStatus() {
        RetrofitFactory.getApi().getBenefitsStatus()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BenefitsStatusBean>() {
                    @Override
                    public void onSuccess(BenefitsStatusBean response) {
                        // A null response changes nothing and skips getInformation.
                        if (response != null) {
                            long free_time = response.getFree_vip_remain_time();
                            long bug_time = response.getBuy_vip_remain_time();
                            // Either remaining time counts: free 0 and bought 3600 gives VIP,
                            // while zero or negative on both does not.
                            isVip = free_time > 0 || bug_time > 0;
                            tvOpenVip.setVisibility(isVip ? View.GONE : View.VISIBLE);
                            llVipPage.setVisibility(isVip ? View.GONE : View.VISIBLE);
                            infoContentLayout.setVisibility(isVip ? View.VISIBLE : View.GONE);
                            llVipTitle.setVisibility(isVip ? View.VISIBLE : View.GONE);
                            // A free trial adds the separator and the trial label; VIP time that
                            // is only bought shows the title alone with an empty label.
                            tvVip.setText(free_time > 0 ? "会员专属情报 |" : "会员专属情报");
                            tvVipDatas.setText(free_time > 0 ? "14天体验会员" : "");
                            // Fetched for non-VIPs too, since the offer page shows the gold price
                            // set in tvJb.
                            getInformation();
                        }
                    }
                });
    }

    /**
     * 情报
     */
    private void getInformation() {
        RetrofitFactory.getApi().getBasketInfomation(Mobile.getBasketMatchInformation(competitionId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<MatchInfomationBean>(requireContext()) {
                    @Override
                    public void onSuccess(MatchInfomationBean response) {
                        if (response != null) {
                            tvJb.setText(response.getShow_gold_num() + "金币特惠兑换");
                            // Non-VIPs only use the price text; the lists stay unfilled and the
                            // content is already hidden.
                            if (!isVip) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                if (response.getInfo() == null) {
                                    goodLayout.setVisibility(View.GONE);
                                    badLayout.setVisibility(View.GONE);
                                    neutralLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    // Two home good items and zero away good items keep the good
                                    // section visible; only both lists empty hides it.
                                    goodLayout.setVisibility((response.getInfo().getGood().getHome().size() == 0 && response.getInfo().getGood().getAway().size() == 0) ? View.GONE : View.VISIBLE);
                                    badLayout.setVisibility((response.getInfo().getBad().getHome().size() == 0 && response.getInfo().getBad().getAway().size() == 0) ? View.GONE : View.VISIBLE);
                                    neutralLayout.setVisibility(response.getInfo().getNeutral().size() == 0 ? View.GONE : View.VISIBLE);
                                    // Read back from the three settings just made, so emptyView
                                    // appears only when every section is hidden.
                                    emptyView.setVisibility((goodLayout.getVisibility() == View.GONE && badLayout.getVisibility() == View.GONE && neutralLayout.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                                    // Lists are passed even when empty; their sections are simply
                                    // hidden.
                                    mainGood.refreshData(response.getTeamInfo().getHome_name(), response.getInfo().getGood().getHome());
                                    awayGood.refreshData(response.getTeamInfo().getAway_name(), response.getInfo().getGood().getAway());
                                    mainBad.refreshData(response.getTeamInfo().getHome_name(), response.getInfo().getBad().getHome());
                                    awayBad.refreshData(response.getTeamInfo().getAway_name(), response.getInfo().getBad().getAway());
                                    neutralBad.refreshData(null, response.getInfo().getNeutral());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 接收EventBus传递的参数，登录成功
     * 刷新页面
     *
     * @param eventLoginSuccessBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean eventLoginSuccessBean) {
        // Same as the logged-in branch of initData, so the page switches without being reopened.
        llLoginPage.setVisibility(View.GONE);
        getBenefitsStatus();
    }

    /**
     * 个人信息变更后，刷新
     *
     * @param eventMineInfoChangedBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMineInfoChangedBean eventMineInfoChangedBean) {
        // A profile change may change VIP time, so the status and then the information are fetched
        // again.
        getBenefitsStatus();
    }

    /**
     * 使用EventBus
     *
     * @return
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

}
