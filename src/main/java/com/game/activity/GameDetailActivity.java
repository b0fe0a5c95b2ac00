/*
 * Builds a match detail screen with a header showing both teams, the score and the match status,
 * plus a tab pager of detail fragments for one match id taken from the intent. initData starts two
 * requests. isShowPlan decides which tabs exist, builds the adapter and only then calls
 * getMatchDetailTopInfo. That header response fills the toolbar and score and picks the starting
 * page, so it must come after the tab arrays are set. checkForecast sets isCanForecast, which the
 * tab listeners read to show or hide the forecast button. Clicks on the team logos and on the
 * forecast button do nothing until the header response has stored matchTopInfo.
 */
package com.game.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventUserStarBean;
import com.common.helper.request.OnRequestListener;
import com.common.helper.request.RequestHelper;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.CheckForecastBean;
import com.common.rthttp.bean.GameDetailShowPlanBean;
import com.common.rthttp.bean.MatchDetailTopInfoBean;
import com.common.util.ARouterUtil;
import com.common.util.ApiUtil;
import com.common.util.CommonUtil;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.common.util.WxShareUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.game.R;
import com.game.fragment.detail.GamePlanFragment;
import com.game.fragment.detail.MatchForwardFragment;
import com.game.fragment.detail.MatchIndexFragment;
import com.game.fragment.detail.MatchInformationFragment;
import com.game.fragment.detail.MatchLiveFragment;
import com.game.fragment.detail.MatchOutsFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 赛事详情
 */
@Route(path = "/game/activity/match_detail")
public class GameDetailActivity extends BaseActivity implements View.OnClickListener, XTabLayout.OnTabSelectedListener {
    private LinearLayout llRoot;
    private CommonToolbar toolbar;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;

    private TextView tvMatchInfo;
    private ImageView ivMainLogo;
    private TextView tvMainName;
    private TextView tvMatchTime;
    private TextView tvScore;
    private ImageView ivLessLogo;
    private TextView tvLessName;
    private ImageView ivYc;
    private TextView tvStarNum;
    private TextView tvShare;

    /**
     * Replaced with a new adapter each time initTabAdapter runs; it reads titleArray and
     * fragmentArray live, so both arrays must hold the same number of entries.
     */
    GameDetailTabAdapter tabAdapter;
    private String[] titleArray;
    private Fragment[] fragmentArray;

    /**
     * Null until the header request succeeds; onClick returns early while it is null, and
     * initToolbar needs it to build the star and share buttons.
     */
    private MatchDetailTopInfoBean matchTopInfo;

    /**
     * Match id sent with every request on this screen and passed on to the forecast screens; 0
     * when the extra is missing.
     */
    private long intentMatchId = 0;
    private String intentHomeName = "";
    private String intentHomeLogo = "";
    private String intentLessName = "";
    private String intentLessLogo = "";
    /**
     * When true, tapping the forecast button closes this screen instead of opening a forecast
     * screen.
     */
    private Boolean isComeFromForecastAyas = false;
    private int intentIsCollect = 0;

    // 用来控制tab上的预测按钮是否显示
    private boolean isCanForecast = false;

    // 控制有没有方案
    private boolean isHasPlan = false;

    @Override
    public int initLayout() {
        return R.layout.game_activity_game_detail;
    }

    @Override
    public void initViewIds() {
        llRoot = findViewById(R.id.ll_root);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        tvMatchInfo = findViewById(R.id.tv_match_info);
        ivMainLogo = findViewById(R.id.iv_main_logo);
        tvMainName = findViewById(R.id.tv_main_name);
        tvMatchTime = findViewById(R.id.tv_match_time);
        tvScore = findViewById(R.id.tv_score);
        ivLessLogo = findViewById(R.id.iv_less_logo);
        tvLessName = findViewById(R.id.tv_less_name);
        ivYc = findViewById(R.id.iv_yc);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // String extras are read without defaults, so a missing key sets the field to null and the
        // header shows nothing until the header request fills it.
        intentMatchId = getIntent().getLongExtra("key_game_match_id", 0);
        intentHomeName = getIntent().getStringExtra("key_game_match_home_name");
        intentHomeLogo = getIntent().getStringExtra("key_game_match_home_logo");
        intentLessName = getIntent().getStringExtra("key_game_match_less_name");
        intentLessLogo = getIntent().getStringExtra("key_game_match_less_logo");
        intentIsCollect = getIntent().getIntExtra("key_game_match_is_collect", 0);
        isComeFromForecastAyas = getIntent().getBooleanExtra("key_game_is_forecast_ayas", false);
    }

