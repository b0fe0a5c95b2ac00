/*
 * Shows a player's detail screen with a single "基本信息" tab. initIntent reads id, name and logo URL
 * from the intent, sets the toolbar title (falling back to "球员详情") and loads the round logo.
 * initView installs the adapter in the no-data state; initData fills the title and fragment lists
 * and refreshes the adapter, whose getItem hands playerId to each fragment. The adapter is an
 * inner class, so it reads titleList, fragmentList and playerId from the activity directly.
 */
package com.data.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.library.xtablayout.XTabLayout;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.data.R;
import com.data.fragment.playerDetail.BaseInfoFragment;

import java.util.ArrayList;
import java.util.List;

/****************
 *  球员详情（数据）
 *************************/
@Route(path = "/data/activity/player_detail")
public class PlayerDetailsActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {
    private CommonToolbar toolbar;
    private ImageView ivPlayerLogo;
    private PlayerDetailTabAdapter playerDetailTabAdapter;
    private CommonViewPager viewPager;
    private XTabLayout tabLayout;
    private LinearLayout noDate;

    /**
     * Stays 0 when the intent carries no player id, the default passed to getIntExtra.
     */
    private int playerId;
    private String playerName, playerLogoUrl;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.data_activity_player_details;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        ivPlayerLogo = findViewById(R.id.iv_player_logo);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        noDate = findViewById(R.id.no_data);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        playerId = getIntent().getIntExtra("key_data_player_id", 0);
        playerName = getIntent().getStringExtra("key_data_player_name");
        playerLogoUrl = getIntent().getStringExtra("key_data_player_logo_url");

        Log.e("CY", "playerId==> " + playerId + "  playerName==> " + playerName);

        // Uses toolbar, so it relies on initViewIds having run before initIntent.
        toolbar.setTitle(playerName != null ? playerName : "球员详情");

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), playerLogoUrl, ivPlayerLogo);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
    }

    @Override
    public void initView() {
        noDate.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        playerDetailTabAdapter = new PlayerDetailTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(playerDetailTabAdapter);

        // Keeps up to three pages alive on each side, more than the single tab needs.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the tab directly, with no server request.
        addTitleTab();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    private void addTitleTab() {
        titleList.clear();
        fragmentList.clear();

        titleList.add("基本信息");
        fragmentList.add(new BaseInfoFragment());

        // Always true here because one fragment is added just above, so the tabs and pager are
        // shown.
        if (fragmentList.size() > 0) {
            noDate.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }

        runOnUiThread(() -> playerDetailTabAdapter.setNewFragments());
    }

    /**
     * Inner adapter reading the activity's lists and playerId; it records the tag of each page it
     * instantiates so setNewFragments can remove those fragments.
     */
    class PlayerDetailTabAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private List<String> tags;

        public PlayerDetailTabAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
            tags = new ArrayList<>();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            // 向Fragment传递参数
            Bundle bundle = new Bundle();
            // Attached when getItem runs, which happens only when no fragment exists yet under the
            // page's tag.
            bundle.putInt("key_data_player_id", playerId);
            fragmentList.get(i).setArguments(bundle);

            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop current pages and create them again from
         * fragmentList.
         */
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        private String makeFragmentName(int viewId, long id) {
            // Same tag format FragmentPagerAdapter uses, e.g. container id 7 and item id 0 give
            // "android:switcher:7:0".
            return "android:switcher:" + viewId + ":" + id;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String tag = makeFragmentName(container.getId(), getItemId(position));
            tags.add(tag);

            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Uses plain commit, so this throws if it runs after the activity saved its state.
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        /**
         * Removes the recorded fragments, executes the removal at once so the tags are free,
         * clears the tags and then refreshes the pages from fragmentList.
         */
        public void setNewFragments() {
            if (tags != null) {
                // 有坑！调用这个方法会动态显示加载各个tab的Fragment，这时候我们可以Remove掉Adapter里缓存的Fragment实例
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                for (int i = 0; i < tags.size(); i++) {
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag(tags.get(i)));
                }
                fragmentTransaction.commit();
                fragmentManager.executePendingTransactions();
                tags.clear();
            }
            notifyDataSetChanged();
        }
    }
}
