/*
 * Shows one basketball match: it fetches the header for the match id passed in the intent, fills
 * the score header and the toolbar's right-hand buttons, and hosts five tab fragments in a pager.
 * Each successful header response sets gameStatus and rebuilds the toolbar's right view, so tvStar
 * exists only after the first response. A live-match event from EventBus triggers a quiet refetch.
 * While the status counts as in play, the live service is started, and it is stopped when the
 * activity is destroyed. Following toggles curStarStatus locally after the server accepts the
 * request, then broadcasts the new state.
 */
package com.game.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.match.EventBasketLiveBean;
import com.common.eventbean.match.EventBasketballStarBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BasketMatchTopTitleDetailBean;
import com.common.service.BasketGameLiveService;
import com.common.util.ARouterUtil;
import com.common.util.ApiUtil;
import com.common.util.CommonUtil;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.util.WxShareUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.game.R;
import com.game.fragment.basket.detail.BasketForwardFragment;
import com.game.fragment.basket.detail.BasketIndexFragment;
import com.game.fragment.basket.detail.BasketInfoFragment;
import com.game.fragment.basket.detail.BasketLiveFragment;
import com.game.fragment.basket.detail.BasketStatisticsFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：篮球赛事详情页
 */
@Route(path = "/game/activity/basket_match_detail")
public class BasketGameDetailActivity extends BaseActivity {

    /**
     * Root layout of the page. Its screenshot is the image sent by the share buttons.
     */
    private LinearLayout llRoot;
    private CommonToolbar toolbar;
    private TextView tvShare;
    private AppBarLayout appBarLayout;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    private BasketGameDetailTabAdapter tabAdapter;
    //顶部标题
    private TextView tvMatchInfo;
    private TextView tvMatchDate;
    private ImageView ivMainTeamLogo;
    private TextView tvMainTeamName;
    private ImageView ivLessTeamLogo;
    private TextView tvLessTeamName;
    private TextView tvStatus;
    private TextView tvBigScore;
    private TextView tvSubScore;
    //是否关注
    private TextView tvStar;
    //当前状态
    private int curStarStatus;

    //parameter
    private long competitionId;

    /**
     * Copied from status_id before initToolbar runs, because initToolbar reads it to hide the
     * follow button when the status is 10.
     */
    private int gameStatus;//比赛状态
    /**
     * Both team names are filled by the header response and read only when the app bar fully
     * collapses, to build the toolbar title.
     */
    private String mainTeamName;//主队名称
    private String lessTeamName;//客队名称

    /**
     * Index-aligned with fragmentArray: the adapter takes titles and pages by the same position,
     * and its count comes from fragmentArray, so both arrays must stay the same length.
     */
    private String[] titleArray = new String[]{"直播", "指数", "情报", "前瞻", "统计"};
    /**
     * Created once with the activity and handed out as-is by getItem, so each tab keeps the same
     * fragment instance.
     */
    private Fragment[] fragmentArray = new Fragment[]{
            new BasketLiveFragment(),
            new BasketIndexFragment(),
            new BasketInfoFragment(),
            new BasketForwardFragment(),
            new BasketStatisticsFragment()
    };

    @Override
    public int initLayout() {
        return R.layout.game_activity_basket_detail;
    }

    @Override
    public void initViewIds() {
        llRoot = findViewById(R.id.ll_root);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        appBarLayout = findViewById(R.id.app_bar_layout);
        tvMatchInfo = findViewById(R.id.tv_match_info);
        tvMatchDate = findViewById(R.id.tv_match_date);
        ivMainTeamLogo = findViewById(R.id.iv_main_logo);
        tvMainTeamName = findViewById(R.id.tv_main_name);
        ivLessTeamLogo = findViewById(R.id.iv_less_logo);
        tvLessTeamName = findViewById(R.id.tv_less_name);
        // The view with id tv_match_time shows the quarter and clock text, or a status name, built
        // in the header response.
        tvStatus = findViewById(R.id.tv_match_time);
        tvBigScore = findViewById(R.id.tv_score);
        tvSubScore = findViewById(R.id.tv_sub_score);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // Defaults to 0 when the extra is missing, and 0 makes both the first load and event
        // refreshes skip the request.
        competitionId = getIntent().getLongExtra("key_basketball_match_id", 0);
    }

    @Override
    public void initView() {
        tabAdapter = new BasketGameDetailTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With five pages, a limit of 5 covers the other four, so every tab stays created once
        // visited instead of being torn down.
        viewPager.setOffscreenPageLimit(5);
        // Swaps in a FixedSpeedScroller so page changes use its fixed duration; if reflection
        // fails, the default scroller stays.
        setViewPagerScrollSpeed();//设置ViewPager的滑动速度
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only this first load passes true and shows the loading indicator; event-driven refreshes
        // pass false.
        getMatchDetailTopInfo(competitionId, true);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> finish());
        /**
         * 判断AppBarLayout是否滑动到顶部
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded: the title is cleared and the
                // follow/share buttons are shown.
                if (verticalOffset == 0) {
                    if (toolbar.getRightView().getVisibility() == View.GONE) {
                        toolbar.setTitle("");
                        toolbar.getRightView().setVisibility(View.VISIBLE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // The visibility check makes the title and visibility change only on a state
                    // switch, not on every offset callback.
                    if (toolbar.getRightView().getVisibility() == View.VISIBLE) {
                        toolbar.setTitle(lessTeamName + " vs " + mainTeamName);
                        toolbar.getRightView().setVisibility(View.GONE);
                    }
                } else {
                    if (toolbar.getRightView().getVisibility() == View.GONE) {
                        toolbar.setTitle("");
                        toolbar.getRightView().setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 功能描述：获取详情页顶部标题信息
     */
    private boolean isServiceStart = false;//服务启动状态

