/*
 * Shows a membership page with two header panels, one per membership kind, above a pager of one or
 * two membership fragments. The page count is chosen in initTab from static flags on PlanFragment.
 * initData reads the login flag from shared preferences. When logged out, the header details are
 * hidden and two login buttons are shown instead. When logged in, init fills in the avatar and
 * greeting and fetches membership info from the network to fill in each panel. A login-success
 * event reruns init and a payment-success event refetches the info. Page changes switch which
 * header panel is visible. The pager's scroller is swapped by reflection for one that ignores
 * scroll durations.
 */
package com.dorlaria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.VipPayScuessBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.VipInfoBean;
import com.common.util.ARouterUtil;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.StatusBarUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.dorlaria.R;
import com.dorlaria.fragment.PlanFragment;
import com.dorlaria.fragment.PlanJqVipFragment;
import com.dorlaria.fragment.PlanZjVipFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VIP会员
 */
@Route(path = "/plan/activity/plan_vip")
public class PlanVipActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, ViewPager.OnPageChangeListener {

    private CommonToolbar toolbar;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    private RelativeLayout llVipJq;

    private ImageView ivJqIcon, ivJqVip;
    private TextView jqName, jqDec;
    private RelativeLayout llVipZj;
    private ImageView ivZjIcon, ivZjVip;
    private TextView zjName, zjDec;
    private String userIconUrl, userName;

    /**
     * Parallel arrays of the same length, built by initTab and read by TabAdapter, so the adapter
     * must be created after they are set.
     */
    private String[] titleArray;
    private Fragment[] fragmentArray;

    private TextView jqBtn, zjBtn, tvZjLogin, tvJqLogin;
    /**
     * Read from the "plan_expert_id" extra with 0 as the default. Any positive value makes
     * initData open the second page.
     */
    private int expertId;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_vip;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        llVipJq = findViewById(R.id.ll_jq_vip);

        ivJqIcon = findViewById(R.id.iv_jq_icon);
        jqName = findViewById(R.id.tv_jq_name);
        jqDec = findViewById(R.id.tv_jq_dec);
        ivJqVip = findViewById(R.id.iv_jq_vip);
        jqBtn = findViewById(R.id.jq_btn);

        llVipZj = findViewById(R.id.ll_zj_vip);
        ivZjIcon = findViewById(R.id.iv_zj_icon);
        zjName = findViewById(R.id.tv_zj_name);
        zjDec = findViewById(R.id.tv_zj_dec);
        zjBtn = findViewById(R.id.zj_btn);
        ivZjVip = findViewById(R.id.iv_zj_vip);

