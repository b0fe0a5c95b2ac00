/*
 * Shows European index data: three summary views for the maximum, minimum and average values, and
 * a per-company list under a header. Tapping a company opens its index detail screen.
 * initArguments loads the first values from the "o" and "o_list" arguments, and each
 * EventBasketIndexBean replaces them with its euInfo and eu lists. Both paths go through
 * refreshData, which shows or hides the summary views and refills euList in place.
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
import com.game.adapter.GameIndexEuAdapter;
import com.game.weight.BasketGameIndexEuView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexOFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private BasketGameIndexEuView maxEvView;
    private BasketGameIndexEuView minEvView;
    private BasketGameIndexEuView avgEvView;
    private CommonRecyclerView recyclerView;
    private GameIndexEuAdapter adapter;
    /**
     * Backing list of the adapter; only refreshData changes its contents.
     */
    private ArrayList<GameExponentBean.exponentBaseBean> euList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.game_fragment_o_index;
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GameIndexEuAdapter(R.layout.game_basket_index_eu_item, euList);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.game_index_eu_header, recyclerView, false));
        adapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
        // The click listener is registered here because the adapter only exists once this method
        // has run.
        adapter.setOnItemClickListener(this);
        // Both arguments are cast unchecked. A missing key yields null, which hides the summary
        // views or leaves the list empty.
        GameExponentBean.euInfoBean o = (GameExponentBean.euInfoBean) getArguments().getSerializable("o");
        ArrayList<GameExponentBean.exponentBaseBean> oList = (ArrayList<GameExponentBean.exponentBaseBean>) getArguments().getSerializable("o_list");
        refreshData(o, oList);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The instanceof check drops clicks from any other adapter type. The tapped row's
        // company_id is sent to the detail screen with index type "eu" and type index 1.
        if (adapter instanceof GameIndexEuAdapter) {
            long intentMatchId = getActivity().getIntent().getLongExtra("key_basketball_match_id", 0);
            ARouter.getInstance().build("/game/activity/game_index_details")
                    .withLong("key_game_competition_id", intentMatchId)
                    .withLong("key_game_index_company_id", euList.get(position).getCompany_id())
                    .withString("key_game_index_type", "eu")
                    .withInt("key_game_type_index", 1)
                    .navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBasketIndexBean basketIndexBean) {
        if (basketIndexBean != null) {
            // The summary and the list both come from the event's GameExponentBean. The eu list is
            // cast to ArrayList without a check.
            refreshData(basketIndexBean.getGameExponentBean().getEuInfo(), (ArrayList<GameExponentBean.exponentBaseBean>) basketIndexBean.getGameExponentBean().getEu());
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void refreshData(GameExponentBean.euInfoBean euInfoBean, ArrayList<GameExponentBean.exponentBaseBean> eu) {
        // All three summary views follow one rule: they are visible only when euInfoBean is
        // non-null, so they appear and disappear together.
        maxEvView.setVisibility(euInfoBean != null ? View.VISIBLE : View.GONE);
        minEvView.setVisibility(euInfoBean != null ? View.VISIBLE : View.GONE);
        avgEvView.setVisibility(euInfoBean != null ? View.VISIBLE : View.GONE);
        if (euInfoBean != null) {
            // The labels read maximum, lowest and average. The first int differs: 1 for the
            // maximum and the average, 0 for the minimum. BasketGameIndexEuView uses it together
            // with the value.
            maxEvView.initData(1, "最大值", euInfoBean.getMax());
            minEvView.initData(0, "最低值", euInfoBean.getMin());
            avgEvView.initData(1, "平均值", euInfoBean.getAvg());
        }
        // Clearing before the null check means a null eu list empties the table instead of keeping
        // the old rows.
        euList.clear();
        if (eu != null) {
            euList.addAll(eu);
        }
        adapter.notifyDataSetChanged();
    }
}
