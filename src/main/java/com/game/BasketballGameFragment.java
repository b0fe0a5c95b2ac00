/*
 * Hosts five basketball match pages in a tabbed pager, plus a button that switches the match
 * filter between two game types. initData starts the basketball data timer service, connects the
 * adapter and the tabs, and reads the saved filter to choose the button icon. Selecting tab 2 or 3
 * opens a separate activity by route and does not record that tab, so lastViewPageIndex only ever
 * holds 0, 1 or 4. A jump event received on the main thread moves the pager back to that index.
 * Each toggle posts the new type on EventBus and saves it under the key that initData reads.
 */
package com.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.eventbean.EventBasketballFragmentJump;
import com.common.eventbean.match.EventBasketGameTypeBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.service.BasketballGetDataTimerService;
import com.common.util.SpUtil;
import com.common.util.StatusBarUtil;
import com.common.weight.CommonViewPager;
import com.game.fragment.basket.main.BasketAllFragment;
import com.game.fragment.basket.main.BasketFollowFragment;
import com.game.fragment.basket.main.BasketProceedingFragment;
import com.game.fragment.basket.main.BasketResultFragment;
import com.game.fragment.basket.main.BasketScheduleFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasketballGameFragment extends BaseFragment {

    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    private ImageView ivGameTypeBtn;
    /**
     * The adapter reads titles and fragments with the same position, so this array and
     * fragmentArray must keep the same length and order.
     */
    private String[] titleArray = new String[]{"全部","进行中","赛程","赛果","关注"};
    /**
     * Each page fragment is created once with the host and returned as-is by getItem.
     */
    private Fragment[] fragmentArray = new Fragment[]{
            new BasketAllFragment(),
            new BasketProceedingFragment(),
            new BasketScheduleFragment(),
            new BasketResultFragment(),
            new BasketFollowFragment()
    };
    /**
     * Starts at 0 and is updated only when tab 0, 1 or 4 is selected.
     */
    private int lastViewPageIndex = 0;
    /**
     * These values are both saved to preferences and posted in events, so changing them changes
     * what stored values mean.
     */
    private final int GAME_ALL = 0;
    private final int GAMME_NBA = 1;
    private int curGameType = GAME_ALL;

    @Override
    public int initLayout() {
        return R.layout.game_basketball_fragment;
    }

    @Override
    public void initViewIds(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        ivGameTypeBtn = view.findViewById(R.id.iv_game_type);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setLightMode(requireActivity());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BasketballGetDataTimerService.startMatchService(requireContext());
        FragmentViewPagerTabAdapter tabAdapter = new FragmentViewPagerTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 5, the page count, keeps every page alive once created instead of destroying
        // pages away from the current one.
        viewPager.setOffscreenPageLimit(fragmentArray.length);

        // Falls back to GAME_ALL when no value has been saved yet.
        curGameType = SpUtil.sp.getInt("sp_basket_game_type", GAME_ALL);

        // Uses ic_nba for GAME_ALL and ic_all otherwise, the same mapping the click listener
        // applies after each toggle.
        ivGameTypeBtn.setBackground((curGameType == GAME_ALL) ? requireContext().getResources().getDrawable(com.common.R.drawable.ic_nba)
                : requireContext().getResources().getDrawable(com.common.R.drawable.ic_all));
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
                // The filter button appears only on the first tab.
                ivGameTypeBtn.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

                // Tabs 2 and 3 only launch their activities and leave lastViewPageIndex unchanged.
                // For example, swiping from tab 1 to tab 2 opens the schedule activity while the
                // index stays 1, so a later jump event returns the pager to tab 1.
                if (pos == 2) { //赛程、赛果页单独打开
                    ARouter.getInstance()
                            .build("/game/activity/basketball_schedule")
                            .navigation();
                } else if (pos == 3) {
                    ARouter.getInstance()
                            .build("/game/activity/basketball_result")
                            .navigation();
                } else {
                    lastViewPageIndex = pos;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivGameTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two-state toggle: each tap flips GAME_ALL and GAMME_NBA, swaps the icon to
                // match, then posts the new type to subscribers.
                if (curGameType == GAME_ALL) {
                    curGameType = GAMME_NBA;
                    ivGameTypeBtn.setBackground(requireContext().getResources().getDrawable(com.common.R.drawable.ic_all));
                    EventBus.getDefault().post(new EventBasketGameTypeBean(curGameType));
                } else {
                    curGameType = GAME_ALL;
                    ivGameTypeBtn.setBackground(requireContext().getResources().getDrawable(com.common.R.drawable.ic_nba));
                    EventBus.getDefault().post(new EventBasketGameTypeBean(curGameType));
                }
                // Saving the type lets the next initData restore both the filter and the icon.
                SpUtil.put("sp_basket_game_type",curGameType);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reapplies the light status bar each time the fragment is shown again, the same call made
        // in initView.
        if (!hidden) {
            StatusBarUtil.setLightMode(requireActivity());
        }
    }

    /**
     * 响应跳转事件，切回上次停留的页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventBasketballFragmentJump basketballFragmentJump) {

        // Clamps the index to the five valid pages, 0 to 4, before it is passed to setCurrentItem.
        if (lastViewPageIndex < 0 || lastViewPageIndex > 4) {
            lastViewPageIndex = 0;
        }

        // Stored values are 0, 1 or 4, so any onPageSelected this triggers takes the else branch
        // and opens no activity.
        viewPager.setCurrentItem(lastViewPageIndex);

    }


    @Override
    public boolean useEventBus() {
        // Returning true tells the base class that this fragment uses EventBus, which the
        // @Subscribe handler needs in order to receive jump events.
        return true;
    }

    /**
     * Reads the host's arrays directly, so the page count and titles always follow fragmentArray
     * and titleArray.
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
