/*
 * Shows two tabs, players moved into and players moved out of a team; an intent extra picks which
 * tab is shown first, and each tab gets the team id in its arguments. initIntent reads
 * key_data_change_team_type and key_data_team_id. initView then builds the adapter and jumps to
 * the chosen tab, and the toolbar's left button finishes the activity. The pager's scroller is
 * replaced through reflection with one whose duration is fixed.
 */
package com.data.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.library.xtablayout.XTabLayout;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.data.R;
import com.data.fragment.teamDetail.ChangeIntoFragment;
import com.data.fragment.teamDetail.ChangeOutFragment;

import java.lang.reflect.Field;

@Route(path = "/data/activity/team_change")
public class ChangeTeamActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {
    private XTabLayout xTabLayout;
    private CommonToolbar toolbar;
    private CommonViewPager viewPager;
    private ChangeTabAdapter tabAdapter;
    private int defaultType = 0; // 0:转入球员，1:转出球员
    /**
     * Stays 0 when the intent carries no key_data_team_id.
     */
    private int teamId;
    private String[] titleArray = {"转入球员", "转出球员"};
    /**
     * Both fragments are created once along with the activity, and getItem hands out these same
     * instances.
     */
    private Fragment[] fragmentArray = {new ChangeIntoFragment(), new ChangeOutFragment()};

    @Override
    public int initLayout() {
        return R.layout.data_activity_change_team;
    }

    @Override
    public void initViewIds() {
        xTabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        defaultType = getIntent().getIntExtra("key_data_change_team_type", 0);
        teamId = getIntent().getIntExtra("key_data_team_id", 0);
    }

    @Override
    public void initView() {
        initTabAdapter();
        // Runs after the adapter is set, since before that there is no page to select; false skips
        // the scroll animation.
        viewPager.setCurrentItem(defaultType, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void initTabAdapter() {
        tabAdapter = new ChangeTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        xTabLayout.setupWithViewPager(viewPager);
        // With two pages, a limit of 2 keeps both alive, so switching tabs never recreates them.
        viewPager.setOffscreenPageLimit(2);
        setViewPagerScrollSpeed();
    }

    class ChangeTabAdapter extends FragmentPagerAdapter {

        public ChangeTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public Fragment getItem(int i) {
            // Arguments are rebuilt with the current teamId each time the pager asks for a page.
            Bundle bundle = new Bundle();
            bundle.putInt("key_data_team_id", teamId);
            fragmentArray[i].setArguments(bundle);
            return fragmentArray[i];
        }

        @Override
        public int getCount() {
            return fragmentArray.length;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * 设置ViewPager切换的速度
     */
    private void setViewPagerScrollSpeed() {
        // Replaces ViewPager's private mScroller; if the field is absent or cannot be set, the
        // exception is swallowed and the default scroller stays in place.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {

        }
    }

    /**
     * Scroller that replaces the duration of every scroll with mDuration.
     */
    class FixedSpeedScroller extends Scroller {
        /**
         * Nothing assigns this field, so it stays 0 and each page scroll reaches its target on the
         * first offset computation; tabs switch with no visible sliding.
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
