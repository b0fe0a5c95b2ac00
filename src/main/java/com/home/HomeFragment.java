/*
 * Hosts three tab pages in a view pager linked to a tab strip, and keeps the status bar in light
 * mode whenever the fragment is created or shown again. It listens on the main thread for two
 * events. A login event with a jump type other than -1 is forwarded to BannerJumpHelper, and a
 * tab-change event selects the requested sub tab when its index is below the tab count. The page
 * fragments are created together with this fragment, and the inner adapter hands them out by
 * index.
 */
package com.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.common.base.BaseFragment;
import com.common.eventbean.EventChangeMainTabIndexBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.helper.BannerJumpHelper;
import com.common.library.xtablayout.XTabLayout;
import com.common.util.StatusBarUtil;
import com.common.weight.CommonViewPager;
import com.home.fragment.GoldFragment;
import com.home.fragment.HomeDetailFragment;
import com.home.fragment.NewsColumnFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    /**
     * The titles line up by index with fragmentArray. The adapter counts pages by fragmentArray
     * but reads titles from this array, so both must keep the same length and order.
     */
    private String[] titleArray = {"热点", "专栏", "福利"};
    /**
     * The pages are created when this fragment object is created, so getItem returns the same
     * instances every time.
     */
    private Fragment[] fragmentArray = new Fragment[]{
            new HomeDetailFragment(),
            new NewsColumnFragment(),
            new GoldFragment(),};

    @Override
    public int initLayout() {
        return R.layout.home_fragment;
    }

    @Override
    public void initViewIds(View v) {
        tabLayout = v.findViewById(R.id.hm_tab_layout);
        viewPager = v.findViewById(R.id.hm_view_pager);
    }

    @Override
    public void initView(View v) {
        StatusBarUtil.setLightMode(requireActivity());
        initTab();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        if (loginSuccessBean.getJumpType() != -1) {
            BannerJumpHelper.appJump(loginSuccessBean.getJumpType(), 0);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChangeMainTabIndexBean mainTabIndexBean) {
        // The event can arrive before initViewIds has set the tab layout, hence the null check. An
        // index at or beyond the tab count is ignored.
        if (tabLayout != null) {
            if (mainTabIndexBean.getSubIndex() < tabLayout.getTabCount()) {
                tabLayout.getTabAt(mainTabIndexBean.getSubIndex()).select();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The light status bar is applied again whenever the fragment is shown after being hidden,
        // not only on creation.
        if (!hidden) {
            StatusBarUtil.setLightMode(requireActivity());
        }
    }

    private void initTab() {
        // getChildFragmentManager requires an attached fragment, so the pager is set up only while
        // this fragment is added.
        if (this.isAdded()) {
            HmViewPagerTabAdapter viewPagerTabAdapter = new HmViewPagerTabAdapter(getChildFragmentManager());
            viewPager.setAdapter(viewPagerTabAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // A limit equal to the page count keeps every page alive once it is created, so
            // switching tabs does not rebuild pages.
            viewPager.setOffscreenPageLimit(fragmentArray.length);
        }
    }

    /**
     * A non-static inner class, so it reads the outer fragment's page and title arrays directly.
     */
    class HmViewPagerTabAdapter extends FragmentPagerAdapter {
        public HmViewPagerTabAdapter(FragmentManager fm) {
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
}
