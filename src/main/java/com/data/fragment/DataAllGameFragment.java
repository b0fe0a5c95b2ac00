/*
 * Shows a three-column grid of areas and countries taken from the fragment arguments, with a
 * five-column grid of competitions beneath it. Tapping a grid entry requests that entry's
 * competitions, fills the lower grid and collapses the upper one. Tapping a competition requests
 * its seasons and opens the detail screen with the competition's logo, name and season list. A
 * toggle row expands or collapses the upper grid. initListener uses the adapters built in
 * initView, so initView must run first.
 */
package com.data.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.CountryGameListBean;
import com.common.rthttp.bean.DataAllGameListBean;
import com.common.rthttp.bean.MatchSeasonsBean;
import com.common.util.CommonUtil;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.AllCountryGameAdapter;
import com.data.adapter.AllGameAdapter;

import java.util.ArrayList;

public class DataAllGameFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private CommonRecyclerView rvCountry;
    private AllGameAdapter allGameAdapter;
    /**
     * Replaced in initArguments by the list from the arguments. It becomes null if that key is
     * missing, because Bundle returns null for an absent key.
     */
    private ArrayList<DataAllGameListBean.ListBean.SubListBean> allGameLists = new ArrayList<>();
    private ImageView ivShow;
    private LinearLayout llShow;
    /**
     * True means the upper grid is expanded. ivShow's selected state is kept equal to it on every
     * change.
     */
    private boolean isShow = false;
    private CommonRecyclerView rvCountryGame;
    /**
     * The same list instance is given to allCountryGameAdapter, so it is refreshed in place with
     * clear and addAll rather than reassigned.
     */
    private ArrayList<CountryGameListBean.ListBean> allCountryGameList = new ArrayList<>();
    private AllCountryGameAdapter allCountryGameAdapter;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_all_game;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            allGameLists = getArguments().getParcelableArrayList("key_data_all_game_list");
        }
    }

    @Override
    public void initViewIds(View view) {
        rvCountry = view.findViewById(R.id.rv_country);
        ivShow = view.findViewById(R.id.iv_show);
        llShow = view.findViewById(R.id.ll_show);
        rvCountryGame = view.findViewById(R.id.rv_country_game);
    }

    /**
     * The layout params and a new three-column GridLayoutManager are applied on every call. This
     * is what makes toggling resize the grid at once.
     */
    private void initCountryRecycler(int type) {
        rvCountry.setNestedScrollingEnabled(false);
        ViewGroup.LayoutParams layoutParams = rvCountry.getLayoutParams();
        // type 0: collapsed to a fixed height, otherwise fully expanded
        if (type == 0){
            // A fraction of the screen height sized for one row. For example, a 1920 px tall
            // screen gives 1920 / 21.6 = 88.9, which the cast truncates to 88 px.
            layoutParams.height = (int) (CommonUtil.getScreenHeight(requireActivity()) / 21.6);
        }else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        rvCountry.setLayoutParams(layoutParams);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
        rvCountry.setLayoutManager(layoutManager);
    }

    private void initCountryGameRecycler() {
        rvCountryGame.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 5);
        rvCountryGame.setLayoutManager(layoutManager);
        // Built over the shared allCountryGameList, which starts empty until an entry above is
        // tapped.
        allCountryGameAdapter = new AllCountryGameAdapter(allCountryGameList);
        rvCountryGame.setAdapter(allCountryGameAdapter);
    }

    @Override
    public void initView(View view) {
        isShow = true;
        ivShow.setSelected(isShow);
        // Three or fewer entries fit in one row of the three-column grid, so the toggle would
        // change nothing and is hidden. A null list also hides it.
        if (allGameLists != null && allGameLists.size() <= 3){
            llShow.setVisibility(View.GONE);
        }else{
            llShow.setVisibility(allGameLists != null ? View.VISIBLE : View.GONE);
        }
        allGameAdapter = new AllGameAdapter(allGameLists);
        rvCountry.setAdapter(allGameAdapter);
        initCountryRecycler(1);
        initCountryGameRecycler();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        super.initListener();
        allGameAdapter.setOnItemClickListener(this);
        // Records the tap, flips isShow and resizes the upper grid to match the new state.
        llShow.setOnClickListener(view -> {
            RequestRecordButtonHelper.recordButton(4002);
            isShow = !isShow;
            ivShow.setSelected(isShow);
            initCountryRecycler(isShow ? 1 : 0);
        });
        allCountryGameAdapter.setOnItemClickListener(this);
    }

    /**
     * Only a non-null response with a non-null list replaces the lower grid. Otherwise the
     * previous competitions stay on screen.
     */
    private void getCountryGameList(int areaId, int countryId, int position) {
        RetrofitFactory.getApi()
                .getCountryGameList(Mobile.getCountryGameList(areaId, countryId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<CountryGameListBean>(requireContext()) {
                    @Override
                    public void onSuccess(CountryGameListBean response) {
                        if (response != null && response.getList() != null) {
                            allCountryGameList.clear();
                            allCountryGameList.addAll(response.getList());
                            allCountryGameAdapter.notifyDataSetChanged();
                            // The selected index in the upper adapter moves only after a
                            // successful response, not at tap time.
                            allGameAdapter.setIndex(position);
                        }
                    }
                });
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // An entry of type "area" sends its id as areaId with countryId 0. Any other type sends it
        // as countryId with areaId 0. For example, an area with id 7 calls getCountryGameList(7,
        // 0, position).
        if (adapter instanceof AllGameAdapter){
            if ("area".equals(allGameLists.get(position).getType())){
                getCountryGameList(allGameLists.get(position).getId(), 0, position);
            }else{
                getCountryGameList(0, allGameLists.get(position).getId(), position);
            }
            // The upper grid collapses right away on tap, before the request returns, and the
            // toggle icon is updated to match.
            isShow = false;
            ivShow.setSelected(isShow);
            initCountryRecycler(0);
        }else if (adapter instanceof AllCountryGameAdapter){
            getMatchSeasonsList(allCountryGameList.get(position).getId(), position);
        }
    }

    private void getMatchSeasonsList(int matchId, int position){
        // The tapped entry is captured before the request. The callback then uses its logo and
        // name even if a later country request clears allCountryGameList in the meantime.
        final CountryGameListBean.ListBean game = allCountryGameList.get(position);
        RetrofitFactory.getApi().getMatchSeasonsList(Mobile.getMatchSeasonsList(matchId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<MatchSeasonsBean>(requireContext()) {
                    @Override
                    public void onSuccess(MatchSeasonsBean response) {
                        // Navigation happens only when the season list is present. Otherwise the
                        // tap has no visible effect.
                        if (response != null && response.getList() != null){
                            ARouter.getInstance().build("/data/activity/data_detail")
                                    .withString("key_data_country_game_logo", game.getLogo())
                                    .withString("key_data_country_game_name", game.getName_zh())
                                    .withParcelableArrayList("key_data_match_season_list", (ArrayList) response.getList())
                                    .navigation();
                        }
                    }
                });
    }
}
