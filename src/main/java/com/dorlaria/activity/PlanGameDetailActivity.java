/*
 * Shows one paid prediction plan for a match, picked by the plan id in the launching intent, and
 * lets the viewer follow its author, buy or open it, and share it. initData starts two network
 * loads. The user-info load supplies the gold balance and the share permission. The plan-detail
 * load fills the header, match card, price fields and more-plans list, and picks which sections
 * show by comparing the author id with the viewer id and by buy_status. The pay button reads the
 * price fields that the detail load sets. Event-bus handlers reload after login, purchase or
 * profile changes and keep the follow buttons in step; the countdown timer the detail load starts
 * is cancelled by both purchase paths and onDestroy.
 */
package com.dorlaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.PlanGameDetailAdapter;
import com.common.base.AppManager;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventBuyPlanSucess;
import com.common.eventbean.EventFollowChangeBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.helper.BannerJumpHelper;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ChatShareBean;
import com.common.rthttp.bean.PlanBuyBean;
import com.common.rthttp.bean.PlanDetailBean;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.util.ARouterUtil;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.WxShareUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.google.gson.Gson;
import com.dorlaria.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the same route that onItemClick navigates to, so a more-plans row opens another
 * instance of this screen. The activity is its own listener for the toolbar, the adapter rows and
 * plain view clicks.
 */
