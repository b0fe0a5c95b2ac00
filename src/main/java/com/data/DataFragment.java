/*
 * Shows a five-column grid of hot games above a tabbed pager that has one page per entry of the
 * all-games list, and each page receives that entry's sub-list. initData fetches both lists from
 * the API. Each successful response is copied into a field list shared with its adapter and
 * written to the cache, which initCatch reads to restore both lists. Pull-to-refresh fetches the
 * hot games again. Tapping a hot game fetches its seasons and routes to a detail screen with its
 * logo, name and season list, and the search bar routes to a search screen.
 */
package com.data;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.common.CacheConstant;
import com.common.helper.CacheHelper;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.DataAllGameListBean;
import com.common.rthttp.bean.DataHotGameListBean;
import com.common.rthttp.bean.MatchSeasonsBean;
import com.common.util.ARouterUtil;
import com.common.util.LogUtil;
import com.common.util.StatusBarUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonSwipeRefreshLayout;
import com.common.weight.CommonViewPager;
import com.data.adapter.HotGameAdapter;
import com.data.fragment.DataAllGameFragment;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment {
    private CommonSwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appBarLayout;
    private LinearLayout llSearch;
    private CommonRecyclerView rvHotGame;
    private XTabLayout tabLayout;
    private CommonViewPager viewPager;
    private HotGameAdapter hotGameAdapter;
    private AllGameTabViewPager tabViewPager;

    /**
     * Backing list handed to HotGameAdapter; loads clear and refill this same instance and then
     * notify the adapter.
     */
    private List<DataHotGameListBean.ListBean> hotGameList = new ArrayList<>();
    /**
     * AllGameTabViewPager keeps this same instance, so filling it here changes the pager's pages
     * once notifyDataSetChanged runs.
     */
    private List<DataAllGameListBean.ListBean> allGameList = new ArrayList<>();
    private boolean isRefreshEnable;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_data;
    }

    @Override
    public void initViewIds(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        rvHotGame = view.findViewById(R.id.rv_hot_game);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_page);
        llSearch = view.findViewById(R.id.ll_search);
    }

    @Override
    public void initCatch() {
        super.initCatch();
        // Rebuilds both lists from the responses that getHotGameList and getAllGameList stored in
        // the cache.
        hotGameList.clear();
        DataHotGameListBean hotGameListBean = CacheHelper.getBean(CacheConstant.KEY_DATA_HOT_GAME, DataHotGameListBean.class);
        hotGameList.addAll(hotGameListBean.getList());
        allGameList.clear();
        DataAllGameListBean gameListBean = CacheHelper.getBean(CacheConstant.KEY_DATA_ALL_COUNTRY_GAME, DataAllGameListBean.class);
        allGameList.addAll(gameListBean.getList());
        // The pager was set up on the empty list in initView, so it must be told about the cached
        // pages before its next layout.
        tabViewPager.notifyDataSetChanged();
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setLightMode(requireActivity());
        initHotGameRecycler();
        initAllGameList();
    }

    private void initHotGameRecycler() {
        // Five columns; the header is attached through the adapter rather than to a parent view,
        // hence the null root.
        rvHotGame.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.data_item_header_hot_game, null);
        hotGameAdapter = new HotGameAdapter(hotGameList);
        hotGameAdapter.setHeaderView(inflate);
        rvHotGame.setAdapter(hotGameAdapter);
        rvHotGame.setNestedScrollingEnabled(false);
    }

    private void initAllGameList() {
        // Passes the live allGameList so that later in-place updates reach the pager.
        tabViewPager = new AllGameTabViewPager(getChildFragmentManager(), allGameList);

        viewPager.setAdapter(tabViewPager);

        // Tab titles come from getPageTitle, which returns getName_zh of each entry.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to six pages on each side of the current one, so nearby tabs are not rebuilt on
        // swipe.
        viewPager.setOffscreenPageLimit(6);
    }

    /**
     * Pager whose pages are all rebuilt on every notifyDataSetChanged: the bumped generation
     * changes every item id, and getItemPosition reports POSITION_NONE for every old page.
     */
    class AllGameTabViewPager extends FragmentPagerAdapter {
        private List<DataAllGameListBean.ListBean> allGameLists = new ArrayList<>();
        private int generation;

        public AllGameTabViewPager(FragmentManager fm, List<DataAllGameListBean.ListBean> allGameLists) {
            super(fm);
            this.allGameLists = allGameLists;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return allGameLists.get(position).getName_zh();
        }

        @Override
        public Fragment getItem(int i) {
            // Each call builds a new DataAllGameFragment, whose arguments carry the entry's
            // sub-list under key_data_all_game_list; the cast needs that sub-list to be an
            // ArrayList of Parcelables.
            Fragment fragment = new DataAllGameFragment();
            Bundle bundle = new Bundle();
            LogUtil.i(allGameLists.get(i).getSub_list().size());
            bundle.putParcelableArrayList("key_data_all_game_list", (ArrayList<? extends Parcelable>) allGameLists.get(i).getSub_list());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return allGameLists.size();
        }

        @Override
        public long getItemId(int position) {
            // Generation goes in the high 32 bits and position in the low ones, so generation 1
            // and position 2 give 4294967298 (0x100000002). FragmentPagerAdapter builds fragment
            // tags from this id, so after a reload the old fragments are not found by tag and
            // getItem creates new ones.
            return ((long) generation << 32) | position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the ViewPager drop every existing page on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            // Incremented before super so that the recreated pages are instantiated with the new
            // ids.
            generation++;
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getHotGameList();
        getAllGameList();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Let the refresh layout intercept touches only while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            swipeRefreshLayout.setOnPreInterceptTouchEventDelegate(ev -> i != 0);
        });

        // Only the hot-game list is fetched again; the spinner is cleared at once, before the
        // request completes.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getHotGameList();
            swipeRefreshLayout.setRefreshing(false);
        });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestRecordButtonHelper.recordButton(4001);
                ARouterUtil.start("/data/activity/search_match");
            }
        });

        hotGameAdapter.setOnItemClickListener((adapter, view, position) -> {
            getMatchSeasonsList(hotGameList.get(position).getId(), position);
        });
    }

    private void getMatchSeasonsList(int matchId, int position) {
        // Read before the request, so the detail screen shows the game that was tapped even if a
        // refresh replaces hotGameList before the response arrives.
        final DataHotGameListBean.ListBean game = hotGameList.get(position);
        RetrofitFactory.getApi().getMatchSeasonsList(Mobile.getMatchSeasonsList(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<MatchSeasonsBean>(requireContext()) {
                    @Override
                    public void onSuccess(MatchSeasonsBean response) {
                        // A null response or list leaves the user on this screen, with no
                        // navigation.
                        if (response == null || response.getList() == null) {
                            return;
                        }
                        ARouter.getInstance().build("/data/activity/data_detail")
                                .withString("key_data_country_game_logo", game.getLogo())
                                .withString("key_data_country_game_name", game.getName_zh())
                                .withParcelableArrayList("key_data_match_season_list", (ArrayList<? extends Parcelable>) response.getList())
                                .navigation();
                    }
                });
    }

    private void getHotGameList() {
        RetrofitFactory.getApi().getHotGameList()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataHotGameListBean>(requireContext()) {
                    @Override
                    public void onSuccess(DataHotGameListBean response) {
                        if (response == null || response.getList() == null) {
                            return;
                        }
                        // Refilled in place because the adapter was built with this list instance.
                        hotGameList.clear();
                        hotGameList.addAll(response.getList());
                        hotGameAdapter.notifyDataSetChanged();
                        // Cached only after a usable response, so a null body or list keeps the
                        // previous cache entry.
                        CacheHelper.putBean(CacheConstant.KEY_DATA_HOT_GAME, response);
                    }
                });
    }

    private void getAllGameList() {
        RetrofitFactory.getApi().getAllGameList()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataAllGameListBean>(requireContext()) {
                    @Override
                    public void onSuccess(DataAllGameListBean response) {
                        if (response == null || response.getList() == null) {
                            return;
                        }
                        // Refilled in place because the pager holds this list instance; the notify
                        // below then rebuilds every tab.
                        allGameList.clear();
                        allGameList.addAll(response.getList());
                        tabViewPager.notifyDataSetChanged();
                        CacheHelper.putBean(CacheConstant.KEY_DATA_ALL_COUNTRY_GAME, response);
                        // Moves to the second tab after each load; getTabAt returns null when
                        // fewer than two tabs exist, and then nothing is selected.
                        XTabLayout.Tab tab = tabLayout.getTabAt(1);
                        if (tab != null) {
                            tab.select();
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding does not rerun initView, so the light status bar is applied again
        // whenever the fragment becomes visible.
        if (!hidden) {
            StatusBarUtil.setLightMode(requireActivity());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
