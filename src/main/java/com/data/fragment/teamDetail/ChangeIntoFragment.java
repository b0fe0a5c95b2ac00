/*
 * Shows the players in the "from" list of a team's transfer data as a two-column grid, and opens a
 * player's detail page when one is tapped. The team id comes from the fragment arguments, and
 * initData requests the transfer data for it. The response refills changeList, which is the same
 * list object handed to the adapter in initView. initListener uses the adapter built in initView,
 * so it must run after initView.
 */
package com.data.fragment.teamDetail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ChangeTeamBean;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.TeamChangeAdapter;

import java.util.ArrayList;

/**
 * 球员转入
 */
public class ChangeIntoFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private CommonRecyclerView rvChange;
    private int teamId;
    /**
     * Rows shown by the adapter. onItemClick reads from this list by the same index, so it must
     * stay in step with what the adapter draws.
     */
    private ArrayList<ChangeTeamBean.changeBean> changeList = new ArrayList<>();
    private TeamChangeAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_change_into;
    }

    @Override
    public void initViewIds(View view) {
        rvChange = view.findViewById(R.id.rv_into);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing argument sends 0 as the
        // team id in the request.
        teamId = getArguments().getInt("key_data_team_id");
    }

    @Override
    public void initView(View view) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvChange.setLayoutManager(layoutManager);
        adapter = new TeamChangeAdapter(changeList, 0);
        rvChange.setAdapter(adapter);
        adapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getChangeData();
    }

    /**
     * 点击事件
     */
    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(this);
    }

    private void getChangeData() {
        RetrofitFactory.getApi().getChangeData(Mobile.setChangeData(teamId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ChangeTeamBean>(requireContext()) {
                    @Override
                    public void onSuccess(ChangeTeamBean response) {
                        // A null from list keeps the previous rows and skips the redraw. An empty
                        // one clears the grid.
                        if (response != null && response.getTransfer().getFrom() != null) {
                            changeList.clear();
                            changeList.addAll(response.getTransfer().getFrom());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof TeamChangeAdapter) {
            // The id is narrowed to int because the route carries it as an int extra. The name and
            // logo of the tapped row are passed along with it.
            ARouter.getInstance()
                    .build("/data/activity/player_detail")
                    .withInt("key_data_player_id", (int) changeList.get(position).getPlayer().getId())
                    .withString("key_data_player_name", changeList.get(position).getPlayer().getName_zh())
                    .withString("key_data_player_logo_url", changeList.get(position).getPlayer().getLogo())
                    .navigation();
        }
    }
}
