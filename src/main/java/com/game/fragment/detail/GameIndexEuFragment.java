/*
 * Shows European odds for one match: three summary views for maximum, minimum and average, and a
 * list of per-company rows below them. initArguments builds the list's adapter around euList, then
 * loads the "eu" summary and "eu_list" rows from the arguments; later EventIndexBean events on the
 * main thread feed the same refreshData. refreshData hides or fills the summary views and replaces
 * euList in place, relying on the adapter holding that same list. Tapping a row opens the index
 * details screen for that row's company with type "eu".
 */
package com.game.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.eventbean.EventIndexBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.bean.GameExponentBean;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameIndexEuAdapter;
import com.game.weight.GameIndexEuView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***********************************************
 * describe: 欧赔
 ***********************************************/
public class GameIndexEuFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    // VIEWS
    private GameIndexEuView maxEvView, minEvView, avgEvView;
    /**
     * Assigned in initViewIds and configured in initArguments.
     */
    private CommonRecyclerView recyclerView;
    /**
     * Created in initArguments; refreshData calls notifyDataSetChanged on it, so it must exist
     * before any refresh runs.
     */
    private GameIndexEuAdapter adapter;
    // Data
    private ArrayList<GameExponentBean.exponentBaseBean> euList = new ArrayList<>();


    @Override
    public int initLayout() {
        return R.layout.game_index_eu_fg;
    }

    @Override
    public void initViewIds(View view) {
        maxEvView = view.findViewById(R.id.max);
        minEvView = view.findViewById(R.id.min);
        avgEvView = view.findViewById(R.id.avg);

        recyclerView = view.findViewById(R.id.rv_index);
    }

    @Override
    public void initView(View view) {

    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initArguments() {
        // recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives euList itself, which is why refreshData only mutates that list and
        // notifies instead of passing a new one.
        adapter = new GameIndexEuAdapter(R.layout.game_index_eu_item, euList);
        recyclerView.setAdapter(adapter);
        // Inflated with the recycler view as parent but not attached, leaving attachment to the
        // adapter's header mechanism.
        adapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.game_index_eu_header, recyclerView, false));
        // Shown by the adapter when euList has no rows, e.g. when "eu_list" is missing.
        adapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
        adapter.setOnItemClickListener(this);
        // data
        GameExponentBean.euInfoBean euInfoData = (GameExponentBean.euInfoBean) getArguments().getSerializable("eu");
        // A missing "eu_list" (null) leaves the list empty inside refreshData.
        refreshData(euInfoData, (ArrayList<GameExponentBean.exponentBaseBean>) getArguments().getSerializable("eu_list"));
    }

    //==============================================================================================

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The company id is taken from euList at the clicked position.
        if (adapter instanceof GameIndexEuAdapter) {
            // Defaults to 0 if the host activity's intent lacks the match id extra.
            long matchId = getActivity().getIntent().getLongExtra("key_game_match_id", 0);
            ARouter.getInstance()
                    .build("/game/activity/game_index_details")
                    .withLong("key_game_competition_id", matchId)
                    .withLong("key_game_index_company_id", euList.get(position).getCompany_id())
                    .withString("key_game_index_type", "eu")
                    .navigation();

        }
    }

    //==============================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventIndexBean eventIndexBean) {
        if (eventIndexBean != null) {
            refreshData(eventIndexBean.getGameExponentBean().getEuInfo(),
                    (ArrayList<GameExponentBean.exponentBaseBean>) eventIndexBean.getGameExponentBean().getEu());
        }
    }

    private void refreshData(GameExponentBean.euInfoBean euInfoBean, ArrayList<GameExponentBean.exponentBaseBean> gameExponentBeans) {

        // A null summary hides all three summary views; a non-null one shows and fills them, so
        // each refresh can switch between the two states.
        maxEvView.setVisibility(euInfoBean != null ? View.VISIBLE : View.GONE);
        minEvView.setVisibility(euInfoBean != null ? View.VISIBLE : View.GONE);
        avgEvView.setVisibility(euInfoBean != null ? View.VISIBLE : View.GONE);

        // Header 数据刷新
        if (euInfoBean != null) {
            // The maximum and average views get 1 as the first argument and the minimum view gets
            // 0.
            maxEvView.initData(1, "最大值", euInfoBean.getMax());
            minEvView.initData(0, "最低值", euInfoBean.getMin());
            avgEvView.initData(1, "平均值", euInfoBean.getAvg());
        }
        // 列表
        euList.clear();
        // A null row list leaves euList empty, so the adapter's empty view appears.
        if (gameExponentBeans != null) {
            euList.addAll(gameExponentBeans);
        }
        // A full refresh is used because the whole list content was replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
