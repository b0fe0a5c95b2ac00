/*
 * Shows a team's player rankings for one statistic at a time: a fixed list of stat types on one
 * side and the ranked players for the chosen type on the other, with a picker for event and
 * season. Each load goes through getMvpPlayerList, which sends teamId, the chosen type key and
 * seasonId. On success it fills the player list and moves the type highlight. The first response
 * that carries season options also sets the selector label and builds the picker columns. Picking
 * a season stores its id and reloads the current type, and tapping a player opens that player's
 * detail page.
 */
package com.data.fragment.teamDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.TeamMvpPlayerBean;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.DataPlayerTeamTypeAdapter;
import com.data.adapter.TeamMvpPlayerAdapter;
import com.data.bean.DataDetailPlayerTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 球队详情MVP fragment
 */
public class MvpFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private CommonRecyclerView rvPlayerType;
    private DataPlayerTeamTypeAdapter typeAdapter;
    private CommonRecyclerView rvPlayer;
    private TeamMvpPlayerAdapter playerAdapter;
    /**
     * Index into playerTypeList. It only changes inside a successful response that has a list, so
     * the highlight follows the data actually loaded.
     */
    private int clickPosition = 0;//选中的球员类型
    private TextView tvSelect;
    private int teamId;
    /**
     * Stays 0 until a season is chosen in the picker, and that 0 is what the first request sends.
     */
    private int seasonId;
    /**
     * Replaced once by the first response that has season options and kept afterwards. The
     * picker's first-column index points back into this list.
     */
    private List<TeamMvpPlayerBean.seasonSelectBean> selectData = new ArrayList<>();
    private OptionsPickerView matchPicker;
    /**
     * Parallel picker columns: entry i of matchOptions2List holds the season names for event i of
     * matchOptions1List.
     */
    private ArrayList<String> matchOptions1List = new ArrayList<>();
    private ArrayList<ArrayList<String>> matchOptions2List = new ArrayList<>();
    /**
     * Both of these lists are the same objects passed to the adapters, so they are changed in
     * place and followed by notifyDataSetChanged rather than reassigned.
     */
    private List<DataDetailPlayerTypeBean> playerTypeList = new ArrayList<>();
    private List<TeamMvpPlayerBean.listBean> playerList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.data_fragment_mvp;
    }

    @Override
    public void initViewIds(View contentView) {
        tvSelect = contentView.findViewById(R.id.tv_select);
        rvPlayerType = contentView.findViewById(R.id.rv_player_type);
        rvPlayer = contentView.findViewById(R.id.rv_player);
    }

    @Override
    public void initView(View contentView) {
        initPlayerTypeRecycler();

        initPlayerRecycler();
    }

    @Override
    public void initArguments() {
        super.initArguments();
        teamId = getArguments().getInt("key_data_team_id");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the request below, because get(clickPosition) on the still-empty type
        // list would throw.
        initPlayerTypeData();

        // The first load uses index 0 ("goals") with seasonId 0.
        getMvpPlayerList(playerTypeList.get(clickPosition).getType(),clickPosition);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvSelect.setOnClickListener(this);
        // Both adapters share this listener; onItemClick tells them apart by adapter class.
        typeAdapter.setOnItemClickListener(this);
        playerAdapter.setOnItemClickListener(this);
    }

    //初始化球员类型recycler
    private void initPlayerTypeRecycler() {
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvPlayerType.setLayoutManager(layoutManager);
        typeAdapter = new DataPlayerTeamTypeAdapter(playerTypeList);
        rvPlayerType.setAdapter(typeAdapter);
    }

    //初始化球员recycler
    private void initPlayerRecycler() {
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvPlayer.setLayoutManager(layoutManager);
        playerAdapter = new TeamMvpPlayerAdapter(playerList);
        rvPlayer.setAdapter(playerAdapter);
        playerAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_match);
    }

    private void initPlayerTypeData() {
        // Clearing first keeps a repeated initData from doubling the types.
        playerTypeList.clear();
        // The first argument is the key sent to the server and the second is the label. Insertion
        // order is the display order and the index stored in clickPosition.
        playerTypeList.add(new DataDetailPlayerTypeBean("goals", "射手榜"));
        playerTypeList.add(new DataDetailPlayerTypeBean("assists", "助攻榜"));
        playerTypeList.add(new DataDetailPlayerTypeBean("shots", "射门"));
        playerTypeList.add(new DataDetailPlayerTypeBean("shots_on_target", "射正"));
        playerTypeList.add(new DataDetailPlayerTypeBean("passes", "传球"));
        playerTypeList.add(new DataDetailPlayerTypeBean("passes_accuracy", "成功传球"));
        playerTypeList.add(new DataDetailPlayerTypeBean("key_passes", "关键传球"));
        playerTypeList.add(new DataDetailPlayerTypeBean("interceptions", "拦截"));
        playerTypeList.add(new DataDetailPlayerTypeBean("blocked_shots", "封堵"));
        playerTypeList.add(new DataDetailPlayerTypeBean("clearances", "解围"));
        playerTypeList.add(new DataDetailPlayerTypeBean("saves", "扑救"));
        playerTypeList.add(new DataDetailPlayerTypeBean("yellow_cards", "黄牌"));
        playerTypeList.add(new DataDetailPlayerTypeBean("red_cards", "红牌"));
        playerTypeList.add(new DataDetailPlayerTypeBean("minutes_played", "出场时间"));
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof DataPlayerTeamTypeAdapter) {
            // Tapping the type that is already selected sends no request. For a different type,
            // the highlight only moves once its response arrives.
            if (clickPosition != position) {
                getMvpPlayerList(playerTypeList.get(position).getType(), position);
            }
        } else if (adapter instanceof TeamMvpPlayerAdapter) {
            //跳转球员详情
            ARouter.getInstance().build("/data/activity/player_detail")
                    .withInt("key_data_player_id", playerList.get(position).getId())
                    .withString("key_data_player_name",  playerList.get(position).getName_zh())
                    .withString("key_data_player_logo_url", playerList.get(position).getLogo()).navigation();
        }
    }
    private void getMvpPlayerList(String type, int position) {
        // Results are observed on the main thread, which is why onSuccess can update views
        // directly.
        RetrofitFactory.getApi().getTeamMvpPlayer(Mobile.setTeamMvpPlayer(teamId, type, seasonId)).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TeamMvpPlayerBean>(requireContext()){
                    @Override
                    public void onSuccess(TeamMvpPlayerBean response) {
                        if (response != null){
                            // The empty-selectData check means the label and picker columns are
                            // built once. Later reloads after a season change leave them as they
                            // are.
                            if (selectData.size() <= 0 && response.getSeason_select() != null && response.getSeason_select().size() > 0){
                                selectData = response.getSeason_select();
                                // The label shows the first event and its first season, and
                                // omits the season when that entry has none.
                                tvSelect.setText(selectData.get(0).getMatch_event_name_zh() + (selectData.get(0).getSeasons() != null && selectData.get(0).getSeasons().size() > 0 ? " " + selectData.get(0).getSeasons().get(0).getSeason() : ""));
                                getMatchSelect();
                            }
                            if (response.getList() != null) {
                                // Clear plus addAll keeps the adapter's list reference intact.
                                playerList.clear();
                                playerList.addAll(response.getList());
                                playerAdapter.notifyDataSetChanged();

                                // Example: tapping index 2 ("shots") requests "shots". If the
                                // response has a list, index 2 is highlighted and clickPosition
                                // becomes 2. If the list is null, the old highlight and index
                                // stay, so tapping index 2 again retries.
                                typeAdapter.setIndex(position);
                                clickPosition = position;
                            }
                            
                        }
                    }
                });
    }
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_select) {
            showMatchPicker();
        }
    }
    /**
     * Builds the two picker columns from selectData. Events without seasons still get a
     * first-column entry and an empty second-column list, so the two lists keep the same length
     * and the indices line up.
     */
    private void getMatchSelect() {
        if (selectData.size() > 0) {
            for (int i = 0; i < selectData.size(); i++) {
                matchOptions1List.add(selectData.get(i).getMatch_event_name_zh());
                ArrayList<String> seasonBeans = new ArrayList<>();
                if (selectData.get(i).getSeasons() != null && selectData.get(i).getSeasons().size() > 0) {
                    for (int j = 0; j < selectData.get(i).getSeasons().size(); j++) {
                        seasonBeans.add(selectData.get(i).getSeasons().get(j).getSeason());
                    }
                }
                matchOptions2List.add(seasonBeans);
            }
        }
    }
    /**
     * 显示赛事/赛季选择器
     */
    private void showMatchPicker() {
        // Until a response with season options arrives, both columns are empty and tapping the
        // selector does nothing.
        if (matchOptions1List.size() > 0 && matchOptions2List.size() > 0) {
            // The picker is built once and reused, with the columns as they were at its first
            // showing.
            if (matchPicker == null) {
                matchPicker = new OptionsPickerView.Builder(requireContext(), (options1, options2, options3, v) -> {
                    //显示选中赛事/赛季数据
                    boolean hasSeason = options2 >= 0 && options2 < matchOptions2List.get(options1).size();
                    // If the chosen event has no seasons, hasSeason is false. The label then shows
                    // the event name followed by a space, and nothing is reloaded.
                    tvSelect.setText(matchOptions1List.get(options1) + " " + (hasSeason ? matchOptions2List.get(options1).get(options2) : ""));
                    //保存选中的赛季
                    if (hasSeason) {
                        // Because the columns run parallel to selectData, the same two indices
                        // give the season id. The reload keeps the currently selected stat type.
                        seasonId = selectData.get(options1).getSeasons().get(options2).getSeason_id();
                        //重新获取球员
                        getMvpPlayerList(playerTypeList.get(clickPosition).getType(), clickPosition);
                    }

                })
                        .setOutSideCancelable(true)//点击屏幕外是否消失
                        .setSubmitText("确定")//确定（按钮文字）
                        .setCancelText("取消")
                        .setTitleText("请选择")
                        .setSubCalSize(18)
                        .setTitleSize(20)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(getResources().getColor(R.color.color_00aa))
                        .setCancelColor(getResources().getColor(R.color.color_00aa))
                        .setTitleBgColor(getResources().getColor(R.color.white))
                        .setBgColor(getResources().getColor(R.color.white))
                        .setContentTextSize(18)
                        .setOutSideCancelable(false)//点击屏幕外是否消失
                        .build();

                matchPicker.setPicker(matchOptions1List, matchOptions2List);
            }
            matchPicker.show();
        }
    }

    /**
     * true 懒加载,延迟加载
     */
    @Override
    public boolean useLazyFragment() {
        // Loading waits until the tab is actually shown.
        return true;
    }
}
