/*
 * Hosts five football match pages in a tabbed pager and starts the match-list service when its
 * data is initialised. Selecting tab 2 or 3 opens the schedule or result activity by route instead
 * of recording the tab, so lastViewPageIndex keeps the last of tabs 0, 1 or 4. A jump event
 * received on the main thread returns the pager to that tab.
 */
package com.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.eventbean.EventFootballFragmentJump;
import com.common.library.xtablayout.XTabLayout;
import com.common.service.GameGetMatchListService;
import com.common.util.StatusBarUtil;
import com.common.weight.CommonViewPager;
import com.game.fragment.main.GameAllFragment;
import com.game.fragment.main.GameFollowFragment;
import com.game.fragment.main.GameProceedingFragment;
import com.game.fragment.main.GameResultFragment;
import com.game.fragment.main.GameScheduleFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootballGameFragment extends BaseFragment {

    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    /**
     * Titles line up with fragmentArray by index, and the adapter reads both arrays with one
     * position.
     */
    private String[] titleArray = {"全部","进行中","赛程","赛果","关注"};
    /**
     * These fragments are built once with the host and reused by getItem.
     */
    private Fragment[] fragmentArray = new Fragment[]{
            new GameAllFragment(),
            new GameProceedingFragment(),
            new GameScheduleFragment(),
            new GameResultFragment(),
            new GameFollowFragment()
    };
    /**
     * Updated only for tabs 0, 1 and 4, starting from 0.
     */
    private int lastViewPageIndex = 0;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_game;
    }

    @Override
    public void initViewIds(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setLightMode(requireActivity());
    }

    @Override
    public void initListener() {
        super.initListener();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Tabs 2 and 3 launch activities and leave lastViewPageIndex as it was. For
                // example, going from tab 4 to tab 3 opens the result activity while the index
                // stays 4.
                if (pos == 2) { //赛程、赛果页单独打开
                    ARouter.getInstance()
                            .build("/game/activity/football_schedule")
                            .navigation();
                } else if (pos == 3) {
                    ARouter.getInstance()
                            .build("/game/activity/football_result")
                            .navigation();
                } else {
                    lastViewPageIndex = pos;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the match-list service before the pages are attached.
        GameGetMatchListService.startMatchService(requireContext());
        FragmentViewPagerTabAdapter tabAdapter = new FragmentViewPagerTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Setting the limit to the page count, 5, keeps every page once created.
        viewPager.setOffscreenPageLimit(fragmentArray.length);

    }

    /**
     * 响应跳转事件，切回上次停留的页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventFootballFragmentJump footballFragmentJump) {

        // Resets any index outside 0 to 4 to the first page.
        if (lastViewPageIndex < 0 || lastViewPageIndex > 4) {
            lastViewPageIndex = 0;
        }

        // Stored values are 0, 1 or 4, so this never reopens a schedule or result activity.
        viewPager.setCurrentItem(lastViewPageIndex);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reapplies the light status bar whenever the fragment becomes visible, as initView does.
        if (!hidden) {
            StatusBarUtil.setLightMode(requireActivity());
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true tells the base class this fragment uses EventBus, which the jump handler
        // needs to receive events.
        return true;
    }

    /**
     * Takes its count, pages and titles from the host's arrays.
     */
    class FragmentViewPagerTabAdapter extends FragmentPagerAdapter {

        public FragmentViewPagerTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArray[position];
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

}
