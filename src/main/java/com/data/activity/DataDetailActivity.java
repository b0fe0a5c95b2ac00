/*
 * Shows one competition's data screen. It reads the logo, name and season list from the launching
 * intent, starts on the first season, and asks the server which data tabs that season offers. The
 * reply decides which of up to four fragments fill the pager. The adapter reads the activity's
 * title and fragment lists and seasonId directly, so those lists must be rebuilt before
 * setNewFragments refreshes it. Picking another season in the toolbar picker updates the label and
 * seasonId, reloads the tabs and posts a season-change event; while no tabs exist, or when
 * seasonId is 0, the no-data view is shown.
 */
package com.data.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventChangeSeasonBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.MatchSeasonsBean;
import com.common.rthttp.bean.SeasonTabsBean;
import com.common.util.GlideUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;
import com.common.weight.CommonToolbar;
import com.common.weight.CommonViewPager;
import com.data.R;
import com.data.fragment.detail.DataMatchFragment;
import com.data.fragment.detail.DataPlayerFragment;
import com.data.fragment.detail.DataPointsFragment;
import com.data.fragment.detail.DataTeamFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*************
 * 数据详情页面
 **********************/
@Route(path = "/data/activity/data_detail")
public class DataDetailActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, CommonToolbar.OnRightClickListener {
    private CommonToolbar toolbar;
    private ImageView ivGameLogo;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    private LinearLayout llNoData;

    private OptionsPickerView seasonsPicker;
    private DetailTabAdapter tabAdapter;

    /**
     * Season entries from the intent, in the same order as seasonsStrList, so the picker's
     * options1 index selects the matching entry here; it becomes null if the intent carries no
     * such extra.
     */
    private ArrayList<MatchSeasonsBean.ListBean> intentSeasonList = new ArrayList<>();
    private List<String> seasonsStrList = new ArrayList<>();

    /**
     * 0 means no season is known; getMatchDetailForwardInfo then shows the no-data state and sends
     * no request.
     */
    private int seasonId = 0;
    private String seasonName = "", intentGameLogo = "", intentGameName = "";

    /**
     * Shared with DetailTabAdapter, which reads both lists by page position; addTitleTab rebuilds
     * them together so index i in each refers to the same tab.
     */
    private List<String> tabTitleList = new ArrayList<>();
    private List<Fragment> tabFragmentList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.data_activity_data_detail;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        ivGameLogo = findViewById(R.id.iv_country_game_logo);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        llNoData = findViewById(R.id.ll_no_data);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        intentGameLogo = getIntent().getStringExtra("key_data_country_game_logo");
        intentGameName = getIntent().getStringExtra("key_data_country_game_name");
        
        // May return null when the extra is absent, which is why both checks below test for null.
        intentSeasonList = getIntent().getParcelableArrayListExtra("key_data_match_season_list");

        // The first entry is the default season, e.g. a list [A, B] starts on A's id and label.
        if (null != intentSeasonList && intentSeasonList.size() > 0) {
            seasonId = intentSeasonList.get(0).getId();

            seasonName = intentSeasonList.get(0).getSeason();
        }