@Route(path = "/plan/activity/plan_game_detail")
public class PlanGameDetailActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener, BaseRecyclerAdapter.OnItemChildClickListener, BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Plan id from the intent extra "plan_plan_id", or 0 when the extra is missing. It is sent
     * with the detail and buy requests and matched against EventBuyPlanSucess.
     */
    private int planId;
    private LinearLayout llPay;
    private LinearLayout countDownLayout;
    private CommonToolbar toolbar; //toolbar
    private TextView tvTitle;
    private ImageView ivIcon;
    private TextView tvName;
    private LinearLayout llSubTab;
    private LinearLayout llFollow;
    private TextView openVip;
    private TextView hasOpenedVip;
    private TextView cancelFollow;
    private TextView tvSignature;
    private TextView tvGameDec;
    private TextView tvGameStatus;
    private ImageView ivMainLogo;
    private TextView tvMainName;
    private ImageView ivAwayLogo;
    private TextView tvAwayName;
    private TextView tvAnalysis, tvGameBegin;
    private LinearLayout llCountDown, llPrePlan, llPlanDetails;
    private TextView tvVs;
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvS;
    private CommonRecyclerView rvRecommend;
    private PlanGameDetailAdapter adRecommend;
    private LinearLayout llMorePlan;

    private TextView tvGotoPlan;

    private TextView tvPayMoney;
    private TextView tvPayNow;
    private TextView tvVipCost;
    /**
     * Backing list owned by adRecommend. It is cleared and refilled in place, so the adapter keeps
     * pointing at the same list, and row positions index straight into it.
     */
    private ArrayList<PlanRecommendBean.PlanDetailBean> morePlanData = new ArrayList<>();

    //分享专用
    private ChatShareBean chatShareBean = new ChatShareBean();
    /**
     * Share permission from the user-info response; 1 shows the copy action. onRightClick treats 0
     * together with an empty link as "cannot share".
     */
    private int isCanSharePlan = 0;
    /**
     * Starts as "" rather than null, so the isEmpty checks in onRightClick and showShareDialog
     * work before the detail load arrives.
     */
    private String wxLink = ""; //分享链接
    private String wxTitle, wxDec; //标题 内容

    /**
     * Only the latest timer started by countDown is kept here. It is cancelled and nulled after a
     * purchase and in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Author of the plan. It stays 0 until the detail load, and the follow and profile actions do
     * nothing while it is 0.
     */
    private int authId;//作者id
    /**
     * Viewer id read once from preferences; 0 when logged out. It is compared with authId to
     * decide whether the viewer wrote this plan.
     */
    private int userId;//用户ID

    /**
     * Parsed from the user-info response. It stays 0 until that response arrives, which makes any
     * gold-priced plan look unaffordable until then.
     */
    private int goldBalance;
    /**
     * Member price passed to the buy route. The detail load sets it to -1 when the plan has no
     * member price.
     */
    private int vipCost;
    /**
     * Price unit: 1 means 竞球币 and any other value means 金币. It picks the buy path in onClick and
     * the text in the dialogs.
     */
    private int costType;
    /**
     * Plan price; 0 or less is treated as free and skips every payment step.
     */
    private int costNum;
    private ImageView ivMatchLogo;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_game_detail;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        llSubTab = (LinearLayout) findViewById(R.id.ll_sub_tab);
        llFollow = (LinearLayout) findViewById(R.id.ll_follow);
        cancelFollow = (TextView) findViewById(R.id.tv_cancel_follow);
        tvSignature = (TextView) findViewById(R.id.tv_signature);
        tvGameDec = (TextView) findViewById(R.id.tv_game_dec);
        tvGameStatus = (TextView) findViewById(R.id.tv_status);
        ivMainLogo = (ImageView) findViewById(R.id.iv_main_logo);
        tvMainName = (TextView) findViewById(R.id.tv_main_name);
        ivAwayLogo = (ImageView) findViewById(R.id.iv_less_logo);
        tvAwayName = (TextView) findViewById(R.id.tv_less_name);
        llCountDown = (LinearLayout) findViewById(R.id.ll_count_down);
        llPrePlan = (LinearLayout) findViewById(R.id.ll_pre_plan);
        llPlanDetails = (LinearLayout) findViewById(R.id.ll_dec_detail);
        tvAnalysis = (TextView) findViewById(R.id.tv_analysis);
        tvVs = (TextView) findViewById(R.id.tv_vs);

        tvHour = (TextView) findViewById(R.id.tv_hour);
        tvMin = (TextView) findViewById(R.id.tv_min);
        tvS = (TextView) findViewById(R.id.tv_s);

        rvRecommend = (CommonRecyclerView) findViewById(R.id.rv_recommend);

        tvGotoPlan = (TextView) findViewById(R.id.tv_goto_plan);

        tvPayMoney = (TextView) findViewById(R.id.tv_pay_jq);

        tvPayNow = (TextView) findViewById(R.id.pay_now);

        llPay = (LinearLayout) findViewById(R.id.ll_pay);
        countDownLayout= (LinearLayout) findViewById(R.id.count_down);

        tvGameBegin= (TextView) findViewById(R.id.tv_game_begin);

        openVip = (TextView) findViewById(R.id.tv_open_vip);

        hasOpenedVip = (TextView) findViewById(R.id.tv_vip_opened);

        tvVipCost = (TextView) findViewById(R.id.tv_vip_cost);

        llMorePlan = (LinearLayout) findViewById(R.id.ll_more_plan);

        ivMatchLogo = (ImageView) findViewById(R.id.iv_matchevent);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // Runs before initData, so planId is already set when the first detail request goes out.
        planId = getIntent().getIntExtra("plan_plan_id", 0);

        // Defaults to 0 for a logged-out viewer. Because a loaded authId is positive, the
        // author-only layout never applies to such a viewer.
        userId = SpUtil.sp.getInt("sp_user_id", 0);
    }

    @Override
    public void initView() {
        // One condensed font is loaded and shared by the VS label and the three countdown digit
        // fields.
        Typeface typeFace1 = Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvVs.setTypeface(typeFace1);
        tvHour.setTypeface(typeFace1);
        tvMin.setTypeface(typeFace1);
        tvS.setTypeface(typeFace1);

        LinearLayoutManager layoutManagerRecommend = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManagerRecommend);
        adRecommend = new PlanGameDetailAdapter(morePlanData);
        // The header view comes back from the adapter so its title can be changed here. It stays
        // above the rows that morePlanData fills.
        View viewRecommend = adRecommend.setDefaultMoreHeader(this, R.layout.plan_plan_rv_header);
        TextView tvRecommendTitle = viewRecommend.findViewById(R.id.tv_header_title);
        tvRecommendTitle.setText("更多方案");
        tvRecommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adRecommend.setHeaderAndEmpty(true);
        rvRecommend.setAdapter(adRecommend);
        // Empty-state image and text shown by the adapter while morePlanData has no rows.
        adRecommend.setEmptyTextView(this, com.common.R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        toolbar.setOnRightClickListener(this);
        adRecommend.setOnItemChildClickListener(this);
        adRecommend.setOnItemClickListener(this);
        tvGotoPlan.setOnClickListener(this);
        tvPayNow.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        cancelFollow.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        openVip.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // User info needs a logged-in id, so it is fetched only then. The plan detail is fetched
        // either way because logged-out viewers can still see the plan.
        if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            //用户登录
            getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
        }
        getPlanDetail();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //去选其他方案
        if (id == R.id.tv_goto_plan) {
            // Leaves this screen through AppManager by class rather than through finish().
            AppManager.getAppManager().finishActivity(PlanGameDetailActivity.class);
        } else if (id == R.id.pay_now) {
            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                // Free plans (cost 0 or negative) are "bought" straight away with no dialog.
                // buyPlan(false) then reloads the detail to show the unlocked content.
                if (costNum <= 0) {
                    buyPlan(false);
                } else if (costType == 1) {
                    ARouter.getInstance()
                            .build("/plan/activity/buy_plan")
                            .withInt("intent_plan_type", 1)
                            .withInt("intent_plan_costnum", costNum)
                            .withInt("intent_plan_vip_costnum", vipCost)
                            .withInt("intent_buy_planid", planId)
                            .navigation();
                } else {
                    // Gold plans are checked against goldBalance on the device. For example, a
                    // balance of 20 and a price of 30 opens the not-enough dialog; a balance of 30
                    // opens the confirm dialog.
                    if (goldBalance < costNum) {
                        showBalanceNotEnoughDialog(costType);
                    } else {
                        showPayDialog(costNum, costType);
                    }
                }
            } else {
                //请先登录
                ARouterUtil.start("/login/activity/login");
            }
        } else if (id == R.id.ll_follow || id == R.id.tv_cancel_follow) {
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                //请先登录
                ARouterUtil.start("/login/activity/login");
            } else {
                RecommendPlan();
            }
        } else if (id == R.id.iv_icon) {

            //预测员详情
            if (authId > 0) {
                ARouter.getInstance()
                        .build("/plan/activity/forecaster")
                        .withInt("plan_forecaster_id", authId)
                        .navigation();
            }
        } else if (id == R.id.tv_open_vip) {
            ARouter.getInstance()
                    .build("/plan/activity/plan_vip")
                    .withInt("plan_expert_id", authId)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
        }
    }

    /**
     * Requests the plan detail and rebuilds every dependent view from the response. It runs at
     * start, after login, after a free purchase and after a purchase event. Each run re-derives
     * the visibility of all sections, so it can be called repeatedly.
     */
    private void getPlanDetail() {
        // The tag row is cleared before the request so that a reload does not add the tags a
        // second time.
        llSubTab.removeAllViews();
        RetrofitFactory.getApi()
                .getGamePlanDetail(Mobile.setGamePlanId(planId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanDetailBean>(this) {
                    @Override
                    public void onSuccess(PlanDetailBean response) {
                        if (response != null) {
                            // The link is trimmed and null becomes "". An empty link later hides
                            // both link-share targets and can block sharing altogether.
                            wxLink = response.getDetail().getLink() == null ? "" : response.getDetail().getLink().trim();
                            authId = response.getDetail().getUser_id();
                            wxTitle = response.getDetail().getTitle();
                            tvTitle.setText(response.getDetail().getTitle());
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getAvatar(), ivIcon);
                            tvName.setText(response.getDetail().getNick_name());
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getEsports_logo(), ivMatchLogo);

                            // Each custom tag becomes a bold label in llSubTab, added in list
                            // order. Tags with a null name are skipped by addSubTab.
                            if (response.getDetail().getUser_customize_tag() != null) {
                                for (int i = 0; i < response.getDetail().getUser_customize_tag().size(); i++) {
                                    addSubTab(response.getDetail().getUser_customize_tag().get(i).getTag_name(), llSubTab);
                                }
                            }

                            // When the response has no specialist info, isExpert and isOpenVip
                            // keep their earlier values, which are 0 on a first load.
                            if (response.getDetail().getSpecialistInfo() != null) {
                                isExpert = response.getDetail().getSpecialistInfo().getIs_specialist();
                                isOpenVip = response.getDetail().getSpecialistInfo().getIs_open();
                            }
                            // For an expert, the follow controls are hidden and the membership
                            // buttons show instead. Another viewer of an expert with membership
                            // open sees hasOpenedVip; the author, or anyone when membership is not
                            // open, sees openVip.
                            if (isExpert==1){
                                llFollow.setVisibility(View.GONE);
                                cancelFollow.setVisibility(View.GONE);
                                openVip.setVisibility(authId != userId && isOpenVip == 1 ? View.GONE : View.VISIBLE);
                                hasOpenedVip.setVisibility(authId != userId && isOpenVip == 1 ? View.VISIBLE : View.GONE);
                            }else {
                                openVip.setVisibility(View.GONE);
                                cancelFollow.setVisibility(View.GONE);
                                // For a non-expert, the author sees neither follow button. Other
                                // viewers see follow when is_attention is 0 and unfollow when it
                                // is 1.
                                llFollow.setVisibility(authId == userId ? View.GONE : ((response.getDetail().getIs_attention() == 0) ? View.VISIBLE : View.GONE));
                                cancelFollow.setVisibility(authId == userId ? View.GONE : ((response.getDetail().getIs_attention() == 1) ? View.VISIBLE : View.GONE));
                            }
                            tvSignature.setText(response.getDetail().getSignature());
                            if (response.getDetail().getCompetition_detail() != null) {
                                wxDec = response.getDetail().getCompetition_detail().getHome_team() + "VS" + response.getDetail().getCompetition_detail().getAway_team();
                                // matchtime is in seconds, so it is multiplied by 1000L for the
                                // millisecond formatter; the long literal keeps large values from
                                // overflowing int. Three spaces separate the event name from the
                                // date.
                                String strDate = response.getDetail().getCompetition_detail().getMatchevent() + "   " + DateFormatUtil.timestampToMonthDayHourMinutes(response.getDetail().getCompetition_detail().getMatchtime() * 1000L);
                                SpannableString spannableDate = new SpannableString(strDate);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Utils
                                        .getApp().getResources()
                                        .getColor(R.color.color_4a90));
                                // Only the event-name prefix is coloured. For an event name of
                                // length 3, characters 0 to 2 get the colour and the date after
                                // the spaces keeps the default colour.
                                spannableDate.setSpan(foregroundColorSpan, 0,
                                        response.getDetail().getCompetition_detail()
                                                .getMatchevent().length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                tvGameDec.setText(spannableDate);
                                tvGameStatus.setText(response.getDetail().getEsports_type());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getCompetition_detail().getHome_logo(), ivMainLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getCompetition_detail().getAway_logo(), ivAwayLogo);
                                tvMainName.setText(response.getDetail().getCompetition_detail().getHome_team());
                                tvAwayName.setText(response.getDetail().getCompetition_detail().getAway_team());
                            }

                            // These three sections follow buy_status for other viewers: 1 shows
                            // the countdown, 2 shows the pre-plan block, and 3 shows the details.
                            // The author always sees the details and never the other two.
                            llCountDown.setVisibility(authId == userId ? View.GONE : ((response.getDetail().getBuy_status() == 1) ? View.VISIBLE : View.GONE));
                            llPrePlan.setVisibility(authId == userId ? View.GONE : ((response.getDetail().getBuy_status() == 2) ? View.VISIBLE : View.GONE));
                            llPlanDetails.setVisibility(authId != userId && response.getDetail().getBuy_status() != 3 ? View.GONE : View.VISIBLE);
                            // The analysis is rendered through Html.fromHtml only when it contains
                            // '<' or '>'; otherwise it is shown as plain text. A null analysis is
                            // treated as "".
                            if (isHtml(response.getDetail().getAnalysis() != null ? response.getDetail().getAnalysis() : "")) {
                                tvAnalysis.setText(Html.fromHtml(response.getDetail().getAnalysis() != null ? response.getDetail().getAnalysis() : ""));
                            } else {
                                tvAnalysis.setText(response.getDetail().getAnalysis() != null ? response.getDetail().getAnalysis() : "");
                            }

                            // The countdown applies only to plans that can still be bought.
                            // remain_time is in seconds; a positive value starts the timer and
                            // shows the digits, and 0 or less shows the game-begun label instead.
                            if (response.getDetail().getBuy_status() == 1 && response.getDetail().getCompetition_detail() != null) {
                                if (response.getDetail().getCompetition_detail().getRemain_time() > 0) {
                                    countDown(response.getDetail().getCompetition_detail().getRemain_time());
                                }
                                countDownLayout.setVisibility(response.getDetail().getCompetition_detail().getRemain_time() > 0 ? View.VISIBLE : View.GONE);
                                tvGameBegin.setVisibility(response.getDetail().getCompetition_detail().getRemain_time() > 0 ? View.GONE : View.VISIBLE);
                            }

                            // When the response has no more plans, the container is hidden but
                            // morePlanData keeps its earlier rows, because the list is replaced
                            // only when new rows exist.
                            llMorePlan.setVisibility(response.getDetail().getMore_plans() != null && response.getDetail().getMore_plans().size() > 0 ? View.VISIBLE : View.GONE);
                            if (response.getDetail().getMore_plans() != null && response.getDetail().getMore_plans().size() > 0) {
                                morePlanData.clear();
                                morePlanData.addAll(response.getDetail().getMore_plans());
                                adRecommend.notifyDataSetChanged();
                            }

                            costType = response.getDetail().getCost_type();

                            costNum = response.getDetail().getCost();

                            // The pay bar shows only to other viewers while buy_status is 1. For
                            // example, a cost of 30 with cost_type 1 reads "30竞球币" and "立即购买", and
                            // a cost of 0 reads "免费" and "立即查看".
                            llPay.setVisibility(authId == userId ? View.GONE : ((response.getDetail().getBuy_status() == 1) ? View.VISIBLE : View.GONE));

                            // The member-price line shows only when the viewer is a member and the
                            // plan is not free. The same condition with is_vip decides whether
                            // vipCost gets the discount price or -1.
                            tvVipCost.setVisibility(response.getDetail().getIs_vip() == 1 && response.getDetail().getCost() > 0 ? View.VISIBLE : View.GONE);

                            tvVipCost.setText("会员专享：" + response.getDetail().getDiscount_cost() + "竞球币");
                            tvPayMoney.setText(response.getDetail().getCost() <= 0 ? "免费" : response.getDetail().getCost() + (response.getDetail().getCost_type() == 1 ? "竞球币" : "金币"));

                            tvPayNow.setText(response.getDetail().getCost() <= 0 ? "立即查看" : "立即购买");

                            vipCost = response.getDetail().getIs_vip() == 1 ? response.getDetail().getDiscount_cost() : -1;

                            // chatShareBean is created at field initialisation, so this branch
                            // runs only if it has been set to null since. Plan type 2 is written
                            // into every share built here.
                            if (chatShareBean == null) {
                                chatShareBean = new ChatShareBean();
                            }
                            chatShareBean.setPlanType(2);
                            chatShareBean.setId(response.getDetail().getId());
                            chatShareBean.setAvatar(response.getDetail().getAvatar());
                            chatShareBean.setNick_name(response.getDetail().getNick_name());
                            chatShareBean.setCost(response.getDetail().getCost());
                            chatShareBean.setCost_type(response.getDetail().getCost_type());
                            if (response.getDetail().getCompetition_detail() != null) {
                                // The title and subtitle are set only when match data exists.
                                // Without it, the bean keeps whatever title and subtitle an
                                // earlier load gave it.
                                chatShareBean.setTitle(response.getDetail().getCompetition_detail().getMatchevent() + " " + DateFormatUtil.timestampToMonthDayHourMinutes2(response.getDetail().getCompetition_detail().getMatchtime() * 1000L));
                                chatShareBean.setSubTitle(response.getDetail().getCompetition_detail().getHome_team() + " VS " + response.getDetail().getCompetition_detail().getAway_team());
                            }
                        }
                    }
                });
    }

    /**
     * Membership flags read from the detail response's specialist info. They control the follow
     * and membership buttons in getPlanDetail; 1 means yes.
     */
    private int isExpert, isOpenVip;

    /**
     * Sends the follow/unfollow request for the author. On success it flips both buttons locally
     * instead of reloading, then broadcasts the new follow state.
     */
    private void RecommendPlan() {

        if (authId > 0) {
            RetrofitFactory.getApi()
                    .recommendPlan(Mobile.setRecommendPlan(authId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object response) {
                            //刷新关注按钮
                            llFollow.setVisibility(llFollow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            cancelFollow.setVisibility(cancelFollow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            // After the flip, a hidden follow button means the viewer now follows,
                            // so 1 is posted. This activity receives the event too, and
                            // onEventMainThread(EventFollowChangeBean) sets the same state again.
                            EventBus.getDefault().post(new EventFollowChangeBean(authId, llFollow.getVisibility() != View.VISIBLE ? 1 : 0));
                        }
                    });
        }

    }

    /**
     * remainTime is in seconds, and ticks arrive once per second on the main thread.
     */
    private void countDown(long remainTime) {
        timer = new CountDownTimer(remainTime * 1000, 1000) {
            @Override
            public void onTick(long timeLong) {
                // Splits the remaining milliseconds into hours, minutes and seconds. For 3725000
                // ms: temp 3725, hour 1, then 3725 % 3600 = 125, s = 125 % 60 = 5 and min = 125 /
                // 60 = 2, which shows 01 02 05. Hours are not capped at 24.
                long temp = timeLong / 1000;
                long hour = temp / 3600;
                long min = temp % 3600;
                long s = min % 60;
                min = min / 60;

                // Values below 10 get a leading zero so each field always shows at least two
                // digits.
                tvHour.setText(hour < 10 ? "0" + hour : "" + hour);
                tvMin.setText(min < 10 ? "0" + min : "" + min);
                tvS.setText(s < 10 ? "0" + s : "" + s);
            }

            @Override
            public void onFinish() {
                // The digits are zeroed on finish because the last tick may come before zero is
                // reached.
                tvHour.setText("00");
                tvMin.setText("00");
                tvS.setText("00");
            }
        };
        timer.start();
    }

    /**
     * After login the viewer's id and balance change, so both the user info and the plan detail
     * are fetched again with the stored id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
        getPlanDetail();
    }

    /**
     * Posted by both purchase paths in this class as well as from elsewhere. It refreshes
     * goldBalance and the share permission after spending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMineInfoChangedBean infoChangedBean) {
        getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowChangeBean followChangeBean) {
        // Follow changes from any screen apply here only when they concern this plan's author.
        if (followChangeBean.getUser_id() == authId) {
            llFollow.setVisibility(followChangeBean.getIs_attention() == 0 ? View.VISIBLE : View.GONE);
            cancelFollow.setVisibility(followChangeBean.getIs_attention() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The "no_loading" argument is passed to the observer for this background refresh. The result
     * updates goldBalance and isCanSharePlan and also writes the balance fields to preferences for
     * other screens.
     */
    private void getUserInfo(int userId) {
        RetrofitFactory.getApi()
                .getUserInfo(Mobile.getUserInfo(userId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<UserInfoBean>(this, "no_loading") {
                    @Override
                    public void onSuccess(UserInfoBean response) {
                        if (response != null) {
                            isCanSharePlan = response.getUser_share();
                            //剩余金币
                            SpUtil.put("sp_user_gold_balance", response.getGold_balance());
                            //花费竞球币
                            SpUtil.put("sp_user_jqb_xf", response.getXiaofei_jqb());
                            //收入竞球币
                            SpUtil.put("sp_user_jqb_sr", response.getShouru_jqb());
                            //竞球币总额
                            SpUtil.put("sp_user_jqb_balance", response.getShouru_jqb() + response.getXiaofei_jqb());
                            //是否是会员
                            SpUtil.put("sp_is_vip", response.getIs_member_vip());
                            // Gold balance comes back as a string and has to hold a plain integer
                            // for parseInt.
                            goldBalance = Integer.parseInt(response.getGold_balance());
                        }
                    }
                });
    }

    /**
     * Sends the purchase or unlock for planId. isShowDialog is true for the paid gold path, which
     * shows the success dialog, and false for free plans, which reload the detail instead. Both
     * paths then switch to the unlocked layout without waiting for a reload.
     */
    private void buyPlan(boolean isShowDialog) {
        RetrofitFactory.getApi()
                .buyGamePlan(Mobile.buyPlanId(planId, 0))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanBuyBean>(this) {
                    @Override
                    public void onSuccess(PlanBuyBean response) {
                        if (isShowDialog) {
                            //支付成功弹框
                            showPaySucessDialog();
                        }
                        if(!isShowDialog){
                            getPlanDetail();
                        }

                        llCountDown.setVisibility(View.GONE);
                        llPrePlan.setVisibility(View.GONE);
                        llPlanDetails.setVisibility(View.VISIBLE);
                        llPay.setVisibility(View.GONE);
                        // Once bought, the countdown no longer matters, so the timer is stopped.
                        // Nulling it also keeps onDestroy from cancelling it a second time.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        //更新余额
                        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shown in addition to whatever the base observer does with the error.
                        ToastUtil.showCenterToast("生成订单失败，请稍后重试");

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBuyPlanSucess buyPlanSucess) {
        // Purchase events for other plans are ignored. A match shows the success dialog, reloads
        // the detail to reveal the content, stops the countdown and asks for a balance refresh.
        if (buyPlanSucess.getPlanId() == planId) {
            //支付成功弹框
            showPaySucessDialog();
            getPlanDetail();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            //更新余额
            EventBus.getDefault().post(new EventMineInfoChangedBean(true));
        }
    }

    @Override
    public boolean useEventBus() {
        // Answers the base class's event-bus question with true; the @Subscribe handlers above
        // depend on this activity being registered.
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            //请先登录
            ARouterUtil.start("/login/activity/login");
        } else {
            // Sharing is refused only when both ways are unavailable: no link to share and no
            // permission to copy. Either one alone lets the dialog open.
            if (wxLink.isEmpty() && isCanSharePlan == 0) {
                ToastUtil.showCenterToast("您暂时不能分享该方案哦");
            } else {
                showShareDialog();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_icon) {
            //预测员详情
            ARouter.getInstance()
                    .build("/plan/activity/forecaster")
                    .withInt("plan_forecaster_id", morePlanData.get(position).getAuth_id())
                    .navigation();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof PlanGameDetailAdapter) {
            //查看更多方案方案
            if (morePlanData.size() - 1 >= position && (morePlanData.get(position).getTitle() != null && !morePlanData.get(position).getTitle().isEmpty())) {
                ARouter.getInstance()
                        .build("/plan/activity/plan_game_detail")
                        .withInt("plan_plan_id", morePlanData.get(position).getId())
                        .navigation();
            }
        }
    }

    //分享给朋友弹框
    private void showShareDialog() {
        // show() runs before setContentView at the end, so the inflated layout replaces the
        // dialog's default content once it has been created.
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        alertDialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_to_wx, null);
        TextView tvWxChat = (TextView) inflate.findViewById(R.id.tv_wx_chat);
        TextView tvWxFriend = (TextView) inflate.findViewById(R.id.tv_wx_friend);
        TextView tvCopy = inflate.findViewById(R.id.tv_copy);
        // The two link targets need a non-empty wxLink, and the copy action needs isCanSharePlan
        // 1. The first argument to the share call is 0 for the chat button and 1 for the friend
        // button.
        tvWxChat.setVisibility(wxLink.isEmpty() ? View.GONE : View.VISIBLE);
        tvWxFriend.setVisibility(wxLink.isEmpty() ? View.GONE : View.VISIBLE);
        tvCopy.setVisibility(isCanSharePlan == 1 ? View.VISIBLE : View.GONE);
        tvWxChat.setOnClickListener(v -> {
            alertDialog.dismiss();
            WxShareUtil.shareWebToWx(0, wxLink, wxTitle, wxDec, null);
        });

        tvWxFriend.setOnClickListener(v -> {
            alertDialog.dismiss();
            WxShareUtil.shareWebToWx(1, wxLink, wxTitle, wxDec, null);
        });
        tvCopy.setOnClickListener(v -> {
            //复制方案
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                //请先登录
                alertDialog.dismiss();
                ARouterUtil.start("/login/activity/login");
            } else {
                if (chatShareBean == null) {
                    alertDialog.dismiss();
                    ToastUtil.showCenterToast("获取数据失败，请稍后重试");
                } else {
                    // Copying stores the plan snapshot as JSON under "sp_share_plan", where a
                    // later reader can pick it up. No share request is sent from here.
                    String shareData = new Gson().toJson(chatShareBean);
                    SpUtil.put("sp_share_plan", shareData);
                    alertDialog.dismiss();
                    ToastUtil.showCenterToast("方案复制成功，去聊天室分享方案吧！");
                }

            }
        });

        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
            //设置弹出的位置
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            //设置对话框大小
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(getResources().getColor(R.color.mask_0));
        }
        alertDialog.setContentView(inflate);
    }

    //购买方案弹框
    private void showPayDialog(int temp, int costType) {
        AlertDialog payDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        payDialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_dialog_pay, null);
        TextView payMoney = (TextView) inflate.findViewById(R.id.tv_pay_num);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        // For example, a price of 30 with costType 2 reads "确定花费30金币购买该方案吗？".
        payMoney.setText("确定花费" + temp + (costType == 1 ? "竞球币" : "金币") + "购买该方案吗？");
        cancel.setOnClickListener(v -> {
            payDialog.dismiss();
        });
        sure.setOnClickListener(v -> {
            payDialog.dismiss();
            buyPlan(true);
        });

        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The width is set to the full display width so that the layout, not the dialog theme,
        // controls the horizontal size.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p); // 设置生效
        payDialog.setContentView(inflate);
    }

    //支付成功弹框
    private void showPaySucessDialog() {
        AlertDialog paySucessDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        paySucessDialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_pay_sucess, null);
        TextView sucessSure = (TextView) inflate.findViewById(R.id.tv_sure);
        sucessSure.setOnClickListener(v -> {
            paySucessDialog.dismiss();
        });

        Window dialogWindow = paySucessDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p); // 设置生效
        paySucessDialog.setContentView(inflate);
    }

    //余额不足弹框
    private void showBalanceNotEnoughDialog(int costType) {
        AlertDialog balanceDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        balanceDialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_balance_not_enough, null);
        TextView tvDec = (TextView) inflate.findViewById(R.id.tv_balance);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        tvDec.setText(costType == 1 ? "您的竞球币余额不足，请充值" : "您的金币余额不足，点击确定将前往活动福利页赢取海量金币");
        cancel.setOnClickListener(v -> {
            balanceDialog.dismiss();
        });
        sure.setOnClickListener(v -> {
            balanceDialog.dismiss();
            // A 竞球币 shortfall opens the recharge screen. A gold shortfall calls
            // BannerJumpHelper.appJump(2, 0) and then asks AppManager to finish the other
            // activities.
            if (costType == 1) {
                ARouter.getInstance()
                        .build("/mine/activity/rechange")
                        .navigation();
            } else {
                BannerJumpHelper.appJump(2,0);
                AppManager.getAppManager().finishOtherActivity();
            }
        });

        Window dialogWindow = balanceDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p); // 设置生效
        balanceDialog.setContentView(inflate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no ticks reach views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // notes 验证html
    private Boolean isHtml(String str) {
        //特殊字符
        String speChat = "[<>]";
        // Returns true on the first '<' or '>' anywhere in str, so "a > b" also counts as HTML. An
        // empty string returns false.
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    // notes 添加加粗标签
    private void addSubTab(String str, ViewGroup parent) {
        // Null tag names add nothing to the row.
        if (str == null) {
            return;
        }
        // Built with the application context and no XML. Padding and margin are raw pixels, and
        // setTextSize(11) is read as 11 sp.
        TextView child = new TextView(Utils.getApp());
        child.setBackground(Utils.getApp().getResources().getDrawable(R.drawable.bg_f45c_border_2));
        child.setTextColor(Color.WHITE);
        child.setText(str);
        child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        child.setTextSize(11);
        child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        child.setPadding(5, 1, 5, 1);
        if (params != null) {
            // A 10-pixel right margin keeps neighbouring tags apart in the horizontal row.
            params.rightMargin = 10;
            child.setLayoutParams(params);
        }
        parent.addView(child);
    }
}
