/*
 * Shows a team's detail screen: initIntent reads the team id, name and logo from the launching
 * intent, and initView shows a no-data placeholder and attaches an adapter to the pager. initData
 * then builds five tab titles and fragments in two parallel lists, shows the tabs and asks the
 * adapter to rebuild its pages. The adapter gives each fragment a bundle holding the team id and
 * records each page's fragment tag, so setNewFragments can remove those fragments before the pager
 * is refreshed.
 */
package com.data.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.data.R;
import com.data.fragment.teamDetail.BaseInfoFragment;
import com.data.fragment.teamDetail.LineupFragment;
import com.data.fragment.teamDetail.MatchFragment;
import com.data.fragment.teamDetail.MvpFragment;
import com.data.fragment.teamDetail.PointFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队详情界面
 */
@Route(path = "/data/activity/team_detail")
public class TeamDetailsActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {
    private CommonToolbar toolbar;
    private ImageView ivTeamLogo;
    private CommonViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Page titles, kept index-aligned with fragmentList; the adapter reads both.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private TeamDetailTabAdapter teamDetailTabAdapter;
    private String teamName;
    private String teamLogoUrl;
    private int teamId;
    private LinearLayout noDate;

    @Override
    public int initLayout() {
        return R.layout.data_activity_team_detail;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        ivTeamLogo = findViewById(R.id.iv_team_logo);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        noDate = findViewById(R.id.no_data);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // Defaults to 0 when the extra is missing; every tab fragment receives this id.
        teamId = getIntent().getIntExtra("key_data_team_id", 0);
        teamName = getIntent().getStringExtra("key_data_team_name");
        teamLogoUrl = getIntent().getStringExtra("key_data_team_logo_url");
        toolbar.setTitle(teamName != null ? teamName : "球队详情");
        GlideUtil glideUtil = new GlideUtil();
        glideUtil.loadSmallCircleImage(Utils.getApp(), teamLogoUrl, ivTeamLogo);
    }

    @Override
    public void initView() {
        // Only the placeholder shows until addTitleTab has filled the tab lists.
        noDate.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        teamDetailTabAdapter = new TeamDetailTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(teamDetailTabAdapter);
        // A limit of five keeps up to five pages on each side of the current one alive, so none of
        // the five tabs is destroyed while swiping.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(com.common.R.color.mask_0)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        addTitleTab();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    class TeamDetailTabAdapter extends FragmentPagerAdapter {
        private List<String> tags;
        private FragmentManager fragmentManager;

        public TeamDetailTabAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
            tags = new ArrayList<>();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        /**
         * Each call gives the fragment a new bundle carrying the current team id before returning
         * it.
         */
        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_data_team_id", teamId);
            fragmentList.get(i).setArguments(bundle);
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
            // all pages are instantiated again from the current lists.
            return POSITION_NONE;
        }

        /**
         * Builds the same tag form that FragmentPagerAdapter gives the fragments it adds, so
         * findFragmentByTag can locate them later.
         */
        private String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The tag is recorded for every page the pager instantiates, so setNewFragments can
            // remove that fragment later.
            tags.add(makeFragmentName(container.getId(), getItemId(position)));
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // commitAllowingStateLoss keeps this commit from throwing if it runs after the
            // activity state has been saved.
            fragmentManager.beginTransaction().show(f).commitAllowingStateLoss();
            return f;
        }

        /**
         * Removes every recorded fragment, runs the removal at once, clears the tags, then
         * notifies, so the pager asks getItem for fragments from the current fragmentList.
         */
        public void setNewFragments() {
            if (tags != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                for (int i = 0; i < tags.size(); i++) {
                    ft.remove(fragmentManager.findFragmentByTag(tags.get(i)));
                }
                // 提交修改
                ft.commit();
                // 在notifyDataSetChanged()之前立即执行移除，避免复用旧的Fragment
                fragmentManager.executePendingTransactions();
                tags.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both lists are cleared and refilled in the same order, so the title at an index labels the
     * fragment at that index.
     */
    private void addTitleTab() {
        titleList.clear();
        fragmentList.clear();

        titleList.add("基本信息");
        fragmentList.add(new BaseInfoFragment());

        titleList.add("积分榜");
        fragmentList.add(new PointFragment());

        titleList.add("比赛");
        fragmentList.add(new MatchFragment());

        titleList.add("阵容");
        fragmentList.add(new LineupFragment());

        titleList.add("最佳球员");
        fragmentList.add(new MvpFragment());

        // With five tabs added above, the placeholder is swapped for the tabs and pager.
        if (fragmentList.size() > 0) {
            noDate.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
        // Called on the UI thread, so runOnUiThread runs the refresh right away.
        runOnUiThread(() -> teamDetailTabAdapter.setNewFragments());
    }
}