    /**
     * Loads the header for matchId and refreshes every header view, the toolbar buttons and the
     * follow state; it does nothing when matchId is 0.
     */
    private void getMatchDetailTopInfo(long matchId, boolean isShowLoading) {
        if (matchId != 0) {
            RetrofitFactory.getApi().getBasketMatchDetailTopInfo(Mobile.getBasketMatchDetailTopInfo(matchId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<BasketMatchTopTitleDetailBean>(this, isShowLoading ? "show_loading" : "no_loading") {
                        @Override
                        public void onSuccess(BasketMatchTopTitleDetailBean response) {
                            if (null != response) {
                                // Set first, since initToolbar below reads it. initToolbar runs on
                                // every successful response, so the right view is inflated again
                                // and its listeners are reattached on each refresh.
                                gameStatus = response.getStatus_id();
                                initToolbar();
                                tvMatchInfo.setVisibility(response.getSeason().isEmpty() ? View.GONE : View.VISIBLE);
                                tvMatchInfo.setText(response.getSeason());
                                tvMatchDate.setText("比赛日期：" + response.getCompetition_time());
                                mainTeamName = response.getHome_team().getTeam_name();
                                lessTeamName = response.getAway_team().getTeam_name();
                                tvMainTeamName.setText(response.getHome_team().getTeam_name());
                                tvLessTeamName.setText(response.getAway_team().getTeam_name());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getHome_team().getTeam_logo(), ivMainTeamLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getAway_team().getTeam_logo(), ivLessTeamLogo);
                                // Statuses 2 to 8 map to quarter text: 2, 4, 6 and 8 show the
                                // quarter with its remaining time, and 3, 5 and 7 show that
                                // quarter as finished. For example, status 6 gives "第三节  " plus
                                // left_time. All other ids get their text from ApiUtil.
                                if (response.getStatus_id() == 2)
                                    tvStatus.setText("第一节  " + response.getLeft_time());
                                else if (response.getStatus_id() == 3)
                                    tvStatus.setText("第一节  " + "完");
                                else if (response.getStatus_id() == 4)
                                    tvStatus.setText("第二节  " + response.getLeft_time());
                                else if (response.getStatus_id() == 5)
                                    tvStatus.setText("第二节  " + "完");
                                else if (response.getStatus_id() == 6)
                                    tvStatus.setText("第三节  " + response.getLeft_time());
                                else if (response.getStatus_id() == 7)
                                    tvStatus.setText("第三节  " + "完");
                                else if (response.getStatus_id() == 8)
                                    tvStatus.setText("第四节  " + response.getLeft_time());
                                else
                                    tvStatus.setText(ApiUtil.getBasketballMatchStatus(response.getStatus_id()));
                                // The score reads away-home, the same order as the collapsed title
                                // "away vs home".
                                tvBigScore.setText(response.getAway_team().getTotal_score() + "-" + response.getHome_team().getTotal_score());
                                // The half-score line is visible only for statuses 6, 7, 8 and 10.
                                // Its text is set below either way.
                                tvSubScore.setVisibility(response.getStatus_id() == 6 ||
                                        response.getStatus_id() == 7 ||
                                        response.getStatus_id() == 8 ||
                                        response.getStatus_id() == 10
                                        ? View.VISIBLE : View.GONE);
                                tvSubScore.setText("(" + response.getAway_team().getHalf_score() + "-" + response.getHome_team().getHalf_score() + ")");
                                // Seeds the follow state from is_collect, where 1 means followed
                                // and selects the star.
                                curStarStatus = response.getIs_collect();
                                tvStar.setSelected(response.getIs_collect() == 1);
                                //比赛中
                                if (response.getStatus_id() == 2 ||
                                        response.getStatus_id() == 3 ||
                                        response.getStatus_id() == 4 ||
                                        response.getStatus_id() == 5 ||
                                        response.getStatus_id() == 6 ||
                                        response.getStatus_id() == 7 ||
                                        response.getStatus_id() == 8 ||
                                        response.getStatus_id() == 9 ||
                                        response.getStatus_id() == 11) {
                                    // The flag is set only when the service is found already
                                    // running. After this code starts the service itself, the flag
                                    // stays false, so the next refresh checks again and then finds
                                    // it running.
                                    if (!isServiceStart) {
                                        // The service is looked up by this class-name string,
                                        // which must match BasketGameLiveService's full name.
                                        if (Utils.isServiceRun(Utils.getApp(), "com.common.service.BasketGameLiveService")) {
                                            isServiceStart = true;
                                        } else {
                                            BasketGameLiveService.startMatchService(Utils.getApp());
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 功能描述：加载toolbar
     */
    private void initToolbar() {
        // Inflated with no parent and set as the toolbar's right view, replacing the one from any
        // earlier response.
        View toolbarRightView = LayoutInflater.from(this).inflate(R.layout.game_layout_game_detail_toolbar_right, null);
        toolbar.setRightView(toolbarRightView);
        tvStar = toolbarRightView.findViewById(R.id.tv_star_num);
        tvStar.setVisibility(gameStatus == 10 ? View.GONE : View.VISIBLE);
        tvStar.setOnClickListener(v -> {
            // Reads the login flag from shared preferences. When logged out, it opens the login
            // route and shows a toast instead of sending the request.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
                ToastUtil.showCenterToast(R.string.please_login_first);
            } else
                userStarBasketMatch(competitionId);
        });
        tvShare = toolbarRightView.findViewById(R.id.tv_share);
        // The screenshot of llRoot is taken at click time, so it shows the page as it looks then.
        tvShare.setOnClickListener(v -> showShareDialog(CommonUtil.screenShotView(llRoot)));
    }

    /**
     * 功能描述：用户关注篮球赛事
     */
    private void userStarBasketMatch(long matchId) {
        // The request carries only the match id, so the new follow state is not sent. The client
        // flips its own state once the server answers successfully.
        RetrofitFactory.getApi().userStarBaksetMatch(Mobile.userStarBasketMatch(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // Flips 0 to 1 and any other value to 0. For example, 1 becomes 0 and
                        // shows the unfollow toast.
                        curStarStatus = curStarStatus == 0 ? 1 : 0;
                        ToastUtil.showCenterToast(curStarStatus == 1 ? "关注成功" : "取消关注成功");
                        tvStar.setSelected(curStarStatus == 1);
                        // Posts the new state with the match id so other screens can update their
                        // follow display.
                        EventBus.getDefault().post(new EventBasketballStarBean(curStarStatus, matchId));
                    }
                });
    }

    /**
     * 功能描述：分享到微信
     */
    private void showShareDialog(Bitmap shareBitmap) {
        // The dialog is shown before its window is styled and its content is set, and
        // setContentView comes last of all.
        AlertDialog shareDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        shareDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_to_wx, null);
        TextView tvWxChat = view.findViewById(R.id.tv_wx_chat);
        TextView tvWxFriend = view.findViewById(R.id.tv_wx_friend);
        tvWxChat.setOnClickListener(v -> {
            shareDialog.dismiss();
            // The first argument picks the WeChat target: 0 for the chat button, 1 for the friends
            // button.
            WxShareUtil.shareImgToWx(0, shareBitmap);
        });
        tvWxFriend.setOnClickListener(v -> {
            shareDialog.dismiss();
            WxShareUtil.shareImgToWx(1, shareBitmap);
        });
        Window window = shareDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.mask_0);
            // Bottom gravity, no decor padding, full width and wrapped height make the dialog a
            // strip along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.getDecorView().setBackgroundColor(getResources().getColor(R.color.mask_0));
        }
        shareDialog.setContentView(view);
    }

    @Override
    public boolean useEventBus() {
        // Enabled so that the @Subscribe method below can receive live-match events.
        return true;
    }

    /**
     * Delivered on the main thread, so the header views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketLiveBean eventBasketLiveBean) {
        // Refetches quietly, without the loading indicator, and only when the inherited
        // isRefreshData flag is set and a match id is known.
        if (isRefreshData && competitionId != 0)
            getMatchDetailTopInfo(competitionId, false);
    }

    /**
     * 功能描述：ViewPager Adapter
     */
    class BasketGameDetailTabAdapter extends FragmentPagerAdapter {

        public BasketGameDetailTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from titleArray at the same index as the page's fragment.
            return titleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance, not a new fragment.
            return fragmentArray[position];
        }

        @Override
        public int getCount() {
            // The page count comes from fragmentArray, so titleArray must be at least as long.
            return fragmentArray.length;
        }
    }

    /**
     * 功能描述：设置ViewPager切换速度
     */
    class FixedSpeedScroller extends Scroller {
        /**
         * Starts at 0 and is never changed in this class, so both startScroll overrides use it in
         * place of the requested duration. For example, a 600 ms page change runs with duration 0.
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
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is ignored in favor of mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    /**
     * 功能描述：设置ViewPager切换速度
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
            // Reaches ViewPager's private mScroller field by reflection. If the field is missing
            // or cannot be set, the empty catch leaves the default scroller in place.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // Built with the application context rather than the activity.
            FixedSpeedScroller scroller = new FixedSpeedScroller(Utils.getApp());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the live service on every destroy, whether or not this screen started it.
        BasketGameLiveService.stopMatchService(Utils.getApp());
    }
}
