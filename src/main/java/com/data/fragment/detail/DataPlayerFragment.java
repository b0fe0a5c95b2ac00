/*
 * Shows a season's player rankings by statistic: a fixed list of stat types sits beside a list of
 * players. Setup fills the type list and, when a season id exists, requests players for the first
 * type. Tapping another type requests players for that type, and only a successful response moves
 * the type highlight and the stored position. Tapping a player opens the player detail screen
 * through the router with the player's id, name and logo.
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
import com.common.rthttp.bean.DataDetailPlayerBean;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.DataDetailPlayerAdapter;
import com.data.adapter.DataPlayerTeamTypeAdapter;
import com.data.bean.DataDetailPlayerTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据详情球员模块
 */

public class DataPlayerFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private CommonRecyclerView rvPlayerType, rvPlayer;
    private List<DataDetailPlayerTypeBean> playerTypeList = new ArrayList<>();
    private List<DataDetailPlayerBean.ListBean> playerList = new ArrayList<>();
    /**
     * Index of the selected stat type. It changes only after that type's players load, so a failed
     * request leaves the old type selected.
     */
    private int clickPosition = 0;
    /**
     * 1000 applies only when there are no arguments; with arguments but no such key, Bundle.getInt
     * gives 0, which blocks every request.
     */
    private int seasonId = 1000;
    private DataPlayerTeamTypeAdapter typeAdapter;
    private DataDetailPlayerAdapter playerAdapter;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_player;
    }

    @Override
    public void initViewIds(View view) {
        rvPlayerType = view.findViewById(R.id.rv_player_type);
        rvPlayer = view.findViewById(R.id.rv_player);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            seasonId = getArguments().getInt("key_data_match_season_id");
        }
    }

    @Override
    public void initView(View view) {
        initPlayerTypeRecycler();
        initPlayerRecycler();
    }


    /**
     * 类型列表
     */
    private void initPlayerTypeRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvPlayerType.setLayoutManager(layoutManager);
        typeAdapter = new DataPlayerTeamTypeAdapter(playerTypeList);
        rvPlayerType.setAdapter(typeAdapter);
    }

    /**
     * 球员列表
     */
    private void initPlayerRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvPlayer.setLayoutManager(layoutManager);
        playerAdapter = new DataDetailPlayerAdapter(playerList);
        rvPlayer.setAdapter(playerAdapter);
        playerAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_match);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The type list must be filled first because it is indexed next by clickPosition.
        initPlayerTypeData();
        if (seasonId != 0) {
            // The type's key and its position go with the request, so the highlight can follow
            // once data arrives.
            getPlayerDetailList(seasonId, playerTypeList.get(clickPosition).getType(), clickPosition);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        //球员类型列表item点击监听
        typeAdapter.setOnItemClickListener(this);
        //球员列表item点击监听
        playerAdapter.setOnItemClickListener(this);
    }

    /**
     * 初始化球员类型
     */
    private void initPlayerTypeData() {
        // The order below fixes each type's position, which clickPosition and typeAdapter.setIndex
        // refer to; clearing first keeps 14 entries if this runs again.
        playerTypeList.clear();
        playerTypeList.add(new DataDetailPlayerTypeBean("goals","射手榜"));
        playerTypeList.add(new DataDetailPlayerTypeBean("assists","助攻榜"));
        playerTypeList.add(new DataDetailPlayerTypeBean("shots","射门"));
        playerTypeList.add(new DataDetailPlayerTypeBean("shots_on_target","射正"));
        playerTypeList.add(new DataDetailPlayerTypeBean("passes","传球"));
        playerTypeList.add(new DataDetailPlayerTypeBean("passes_accuracy","成功传球"));
        playerTypeList.add(new DataDetailPlayerTypeBean("key_passes","关键传球"));
        playerTypeList.add(new DataDetailPlayerTypeBean("interceptions","拦截"));
        playerTypeList.add(new DataDetailPlayerTypeBean("blocked_shots","封堵"));
        playerTypeList.add(new DataDetailPlayerTypeBean("clearances","解围"));
        playerTypeList.add(new DataDetailPlayerTypeBean("saves","扑救"));
        playerTypeList.add(new DataDetailPlayerTypeBean("yellow_cards","黄牌"));
        playerTypeList.add(new DataDetailPlayerTypeBean("red_cards","红牌"));
        playerTypeList.add(new DataDetailPlayerTypeBean("minutes_played","出场时间"));
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if(adapter instanceof DataPlayerTeamTypeAdapter){
            // Tapping the type that is already selected does nothing.
            if (clickPosition != position) {
                if (seasonId != 0) {
                    getPlayerDetailList(seasonId, playerTypeList.get(position).getType(), position);
                }else{
                    ToastUtil.showCenterToast("当前赛事无历史赛季");
                }
            }
        }else if(adapter instanceof DataDetailPlayerAdapter){
            // position indexes playerList, the list shown by playerAdapter.
            ARouter.getInstance().build("/data/activity/player_detail")
                    .withInt("key_data_player_id", playerList.get(position).getId())
                    .withString("key_data_player_name", playerList.get(position).getName_zh())
                    .withString("key_data_player_logo_url", playerList.get(position).getLogo())
                    .navigation();
        }
    }

    /**
     * 获取球员信息列表
     */
    private void getPlayerDetailList(int id, String type, int position) {
        // position travels with the request so the highlight moves only once data for that type
        // has arrived.
        RetrofitFactory.getApi()
                .getPlayerDetailList(Mobile.getPlayerDetailList(id, type))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataDetailPlayerBean>(requireContext()) {
                    @Override
                    public void onSuccess(DataDetailPlayerBean response) {
                        // A null response or null list leaves the previous players and the
                        // previous selection in place.
                        if(response!= null && response.getList() != null){
                            playerList.clear();
                            playerList.addAll(response.getList());
                            playerAdapter.notifyDataSetChanged();
                            // The highlight and clickPosition are updated together, so they always
                            // name the type whose players are shown.
                            typeAdapter.setIndex(position);
                            clickPosition = position;
                        }
                    }
                });
    }

}