        tvJqLogin = findViewById(R.id.login_jq_btn);
        tvZjLogin = findViewById(R.id.login_zj_btn);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        expertId = getIntent().getIntExtra("plan_expert_id", 0);

    }

    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this);
        // These defaults show the first panel; initTab right after may override them depending on
        // which pages it builds.
        llVipJq.setVisibility(View.VISIBLE);
        llVipZj.setVisibility(View.GONE);
        initTab();
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        viewPager.setOnPageChangeListener(this);
        tvJqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.start("/login/activity/login");
            }
        });
        tvZjLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterUtil.start("/login/activity/login");
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (expertId > 0) {
            // Index 1 exists only in the two-page layout from initTab. A non-smooth jump skips the
            // animation.
            viewPager.setCurrentItem(1, false);

        }

        // 如果没有登陆
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            // In the logged-out state the name, description, badge and status button of both
            // panels are hidden, and only the avatar and the login buttons remain.
            jqName.setVisibility(View.GONE);
            zjName.setVisibility(View.GONE);
            jqDec.setVisibility(View.GONE);
            ivJqVip.setVisibility(View.GONE);
            jqBtn.setVisibility(View.GONE);
            zjDec.setVisibility(View.GONE);
            ivZjVip.setVisibility(View.GONE);
            zjBtn.setVisibility(View.GONE);

            ToastUtil.showCenterToast("您还未登陆，请先登陆！");
            tvZjLogin.setVisibility(View.VISIBLE);
            tvJqLogin.setVisibility(View.VISIBLE);
        } else {
            // A logged-in user goes straight to init. Otherwise init runs later, through the
            // login-success event.
            init();
        }
    }

    /**
     * Switches both panels to the logged-in layout and starts the asynchronous info request. The
     * descriptions, badges and buttons stay hidden until getVipInfo's callback makes them visible.
     * The avatar and nickname default to empty strings, and the avatar is loaded into both panels
     * only when its URL is non-empty.
     */
    private void init() {
        tvZjLogin.setVisibility(View.GONE);
        tvJqLogin.setVisibility(View.GONE);
        jqName.setVisibility(View.VISIBLE);
        zjName.setVisibility(View.VISIBLE);
        getVipInfo();

        // 用户信息
        userIconUrl = SpUtil.sp.getString("sp_user_avatar", "");
        userName = SpUtil.sp.getString("sp_user_nickname", "");
        if (!userIconUrl.equals("")) {
            new GlideUtil().loadSmallCircleImage(Utils.getApp(), userIconUrl, ivJqIcon);
            new GlideUtil().loadSmallCircleImage(Utils.getApp(), userIconUrl, ivZjIcon);
        }

        // The greeting is getAPM() followed by a fixed suffix and the nickname. An empty nickname
        // still leaves the prefix in place.
        jqName.setText(DateFormatUtil.getAPM() + "好  " + userName);
        zjName.setText(DateFormatUtil.getAPM() + "好  " + userName);
    }

    /**
     * vip信息
     */
    private void getVipInfo() {
        // The response is observed on the main thread, so the callback can touch views directly. A
        // null response changes nothing.
        RetrofitFactory.getApi().getVipInfo().compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<VipInfoBean>() {
            @Override
            public void onSuccess(VipInfoBean response) {
                if (response == null) {
                    return;
                }

                // Each panel is updated only when its part of the response is present. A missing
                // part leaves that panel's description, badge and button as they were.
                if (response.getVipInfo() != null) {
                    jqDec.setVisibility(View.VISIBLE);
                    // A flag of 0 means not a member. Any other value shows the expiry date. The
                    // long literal makes the product long, so a seconds value of 1,700,000,000
                    // becomes 1,700,000,000,000 ms without int overflow.
                    jqDec.setText(response.getVipInfo().getIs_plan_vip() == 0 ? "您还不是蓝海赛事会员哦" : "蓝海赛事会员  " + DateFormatUtil.timestampToDate(response.getVipInfo().getExpire_time() * 1000L) + "到期");
                    ivJqVip.setVisibility(response.getVipInfo().getIs_plan_vip() == 0 ? View.GONE : View.VISIBLE);
                    jqBtn.setVisibility(View.VISIBLE);
                    jqBtn.setText(response.getVipInfo().getIs_plan_vip() == 0 ? "未开通" : "已开通");
                }

                if (response.getSpecialistInfo() != null) {
                    zjDec.setVisibility(View.VISIBLE);
                    // A flag of 0 shows the not-opened text. Otherwise the text includes
                    // getCount(), the number of expert memberships.
                    zjDec.setText(response.getSpecialistInfo().getIs_open() == 0 ? "您还未开通专家会员" : "已开通" + response.getSpecialistInfo().getCount() + "个专家会员");
                    ivZjVip.setVisibility(response.getSpecialistInfo().getIs_open() == 0 ? View.GONE : View.VISIBLE);
                    zjBtn.setVisibility(View.VISIBLE);
                    zjBtn.setText(response.getSpecialistInfo().getIs_open() == 0 ? "未开通" : "已开通");
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Runs on the main thread, so init can hide the login buttons and start the info request
        // at once.
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipPayScuessBean vipPayScuessBean) {
        LogUtil.e("VipPayScuessBean!!!!!!!!");
        // Only the membership info is refetched; the avatar and greeting are left alone.
        getVipInfo();
    }

    private void initTab() {
        // Flags 1 and 0 give a single first page; flags 0 and 1 give a single second page. In both
        // cases the tab strip is hidden and the matching panel is shown. Any other pair, such as
        // both 1 or both 0, falls to the else branch with two pages and visible tabs.
        if (PlanFragment.isVipListShow == 1 && PlanFragment.isSpecialistShow == 0) {
            titleArray = new String[]{"蓝海赛事会员"};
            fragmentArray = new Fragment[]{new PlanJqVipFragment()};
            tabLayout.setVisibility(View.GONE);
            llVipJq.setVisibility(View.VISIBLE);
            llVipZj.setVisibility(View.GONE);
        } else if (PlanFragment.isVipListShow == 0 && PlanFragment.isSpecialistShow == 1) {
            titleArray = new String[]{"专家计划"};
            fragmentArray = new Fragment[]{new PlanZjVipFragment()};
            tabLayout.setVisibility(View.GONE);
            llVipJq.setVisibility(View.GONE);
            llVipZj.setVisibility(View.VISIBLE);
        } else {
            titleArray = new String[]{"蓝海赛事会员", "专家计划"};
            fragmentArray = new Fragment[]{new PlanJqVipFragment(), new PlanZjVipFragment()};
            tabLayout.setVisibility(View.VISIBLE);
            llVipJq.setVisibility(View.VISIBLE);
            llVipZj.setVisibility(View.GONE);
        }
        // 使用原生的Adapter
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Keeping as many offscreen pages as there are pages keeps every fragment alive while
        // swiping.
        viewPager.setOffscreenPageLimit(fragmentArray.length);
        setViewPagerScrollSpeed();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Position 0 shows the first panel and position 1 the second. Exactly one is visible after
        // each selection in the two-page layout.
        llVipJq.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        llVipZj.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Hands out the fragments created in initTab by index. FragmentPagerAdapter keeps the
     * instances it gets here, so the same objects serve each page.
     */
    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentArray[i];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return fragmentArray.length;
        }
    }

    /**
     * 设置ViewPager恒定速度
     */
    private void setViewPagerScrollSpeed() {
        try {
            // Reaches ViewPager's private scroller field by reflection and replaces it with
            // FixedSpeedScroller. If the field is absent or cannot be set, the exception is caught
            // and the default scroller stays in use.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(Utils.getApp());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {

        }

    }

    /**
     * Both startScroll overloads pass mDuration in place of any duration they get. mDuration stays
     * 0 because nothing here changes it, so every scroll reaches its end position at once.
     */
    class FixedSpeedScroller extends Scroller {

        private int mDuration = 0;

        /**
         * Only this constructor is used, from setViewPagerScrollSpeed. The other two just pass
         * their arguments to Scroller.
         */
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
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
