/*
 * Shows one plan, picked by the "plan_plan_id" intent extra, with its author, match, odds, price,
 * analysis, related plans and comments, and lets the viewer buy, follow, share and comment on it.
 * initIntent stores planId and the stored user id. initData loads the user's balances and the plan
 * detail, and onResume reloads the comments. getPlanDetail writes the fields that later click
 * handlers read (authId, costType, costNum, vipCost, the match fields and the share data), so
 * those handlers act on the latest detail loaded. Purchases, follow changes and logins are kept in
 * step through EventBus events that this class both posts and handles, and new comments are
 * inserted through the comment adapter once the server returns their id.
 */
package com.dorlaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.adapter.CommentExpandAdapter;
import com.common.adapter.PlanDetailsAdapter;
import com.common.base.AppManager;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventBuyPlanSucess;
import com.common.eventbean.EventChatTabBean;
import com.common.eventbean.EventFollowChangeBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.helper.BannerJumpHelper;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.AddCommentBean;
import com.common.rthttp.bean.ChatShareBean;
import com.common.rthttp.bean.CommentBean;
import com.common.rthttp.bean.PlanBuyBean;
import com.common.rthttp.bean.PlanDetailBean;
import com.common.rthttp.bean.PlanRecommendBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.util.ARouterUtil;
import com.common.util.ApiUtil;
import com.common.util.CommonUtil;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.StringUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.WxShareUtil;
import com.common.weight.CommentExpandableListView;
import com.common.weight.CommonNestedScrollView;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.common.weight.FullBottomSheetDialog;
import com.common.weight.PlanLianHong;
import com.google.gson.Gson;
import com.dorlaria.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as an ARouter route. onItemClick navigates to this same path to open a related plan,
 * so several instances can sit on the back stack. The class implements the listener interfaces
 * itself, so initListener can pass `this` for toolbar, recycler, view-click and comment-adapter
 * callbacks.
 */
@Route(path = "/plan/activity/plan_detail")
public class PlanDetailActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener, BaseRecyclerAdapter.OnItemChildClickListener, BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener, CommentExpandAdapter.onLikeClickListener, CommentExpandAdapter.onChildCommentClickListener, CommentExpandAdapter.onCommentAllClickListener {
    private RelativeLayout llRootView;
    private CommonToolbar toolbar;
    private TextView tvTitle;
    private ImageView ivIcon;
    private TextView tvName;
    private LinearLayout llTopTab;
    private LinearLayout llSubTab;
    private LinearLayout llFollow;
    private TextView cancelFollow;
    private TextView tvSignature;
    private TextView tvGameDec;
    private TextView tvGameStatus;
    private ImageView ivMainLogo;
    private TextView tvMainName;
    private ImageView ivAwayLogo;
    private TextView tvAwayName;
    private LinearLayout llCountDown;
    private LinearLayout llPrePlan;
    private LinearLayout llPlanDetails;
    private TextView tvAnalysis;
    private CommonRecyclerView rvRecommend;
    private TextView tvGotoPlan;

    /**
     * Backing list of adRecommend. getPlanDetail replaces its contents in place, and the recycler
     * callbacks index into it by position.
     */
    private ArrayList<PlanRecommendBean.PlanDetailBean> morePlanData = new ArrayList<>();
    private PlanDetailsAdapter adRecommend;

    /**
     * Set from the detail's specialistInfo when present. When specialistInfo is null the value
     * from the previous load, or 0 on the first load, decides which of the follow or member
     * buttons appear.
     */
    private int isExpert;
    private int isOpenVip;

    private TextView tvVs;
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvS;
    /**
     * Created by countDown and cancelled and cleared on purchase, on a matching EventBuyPlanSucess
     * and in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Read from the intent, defaulting to 0. Every plan, purchase and comment request uses it, and
     * EventBuyPlanSucess is matched against it.
     */
    private int planId;
    /**
     * Stored login id, read once in initIntent. Compared with authId throughout getPlanDetail to
     * tell whether the viewer wrote this plan.
     */
    private int userId;
    private TextView tvPayMoney;
    private TextView tvPayNow;

    private RelativeLayout llGameDetail;
    private LinearLayout countDownLayout;
    private TextView tvGameBegin;
    private LinearLayout llThreeForecast;
    private TextView oWin;
    private TextView oFlat;
    private TextView oLoss;
    private LinearLayout llTwoForecast;
    private TextView tvTwoName;
    private TextView tvMain;
    private TextView tvLess;
    private LinearLayout llIndex;

    private TextView openVip;
    private TextView hasOpenedVip;

    /**
     * 1 is labelled 竞球币 and routed to the buy_plan screen; any other value is paid in gold from
     * goldBalance.
     */
    private int costType;
    /**
     * Plan price from the last detail load; zero or below counts as free in both the label and the
     * pay button handler.
     */
    private int costNum;
    /**
     * Plan author's user id; 0 until the detail loads, and the avatar click and follow request do
     * nothing while it is 0.
     */
    private int authId;
    /**
     * Parsed in getUserInfo; stays 0 until that request succeeds, and onClick compares it with
     * costNum for gold-priced plans.
     */
    private int goldBalance;
    /**
     * Filled by getPlanDetail and turned into JSON by the copy option of the share dialog.
     */
    private ChatShareBean chatShareBean = new ChatShareBean();
    /**
     * Starts empty and is set to the trimmed link or empty text, so isEmpty checks on it do not
     * need a null check. When empty, both Wx share buttons are hidden.
     */
    private String wxLink = "";
    /**
     * From the user's user_share value; 1 shows the copy option, and with no link a value of 0
     * blocks sharing entirely.
     */
    private int isCanSharePlan = 0;
    private LinearLayout llPay;
    private TextView tvVipCost;
    /**
     * Member price when the detail's is_vip is 1, otherwise -1; passed to the buy_plan route.
     */
    private int vipCost;

    private LinearLayout llCommentEmpty;
    private LinearLayout llComment;
    private LinearLayout llCommnetBorder;
    private CommentExpandableListView expandableListView;
    private CommentExpandAdapter adapter;
    /**
     * Same list instance that the comment adapter is built on; group positions reported by the
     * adapter index into it.
     */
    private List<CommentBean.CommentListBean> commentsList = new ArrayList<>();
    /**
     * The three comment dialogs are created on first use and kept; each call inflates a fresh
     * content view, so earlier input is dropped.
     */
    private BottomSheetDialog replyDialog;
    private BottomSheetDialog commentDialog;
    private FullBottomSheetDialog fullBottomSheetDialog;
    private TextView tvComment;
    private CommonNestedScrollView llNsv;
    /**
     * 0 until a detail with competition_detail loads; the game-detail click is ignored while it is
     * 0.
     */
    private long matchId;
    private String homeTeamName;
    private String homeTeamLogo;
    private String awayTeamName;
    private String awayTeamLogo;
    private String wxTitle;
    private String wxDec;
    private FrameLayout llPinglunCount;
    private TextView tvPingCount;
    /**
     * Screen y of the scroll view, cached by the first scrollByDistance call; 0 means not yet
     * measured.
     */
    private int nestedScrollViewTop;
    private LinearLayout llMorePlan;
    private ImageView ivGameDec;

    /**
     * Layout handed to the base class; the ids looked up in initViewIds must exist in it.
     */
    @Override
    public int initLayout() {
        return R.layout.plan_activity_plan_detail;
    }

