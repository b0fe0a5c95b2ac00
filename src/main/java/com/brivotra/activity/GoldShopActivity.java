/*
 * Shows a gold shop with two tabs, member rights and selected gifts, each backed by a fragment in
 * a ViewPager linked to an XTabLayout. The starting tab comes from the "shop_index" extra. If the
 * user is not logged in, initView opens the login route instead of building the pager, and a later
 * EventLoginSuccessBean builds it on the main thread. Each time the pager is built, its private
 * scroller is replaced by reflection with a FixedSpeedScroller.
 */
package com.brivotra.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.brivotra.R;
import com.brivotra.fragment.GoldShopGoodGiftFragment;
import com.brivotra.fragment.GoldShopVipRightsFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mine/activity/gold_shop")
public class GoldShopActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    /**
     * Index of the tab shown first; 0 is the member-rights tab.
     */
    private int index = 0;

    /**
     * Titles pair with fragmentArray by index, so both arrays must keep the same order and length.
     */
    private String[] titleArray = new String[]{"会员权益", "精选好礼"};

    /**
     * These fragment instances are created once with the activity and are returned by getItem
     * every time the pager is built.
     */
    private Fragment[] fragmentArray = new Fragment[]{new GoldShopVipRightsFragment(), new GoldShopGoodGiftFragment()};


    @Override
    public int initLayout() {
        return R.layout.mine_activity_gold_shop;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        tabLayout = (XTabLayout) findViewById(R.id.tab_layout);
        viewPager = (CommonViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initIntent() {
        super.initIntent();

        index = getIntent().getIntExtra("shop_index", 0);
    }

    @Override
    public void initView() {

        // Reads the login flag from shared preferences; a missing flag counts as logged out.
        if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            ARouterUtil.start("/login/activity/login");
        } else {
            TabViewPagerAdapter pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            setViewPagerScrollSpeed();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With smoothScroll set to false, the pager switches straight to the page.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> finish());
    }

    // Replaces the ViewPager's private scroller through reflection
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
            // mScroller is a private field of the support ViewPager; if it cannot be found or set,
            // the catches below leave the default scroller in place.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public boolean useEventBus() {
        // Requests registration with the event bus, which the login-success subscriber below
        // needs.
        return true;
    }


    // Ignores the requested duration and always scrolls with mDuration
    class FixedSpeedScroller extends Scroller {

        /**
         * Nothing here changes it from 0, so each scroll completes on its first
         * computeScrollOffset and pages switch without animation.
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
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }


    class TabViewPagerAdapter extends FragmentPagerAdapter {

        public TabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the stored instance for position i, which getCount limits to 0 or 1.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Repeats the logged-in branch of initView once login succeeds, so a user who logs in from
        // this screen gets the tabs without reopening it.
        TabViewPagerAdapter pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setViewPagerScrollSpeed();
    }
}