        // Labels are filled only here, so the picker built later shows exactly the seasons passed
        // in.
        seasonsStrList.clear();
        if (null != intentSeasonList) {
            for (int i = 0; i < intentSeasonList.size(); i++) {
                seasonsStrList.add(intentSeasonList.get(i).getSeason());
            }
        }
    }

    @Override
    public void initView() {
        // Starts in the no-data state; addTitleTab reveals the tabs and pager only once at least
        // one tab exists.
        llNoData.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        tabAdapter = new DetailTabAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to four pages alive on each side of the current one, enough for all four
        // possible tabs, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(4);

        initToolbar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initIntent having set seasonId; with 0 no request is made.
        getMatchDetailForwardInfo(seasonId);

        new GlideUtil().loadSmallCircleImage(Utils.getApp(), intentGameLogo, ivGameLogo);
    }

    private void initToolbar() {
        toolbar.setTitle(intentGameName);

        // Inflated without a parent and handed to the toolbar; OnOptionsSelectCallBack later finds
        // tv_season again through toolbar.getRightView().
        View inflate = LayoutInflater.from(Utils.getApp()).inflate(R.layout.data_item_detail_toolbar_right, null);
        toolbar.setRightView(inflate);

        TextView tvSeason = inflate.findViewById(R.id.tv_season);
        tvSeason.setText(seasonName);
    }

    @Override
    public void onRightClick(View v) {
        // An empty list means the intent carried no seasons, so a toast is shown instead of the
        // picker.
        if (seasonsStrList.size() > 0) {
            showSeasonPicker();
        } else {
            ToastUtil.showCenterToast("当前赛事无历史赛季");
        }
    }

    private void showSeasonPicker() {
        // Built once and reused; its options come from seasonsStrList at the first build.
        if (null == seasonsPicker) {
            seasonsPicker = new OptionsPickerView.Builder(this, new OnOptionsSelectCallBack(this))
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("赛季选择")
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.color_00aa))
                    .setCancelColor(getResources().getColor(R.color.color_00aa))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(18)
                    .setOutSideCancelable(false)
                    .build();
            seasonsPicker.setPicker(seasonsStrList);
        }
        // Prevents a second show call while the picker is already on screen.
        if (!seasonsPicker.isShowing()) {
            seasonsPicker.show();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        toolbar.setOnRightClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a showing picker so its window is not left open once the activity is
        // destroyed.
        if (null != seasonsPicker) {
            if (seasonsPicker.isShowing()) {
                seasonsPicker.dismiss();
            }
            seasonsPicker = null;
        }

        if (tabFragmentList.size() > 0) {
            tabFragmentList.clear();
            tabFragmentList = null;
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * The zero branch repeats initView's no-data state; otherwise the reply is delivered on the
     * main thread and rebuilds the tabs, while a null body leaves the current tabs as they are.
     */
    private void getMatchDetailForwardInfo(int seasonId) {
        //seasonId -- 赛季id
        if (seasonId == 0) {
            llNoData.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            RetrofitFactory.getApi().seasonTabs(Mobile.seasonTabs(seasonId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<SeasonTabsBean>(this) {
                        @Override
                        public void onSuccess(SeasonTabsBean seasonTabsBean) {
                            if (null != seasonTabsBean) {
                                addTitleTab(seasonTabsBean.getTabs());
                            }
                        }
                    });
        }
    }

    /**
     * Adds tabs in fixed order points, matches, player rank, team rank, each only when its flag is
     * true; e.g. with only integral and team_rank set, "积分" is page 0 and "球队榜" page 1. With no
     * flag set, visibility is left as it was and the adapter then reports zero pages.
     */
    private void addTitleTab(SeasonTabsBean.tabsBean tabsBean) {
        tabTitleList.clear();
        tabFragmentList.clear();
        if (tabsBean.isIntegral()) {
            tabTitleList.add("积分");
            tabFragmentList.add(new DataPointsFragment());
        }
        if (tabsBean.isMatches()) {
            tabTitleList.add("比赛");
            tabFragmentList.add(new DataMatchFragment());
        }
        if (tabsBean.isPlayer_rank()) {
            tabTitleList.add("球员榜");
            tabFragmentList.add(new DataPlayerFragment());
        }
        if (tabsBean.isTeam_rank()) {
            tabTitleList.add("球队榜");
            tabFragmentList.add(new DataTeamFragment());
        }

        if(tabFragmentList.size() > 0) {
            llNoData.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }

        // Must follow the list rebuild, because setNewFragments removes the cached fragments and
        // notifyDataSetChanged re-reads getCount and getItem from these lists.
        runOnUiThread(() -> tabAdapter.setNewFragments());
    }

    /**
     * Adapter that reads the activity's fields, taking the activity from the WeakReference once in
     * the constructor. It records the tag of every page it instantiates so setNewFragments can
     * remove those fragments when the tab set changes.
     */
    private static class DetailTabAdapter extends FragmentPagerAdapter {
        private WeakReference<Context> reference;
        private DataDetailActivity activity;
        private FragmentManager fragmentManager;
        private List<String> tags;

        public DetailTabAdapter(FragmentManager fm, Context context) {
            super(fm);
            reference = new WeakReference<>(context);
            activity =(DataDetailActivity) reference.get();
            // The same support FragmentManager the constructor received, kept for the remove and
            // show transactions.
            fragmentManager = activity.getSupportFragmentManager();
            tags = new ArrayList<>();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return activity.tabTitleList.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            // 向Fragment传递参数
            Bundle bundle = new Bundle();
            // getItem runs only when the manager has no fragment under a page's tag, so the
            // current seasonId is attached when a page is first created after a refresh.
            bundle.putInt("key_data_match_season_id", activity.seasonId);
            activity.tabFragmentList.get(i).setArguments(bundle);

            return activity.tabFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return activity.tabFragmentList.size();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop every current page and instantiate again,
         * which lets the set of tabs differ from one season to the next.
         */
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        /**
         * Same tag format FragmentPagerAdapter uses, e.g. container id 123 and item id 2 give
         * "android:switcher:123:2", so findFragmentByTag can find the fragment later.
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
            // getItemId defaults to the position, so page 0 gets a tag ending in ":0"; a page
            // instantiated more than once adds its tag again.
            String tag = makeFragmentName(container.getId(), getItemId(position));
            tags.add(tag);

            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // super may only re-attach an existing fragment; the explicit show makes it visible,
            // and allowing state loss lets the commit run after the state was saved.
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

        /**
         * Removes every tagged fragment in one transaction and runs it at once with
         * executePendingTransactions, so the manager no longer holds fragments under those tags;
         * notifyDataSetChanged then makes instantiateItem call getItem and return the new
         * fragments.
         */
        public void setNewFragments() {
            if (tags != null) {
                // 有坑！调用这个方法会动态显示加载各个tab的Fragment，这时候我们可以Remove掉Adapter里缓存的Fragment实例
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                for (int i = 0; i < tags.size(); i++) {
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag(tags.get(i)));
                }
                fragmentTransaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                tags.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Picker listener holding the activity only weakly, so the picker does not keep the activity
     * alive.
     */
    private static class OnOptionsSelectCallBack implements OptionsPickerView.OnOptionsSelectListener {
        private WeakReference<Context> reference;

        public OnOptionsSelectCallBack(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            DataDetailActivity activity = (DataDetailActivity) reference.get();

            if (activity.toolbar.getRightView() != null) {
                TextView tv = activity.toolbar.getRightView().findViewById(R.id.tv_season);
                // Only the first column is used; options1 is the index into both seasonsStrList
                // and intentSeasonList.
                tv.setText(activity.intentSeasonList.get(options1).getSeason());
            }
            activity.seasonId = activity.intentSeasonList.get(options1).getId();
            
            // Reloads the tabs for the new season, and the event below tells fragments already on
            // screen to reload with the new id.
            activity.getMatchDetailForwardInfo(activity.seasonId);

            // 通知前端设置赛季，刷新数据
            EventBus.getDefault().post(new EventChangeSeasonBean(activity.seasonId));
        }
    }
}
