/*
 * Lists handicap index rows in a table with a fixed header and opens an index detail screen for
 * the tapped company. The first rows come from the "letting_score" argument; later, each
 * EventBasketIndexBean replaces them with its Asia list. initArguments builds the adapter over
 * dataList and loads the first rows. refreshData is the only code that rewrites dataList and is
 * used by both the argument path and the event path.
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

public class IndexLettingScoreFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private CommonRecyclerView recyclerView;
    private GameIndexTableHorAdapter adapter;
    /**
     * Shared with the adapter and refilled in place by refreshData.
     */
    private ArrayList<GameExponentBean.exponentBaseBean> dataList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.game_fragment_index_letscore;
    }

    @Override
    public void initViewIds(View view) {
        recyclerView = view.findViewById(R.id.rv_index);
    }

    @Override
    public void initArguments() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameIndexTableHorAdapter(R.layout.game_basket_index_table_item, dataList);
        recyclerView.setAdapter(adapter);
        // The header is inflated with recyclerView as parent and attachToRoot false. It therefore
        // gets the parent's layout params without being added to it directly.
        adapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.game_index_table_hor_header, recyclerView, false));
        adapter.setEmptyTextView(requireContext(), R.drawable.ic_empty_data, "暂无数据");
        // Unchecked cast: if the argument holds another type, this throws ClassCastException. A
        // missing key yields null, which refreshData treats as no rows.
        ArrayList<GameExponentBean.exponentBaseBean> letObj = (ArrayList<GameExponentBean.exponentBaseBean>) getArguments().getSerializable("letting_score");
        refreshData(letObj);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener() {
        super.initListener();
        // adapter is created in initArguments, so that method must have run before this call.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketIndexBean basketIndexBean) {
        if (basketIndexBean != null) {
            // Only the event's Asia list is used here. The cast assumes getAsia() returns an
            // ArrayList.
            refreshData((ArrayList<GameExponentBean.exponentBaseBean>) basketIndexBean.getGameExponentBean().getAsia());
        }
    }

    private void refreshData(ArrayList<GameExponentBean.exponentBaseBean> asia) {
        dataList.clear();
        // Null or empty input leaves dataList empty, so the table shows no rows.
        if (asia != null && asia.size() > 0) {
            dataList.addAll(asia);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The match id comes from the host activity's intent and is 0 if absent. The tapped row's
        // company_id selects which company opens, with index type "asia" and type index 1.
        long intentMatchId = getActivity().getIntent().getLongExtra("key_basketball_match_id", 0);
        ARouter.getInstance().build("/game/activity/game_index_details")
                .withLong("key_game_competition_id", intentMatchId)
                .withLong("key_game_index_company_id", dataList.get(position).getCompany_id())
                .withString("key_game_index_type", "asia")
                .withInt("key_game_type_index", 1)
                .navigation();
    }
}
