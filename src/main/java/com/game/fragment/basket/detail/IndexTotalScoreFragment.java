/*
 * Shows one total-score index row per company under a fixed header, first from the "total_score"
 * fragment argument and later from each EventBasketIndexBean posted on the event bus. Both sources
 * go through refreshData, which refills dataList in place. The adapter was built on that same list
 * object, so it always shows the current rows. Tapping a row opens the index details route with
 * the host activity's match id, the row's company id, type "bs" and type index 1.
 */
package com.game.fragment.basket.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.eventbean.EventBasketIndexBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.bean.GameExponentBean;
import com.common.weight.CommonRecyclerView;
import com.game.R;
import com.game.adapter.GameIndexTableHorAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexTotalScoreFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private CommonRecyclerView recyclerView;

    //列表数据
    private ArrayList<GameExponentBean.exponentBaseBean> dataList = new ArrayList<>();

    private GameIndexTableHorAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.game_fragment_totalscore;
    }

    @Override
    public void initViewIds(View v) {
        recyclerView = v.findViewById(R.id.rv_index);
    }

    @Override
    public void initArguments() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds dataList itself, so refreshData must change this list in place rather
        // than assign a new one, or the adapter would keep drawing the old rows.
        adapter = new GameIndexTableHorAdapter(R.layout.game_index_table_horizontal_item, dataList);
        recyclerView.setAdapter(adapter);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.game_index_table_hor_header, recyclerView, false);
        adapter.addHeaderView(headerView);

        // The empty view appears whenever refreshData leaves dataList empty, including when the
        // source list is null.
        adapter.setEmptyTextView(requireContext(), R.drawable.ic_empty_data, "暂无数据");


        // A missing "total_score" entry yields null, which refreshData treats like an empty list.
        ArrayList<GameExponentBean.exponentBaseBean> totalScoreIndexs = (ArrayList<GameExponentBean.exponentBaseBean>) getArguments().getSerializable("total_score");
        refreshData(totalScoreIndexs);
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter is created in initArguments, so that method has to run before this one.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketIndexBean basketIndexBean) {
        if (basketIndexBean != null) {
            // A null event is ignored, but a non-null one always replaces every row with the
            // bean's bs list.
            refreshData((ArrayList<GameExponentBean.exponentBaseBean>) basketIndexBean.getGameExponentBean().getBs());
        }
    }

    /**
     * Clears first, so a null or empty input leaves no rows instead of keeping stale ones. It then
     * redraws the whole list, because the row count can change.
     */
    private void refreshData(ArrayList<GameExponentBean.exponentBaseBean> data) {
        dataList.clear();
        if (data != null && data.size() > 0) {
            dataList.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The match id comes from the host activity's intent and falls back to 0 when the extra is
        // absent.
        long intentMatchId = getActivity().getIntent().getLongExtra("key_basketball_match_id", 0);
        ARouter.getInstance().build("/game/activity/game_index_details")
                .withLong("key_game_competition_id", intentMatchId)
                .withLong("key_game_index_company_id", dataList.get(position).getCompany_id())
                .withString("key_game_index_type", "bs")
                .withInt("key_game_type_index", 1)
                .navigation();
    }
}