    @Override
    public void initData(Bundle intentBundle) {
        // Both requests start together. isShowPlan later triggers the header request through
        // initTabAdapter, and checkForecast only toggles the forecast button.
        isShowPlan(intentMatchId);
        checkForecast();
        // Shows the names and logos passed in the intent right away; the header response
        // overwrites them with server values.
        tvMainName.setText(intentHomeName);
        tvLessName.setText(intentLessName);
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), intentHomeLogo, ivMainLogo);
        new GlideUtil().loadSmallCircleImage(Utils.getApp(), intentLessLogo, ivLessLogo);
    }

    @Override
    public void initCatch() {
        super.initCatch();
    }

    @Override
    public void initView() {

    }

    /**
     * 获取详情头部
     *
     * @param userId
     * @param matchId
     */
    private void getMatchDetailTopInfo(int userId, long matchId) {
        // Runs once per initTabAdapter call, after the pager has an adapter, because the success
        // branch calls setCurrentItem on it.
        RetrofitFactory.getApi().getMatchDetailTopInfo(Mobile.getMatchDetailTopInfo(userId, matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<MatchDetailTopInfoBean>(this) {
                    @Override
                    public void onSuccess(MatchDetailTopInfoBean response) {
                        if (response != null) {
                            matchTopInfo = response;
                            // initToolbar runs first because it creates tvStarNum, which is used
                            // further down in this callback. It returns early when getMatchevent()
                            // is null, which is the same condition that skips the block below.
                            initToolbar();

                            if (matchTopInfo.getMatchevent() != null) {
                                tvMainName.setText(response.getHome_team().getName_zh());
                                tvLessName.setText(response.getAway_team().getName_zh());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getHome_team().getLogo(), ivMainLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getAway_team().getLogo(), ivLessLogo);
                                // Joins the event name and the competition date with two spaces
                                // between them.
                                tvMatchInfo.setText(response.getMatchevent().getName_zh() + " " + " " + response.getInfo().getCompetition_date());
                                //设置比分
                                if (matchTopInfo.getInfo().getStatusid() == 1) {
                                    tvScore.setText("VS");
                                    tvScore.setTextColor(getResources().getColor(R.color.white));
                                } else if (matchTopInfo.getInfo().getStatusid() == 8) {
                                    tvScore.setText(matchTopInfo.getHome_team().getScore() + " - " + matchTopInfo.getAway_team().getScore());
                                    tvScore.setTextColor(getResources().getColor(R.color.white));
                                } else if (matchTopInfo.getInfo().getStatusid() == 2 || matchTopInfo.getInfo().getStatusid() == 3 || matchTopInfo.getInfo().getStatusid() == 4) {
                                    tvScore.setText(matchTopInfo.getHome_team().getScore() + " - " + matchTopInfo.getAway_team().getScore());
                                    tvScore.setTextColor(getResources().getColor(R.color.white));
                                }

                                // For statuses 2, 3 and 4 the time label shows the elapsed time
                                // from the server; other statuses show the label that ApiUtil maps
                                // from the status id.
                                if (matchTopInfo.getInfo().getStatusid() == 2 || matchTopInfo.getInfo().getStatusid() == 3 || matchTopInfo.getInfo().getStatusid() == 4) {
                                    tvMatchTime.setText(matchTopInfo.getInfo().getAlready_time());
                                    tvMatchTime.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    tvMatchTime.setText(ApiUtil.getMatchStatus(matchTopInfo.getInfo().getStatusid()));
                                    tvMatchTime.setTextColor(getResources().getColor(R.color.white));
                                }

                                //设置收藏是否有数据
                                tvStarNum.setSelected(matchTopInfo.getInfo().getIs_collect() == 1);

                                //设置viewpager显示哪一个
                                //未开赛
                                if (matchTopInfo.getInfo().getStatusid() == 1) {
                                    // Index 4 is the 方案 tab whenever isHasPlan is true, in both
                                    // the five-tab and the six-tab layouts. Otherwise the pager
                                    // falls back to 前瞻 at index 0.
                                    if (isHasPlan) {
                                        viewPager.setCurrentItem(4, false);
                                    } else {
                                        viewPager.setCurrentItem(0, false);
                                    }
                                    //已完场
                                } else if (matchTopInfo.getInfo().getStatusid() == 8) {
                                    // A finished match opens on 赛况, which is always at index 3.
                                    viewPager.setCurrentItem(3, false);
                                    //上半场
                                } else if (matchTopInfo.getInfo().getStatusid() == 2) {
                                    if (isHasPlan) {
                                        viewPager.setCurrentItem(4, false);
                                    } else {
                                        // Index 2 is always 直播, because the first four tabs are
                                        // fixed in every layout.
                                        viewPager.setCurrentItem(2, false);
                                    }
                                } else if (matchTopInfo.getInfo().getStatusid() == 3 || matchTopInfo.getInfo().getStatusid() == 4) {
                                    viewPager.setCurrentItem(2, false);
                                } else {
                                    // Any unknown status opens on the first tab.
                                    viewPager.setCurrentItem(0, false);
                                }
                            }
                        }
                    }
                });
    }

    private void checkForecast() {
        RetrofitFactory.getApi().checkForecast(Mobile.checkForecast(intentMatchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CheckForecastBean>(this) {
                    @Override
                    public void onSuccess(CheckForecastBean response) {
                        if (response != null) {
                            // Only a result of 1 allows forecasting; any other value hides the
                            // button. A null response leaves both the flag and the button
                            // unchanged.
                            isCanForecast = response.getResult() == 1;
                            ivYc.setVisibility(response.getResult() == 1 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * 返回该赛事是否有方案
     *
     * @param matchId
     */
    private void isShowPlan(long matchId) {
        RetrofitFactory.getApi().isShowPlan(Mobile.isShowPlan(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GameDetailShowPlanBean>(this, "show_loading") {
                    @Override
                    public void onSuccess(GameDetailShowPlanBean response) {
                        // A null response is treated like the full layout: all six tabs, with a
                        // plan.
                        if (response == null) {
                            titleArray = new String[]{"前瞻", "情报", "直播", "赛况", "方案", "指数"};
                            fragmentArray = new Fragment[]{
                                    new MatchForwardFragment(),
                                    new MatchInformationFragment(),
                                    new MatchLiveFragment(),
                                    new MatchOutsFragment(),
                                    new GamePlanFragment(),
                                    new MatchIndexFragment()
                            };
                            initTabAdapter();
                            // Set right after the adapter is built. The header request started
                            // inside initTabAdapter reads the flag only when its response arrives.
                            isHasPlan = true;
                        } else {
                            // Checked before the arrays are reset below; it gives the five-tab
                            // layout without 方案 and with 指数.
                            if (response.getIs_show() == 0 && response.getExponent_show_status() == 1) {
                                //方案不显示，指数显示
                                titleArray = new String[]{"前瞻", "情报", "直播", "赛况", "指数"};
                                fragmentArray = new Fragment[]{
                                        new MatchForwardFragment(),
                                        new MatchInformationFragment(),
                                        new MatchLiveFragment(),
                                        new MatchOutsFragment(),
                                        new MatchIndexFragment()
                                };
                                initTabAdapter();
                                isHasPlan = false;
                            } else {
                                // Cleared so that only one of the combinations below sets the
                                // layout; each one keeps 前瞻, 情报, 直播, 赛况 first and adds 方案 (is_show
                                // == 1) and then 指数 (exponent_show_status == 1).
                                titleArray = null;
                                fragmentArray = null;
                                isHasPlan = false;
                                if (response.getIs_show() == 1 && response.getExponent_show_status() == 1) {
                                    //方案显示，指数显示
                                    titleArray = new String[]{"前瞻", "情报", "直播", "赛况", "方案", "指数"};
                                    fragmentArray = new Fragment[]{
                                            new MatchForwardFragment(),
                                            new MatchInformationFragment(),
                                            new MatchLiveFragment(),
                                            new MatchOutsFragment(),
                                            new GamePlanFragment(),
                                            new MatchIndexFragment()
                                    };
                                    isHasPlan = true;
                                } else if (response.getIs_show() == 1 && response.getExponent_show_status() == 0) {
                                    //方案显示，指数不显示
                                    titleArray = new String[]{"前瞻", "情报", "直播", "赛况", "方案"};
                                    fragmentArray = new Fragment[]{
                                            new MatchForwardFragment(),
                                            new MatchInformationFragment(),
                                            new MatchLiveFragment(),
                                            new MatchOutsFragment(),
                                            new GamePlanFragment()
                                    };
                                    isHasPlan = true;
                                } else if (response.getIs_show() == 0 && response.getExponent_show_status() == 1) {
                                    //方案不显示，指数显示
                                    titleArray = new String[]{"前瞻", "情报", "直播", "赛况", "指数"};
                                    fragmentArray = new Fragment[]{
                                            new MatchForwardFragment(),
                                            new MatchInformationFragment(),
                                            new MatchLiveFragment(),
                                            new MatchOutsFragment(),
                                            new MatchIndexFragment()
                                    };
                                    isHasPlan = false;
                                } else if (response.getIs_show() == 0 && response.getExponent_show_status() == 0) {
                                    //方案不显示，指数不显示
                                    titleArray = new String[]{"前瞻", "情报", "直播", "赛况"};
                                    fragmentArray = new Fragment[]{
                                            new MatchForwardFragment(),
                                            new MatchInformationFragment(),
                                            new MatchLiveFragment(),
                                            new MatchOutsFragment()
                                    };
                                    isHasPlan = false;
                                }
                                // One adapter setup covers whichever combination matched above.
                                initTabAdapter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed request the full six-tab layout is shown so the screen still
                        // has pages. isHasPlan is not touched here and keeps its earlier value.
                        titleArray = new String[]{"前瞻", "情报", "直播", "赛况", "方案", "指数"};
                        fragmentArray = new Fragment[]{
                                new MatchForwardFragment(),
                                new MatchInformationFragment(),
                                new MatchLiveFragment(),
                                new MatchOutsFragment(),
                                new GamePlanFragment(),
                                new MatchIndexFragment()
                        };
                        initTabAdapter();
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        // The toolbar's left button closes the screen.
        toolbar.setOnLeftClickListener(view -> finish());

        ivMainLogo.setOnClickListener(this);
        ivLessLogo.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(this);
        ivYc.setOnClickListener(this);
    }

    /**
     * Shows a bottom sheet with two share targets for the given screenshot. Both buttons dismiss
     * the dialog before sharing.
     */
    private void showShareDialog(Bitmap shareBitmap) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        // show() comes before the window setup and setContentView, so the dialog window already
        // exists when it is changed below.
        alertDialog.show();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share_to_wx, null);

        TextView tvWxChat = contentView.findViewById(R.id.tv_wx_chat);
        TextView tvWxFriend = contentView.findViewById(R.id.tv_wx_friend);

        tvWxChat.setOnClickListener((view) -> {
            alertDialog.dismiss();
            // The chat button passes 0 and the friend button passes 1 as the first argument to
            // shareImgToWx.
            WxShareUtil.shareImgToWx(0, shareBitmap);
        });
        tvWxFriend.setOnClickListener((view) -> {
            alertDialog.dismiss();
            WxShareUtil.shareImgToWx(1, shareBitmap);
        });

        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Removes the decor padding and sets the width to MATCH_PARENT so the sheet spans the
            // full screen width at the bottom.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(getResources().getColor(R.color.mask_0));
        }
        alertDialog.setContentView(contentView);
    }

    /**
     * Puts a star button and a share button on the toolbar's right side. It is called from each
     * header success, so every call inflates a fresh view and replaces the previous one.
     */
    private void initToolbar() {
        if (matchTopInfo == null || matchTopInfo.getMatchevent() == null) {
            return;
        }
        View rightView = LayoutInflater.from(this).inflate(R.layout.game_layout_game_detail_toolbar_right, null);
        toolbar.setRightView(rightView);
        tvStarNum = rightView.findViewById(R.id.tv_star_num);
        // The star is hidden for status 8 (已完场).
        tvStarNum.setVisibility(matchTopInfo.getInfo().getStatusid() == 8 ? View.GONE : View.VISIBLE);
        // Sends the current state: 1 if the match is already starred, 0 if not. Only a successful
        // response flips the selection. Example: starred → sends 1 → on success the star becomes
        // unselected and the event carries 0. A failed request leaves the star as it was.
        tvStarNum.setOnClickListener(v -> new RequestHelper().userStarMatch(this, intentMatchId, tvStarNum.isSelected() ? 1 : 0, new OnRequestListener() {
            @Override
            public void onRequestSuccess() {
                tvStarNum.setSelected(!tvStarNum.isSelected());
                // The event is posted after the flip, so it carries the new state for other
                // screens.
                EventBus.getDefault().post(new EventUserStarBean(tvStarNum.isSelected() ? 1 : 0, intentMatchId));
            }

            @Override
            public void onRequestFailed() {

            }
        }));
        tvShare = rightView.findViewById(R.id.tv_share);
        // Captures llRoot, the whole screen layout, as the image to share.
        tvShare.setOnClickListener(v -> showShareDialog(CommonUtil.screenShotView(llRoot)));
    }

    /**
     * Must run after titleArray and fragmentArray are set, because the adapter and the tab titles
     * read them. setupWithViewPager then builds one tab per page title.
     */
    private void initTabAdapter() {
        tabAdapter = new GameDetailTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 5 pages on each side keeps every fragment of the six-tab layout alive, so
        // switching tabs does not destroy and rebuild them.
        viewPager.setOffscreenPageLimit(5);
        setViewPagerScrollSpeed();

        // Uses the stored user id, or 0 when none is stored, so the header can report whether this
        // user has collected the match.
        getMatchDetailTopInfo(SpUtil.sp.getInt("sp_user_id", 0), intentMatchId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (matchTopInfo == null) {
            return;
        }
        // A team page opens only for a positive team id, which rules out a missing or zero id.
        if (id == R.id.iv_main_logo) {
            if (matchTopInfo.getHome_team().getId() > 0) {
                ARouter.getInstance().build("/data/activity/team_detail")
                        .withInt("key_data_team_id", matchTopInfo.getHome_team().getId())
                        .withString("key_data_team_name", matchTopInfo.getHome_team().getName_zh())
                        .withString("key_data_team_logo_url", matchTopInfo.getHome_team().getLogo())
                        .navigation();
            }

        } else if (id == R.id.iv_less_logo) {
            if (matchTopInfo.getAway_team().getId() > 0) {
                ARouter.getInstance().build("/data/activity/team_detail")
                        .withInt("key_data_team_id", matchTopInfo.getAway_team().getId())
                        .withString("key_data_team_name", matchTopInfo.getAway_team().getName_zh())
                        .withString("key_data_team_logo_url", matchTopInfo.getAway_team().getLogo())
                        .navigation();
            }

        } else if (id == R.id.iv_yc) {
            //如果没有登录
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                // Users who are not logged in go to the login screen, whatever else is true.
                ARouterUtil.start("/login/activity/login");
            } else {
                // When opened from the forecast list, finishing returns the user to that list
                // instead of opening another forecast screen on top of it.
                if (isComeFromForecastAyas) {
                    //如果是从预测列表界面过来的
                    finish();
                } else {
                    //是否认证
                    /**
                     *  0未认证
                     *  1已认证
                     */
                    if (SpUtil.sp.getInt("sp_user_able_to_publish", 0) == 0) {
                        //如果没有认证
                        ARouter.getInstance().build("/plan/activity/forecast_detailaa")
                                .withLong("plan_game_id", intentMatchId)
                                .navigation();
                    } else {
                        // Users with sp_user_able_to_publish other than 0 go to forecast_plan; 0,
                        // the default, goes to forecast_detailaa. Both routes receive the match
                        // id.
                        ARouter.getInstance().build("/plan/activity/forecast_plan")
                                .withLong("plan_game_id", intentMatchId)
                                .navigation();
                    }
                }
            }
        }
    }

    /**
     * Pager scroller that ignores the requested duration and always uses mDuration.
     */
    class FixedSpeedScroller extends Scroller {
        /**
         * Starts at 0, so every scroll started through this scroller lasts 0 ms and page changes
         * jump without animation.
         */
        private int mDuration = 0;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // Swaps the caller's duration for mDuration; the ViewPager's own smooth scrolls pass
            // through here.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form is also routed to mDuration so that no scroll can use the
            // default duration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller. Each
     * initTabAdapter call installs a new one.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(Utils.getApp());
            // If the field is missing or cannot be set, the exception is caught and ignored, and
            // the pager keeps its default scroller.
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Tab titles are matched as strings, so the codes follow the title text and not the
        // position. 前瞻 to 指数 record 3001 to 3005, and 方案 records nothing.
        if (tab.getText().equals("前瞻")) {
            RequestRecordButtonHelper.recordButton(3001);
        } else if (tab.getText().equals("情报")) {
            RequestRecordButtonHelper.recordButton(3002);
        } else if (tab.getText().equals("直播")) {
            RequestRecordButtonHelper.recordButton(3003);
        } else if (tab.getText().equals("赛况")) {
            RequestRecordButtonHelper.recordButton(3004);
        } else if (tab.getText().equals("指数")) {
            RequestRecordButtonHelper.recordButton(3005);
        }

        // A tab titled 聊球 always hides the forecast button; every other tab shows it only when
        // checkForecast allowed forecasting.
        if (tab.getText().equals("聊球")) {
            ivYc.setVisibility(View.GONE);
        } else {
            ivYc.setVisibility(isCanForecast ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
        // Repeats the selection logic, so tapping the current tab again still records the click
        // and reapplies the button visibility.
        if (tab.getText().equals("前瞻")) {
            RequestRecordButtonHelper.recordButton(3001);
        } else if (tab.getText().equals("情报")) {
            RequestRecordButtonHelper.recordButton(3002);
        } else if (tab.getText().equals("直播")) {
            RequestRecordButtonHelper.recordButton(3003);
        } else if (tab.getText().equals("赛况")) {
            RequestRecordButtonHelper.recordButton(3004);
        } else if (tab.getText().equals("指数")) {
            RequestRecordButtonHelper.recordButton(3005);
        }

        if (tab.getText().equals("聊球")) {
            ivYc.setVisibility(View.GONE);
        } else {
            ivYc.setVisibility(isCanForecast ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the prebuilt fragment instances from fragmentArray by position, so page i always
     * shows fragmentArray[i] under titleArray[i].
     */
    class GameDetailTabAdapter extends FragmentPagerAdapter {

        public GameDetailTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentArray[i];
        }

        @Override
        public int getCount() {
            // The page count comes from fragmentArray, and titleArray must be at least as long for
            // getPageTitle to work.
            return fragmentArray.length;
        }
    }
}
