/*
 * Shows a season's standings. Setup fetches the season's stages and picks a default stage, group
 * or round from the event's current stage. It then fills a two-level option list for a picker and
 * requests the table for that default. Each table response refills two shared lists that back two
 * recycler views, and the request's type flag decides which view is shown: the home-away list for
 * mode 2 stages, the group/round table otherwise. Choosing in the picker recomputes the stage id,
 * group and round and requests again, and tapping a row opens the match detail screen through the
 * router.
 */
package com.data.fragment.detail;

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
import com.common.rthttp.bean.DataDetailMatchListBean;
import com.common.rthttp.bean.DataDetailMatchPointsBean;
import com.common.util.LogUtil;
import com.common.util.ToastUtil;
import com.common.weight.CatchLinerLayoutManager;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.DataDetailMatchAdapter;
import com.data.adapter.DataDetailMatchGroupRoundAdapter;
import com.data.bean.DataDetailMatchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据详情积分模块
 */

public class DataMatchFragment extends BaseFragment implements DataDetailMatchAdapter.OnIndexClickListener,
        DataDetailMatchGroupRoundAdapter.OnGroupIndexClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Season id from the arguments. It stays 0 when no arguments exist, and with 0 neither network
     * request is made.
     */
    private int seasonId = 0;

    private TextView tvMatchType;

    private OptionsPickerView matchPicker;
    /**
     * First picker level, holding the stage names; it is filled at the end of the points response
     * in the same order as stages.
     */
    private List<String> mSatgeStrOptions1List = new ArrayList<>();
    private ArrayList<String> groupRoundList;
    private List<DataDetailMatchBean> detailMatchBeanList = new ArrayList<>();
    /**
     * Second picker level, index-aligned with the first: entry i holds the sub-option labels of
     * stage i.
     */
    private ArrayList<ArrayList<String>> mSatgeStrOptions2List = new ArrayList<>();

    private CommonRecyclerView rvMatchRound, rvMatchNoRound;
    /**
     * Group labels by index: 0-based group j is shown as letterArray[j] followed by 组, so group 0
     * is A组 and group 2 is C组.
     */
    private String[] letterArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Stages from the points response, in the same order as the picker's first level, so a picker
     * index selects a stage directly.
     */
    private List<DataDetailMatchPointsBean.StagesBean> stages = new ArrayList<>();
    /**
     * Rows of the group/round table, shared with groupAdapter and replaced on each list response.
     */
    private List<DataDetailMatchListBean.ListBean> groupList = new ArrayList<>();

    /**
     * 0 shows the home-away list view and 1 shows the group/round table; it is set from the chosen
     * stage's mode.
     */
    private int type = 0;

    /**
     * 1-based group and round numbers sent with the list request, where 0 means the value is not
     * used; both are 0 for mode 2 stages.
     */
    private int groupNum = 0;
    private int roundNum = 0;
    private DataDetailMatchAdapter matchAdapter;
    private DataDetailMatchGroupRoundAdapter groupAdapter;
    private ArrayList<String> roundOptions2List;
    /**
     * Rows of the home-away view, shared with matchAdapter and replaced on each list response.
     */
    private List<DataDetailMatchListBean.HomeAwayListBean> homeAwayList = new ArrayList<>();
    /**
     * Stage id sent with list requests; it starts as the event's current stage id and is then
     * replaced by the picked stage's id.
     */
    private int stagesId = 0;
    /**
     * Initial picker selection: stage position, 1-based current round from the event, and 1-based
     * default group (0 = none).
     */
    private int defaultMatchPosition = 0, defaultRound = 1, defaultGroup = 0;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_match;
    }

    @Override
    public void initViewIds(View view) {
        tvMatchType = view.findViewById(R.id.tv_match_type);
        rvMatchRound = view.findViewById(R.id.rv_match_round);
        rvMatchNoRound = view.findViewById(R.id.rv_match_no_round);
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
        initDataMatchRecycler();
        initDataMatchGroupRoundRecycler();
    }

    /**
     * 积分列表
     */
    private void initDataMatchRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvMatchNoRound.setLayoutManager(layoutManager);
        matchAdapter = new DataDetailMatchAdapter(homeAwayList);
        matchAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_data);
        rvMatchNoRound.setAdapter(matchAdapter);
    }

    /**
     * 积分组轮列表
     */
    private void initDataMatchGroupRoundRecycler() {
        LinearLayoutManager layoutManager = new CatchLinerLayoutManager(requireContext());
        rvMatchRound.setLayoutManager(layoutManager);
        groupAdapter = new DataDetailMatchGroupRoundAdapter(groupList);
        groupAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_data);
        rvMatchRound.setAdapter(groupAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取赛季总积分
        if (seasonId != 0) {
            // The points response in turn triggers the first list request, so this single call
            // drives the initial load.
            getDataDetailMatchPoints(seasonId);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        //选择积分轮次
        tvMatchType.setOnClickListener(v -> {
            // stages stays empty until a points response with stages arrives, so a tap before then
            // only shows a toast.
            if (stages == null || stages.size() == 0) {
                ToastUtil.showCenterToast("该赛事暂无比赛");
            } else {
                showMatchRoundPicker();
            }
        });
        //积分列表item点击监听
        matchAdapter.setOnIndexClickListener(this);
        //积分组轮表格item点击监听
        groupAdapter.setOnGroupIndexClickListener(this);
        //列表item点击跳转详情
        groupAdapter.setOnItemClickListener(this);
        // Both adapters report to the same onItemClick, which tells them apart by adapter class.
        matchAdapter.setOnItemClickListener(this);
    }

    /**
     * 积分轮次
     */
    private void getDataDetailMatchPoints(int seasonId) {
        // Results arrive on the main thread, so the lists and views below are changed there.
        RetrofitFactory.getApi()
                .getDataDetailMatchPoints(Mobile.getDataDetailMatchPoints(seasonId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataDetailMatchPointsBean>(requireContext()) {
                    @Override
                    public void onSuccess(DataDetailMatchPointsBean response) {
                        if (response != null && response.getStages() != null) {
                            stages.clear();
                            stages.addAll(response.getStages());
                            stagesId = response.getMatch_event().getCur_stage_id();
                            // Defaults reset to stage 0 and group 0 and change only if a stage id
                            // matches the current stage id.
                            defaultMatchPosition = 0;
                            defaultRound = response.getMatch_event().getCur_round();
                            defaultGroup = 0;
                            for (int i = 0; i < stages.size(); i++) {
                                if (stages.get(i).getId() == response.getMatch_event().getCur_stage_id()) {
                                    String strMatchName, strGroup = "";
                                    defaultMatchPosition = i;
                                    // With round 0 the label is just the stage name; with round 5
                                    // it is the name followed by " 第5轮".
                                    if (defaultRound == 0) {
                                        strMatchName = stages.get(i).getName_zh();
                                    } else {
                                        strMatchName = stages.get(i).getName_zh() + " 第" + defaultRound + "轮";
                                    }
                                    // Mode 2 means type 0 with no group or round. Otherwise type
                                    // 1: a stage with groups defaults to group 1 (label A组) and
                                    // ignores the round, while a stage with only rounds uses the
                                    // current round.
                                    if (stages.get(i).getMode() == 2) {
                                        type = 0;
                                        groupNum = 0;
                                        roundNum = 0;
                                    } else {
                                        type = 1;
                                        if (stages.get(i).getGroup_count() > 0) {
                                            defaultGroup = groupNum = 1;
                                            roundNum = 0;
                                            strGroup = "  A组";
                                        } else if (stages.get(i).getRound_count() > 0) {
                                            groupNum = 0;
                                            roundNum = defaultRound;
                                        }
                                    }
                                    tvMatchType.setText(strMatchName + strGroup);
                                }
                            }
                            // The first list request uses the defaults chosen above. If no stage
                            // matched, stagesId is still the current stage id, and type, groupNum
                            // and roundNum keep their earlier values.
                            if (seasonId != 0) {
                                getDataDetailMatchList(seasonId, stagesId, groupNum, roundNum, type);
                            }

                            // Builds each stage's sub-options in stage order. Mode 2 gets one
                            // empty string; group_count 3 gives A组, B组, C组; round_count 2 gives "
                            // 第1轮", " 第2轮". A non-mode-2 stage with neither count gets an empty
                            // list.
                            for (int i = 0; i < stages.size(); i++) {
                                groupRoundList = new ArrayList<>();
                                if (stages.get(i).getMode() == 2) {
                                    groupRoundList.add("");
                                } else {
                                    if (stages.get(i).getGroup_count() > 0) {
                                        for (int j = 0; j < stages.get(i).getGroup_count(); j++) {
                                            groupRoundList.add(letterArray[j] + "组");
                                        }
                                    } else if (stages.get(i).getRound_count() > 0) {
                                        for (int j = 0; j < stages.get(i).getRound_count(); j++) {
                                            groupRoundList.add(" 第" + (j + 1) + "轮");
                                        }
                                    }
                                }
                                // One bean per stage holds its name and sub-options; the next loop
                                // reads these beans back by stage index.
                                detailMatchBeanList.add(new DataDetailMatchBean(stages.get(i).getName_zh(), groupRoundList));
                            }

                            // Copies names and sub-options into the picker's two parallel lists,
                            // so mSatgeStrOptions2List.get(i) belongs to
                            // mSatgeStrOptions1List.get(i).
                            for (int i = 0; i < stages.size(); i++) {
                                mSatgeStrOptions1List.add(stages.get(i).getName_zh());
                                roundOptions2List = new ArrayList<>();
                                for (int j = 0; j < detailMatchBeanList.get(i).getOptions2List().size(); j++) {
                                    String roundName = detailMatchBeanList.get(i).getOptions2List().get(j);
                                    roundOptions2List.add(roundName);
                                }
                                mSatgeStrOptions2List.add(roundOptions2List);
                            }
                        }
                    }
                });
    }

    /**
     * 选择轮次
     */
    private void showMatchRoundPicker() {
        // The picker is built on the first tap and reused after that, so its options and initial
        // selection come from the data present at that moment.
        if (matchPicker == null) {
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(requireContext(),
                    (options1Index, options2Index, options3Index, v) -> {
                        // The label joins the stage name with the chosen sub-option; for mode 2
                        // the sub-option is the empty string, so only the name shows.
                        tvMatchType.setText(mSatgeStrOptions1List.get(options1Index)
                                + mSatgeStrOptions2List.get(options1Index).get(options2Index));
                        stagesId = stages.get(options1Index).getId();
                        if (stages.get(options1Index).getMode() == 2) {
                            type = 0;
                            groupNum = 0;
                            roundNum = 0;
                        } else {
                            type = 1;
                            if (stages.get(options1Index).getGroup_count() > 0) {
                                // Picker indexes are 0-based while the request needs 1-based
                                // numbers, so index 1 in a group stage requests group 2 (B组).
                                groupNum = options2Index + 1;
                                roundNum = 0;
                            } else if (stages.get(options1Index).getRound_count() > 0) {
                                groupNum = 0;
                                // In a round stage, index 4 requests round 5.
                                roundNum = options2Index + 1;
                            }
                        }
                        if (seasonId != 0) {
                            getDataDetailMatchList(seasonId, stagesId, groupNum, roundNum, type);
                        }
                    })
                    .setOutSideCancelable(true)
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("赛季选择")
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.color_00aa))
                    .setCancelColor(getResources().getColor(R.color.color_00aa))
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(18)
                    .setOutSideCancelable(false);
            // Falls back to stage 0 when the default position is past the end, for example when
            // the options list is empty.
            int stagePosition = defaultMatchPosition > mSatgeStrOptions1List.size()-1 ? 0 : defaultMatchPosition;
            // The second-level preselection is 0-based. Default group 1 selects index 0; with no
            // group, current round 5 selects index 4; otherwise index 0 is selected.
            int sonCount = 0;
            if (defaultGroup > 0) {
                sonCount = defaultGroup - 1;
            } else if (defaultRound > 0) {
                sonCount = defaultRound - 1;
            }
            matchPicker = builder.setSelectOptions(stagePosition, sonCount).build();
            // The two lists must stay index-aligned, since the second level shown depends on the
            // first-level index.
            matchPicker.setPicker(mSatgeStrOptions1List, mSatgeStrOptions2List);
        }
        matchPicker.show();
    }

    /**
     * 获取比赛积分
     */
    private void getDataDetailMatchList(int seasonId, int stageId, int groupNum, int roundNum, int type) {
        // groupNum and roundNum go into the request, while type only decides which view shows the
        // result.
        RetrofitFactory.getApi()
                .getDataDetailMatchList(Mobile.getDataDetailMatchList(seasonId, stageId, groupNum, roundNum))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataDetailMatchListBean>(requireContext()) {
                    @Override
                    public void onSuccess(DataDetailMatchListBean response) {
                        if (response != null) {
                            groupList.clear();
                            // Both lists are refilled in place because the adapters hold these
                            // same list objects from setup.
                            groupList.addAll(response.getList());
                            homeAwayList.clear();
                            homeAwayList.addAll(response.getHome_away_list());
                            LogUtil.i(homeAwayList.size());
                            // Type 0 shows the home-away view and hides the table, and type 1 does
                            // the reverse; only the adapter of the visible view is notified.
                            if (type == 0) {
                                rvMatchRound.setVisibility(View.GONE);
                                rvMatchNoRound.setVisibility(View.VISIBLE);
                                matchAdapter.notifyDataSetChanged();
                            } else {
                                rvMatchNoRound.setVisibility(View.GONE);
                                rvMatchRound.setVisibility(View.VISIBLE);
                                groupAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * 积分列表item点击监听
     */
    @Override
    public void topIndexClick(int position) {

    }

    @Override
    public void bottomIndexClick(int position) {
    }

    /**
     * 积分组轮表格点击监听
     */
    @Override
    public void groupIndexClick(int position) {
    }

    /**
     * 积分列表跳转详情
     */
    private void jumpIndexDetails(int position) {
        // position indexes homeAwayList, the list behind the home-away view; the collect flag is
        // passed as 0.
        ARouter.getInstance().build("/game/activity/match_detail")
                .withLong("key_game_match_id", homeAwayList.get(position).getHome_away().getId())
                .withString("key_game_match_home_name", homeAwayList.get(position).getHome_away().getHome_team_name_zh())
                .withString("key_game_match_home_logo", homeAwayList.get(position).getHome_away().getHome_team_logo())
                .withString("key_game_match_less_name", homeAwayList.get(position).getHome_away().getAway_team_name_zh())
                .withString("key_game_match_less_logo", homeAwayList.get(position).getHome_away().getAway_team_logo())
                .withInt("key_game_match_is_collect", 0)
                .navigation();
    }

    /**
     * 积分组轮表格跳转详情
     */
    private void groupJumpIndexDetails(int position) {
        // Uses the same route and keys as jumpIndexDetails, but reads the match fields directly
        // from a group table row.
        ARouter.getInstance().build("/game/activity/match_detail")
                .withLong("key_game_match_id", groupList.get(position).getId())
                .withString("key_game_match_home_name", groupList.get(position).getHome_team_name_zh())
                .withString("key_game_match_home_logo", groupList.get(position).getHome_team_logo())
                .withString("key_game_match_less_name", groupList.get(position).getAway_team_name_zh())
                .withString("key_game_match_less_logo", groupList.get(position).getAway_team_logo())
                .withInt("key_game_match_is_collect", 0)
                .navigation();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Dispatches by adapter class so the position indexes the list that adapter shows.
        if (adapter instanceof DataDetailMatchGroupRoundAdapter) {
            groupJumpIndexDetails(position);
        } else if (adapter instanceof DataDetailMatchAdapter) {
            jumpIndexDetails(position);
        }
    }
}
