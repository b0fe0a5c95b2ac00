/*
 * Shows a team's fixtures for one competition season and lets the user switch season through a
 * two-level picker of event names and their seasons. The fixture request is sent from
 * initArguments with the team id and the current seasonId. The first response that carries season
 * options sets the selector label and fills the picker's two parallel lists. Choosing a season in
 * the picker stores its id and repeats the request, and each response replaces the fixture list in
 * place. Tapping a fixture opens the match detail route.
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
import com.common.rthttp.bean.TeamMatchBean;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.TeamMatchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程
 */
public class MatchFragment extends BaseFragment implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener {
    private CommonRecyclerView recyclerView;
    private TeamMatchAdapter adapter;
    private ArrayList<TeamMatchBean.MatchBean> dataList = new ArrayList<>();
    private int teamId;
    /**
     * Starts at the int default 0, so the first request goes out with season 0. Afterwards it
     * holds the id last chosen in the picker.
     */
    private int seasonId;
    private TextView tvSelect;
    /**
     * Season options from the first response that had any. They are never replaced afterwards, so
     * later reloads keep the same picker choices.
     */
    private List<TeamMatchBean.seasonSelectBean> selectData = new ArrayList<>();
    private OptionsPickerView matchPicker;
    /**
     * matchOptions1List holds one event name per selectData entry, and matchOptions2List holds the
     * season names of that same entry, so index i in all three lists refers to one event.
     */
    private ArrayList<String> matchOptions1List = new ArrayList<>();
    private ArrayList<ArrayList<String>> matchOptions2List = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.data_fragment_team_match;
    }

    @Override
    public void initViewIds(View view) {
        recyclerView = view.findViewById(R.id.rv_match);
        tvSelect = view.findViewById(R.id.tv_select);
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TeamMatchAdapter(dataList);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
    }

    /**
     * Nothing is loaded here; the first request goes out from initArguments.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    public void initArguments() {
        super.initArguments();
        teamId = getArguments().getInt("key_data_team_id");
        // The request is sent as soon as the team id is known. Its handler writes to tvSelect and
        // adapter, so those views must be set up by the time the response arrives.
        getMatchData();
    }

    /**
     * 点击事件
     */
    @Override
    public void initListener() {
        super.initListener();
        tvSelect.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    private void getMatchData() {
        RetrofitFactory.getApi().getTeamMatch(Mobile.setTeamMatch(teamId, seasonId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TeamMatchBean>(requireActivity()) {
                    @Override
                    public void onSuccess(TeamMatchBean response) {
                        if (response != null) {
                            // Only the first response with a non-empty season_select sets the
                            // label and picker options, because the check requires selectData to
                            // still be empty.
                            if (selectData.size() <= 0 && response.getSeason_select() != null && response.getSeason_select().size() > 0) {
                                selectData = response.getSeason_select();
                                // If the first event has no seasons, only its name is shown.
                                tvSelect.setText(selectData.get(0).getMatch_event_name_zh() + " "
                                        + (selectData.get(0).getSeasons() != null && selectData.get(0).getSeasons().size() > 0
                                        ? selectData.get(0).getSeasons().get(0).getSeason() : ""));
                                getMatchSelect();
                            }
                            // A null matches list keeps the previous fixtures on screen.
                            if (response.getMatches() != null) {
                                dataList.clear();
                                dataList.addAll(response.getMatches());
                                adapter.notifyDataSetChanged();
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

    private void getMatchSelect() {
        // This appends to the option lists, so it must run only once. getMatchData ensures that by
        // calling it only while selectData is still empty.
        if (selectData.size() > 0) {
            for (int i = 0; i < selectData.size(); i++) {
                matchOptions1List.add(selectData.get(i).getMatch_event_name_zh());
                // An event with no seasons gets an empty season list, so the two picker lists
                // keep the same length and indexes.
                if (selectData.get(i).getSeasons() != null && selectData.get(i).getSeasons().size() > 0) {
                    ArrayList<String> seasonBeans = new ArrayList<>();
                    for (int j = 0; j < selectData.get(i).getSeasons().size(); j++) {
                        seasonBeans.add(selectData.get(i).getSeasons().get(j).getSeason());
                    }
                    matchOptions2List.add(seasonBeans);
                } else {
                    matchOptions2List.add(new ArrayList<>());
                }
            }
        }
    }

    private void showMatchPicker() {
        // With no season options loaded yet, a tap on the selector does nothing.
        if (matchOptions1List.size() > 0 && matchOptions2List.size() > 0) {
            // The picker is built once and receives the option lists at that point. Since those
            // lists are filled only once, it never needs rebuilding.
            if (matchPicker == null) {
                matchPicker = new OptionsPickerView.Builder(requireContext(),
                        (options1, options2, options3, v) -> {
                            // options1 picks the event and options2 its season. Take events A
                            // (seasons s1, s2) and B (none): choosing A and s2 sets the label to
                            // "A s2", stores the season id of s2 and reloads. Choosing B only
                            // relabels to "B ".
                            List<String> seasons = matchOptions2List.get(options1);
                            boolean validSeason = options2 >= 0 && options2 < seasons.size();
                            tvSelect.setText(matchOptions1List.get(options1) + " "
                                    + (validSeason ? seasons.get(options2) : ""));
                            // The season is read only when options2 is a valid index.
                            if (validSeason) {
                                seasonId = selectData.get(options1).getSeasons().get(options2).getSeason_id();
                                getMatchData();
                            }
                        })
                        .setOutSideCancelable(true)
                        .setSubmitText("确定")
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
                        .setOutSideCancelable(false)
                        .build();
                matchPicker.setPicker(matchOptions1List, matchOptions2List);
            }
            matchPicker.show();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes dataList, the list the adapter draws. The collect flag is always sent
        // as 0.
        if (adapter instanceof TeamMatchAdapter) {
            ARouter.getInstance()
                    .build("/game/activity/match_detail")
                    .withLong("key_game_match_id", dataList.get(position).getId())
                    .withString("key_game_match_home_name", dataList.get(position).getHome_team_name_zh())
                    .withString("key_game_match_home_logo", dataList.get(position).getHome_team_logo())
                    .withString("key_game_match_less_name", dataList.get(position).getAway_team_name_zh())
                    .withString("key_game_match_less_logo", dataList.get(position).getAway_team_logo())
                    .withInt("key_game_match_is_collect", 0)
                    .navigation();
        }
    }
}
