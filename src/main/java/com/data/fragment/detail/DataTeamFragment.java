/*
 * Shows team rankings for a season, one statistic at a time. The upper list holds a fixed set of
 * statistic categories and the lower list holds the teams ranked by the chosen one. initData fills
 * the categories and loads the first; tapping another category reloads the teams. The selected
 * index changes only after a successful response. Tapping a team opens the team detail screen
 * through ARouter, passing its id, name and logo.
 */
package com.data.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.DataDetailTeamBean;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.DataDetailTeamAdapter;
import com.data.adapter.DataPlayerTeamTypeAdapter;
import com.data.bean.DataDetailPlayerTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DataTeamFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private CommonRecyclerView rvTeamType, rvTeam;
    private DataPlayerTeamTypeAdapter typeAdapter;
    private List<DataDetailPlayerTypeBean> teamTypeList = new ArrayList<>();
    /**
     * The 1000 default is kept only when there are no arguments; with arguments but no key, getInt
     * yields 0, which blocks loading.
     */
    private int seasonId = 1000;
    private DataDetailTeamAdapter teamAdapter;
    private List<DataDetailTeamBean.ListBean> teamList = new ArrayList<>();
    /**
     * Index of the selected category in teamTypeList; set only after a successful load, so a
     * failed request leaves the old selection.
     */
    private int clickPosition = 0;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_team;
    }

    @Override
    public void initViewIds(View contentView) {
        rvTeamType = contentView.findViewById(R.id.rv_team_type);
        rvTeam = contentView.findViewById(R.id.rv_team);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            seasonId = getArguments().getInt("key_data_match_season_id");
        }
    }

    @Override
    public void initView(View contentView) {
        initTeamTypeRecycler();
        initTeamRecycler();
    }

    /**
     * 初始化TeamType RecyclerView
     */
    private void initTeamTypeRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvTeamType.setLayoutManager(layoutManager);
        typeAdapter = new DataPlayerTeamTypeAdapter(teamTypeList);
        rvTeamType.setAdapter(typeAdapter);
    }

    /**
     * 初始化Team RecyclerView
     */
    private void initTeamRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvTeam.setLayoutManager(layoutManager);
        teamAdapter = new DataDetailTeamAdapter(teamList);
        rvTeam.setAdapter(teamAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTeamTypeListData();
        if (seasonId != 0) {
            // The first load uses the category at clickPosition, which starts at 0 ("goals").
            getTeamDetailList(seasonId, teamTypeList.get(clickPosition).getType(), clickPosition);
        }
    }

    /**
     * 初始化TeamType List 数据
     */
    private void initTeamTypeListData() {
        // The list is cleared first so that a repeated call does not duplicate the 13 entries. In
        // each entry the first string is the type sent to the server and the second is the label.
        // The call to typeAdapter needs initView to have created it already.
        teamTypeList.clear();
        teamTypeList.add(new DataDetailPlayerTypeBean("goals", "进球"));
        teamTypeList.add(new DataDetailPlayerTypeBean("penalty", "获得点球"));
        teamTypeList.add(new DataDetailPlayerTypeBean("assists", "助攻"));
        teamTypeList.add(new DataDetailPlayerTypeBean("shots", "射门"));
        teamTypeList.add(new DataDetailPlayerTypeBean("shots_on_target", "射正"));
        teamTypeList.add(new DataDetailPlayerTypeBean("key_passes", "关键传球"));
        teamTypeList.add(new DataDetailPlayerTypeBean("yellow_cards", "黄牌"));
        teamTypeList.add(new DataDetailPlayerTypeBean("red_cards", "红牌"));
        teamTypeList.add(new DataDetailPlayerTypeBean("clearances", "解围"));
        teamTypeList.add(new DataDetailPlayerTypeBean("tackles", "抢断"));
        teamTypeList.add(new DataDetailPlayerTypeBean("crosses", "传中球"));
        teamTypeList.add(new DataDetailPlayerTypeBean("crosses_accuracy", "传中球成功"));
        teamTypeList.add(new DataDetailPlayerTypeBean("fouls", "犯规"));
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both lists report clicks to this fragment; onItemClick tells them apart by adapter type.
        typeAdapter.setOnItemClickListener(this);
        teamAdapter.setOnItemClickListener(this);
    }

    /**
     * The tapped position is passed through so that the highlight and clickPosition move only once
     * data for that category has arrived.
     */
    private void getTeamDetailList(int seasonId, String type, int position) {
        RetrofitFactory.getApi().getTeamDetailList(Mobile.getTeamDetailList(seasonId, type)).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataDetailTeamBean>(requireContext()) {
                    @Override
                    public void onSuccess(DataDetailTeamBean result) {
                        if (result != null && result.getList() != null) {
                            teamList.clear();
                            teamList.addAll(result.getList());
                            teamAdapter.notifyDataSetChanged();
                            // The highlight moves and clickPosition updates together, only after a
                            // successful load.
                            typeAdapter.setIndex(position);
                            clickPosition = position;
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // A category tap reloads only when it differs from the current selection; with seasonId 0
        // it shows a centred toast instead. A team tap opens the team detail route using the
        // tapped row of teamList.
        if (adapter instanceof DataPlayerTeamTypeAdapter) {
            if (clickPosition != position) {
                if (seasonId != 0) {
                    getTeamDetailList(seasonId, teamTypeList.get(position).getType(), position);
                } else {
                    ToastUtil.showCenterToast("当前赛事无历史赛季");
                }
            }
        } else if (adapter instanceof DataDetailTeamAdapter) {
            //球队首页
            ARouter.getInstance().build("/data/activity/team_detail").withInt("key_data_team_id", teamList.get(position).getId())
                    .withString("key_data_team_name", teamList.get(position).getName_zh())
                    .withString("key_data_team_logo_url", teamList.get(position).getLogo()).navigation();
        }
    }
}