    /**
     * Binds every view field used later; a field left out here stays null and fails where it is
     * first used.
     */
    @Override
    public void initViewIds() {
        llRootView = findViewById(R.id.ll_content);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        llTopTab = findViewById(R.id.ll_top_tab);
        llSubTab = findViewById(R.id.ll_sub_tab);
        llFollow = findViewById(R.id.ll_follow);
        cancelFollow = findViewById(R.id.tv_cancel_follow);
        tvSignature = findViewById(R.id.tv_signature);
        tvGameDec = findViewById(R.id.tv_game_dec);
        tvGameStatus = findViewById(R.id.tv_status);
        ivMainLogo = findViewById(R.id.iv_main_logo);
        tvMainName = findViewById(R.id.tv_main_name);
        ivAwayLogo = findViewById(R.id.iv_less_logo);
        tvAwayName = findViewById(R.id.tv_less_name);
        llCountDown = findViewById(R.id.ll_count_down);
        llPrePlan = findViewById(R.id.ll_pre_plan);
        llPlanDetails = findViewById(R.id.ll_dec_detail);
        tvAnalysis = findViewById(R.id.tv_analysis);
        tvVs = findViewById(R.id.tv_vs);
        tvHour = findViewById(R.id.tv_hour);
        tvMin = findViewById(R.id.tv_min);
        tvS = findViewById(R.id.tv_s);
        rvRecommend = findViewById(R.id.rv_recommend);
        tvGotoPlan = findViewById(R.id.tv_goto_plan);
        tvPayMoney = findViewById(R.id.tv_pay_jq);
        tvPayNow = findViewById(R.id.pay_now);
        llPay = findViewById(R.id.ll_pay);
        llGameDetail = findViewById(R.id.ll_game_detail);
        countDownLayout = findViewById(R.id.count_down);
        tvGameBegin = findViewById(R.id.tv_game_begin);
        llThreeForecast = findViewById(R.id.ll_o);
        oWin = findViewById(R.id.tv_win);
        oFlat = findViewById(R.id.tv_flat);
        oLoss = findViewById(R.id.tv_loss);
        llTwoForecast = findViewById(R.id.ll_two);
        tvTwoName = findViewById(R.id.tv_f_name);
        tvMain = findViewById(R.id.tv_main);
        tvLess = findViewById(R.id.tv_less);
        llIndex = findViewById(R.id.ll_index);
        openVip = findViewById(R.id.tv_open_vip);
        hasOpenedVip = findViewById(R.id.tv_vip_opened);
        tvVipCost = findViewById(R.id.tv_vip_cost);
        llCommentEmpty = findViewById(R.id.ll_comment_empty);
        llComment = findViewById(R.id.ll_comment);
        llCommnetBorder = findViewById(R.id.ll_comment_border);
        expandableListView = findViewById(R.id.lv_comment);
        tvComment = findViewById(R.id.do_comment);
        llNsv = findViewById(R.id.ll_nsv);
        llPinglunCount = findViewById(R.id.ll_pl);
        tvPingCount = findViewById(R.id.tv_comment_num);
        llMorePlan = findViewById(R.id.ll_more_plan);
        ivGameDec = findViewById(R.id.iv_game_dec);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // A missing extra gives planId 0, which is sent to the server as is.
        planId = getIntent().getIntExtra("plan_plan_id", 0);
        // Read once, so a later login does not change this field even though the login event
        // reloads the detail.
        userId = SpUtil.sp.getInt("sp_user_id", 0);
    }

    /**
     * Sets fonts, the related-plans list with its header and empty view, and the comment list
     * adapter.
     */
    @Override
    public void initView() {
        //字体样式
        Typeface typeFace1 = Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        // Typeface.createFromAsset throws if the asset is missing; the face is applied to the VS
        // label and the three countdown digit views.
        tvVs.setTypeface(typeFace1);
        tvHour.setTypeface(typeFace1);
        tvMin.setTypeface(typeFace1);
        tvS.setTypeface(typeFace1);

        //更多方案
        LinearLayoutManager layoutManagerRecommend = new LinearLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManagerRecommend);
        adRecommend = new PlanDetailsAdapter(morePlanData);

        // The header view returned by the adapter is where the section title is looked up and set.
        View viewRecommend = adRecommend.setDefaultMoreHeader(this, R.layout.plan_plan_rv_header);

        TextView tvRecommendTitle = viewRecommend.findViewById(R.id.tv_header_title);

        tvRecommendTitle.setText("更多方案");
        tvRecommendTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Lets the header stay visible together with the empty view set below when there are no
        // related plans.
        adRecommend.setHeaderAndEmpty(true);
        rvRecommend.setAdapter(adRecommend);
        adRecommend.setEmptyTextView(this, com.common.R.drawable.ic_empty_data, "暂无数据");
        //评论列表
        expandableListView.setGroupIndicator(null);//去掉默认带的箭头
        // The adapter is built on commentsList itself, so getPlnaCommentsList refreshes it by
        // clearing and refilling that list and then calling notifyDataSetChanged.
        adapter = new CommentExpandAdapter(this, commentsList);
        expandableListView.setAdapter(adapter);
    }

    /**
     * Wires the toolbar, list and button clicks to this activity, and the comment list callbacks
     * to the reply dialog, the like request and the comment detail route.
     */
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
        llGameDetail.setOnClickListener(this);

        openVip.setOnClickListener(this);


        // Returning true consumes the group click, so the list does not collapse or expand the
        // group; instead a reply to that top-level comment opens, with -1 meaning no child reply
        // is targeted.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                showReplyDialog(groupPosition, -1);
                return true;
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location[1] is the comment section's current screen y; scrollByDistance turns it
                // into a scroll offset before the input dialog opens.
                int[] location = new int[2];
                llComment.getLocationOnScreen(location);
                scrollByDistance(location[1]);
                showCommentDialog();
            }
        });
        adapter.setOnChildCommentClickListener(this);
        adapter.setOnCommentAllClickListener(this);
        adapter.setOnLikeClickListener(this);
        // Same scroll as the comment button, without opening the input dialog.
        llPinglunCount.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  int[] location = new int[2];
                                                  llComment.getLocationOnScreen(location);
                                                  scrollByDistance(location[1]);
                                              }
                                          }
        );
    }


    /**
     * User info is requested only when logged in, since it needs a stored user id; the plan detail
     * is requested in every case.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
        }
        getPlanDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Comments are loaded here rather than in initData, so they reload on the first show and
        // again each time the screen returns to the foreground.
        getPlnaCommentsList();
    }

    /**
     * Dispatches by view id; each branch reads fields set by getPlanDetail, so the actions reflect
     * the last detail loaded.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_goto_plan) {
            BannerJumpHelper.appJump(10, 0);
            AppManager.getAppManager().finishOtherActivity();
        } else if (v.getId() == R.id.pay_now) {
            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                if (costNum <= 0) {
                    buyPlan(false);
                } else {
                    if (costType == 1) {
                        ARouter.getInstance().build("/plan/activity/buy_plan")
                                .withInt("intent_plan_type", 0)
                                .withInt("intent_plan_costnum", costNum)
                                .withInt("intent_plan_vip_costnum", vipCost)
                                .withInt("intent_buy_planid", planId)
                                .navigation();
                    } else {
                        if (goldBalance < costNum) {
                            showBalanceNotEnoughDialog(costType);
                        } else {
                            showPayDialog(costNum, costType);
                        }
                    }
                }
            } else {
                ARouterUtil.start("/login/activity/login");
            }
        } else if (v.getId() == R.id.ll_follow || v.getId() == R.id.tv_cancel_follow) {
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
                return;
            }
            RecommendPlan();
        } else if (v.getId() == R.id.iv_icon) {
            // authId is 0 until the detail loads, so early taps on the avatar are ignored.
            if (authId > 0) {
                ARouter.getInstance()
                        .build("/plan/activity/forecaster")
                        .withInt("plan_forecaster_id", authId)
                        .navigation();
            }
        } else if (v.getId() == R.id.ll_game_detail) {
            // matchId is set only when the detail carried competition_detail; the team names and
            // logos sent along come from the same load.
            if (matchId > 0) {
                ARouter.getInstance()
                        .build("/game/activity/match_detail")
                        .withLong("key_game_match_id", matchId)
                        .withString("key_game_match_home_name", homeTeamName)
                        .withString("key_game_match_home_logo", homeTeamLogo)
                        .withString("key_game_match_less_name", awayTeamName)
                        .withString("key_game_match_less_logo", awayTeamLogo)
                        .withInt("key_game_match_is_collect", 0)
                        .navigation();
            }
        } else if (v.getId() == R.id.tv_open_vip) {
            // FLAG_ACTIVITY_CLEAR_TOP is passed so an existing plan_vip screen on the stack is
            // reused rather than stacked again.
            ARouter.getInstance()
                    .build("/plan/activity/plan_vip")
                    .withInt("plan_expert_id", authId)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
        }
    }


    /**
     * Loads the plan and writes every section of the page; called on start, after login, after a
     * free purchase and on EventBuyPlanSucess.
     */
    private void getPlanDetail() {
        // The tag rows are appended to in the callback below, so they are emptied first; without
        // this each reload would add the tags again.
        llTopTab.removeAllViews();
        llSubTab.removeAllViews();
        // Mobile.setPlanId gets null as its second argument when the app's version code is 13 or
        // lower and the fixed string "1.9" otherwise.
        String cityName = CommonUtil.getVersionCode(Utils.getApp()) <= 13 ? null : "1.9";
        RetrofitFactory.getApi().getPlanDetail(Mobile.setPlanId(planId, cityName))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanDetailBean>(this) {
                    @Override
                    public void onSuccess(PlanDetailBean response) {
                        // Only the response itself is null-checked; getDetail() is dereferenced
                        // throughout, so a response without a detail fails here.
                        if (response != null) {
                            //分享内容
                            wxLink = response.getDetail().getLink() == null ? "" : response.getDetail().getLink().trim();
                            // authId is set before the visibility rules below, which all compare
                            // it with userId.
                            authId = response.getDetail().getUser_id();
                            wxTitle = response.getDetail().getTitle();

                            //方案详情
                            tvTitle.setText(response.getDetail().getTitle());
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getAvatar(), ivIcon);
                            tvName.setText(response.getDetail().getNick_name());
                            // Type 1 tags become PlanLianHong views in the top row; other types
                            // become bold labels, see addTopTab.
                            if (response.getDetail().getStatics_tag() != null) {
                                for (int i = 0; i < response.getDetail().getStatics_tag().size(); i++) {
                                    addTopTab(response.getDetail().getStatics_tag().get(i).getTag_name(), response.getDetail().getStatics_tag().get(i).getType(), llTopTab);
                                }
                            }
                            // Custom tags go to the second row, coloured by their type through
                            // getBgRes and getTextColorRes.
                            if (response.getDetail().getUser_customize_tag() != null) {
                                for (int i = 0; i < response.getDetail().getUser_customize_tag().size(); i++) {
                                    addSubTab(response.getDetail().getUser_customize_tag().get(i).getTag_name(), response.getDetail().getUser_customize_tag().get(i).getType(), llSubTab);
                                }
                            }

                            if (response.getDetail().getSpecialistInfo() != null) {
                                isExpert = response.getDetail().getSpecialistInfo().getIs_specialist();
                                isOpenVip = response.getDetail().getSpecialistInfo().getIs_open();
                            }
                            // For an expert author the follow buttons are hidden and the member
                            // button is decided by is_open. Example: author 7, viewer 3, isOpenVip
                            // 1 shows the opened label and hides openVip; with viewer 7 openVip is
                            // shown and the label hidden. For a non-expert the follow button shows
                            // when the viewer is not the author and is_attention is 0, the
                            // unfollow button when it is 1, and the author sees neither.
                            if (isExpert == 1) {
                                llFollow.setVisibility(View.GONE);
                                cancelFollow.setVisibility(View.GONE);
                                openVip.setVisibility(authId != userId && isOpenVip == 1 ? View.GONE : View.VISIBLE);
                                hasOpenedVip.setVisibility(authId != userId && isOpenVip == 1 ? View.VISIBLE : View.GONE);
                            } else {
                                openVip.setVisibility(View.GONE);
                                cancelFollow.setVisibility(View.GONE);
                                llFollow.setVisibility(authId != userId && response.getDetail().getIs_attention() == 0 ? View.VISIBLE : View.GONE);
                                cancelFollow.setVisibility(authId != userId && response.getDetail().getIs_attention() == 1 ? View.VISIBLE : View.GONE);
                            }

                            tvSignature.setText(response.getDetail().getSignature());
                            // Match data and the fields used by the game-detail click and the
                            // share text are set only when competition_detail is present;
                            // otherwise they keep earlier values.
                            if (response.getDetail().getCompetition_detail() != null) {
                                wxDec = response.getDetail().getCompetition_detail().getHome_team() + "VS" + response.getDetail().getCompetition_detail().getAway_team();
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getCompetition_detail().getMatchevent_logo(), ivGameDec);

                                // matchtime is multiplied by 1000L to get milliseconds for the
                                // formatter. Play type 1 is labelled 亚指, 2 欧指 and any other value
                                // 大小球.
                                tvGameDec.setText(response.getDetail().getCompetition_detail().getMatchevent() + " " + DateFormatUtil.timestampToMonthDayHourMinutes(response.getDetail().getCompetition_detail().getMatchtime() * 1000L) + "  玩法：" + (response.getDetail().getPlay_type() == 1 ? "亚指" : response.getDetail().getPlay_type() == 2 ? "欧指" : "大小球"));
                                tvGameStatus.setText(ApiUtil.getMatchStatus(response.getDetail().getCompetition_detail().getStatus()));
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getCompetition_detail().getHome_logo(), ivMainLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getDetail().getCompetition_detail().getAway_logo(), ivAwayLogo);

                                tvMainName.setText(response.getDetail().getCompetition_detail().getHome_team());
                                tvAwayName.setText(response.getDetail().getCompetition_detail().getAway_team());

                                // Matches the matchId > 0 check in onClick: without
                                // competition_detail the match area is not clickable.
                                matchId = response.getDetail().getCompetition_id();
                                homeTeamName = response.getDetail().getCompetition_detail().getHome_team();
                                homeTeamLogo = response.getDetail().getCompetition_detail().getHome_logo();
                                awayTeamName = response.getDetail().getCompetition_detail().getAway_team();
                                awayTeamLogo = response.getDetail().getCompetition_detail().getAway_logo();
                            }
                            // The author sees none of the countdown, pre-plan or pay sections and
                            // always sees the analysis. Another viewer sees the countdown at
                            // buy_status 1, llPrePlan at 2, and the analysis only at 3. Example:
                            // viewer 3, author 7, status 1 gives countdown and pay bar visible and
                            // analysis hidden.
                            llCountDown.setVisibility(authId != userId && response.getDetail().getBuy_status() == 1 ? View.VISIBLE : View.GONE);
                            llPrePlan.setVisibility(authId != userId && response.getDetail().getBuy_status() == 2 ? View.VISIBLE : View.GONE);
                            llPlanDetails.setVisibility(authId != userId && response.getDetail().getBuy_status() != 3 ? View.GONE : View.VISIBLE);
                            // Text containing an angle bracket is rendered with Html.fromHtml;
                            // other text is shown as is, and a null analysis becomes empty text.
                            String analysis = response.getDetail().getAnalysis() != null ? response.getDetail().getAnalysis() : "";
                            if (isHtml(analysis)) {
                                tvAnalysis.setText(Html.fromHtml(response.getDetail().getAnalysis() != null ? response.getDetail().getAnalysis() : ""));
                            } else {
                                tvAnalysis.setText(response.getDetail().getAnalysis() != null ? response.getDetail().getAnalysis() : "");
                            }

                            // A running countdown is started only for buy_status 1 with remaining
                            // seconds above 0; with 0 or less the countdown digits are hidden and
                            // tvGameBegin is shown instead.
                            if (response.getDetail().getBuy_status() == 1) {
                                if (response.getDetail().getCompetition_detail() != null) {
                                    if (response.getDetail().getCompetition_detail().getRemain_time() > 0) {
                                        countDown(response.getDetail().getCompetition_detail().getRemain_time());
                                    }
                                    countDownLayout.setVisibility(response.getDetail().getCompetition_detail().getRemain_time() > 0 ? View.VISIBLE : View.GONE);
                                    tvGameBegin.setVisibility(response.getDetail().getCompetition_detail().getRemain_time() > 0 ? View.GONE : View.VISIBLE);
                                }
                            }
                            // Odds follow the same rule as the analysis: visible to the author and
                            // to viewers with buy_status 3.
                            llIndex.setVisibility(authId != userId && response.getDetail().getBuy_status() != 3 ? View.GONE : View.VISIBLE);
                            // Play type 2 uses the three-option row; every other type uses the
                            // two-option row, and both stay hidden when the detail has no
                            // exponent.
                            llThreeForecast.setVisibility(response.getDetail().getExponent() != null && response.getDetail().getPlay_type() == 2 ? View.VISIBLE : View.GONE);
                            llTwoForecast.setVisibility(response.getDetail().getExponent() != null && response.getDetail().getPlay_type() != 2 ? View.VISIBLE : View.GONE);
                            if (response.getDetail().getExponent() != null) {
                                // Each row is filled only when the matching odds object for its
                                // play type is present, otherwise the views keep earlier text.
                                if (response.getDetail().getPlay_type() == 2 && response.getDetail().getExponent().getEu() != null) {
                                    oWin.setText("胜" + response.getDetail().getExponent().getEu().getHome_compensation());
                                    oFlat.setText("平" + response.getDetail().getExponent().getEu().getHandicap());
                                    oLoss.setText("负" + response.getDetail().getExponent().getEu().getAway_compensation());
                                }

                                if (response.getDetail().getPlay_type() == 1 && response.getDetail().getExponent().getAsia() != null) {
                                    tvTwoName.setText("亚  指");
                                    // Built as prefix + handicap + compensation. Example: prefix
                                    // "-", handicap "0.5", compensation "0.92" gives 主-0.5( 0.92
                                    // ).
                                    tvMain.setText("主" + response.getDetail().getExponent().getAsia().getHome_prefix() + response.getDetail().getExponent().getAsia().getHandicap() + "( " + response.getDetail().getExponent().getAsia().getHome_compensation() + " )");
                                    tvLess.setText("客" + response.getDetail().getExponent().getAsia().getAway_prefix() + response.getDetail().getExponent().getAsia().getHandicap() + "( " + response.getDetail().getExponent().getAsia().getAway_compensation() + " )");
                                }

                                // Both sides show the same handicap and differ only in the
                                // compensation value.
                                if (response.getDetail().getPlay_type() == 3 && response.getDetail().getExponent().getBs() != null) {
                                    tvTwoName.setText("大小球");
                                    tvMain.setText("大" + response.getDetail().getExponent().getBs().getHandicap() + "( " + response.getDetail().getExponent().getBs().getHome_compensation() + " )");
                                    tvLess.setText("小" + response.getDetail().getExponent().getBs().getHandicap() + "( " + response.getDetail().getExponent().getBs().getAway_compensation() + " )");
                                }
                            }

                            if (response.getDetail().getChoose_result() != null) {
                                // play_type and play_detail are strings passed to
                                // Integer.parseInt, so they must hold decimal integers. Type 2
                                // selects win, draw or loss for detail 1, 2 or 3; types 1 and 3
                                // select tvMain for detail 1 and tvLess for detail 2. Example:
                                // type "3", detail "2" selects tvLess alone.
                                oWin.setSelected(Integer.parseInt(response.getDetail().getChoose_result().getPlay_type()) == 2 && Integer.parseInt(response.getDetail().getChoose_result().getPlay_detail()) == 1);
                                oFlat.setSelected(Integer.parseInt(response.getDetail().getChoose_result().getPlay_type()) == 2 && Integer.parseInt(response.getDetail().getChoose_result().getPlay_detail()) == 2);
                                oLoss.setSelected(Integer.parseInt(response.getDetail().getChoose_result().getPlay_type()) == 2 && Integer.parseInt(response.getDetail().getChoose_result().getPlay_detail()) == 3);
                                tvMain.setSelected((Integer.parseInt(response.getDetail().getChoose_result().getPlay_type()) == 1 || Integer.parseInt(response.getDetail().getChoose_result().getPlay_type()) == 3) && Integer.parseInt(response.getDetail().getChoose_result().getPlay_detail()) == 1);
                                tvLess.setSelected((Integer.parseInt(response.getDetail().getChoose_result().getPlay_type()) == 1 || Integer.parseInt(response.getDetail().getChoose_result().getPlay_type()) == 3) && Integer.parseInt(response.getDetail().getChoose_result().getPlay_detail()) == 2);
                            }

                            // With no related plans the section is hidden and morePlanData keeps
                            // its earlier contents, since it is replaced only for a non-empty
                            // list.
                            llMorePlan.setVisibility(response.getDetail().getMore_plans() != null && response.getDetail().getMore_plans().size() > 0 ? View.VISIBLE : View.GONE);
                            if (response.getDetail().getMore_plans() != null && response.getDetail().getMore_plans().size() > 0) {
                                morePlanData.clear();
                                morePlanData.addAll(response.getDetail().getMore_plans());
                                adRecommend.notifyDataSetChanged();
                            }
                            // Stored for the pay button handler, which runs after this callback.
                            costType = response.getDetail().getCost_type();
                            costNum = response.getDetail().getCost();

                            // The pay bar uses the same rule as the countdown: not the author and
                            // buy_status 1.
                            llPay.setVisibility(authId != userId && response.getDetail().getBuy_status() == 1 ? View.VISIBLE : View.GONE);
                            // The member price line appears only for a member viewing a priced
                            // plan, though its text is set in either case.
                            tvVipCost.setVisibility(response.getDetail().getIs_vip() == 1 && response.getDetail().getCost() > 0 ? View.VISIBLE : View.GONE);
                            tvVipCost.setText("会员专享：" + response.getDetail().getDiscount_cost() + "竞球币");
                            // Example: cost 30 with cost_type 2 reads 30金币 and the button 立即购买;
                            // cost 0 reads 免费 and the button 立即查看.
                            tvPayMoney.setText(response.getDetail().getCost() <= 0 ? "免费" : response.getDetail().getCost() + (response.getDetail().getCost_type() == 1 ? "竞球币" : "金币"));
                            tvPayNow.setText(response.getDetail().getCost() <= 0 ? "立即查看" : "立即购买");
                            // -1 tells the buy_plan route that no member price applies.
                            vipCost = response.getDetail().getIs_vip() == 1 ? response.getDetail().getDiscount_cost() : -1;

                            // Share data is rebuilt on each load; title and subtitle are updated
                            // only when the match data is present.
                            if (chatShareBean == null) {
                                chatShareBean = new ChatShareBean();
                            }
                            chatShareBean.setPlanType(1);
                            chatShareBean.setId(response.getDetail().getId());
                            chatShareBean.setAvatar(response.getDetail().getAvatar());
                            chatShareBean.setNick_name(response.getDetail().getNick_name());
                            chatShareBean.setCost(response.getDetail().getCost());
                            chatShareBean.setCost_type(response.getDetail().getCost_type());
                            if (response.getDetail().getCompetition_detail() != null) {
                                chatShareBean.setTitle(response.getDetail().getCompetition_detail().getMatchevent() + " " + DateFormatUtil.timestampToMonthDayHourMinutes2(response.getDetail().getCompetition_detail().getMatchtime() * 1000L));
                                chatShareBean.setSubTitle(response.getDetail().getCompetition_detail().getHome_team() + " VS " + response.getDetail().getCompetition_detail().getAway_team());
                            }

                            // Comment input and list are shown to the author and to viewers with
                            // buy_status 3, as with the analysis.
                            llComment.setVisibility(authId != userId && response.getDetail().getBuy_status() != 3 ? View.GONE : View.VISIBLE);
                            llCommnetBorder.setVisibility(authId != userId && response.getDetail().getBuy_status() != 3 ? View.GONE : View.VISIBLE);

                        }
                    }
                });
    }

    /**
     * Sends one request whether following or unfollowing; the server decides the new state and the
     * view flips on success.
     */
    private void RecommendPlan() {
        // authId is 0 before the detail loads, in which case no request is sent.
        if (authId > 0) {
            RetrofitFactory.getApi().recommendPlan(Mobile.setRecommendPlan(authId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object response) {
                            // Both buttons are flipped, so exactly one of them shows after a
                            // non-author load.
                            llFollow.setVisibility(llFollow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            cancelFollow.setVisibility(cancelFollow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            // The new state is read back from the flipped button: llFollow now
                            // visible posts 0, now hidden posts 1. If this activity receives its
                            // own post, the handler below sets the same visibilities again.
                            EventBus.getDefault().post(new EventFollowChangeBean(authId, llFollow.getVisibility() == View.VISIBLE ? 0 : 1));
                        }
                    });
        }
    }

    /**
     * 倒计时
     *
     * @param remainTime 剩余秒数
     */
    private void countDown(long remainTime) {
        // remainTime is in seconds and is turned into milliseconds, ticking once a second.
        timer = new CountDownTimer(remainTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                long allSeconds;// 总共剩多少秒
                long nHour; // 小时
                long nSec; // 秒
                long nMin; // 分钟

                // Example: 3725000 ms left gives 3725 s, hours 1, remainder 125, seconds 5,
                // minutes 2, shown as 01, 02, 05. Hours are not capped, so 90000 s shows 25.
                allSeconds = millisUntilFinished / 1000;

                nHour = allSeconds / 3600;
                nMin = allSeconds % 3600;
                nSec = nMin % 60;
                nMin = nMin / 60;
                tvHour.setText(nHour < 10 ? "0" + nHour : "" + nHour);
                tvMin.setText(nMin < 10 ? "0" + nMin : "" + nMin);
                tvS.setText(nSec < 10 ? "0" + nSec : "" + nSec);
            }

            // At the end the digits read zero; the layout switch to tvGameBegin happens only on
            // the next detail load.
            public void onFinish() {
                tvHour.setText("00");
                tvMin.setText("00");
                tvS.setText("00");
            }
        }.start();

    }

    /**
     * After login the stored user id exists, so balances are fetched and the detail reloaded for
     * the new user's purchase and follow state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
        getPlanDetail();
    }

    /**
     * buyPlan and the purchase event both post this event, so balances are fetched again after a
     * purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMineInfoChangedBean infoChangedBean) {
        getUserInfo(SpUtil.sp.getInt("sp_user_id", 0));
    }

    /**
     * Follow changes posted from other screens update this page only when they concern this plan's
     * author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowChangeBean followChangeBean) {
        if (followChangeBean.getUser_id() == authId) {
            llFollow.setVisibility(followChangeBean.getIs_attention() == 0 ? View.VISIBLE : View.GONE);
            cancelFollow.setVisibility(followChangeBean.getIs_attention() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户id
     */
    private void getUserInfo(int userId) {
        // The parameter shadows the userId field, so the request uses the id passed in, not the
        // one stored at initIntent.
        RetrofitFactory.getApi().getUserInfo(Mobile.getUserInfo(userId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<UserInfoBean>(this, "no_loading") {
                    @Override
                    public void onSuccess(UserInfoBean response) {
                        if (response != null) {
                            // Decides whether the copy-to-chat option shows and whether sharing is
                            // allowed without a link.
                            isCanSharePlan = response.getUser_share();

                            // Balances and member flag are written to SpUtil so other screens can
                            // read them.
                            SpUtil.put("sp_user_gold_balance", response.getGold_balance());
                            SpUtil.put("sp_user_jqb_xf", response.getXiaofei_jqb());//消费的竞球币
                            SpUtil.put("sp_user_jqb_sr", response.getShouru_jqb());//收入的竞球币
                            SpUtil.put("sp_user_jqb_balance", response.getShouru_jqb() + response.getXiaofei_jqb());//总数


                            SpUtil.put("sp_is_vip", response.getIs_member_vip());


                            // gold_balance is parsed with Integer.parseInt, so it must hold a
                            // decimal integer; the result drives the gold-price check in onClick.
                            goldBalance = Integer.parseInt(response.getGold_balance());
                        }
                    }
                });
    }

    /**
     * isShowDialog is true when the user confirmed a paid purchase and false for a free plan.
     */
    private void buyPlan(boolean isShowDialog) {
        // Posts the purchase for planId with 0 as the second argument.
        RetrofitFactory.getApi().buyPlan(Mobile.buyPlanId(planId, 0))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlanBuyBean>(this) {
                    @Override
                    public void onSuccess(PlanBuyBean response) {
                        // A paid purchase shows the success dialog; a free one reloads the detail
                        // instead.
                        if (isShowDialog)
                            showPaySucessDialog();
                        if (!isShowDialog)
                            getPlanDetail();

                        // The analysis and odds were already bound by getPlanDetail while hidden,
                        // so showing these containers reveals them at once.
                        llCountDown.setVisibility(View.GONE);
                        llPrePlan.setVisibility(View.GONE);
                        llPlanDetails.setVisibility(View.VISIBLE);
                        llIndex.setVisibility(View.VISIBLE);
                        llPay.setVisibility(View.GONE);

                        // The countdown is cancelled because the pay section it belongs to is now
                        // hidden.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        // Tells listeners, this activity included, that balances changed so they
                        // refetch.
                        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                    }

                    // The base handling runs first, then a toast reports that the order could not
                    // be created.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showCenterToast("生成订单失败，请稍后重试");
                    }
                });
    }

    /**
     * Handles purchases finished on another screen, such as the buy_plan route; events for other
     * plans are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBuyPlanSucess buyPlanSucess) {
        // Unlike buyPlan(true), this path also reloads the detail so the page reflects the bought
        // state.
        if (buyPlanSucess.getPlanId() == planId) {
            showPaySucessDialog();
            getPlanDetail();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            EventBus.getDefault().post(new EventMineInfoChangedBean(true));
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Sharing needs a login, then either a link or share permission; with neither a toast explains
     * it cannot be shared.
     */
    @Override
    public void onRightClick(View v) {
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            ARouterUtil.start("/login/activity/login");
            return;
        }

        // Example: no link and isCanSharePlan 1 opens the dialog with only the copy option; a link
        // with 0 opens it with only the two Wx buttons.
        if (wxLink.isEmpty() && isCanSharePlan == 0) {
            ToastUtil.showCenterToast("您暂时不能分享该方案哦");
            return;
        }
        showShareDialog();
    }

    /**
     * Avatar taps in a related plan row open that plan's forecaster page.
     */
    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View childView, int position) {
        int childId = childView.getId();
        // The id comes from the common module's resources, since the row layout belongs to
        // PlanDetailsAdapter.
        if (childId == com.common.R.id.iv_icon) {
            ARouter.getInstance()
                    .build("/plan/activity/forecaster")
                    .withInt("plan_forecaster_id", morePlanData.get(position).getUser_id())
                    .navigation();
        }
    }

    /**
     * Opens another instance of this screen for the tapped related plan.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof PlanDetailsAdapter) {
            // Rows with a null or empty title are not opened.
            if (morePlanData.get(position).getTitle() != null && !morePlanData.get(position).getTitle().isEmpty()) {
                ARouter.getInstance()
                        .build("/plan/activity/plan_detail")
                        .withInt("plan_plan_id", morePlanData.get(position).getId())
                        .navigation();
            }
        }
    }

    /**
     * Bottom sheet with Wx chat, Wx friend and copy options, shown according to the link and
     * permission.
     */
    private void showShareDialog() {
        // The dialog is shown before its content is set; an AlertDialog installs its own layout on
        // show, so setting content afterwards replaces it.
        AlertDialog shareDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        shareDialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_to_wx, null);
        TextView tvWxChat = inflate.findViewById(R.id.tv_wx_chat);
        TextView tvWxFriend = inflate.findViewById(R.id.tv_wx_friend);
        TextView tvCopy = inflate.findViewById(R.id.tv_copy);

        tvWxChat.setVisibility(wxLink.isEmpty() ? View.GONE : View.VISIBLE);
        tvWxFriend.setVisibility(wxLink.isEmpty() ? View.GONE : View.VISIBLE);
        tvCopy.setVisibility(isCanSharePlan == 1 ? View.VISIBLE : View.GONE);


        // Both Wx buttons send the same link, title and text and differ only in the first argument
        // to WxShareUtil.shareWebToWx.
        tvWxChat.setOnClickListener(v -> {
            shareDialog.dismiss();
            WxShareUtil.shareWebToWx(0, wxLink, wxTitle, wxDec, null);
        });
        tvWxFriend.setOnClickListener(v -> {
            shareDialog.dismiss();
            WxShareUtil.shareWebToWx(1, wxLink, wxTitle, wxDec, null);
        });

        // Copy puts the plan into SpUtil as JSON under sp_share_plan, posts an EventChatTabBean
        // and closes this screen.
        tvCopy.setOnClickListener(v -> {
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                shareDialog.dismiss();
                ARouterUtil.start("/login/activity/login");
                return;
            }
            // chatShareBean is created with the field and recreated in getPlanDetail, so this
            // branch handles a null that the fields here do not produce.
            if (chatShareBean == null) {
                shareDialog.dismiss();
                ToastUtil.showCenterToast("获取数据失败，请稍后重试");
                return;
            }
            String shareData = new Gson().toJson(chatShareBean);
            SpUtil.put("sp_share_plan", shareData);
            shareDialog.dismiss();
            EventBus.getDefault().post(new EventChatTabBean(5, 0));
            finish();
        });
        // Bottom-aligned, full-width window with no padding, using the mask_0 colour as
        // background.
        Window dialogWindow = shareDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);


            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.getDecorView().setBackgroundColor(getResources().getColor(R.color.mask_0));
        }

        shareDialog.setContentView(inflate);
    }

    /**
     * 支付（花费）
     *
     * @param payNum   花费数量
     * @param costType 1：竞球币，其他：金币
     */
    private void showPayDialog(int payNum, int costType) {
        // Confirms a gold purchase; the text names the amount and the currency label chosen by
        // costType.
        AlertDialog payDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        payDialog.show();

        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_dialog_pay, null);
        TextView payMoney = inflate.findViewById(R.id.tv_pay_num);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView sure = inflate.findViewById(R.id.sure);
        // Example: payNum 50 and costType 2 give 确定花费50金币购买该方案吗？
        payMoney.setText("确定花费" + payNum + (costType == 1 ? "竞球币" : "金币") + "购买该方案吗？");

        cancel.setOnClickListener(view -> {
            payDialog.dismiss();
        });
        // Confirming calls buyPlan(true), so success shows the success dialog rather than
        // reloading.
        sure.setOnClickListener(view -> {
            payDialog.dismiss();
            buyPlan(true);
        });
        // Centred and widened to the display width below.
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        // The window width is set to the full display width so the dialog spans the screen.
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth());
        dialogWindow.setAttributes(p);
        payDialog.setContentView(inflate);
    }

    /**
     * 付款成功
     */
    private void showPaySucessDialog() {
        // Shown after a paid purchase here and on EventBuyPlanSucess; its one button only
        // dismisses it.
        AlertDialog paySucessDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        paySucessDialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_pay_sucess, null);
        TextView sucessSure = inflate.findViewById(R.id.tv_sure);

        sucessSure.setOnClickListener(view -> {
            paySucessDialog.dismiss();
        });

        // Same window setup as the pay dialog: centred, mask_0 background, full display width.
        Window dialogWindow = paySucessDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth());
        dialogWindow.setAttributes(p);
        paySucessDialog.setContentView(inflate);
    }


    /**
     * Tells the user the balance is too low, with text and target depending on costType.
     */
    private void showBalanceNotEnoughDialog(int costType) {
        AlertDialog balanceDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        balanceDialog.show();

        View inflate = LayoutInflater.from(this).inflate(R.layout.plan_balance_not_enough, null);
        TextView tvDec = inflate.findViewById(R.id.tv_balance);
        TextView cancel = inflate.findViewById(R.id.cancel);
        TextView sure = inflate.findViewById(R.id.sure);
        // Type 1 asks for a recharge; other types point to the activity rewards page.
        tvDec.setText(costType == 1 ? "您的竞球币余额不足，请充值" : "您的金币余额不足，点击确定将前往活动福利页赢取海量金币");

        cancel.setOnClickListener(view -> {
            balanceDialog.dismiss();
        });
        // Type 1 opens the recharge route; other types jump through BannerJumpHelper.appJump(2, 0)
        // and then ask AppManager to finish other activities.
        sure.setOnClickListener(view -> {
            balanceDialog.dismiss();
            if (costType == 1) {
                ARouter.getInstance().build("/mine/activity/rechange").navigation();
            } else {
                BannerJumpHelper.appJump(2, 0);
                AppManager.getAppManager().finishOtherActivity();
            }
        });

        // Same centred, full-width window setup as the other dialogs.
        Window dialogWindow = balanceDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
        }
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth());
        dialogWindow.setAttributes(p);
        balanceDialog.setContentView(inflate);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to the countdown views after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * @return 判断是否包含HTML标签
     */
    private Boolean isHtml(String str) {
        // The character class matches a single < or >, anywhere. Example: "a<b" is true, "plain
        // text" and the empty string are false.
        String speChat = "[<>]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }


    /**
     * 添加顶部文字
     */
    private void addTopTab(String str, int type, ViewGroup parent) {//1:h1连红 其他：flag
        // Null tag names add nothing.
        if (str != null) {
            // Type 1 builds a PlanLianHong view given the tag text through setNum; other types
            // build a bold white label.
            if (type == 1) {
                PlanLianHong planLianHong = new PlanLianHong(Utils.getApp());
                planLianHong.setNum(str);
                planLianHong.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The params are read back and changed so a right margin of 10 pixels separates
                // tags in the row.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) planLianHong.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.rightMargin = 10;
                    planLianHong.setLayoutParams(layoutParams);
                }
                parent.addView(planLianHong);
            } else {
                // The label is 11 sp text on the bg_f45c_border_2 drawable with 5 px side and 1 px
                // vertical padding.
                TextView child = new TextView(Utils.getApp());
                child.setBackground(Utils.getApp().getResources().getDrawable(R.drawable.bg_f45c_border_2));
                child.setTextColor(Color.WHITE);
                child.setText(str);
                child.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                child.setTextSize(11);
                child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                child.setPadding(5, 1, 5, 1);
                if (layoutParams != null) {
                    layoutParams.rightMargin = 10;
                    child.setLayoutParams(layoutParams);
                }
                parent.addView(child);
            }
        }
    }


    /**
     * 添加其他文字
     */
    private void addSubTab(String str, int bgType, ViewGroup parent) {
        // Null tag names add nothing; otherwise an 11 sp label is added, coloured by type and
        // spaced 10 px on the right.
        if (str != null) {
            TextView child = new TextView(Utils.getApp());
            child.setBackground(getBgRes(bgType));
            child.setTextColor(getTextColorRes(bgType));
            child.setText(str);
            child.setTextSize(11);
            child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            child.setPadding(5, 1, 5, 1);

            if (layoutParams != null) {
                layoutParams.rightMargin = 10;
                child.setLayoutParams(layoutParams);
            }
            parent.addView(child);
        }

    }

    /**
     * Types 1 to 4 pick their own drawable; any other value falls back to the type 1 drawable.
     */
    private Drawable getBgRes(int type) {
        return type == 1 ? Utils.getApp().getResources().getDrawable(R.drawable.bg_ebf3_border_2) : type == 2 ? Utils.getApp().getResources().getDrawable(R.drawable.bg_feeb_border_2) : type == 3 ? Utils.getApp().getResources().getDrawable(R.drawable.bg_ebeb_border_2) : type == 4 ? Utils.getApp().getResources().getDrawable(R.drawable.bg_fefa_border_2) : Utils.getApp().getResources().getDrawable(R.drawable.bg_ebf3_border_2);
    }

    /**
     * 文字颜色
     */
    private int getTextColorRes(int type) {
        // Matches getBgRes: types 1 to 4 pick their own colour and any other value uses the type 1
        // colour.
        return type == 1 ? Utils.getApp().getResources().getColor(R.color.color_4c8c) : type == 2 ? Utils.getApp().getResources().getColor(R.color.color_f45c) : type == 3 ? Utils.getApp().getResources().getColor(R.color.color_5b4a) : type == 4 ? Utils.getApp().getResources().getColor(R.color.color_fb77) : Utils.getApp().getResources().getColor(R.color.color_4c8c);
    }


    /**
     * 获取评论列表
     */
    private void getPlnaCommentsList() {
        // Loads the comments for planId, replaces the shared list, expands every group and updates
        // the count badge.
        RetrofitFactory.getApi().planCommentList(Mobile.planCommentList(planId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CommentBean>(this) {
                    @Override
                    public void onSuccess(CommentBean response) {
                        if (response != null) {
                            // getComments() is used without a null check, so the response must
                            // carry a list, possibly empty.
                            llCommentEmpty.setVisibility(response.getComments().size() > 0 ? View.GONE : View.VISIBLE);
                            expandableListView.setVisibility(response.getComments().size() > 0 ? View.VISIBLE : View.GONE);

                            // The list is cleared and refilled in place because the adapter holds
                            // this same instance.
                            commentsList.clear();
                            if (response.getComments().size() > 0) {
                                commentsList.addAll(response.getComments());
                            }
                            adapter.notifyDataSetChanged();
                            // Every group is expanded so replies show under each comment without a
                            // tap.
                            for (int i = 0; i < commentsList.size(); i++) {
                                expandableListView.expandGroup(i);
                            }

                            // The badge hides at a count of 0, though its text is still set.
                            tvPingCount.setVisibility(response.getComments_count() > 0 ? View.VISIBLE : View.GONE);
                            tvPingCount.setText(response.getComments_count() + "");
                        }
                    }
                });
    }


    /**
     * 评论对话框
     */
    private void showCommentDialog() {
        // Input sheet for a new top-level comment.
        if (commentDialog == null) {
            commentDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        }
        // A new view is inflated each time, so text typed before the sheet was last closed is not
        // kept.
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        EditText commentText = commentView.findViewById(R.id.dialog_comment_et);
        Button bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        ImageView iv_full = commentView.findViewById(R.id.iv_full);
        commentDialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    // Parent id 0 with positions -1 marks a top-level comment for addComment.
                    addPlanComment(commentContent, 0, -1, -1);
                } else {
                    ToastUtil.showCenterToast("评论内容不能为空");
                }
            }
        });

        // Moves the typed text to the full-screen sheet with no title, so its placeholder text
        // shows.
        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialog.dismiss();
                showFullCommentDialog("", commentText.getText().toString().trim(), -1, -1);
            }
        });
        commentDialog.show();
    }

    /**
     * 回复对话框
     *
     * @param groupPosition 评论在父条目中的索引
     * @param childPosition 回复在父条目列表中的索引索引
     */
    private void showReplyDialog(int groupPosition, int childPosition) {
        // Input sheet for a reply; childPosition below 0 targets the top-level comment at
        // groupPosition, otherwise the reply at that child index.
        if (replyDialog == null) {
            replyDialog = new BottomSheetDialog(this, com.common.R.style.BottomSheetStyle);
        }
        // Inflated from the common module's resources using the application context.
        View commentView = LayoutInflater.from(Utils.getApp()).inflate(com.common.R.layout.comment_dialog_layout, null);
        EditText commentText = commentView.findViewById(com.common.R.id.dialog_comment_et);
        Button bt_comment = commentView.findViewById(com.common.R.id.dialog_comment_bt);
        ImageView iv_full = commentView.findViewById(com.common.R.id.iv_full);
        // Example: group 2 with child -1 gives 回复 followed by that comment's nick name and 的评论:;
        // with child 0 the first reply's nick name is used.
        String hitStr = "回复 " + (childPosition < 0 ? commentsList.get(groupPosition).getNick_name() : commentsList.get(groupPosition).getReply().get(childPosition).getNick_name()) + " 的评论:";
        commentText.setHint(hitStr);
        replyDialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replyContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    // The parent id sent to the server is the id of the comment or reply being
                    // answered; the positions are passed on so addComment can insert locally.
                    if (childPosition < 0) {
                        //回复对象是评论
                        addPlanComment(replyContent, commentsList.get(groupPosition).getId(), groupPosition, childPosition);
                    } else {
                        //回复对象是回复
                        addPlanComment(replyContent, commentsList.get(groupPosition).getReply().get(childPosition).getId(), groupPosition, childPosition);
                    }
                } else {
                    ToastUtil.showCenterToast("回复内容不能为空");
                }
            }
        });

        // Moves the typed text and the hint to the full-screen sheet, keeping the reply target.
        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDialog.dismiss();
                showFullCommentDialog(hitStr, commentText.getText().toString().trim(), groupPosition, childPosition);
            }
        });

        replyDialog.show();
    }

    /**
     * 展示全屏回复弹窗
     *
     * @param comemnt 评论数据
     */
    private void showFullCommentDialog(String title, String comemnt, int groupPosition, int childPosition) {
        // Full-screen input used for both comments and replies; groupPosition -1 means a new
        // top-level comment.
        if (fullBottomSheetDialog == null) {
            fullBottomSheetDialog = new FullBottomSheetDialog(this);
        }
        View commentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.comment_full_dialog_layout, null);
        TextView tvCancel = commentView.findViewById(R.id.tv_cancel);
        TextView tvSend = commentView.findViewById(R.id.tv_send);
        TextView tvDec = commentView.findViewById(R.id.tv_dec);
        EditText etComment = commentView.findViewById(R.id.et_comment);
        fullBottomSheetDialog.setContentView(commentView);
        // Empty title text shows the default placeholder, which is what the new-comment path
        // passes.
        tvDec.setText(title.isEmpty() ? "请输入评论内容..." : title);
        etComment.setText(comemnt);
        // Places the cursor after the carried-over text.
        etComment.setSelection(StringUtil.getEditStr(etComment).length());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullBottomSheetDialog.dismiss();
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    // Same targeting as the small sheets: no group means a new comment, otherwise
                    // a reply to the comment or to one of its replies.
                    if (groupPosition == -1) {
                        //评论
                        addPlanComment(commentContent, 0, -1, -1);
                    } else {
                        if (childPosition < 0) {
                            //回复对象是评论
                            addPlanComment(commentContent, commentsList.get(groupPosition).getId(), groupPosition, childPosition);
                        } else {
                            //回复对象是回复
                            addPlanComment(commentContent, commentsList.get(groupPosition).getReply().get(childPosition).getId(), groupPosition, childPosition);
                        }
                    }
                } else {
                    ToastUtil.showCenterToast("评论内容不能为空");
                }
            }
        });
        fullBottomSheetDialog.show();
    }

    /**
     * 调用addPlanComment接口
     */
    private void addPlanComment(String comment, int parent_id, int parentPosition, int childPosition) {
        // On success the id returned by the server is passed to addComment, which inserts the
        // entry locally instead of reloading the list.
        RetrofitFactory.getApi().addPlanComment(Mobile.addPlanComment(planId, comment, parent_id))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<AddCommentBean>(this) {
                    @Override
                    public void onSuccess(AddCommentBean response) {
                        //这里调用添加数据方法
                        addComment(comment, response.getComment_id(), parent_id, parentPosition, childPosition);
                    }
                });
    }

    /**
     * Inserts a just-posted comment or reply into the list and closes the sheet it came from.
     */
    private void addComment(String comment, int commentId, int parent_id, int parentPosition, int childPosition) {
        // The first comment on an empty plan has to switch the empty view off and the list on.
        if (llCommentEmpty.getVisibility() == View.VISIBLE) {
            llCommentEmpty.setVisibility(View.GONE);
        }
        if (expandableListView.getVisibility() == View.GONE) {
            expandableListView.setVisibility(View.VISIBLE);
        }
        // A parent id above 0 is a reply, 0 a new top-level comment.
        if (parent_id > 0) {
            //这里是回复逻辑
            if (replyDialog != null && replyDialog.isShowing()) {
                replyDialog.dismiss();
            }
            if (fullBottomSheetDialog != null && fullBottomSheetDialog.isShowing()) {
                fullBottomSheetDialog.dismiss();
            }


            // The reply is built from the stored nick name and avatar, since the server response
            // carries only the new id.
            CommentBean.ReplyBean detailBean = new CommentBean.ReplyBean();

            detailBean.setNick_name(SpUtil.sp.getString("sp_user_nickname", ""));
            detailBean.setAvatar(SpUtil.sp.getString("sp_user_avatar", ""));
            detailBean.setComment(comment);
            detailBean.setId(commentId);
            // A reply to a top-level comment has an empty target name; a reply to a reply names
            // that reply's author.
            detailBean.setReply_nick_name(childPosition < 0 ? "" : commentsList.get(parentPosition).getReply().get(childPosition).getNick_name());
            // Added under the group at parentPosition, which is then expanded so the reply shows.
            adapter.addTheReplyData(detailBean, parentPosition);
            expandableListView.expandGroup(parentPosition);
            ToastUtil.showCenterToast("回复成功");
        } else {
            //这里是评论逻辑
            if (commentDialog != null && commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            if (fullBottomSheetDialog != null && fullBottomSheetDialog.isShowing()) {
                fullBottomSheetDialog.dismiss();
            }

            // The creation time is the device's current time, formatted the same way as the match
            // time.
            CommentBean.CommentListBean detailBean = new CommentBean.CommentListBean();
            detailBean.setNick_name(SpUtil.sp.getString("sp_user_nickname", ""));
            detailBean.setAvatar(SpUtil.sp.getString("sp_user_avatar", ""));
            detailBean.setCreated_at(DateFormatUtil.timestampToMonthDayHourMinutes(System.currentTimeMillis()));
            detailBean.setComment(comment);
            detailBean.setId(commentId);
            adapter.addTheCommentData(detailBean);
            ToastUtil.showCenterToast("评论成功");
            // Toggles the group at commentsList.size() - 1, the last group in the shared list: an
            // expanded group is collapsed, a collapsed one expanded with animation.
            boolean isExpanded = expandableListView.isGroupExpanded(commentsList.size() - 1);
            LogUtil.e("isExpanded>>>" + isExpanded);
            if (isExpanded) {
                expandableListView.collapseGroup(commentsList.size() - 1);
            } else {
                expandableListView.expandGroup(commentsList.size() - 1, true);
            }
        }
    }


    /**
     * 方案评论点赞
     *
     * @param action "add" 点赞，"remove" 取消点赞
     */
    private void planCommentLike(int comment_id, String action) {
        // Sends a like or unlike for one comment; the result is not used here.
        RetrofitFactory.getApi().planCommentLike(Mobile.planCommentLike(comment_id, action))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {

                    }
                });
    }

    /**
     * Called by the comment adapter with a group position into commentsList.
     */
    @Override
    public void likeClick(int position) {
        // Example: has_like 1 sends "remove", any other value sends "add".
        planCommentLike(commentsList.get(position).getId(), commentsList.get(position).getHas_like() == 1 ? "remove" : "add");
    }

    /**
     * Opens the full thread of the comment at that group position, passing both comment id and
     * plan id.
     */
    @Override
    public void commentAllClick(int position) {
        ARouter.getInstance().build("/plan/activity/plan_comment_detail")
                .withInt("intent_comment_id", commentsList.get(position).getId())
                .withInt("intent_comment_plan_id", planId)
                .navigation();
    }

    /**
     * Tapping a reply opens a reply to that reply.
     */
    @Override
    public void childCommentClick(int groupPosition, int childPosition) {
        showReplyDialog(groupPosition, childPosition);
    }

    /**
     * dy is a target's screen y; the scroll view is moved by the distance between that and its own
     * screen top.
     */
    public void scrollByDistance(int dy) {
        // The top is measured once and cached; a measured top of 0 leaves the cache unset, so it
        // is measured again on the next call.
        if (nestedScrollViewTop == 0) {
            int[] location = new int[2];
            llNsv.getLocationOnScreen(location);
            nestedScrollViewTop = location[1];
        }
        // Example: comment section at y 1500 and scroll view top at 200 gives 1300, moving the
        // section to the top of the scroll view; a target above the top gives a negative value and
        // scrolls up.
        int distance = dy - nestedScrollViewTop;

        // The same distance is passed to fling as a velocity before the smooth scroll by that
        // distance.
        llNsv.fling(distance);
        llNsv.smoothScrollBy(0, distance);
    }

}
