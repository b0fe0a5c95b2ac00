/*
 * Shows a team's squad: a coach row plus four vertical player lists filled from the lineup
 * response's getF, getM, getD and getG groups, each opening a player's detail page when tapped.
 * initView builds one TeamLineupAdapter per group over its own list and starts with the empty
 * layout showing. initData then requests the lineup for the team id taken from the arguments. The
 * response refills the four lists in place and hides each section whose data is null. It switches
 * to the data layout when at least one section is visible. initListener attaches to adapters made
 * in initView, so it must come after it.
 */
package com.data.fragment.teamDetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.TeamLineupBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.TeamLineupAdapter;

import java.util.ArrayList;

/**
 * 球队阵容
 */
public class LineupFragment extends BaseFragment {
    /**
     * Set in initArguments. Bundle.getInt gives 0 when the key is missing.
     */
    private int teamId;
    /**
     * emptyLayout and dataLayout are always set as a pair, so exactly one of them is visible at a
     * time.
     */
    private LinearLayout emptyLayout;
    private LinearLayout dataLayout;
    private ImageView coachIcon;
    private TextView coachName;
    /**
     * Section containers. Each is hidden when its part of the response is null, and together their
     * visibility decides the empty/data switch.
     */
    private LinearLayout layoutCoach;
    private LinearLayout layoutForward;
    private LinearLayout layoutMidfield;
    private LinearLayout layoutGuard;
    private LinearLayout layoutGoalkeeper;
    private CommonRecyclerView rvForward;
    private CommonRecyclerView rvMidfield;
    private CommonRecyclerView rvGuard;
    private CommonRecyclerView rvKeeper;
    private TeamLineupAdapter forwardAdapter;
    private TeamLineupAdapter midfieldAdapter;
    private TeamLineupAdapter guardAdapter;
    private TeamLineupAdapter keeperAdapter;
    /**
     * Each list belongs to this fragment and was passed to its adapter. It is cleared and
     * refilled, never reassigned, and the click listener for that adapter indexes into the same
     * list.
     */
    private ArrayList<TeamLineupBean.lineupBean.playersBean.playerBean> forwardList = new ArrayList<>();
    private ArrayList<TeamLineupBean.lineupBean.playersBean.playerBean> midfieldList = new ArrayList<>();
    private ArrayList<TeamLineupBean.lineupBean.playersBean.playerBean> guardList = new ArrayList<>();
    private ArrayList<TeamLineupBean.lineupBean.playersBean.playerBean> keeperList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.data_fragment_lineup;
    }

    @Override
    public void initViewIds(View view) {
        // The views bound here are used by initView and by the response handler, so this must run
        // before either.
        dataLayout = view.findViewById(R.id.layout_data);
        emptyLayout = view.findViewById(R.id.empty_layout);
        layoutCoach = view.findViewById(R.id.layout_coach);
        layoutForward = view.findViewById(R.id.layout_forward);
        layoutMidfield = view.findViewById(R.id.layout_midfield);
        layoutGuard = view.findViewById(R.id.layout_guard);
        layoutGoalkeeper = view.findViewById(R.id.layout_goalkeeper);
        coachIcon = view.findViewById(R.id.coach_icon);
        coachName = view.findViewById(R.id.coach_name);
        rvForward = view.findViewById(R.id.rv_forward);
        rvMidfield = view.findViewById(R.id.rv_midfield);
        rvGuard = view.findViewById(R.id.rv_guard);
        rvKeeper = view.findViewById(R.id.rv_goalkeeper);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        teamId = getArguments().getInt("key_data_team_id");
    }

    /**
     * 点击事件
     */
    @Override
    public void initListener() {
        super.initListener();
        // Each listener is bound to the list behind its own adapter. A position from the forward
        // list is looked up in forwardList, and likewise for the other three.
        forwardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                jump(position, forwardList);
            }
        });
        midfieldAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                jump(position, midfieldList);
            }
        });
        guardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                jump(position, guardList);
            }
        });
        keeperAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                jump(position, keeperList);
            }
        });
    }

    @Override
    public void initView(View view) {
        // Until a response arrives, the user sees the empty layout.
        dataLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // The four sections are built the same way: a vertical LinearLayoutManager, an adapter
        // over that section's list, and the shared empty-data text.
        LinearLayoutManager forwardManager = new LinearLayoutManager(getActivity());
        rvForward.setLayoutManager(forwardManager);
        forwardAdapter = new TeamLineupAdapter(forwardList);
        rvForward.setAdapter(forwardAdapter);
        forwardAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");

        LinearLayoutManager midfieldManager = new LinearLayoutManager(getActivity());
        rvMidfield.setLayoutManager(midfieldManager);
        midfieldAdapter = new TeamLineupAdapter(midfieldList);
        rvMidfield.setAdapter(midfieldAdapter);
        midfieldAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");

        LinearLayoutManager guardManager = new LinearLayoutManager(getActivity());
        rvGuard.setLayoutManager(guardManager);
        guardAdapter = new TeamLineupAdapter(guardList);
        rvGuard.setAdapter(guardAdapter);
        guardAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");

        LinearLayoutManager keeperManager = new LinearLayoutManager(getActivity());
        rvKeeper.setLayoutManager(keeperManager);
        keeperAdapter = new TeamLineupAdapter(keeperList);
        rvKeeper.setAdapter(keeperAdapter);
        keeperAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each list is cleared before it is refilled, so a repeated request replaces the rows
        // rather than appending to them.
        getLineupData();
    }

    private void getLineupData() {
        RetrofitFactory.getApi().getTeamLineup(Mobile.setTeamLineup(teamId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TeamLineupBean>(requireContext()) {
                    @Override
                    public void onSuccess(TeamLineupBean response) {
                        // A null response or lineup changes nothing, so the empty layout set in
                        // initView stays.
                        if (response != null && response.getLineup() != null) {
                            // The coach section is visible only when a manager object exists. Its
                            // logo and Chinese name are then filled from it.
                            layoutCoach.setVisibility(response.getLineup().getManager() != null ? View.VISIBLE : View.GONE);
                            if (response.getLineup().getManager() != null) {
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(),
                                        response.getLineup().getManager().getLogo(), coachIcon);
                                coachName.setText(response.getLineup().getManager().getName_zh());
                            }
                            // The four player sections and the final empty/data switch are updated
                            // only when the players object is present.
                            if (response.getLineup().getPlayers() != null) {
                                // Visibility follows null checks only. A non-null but empty F list
                                // keeps the forward section visible with no rows. A null one hides
                                // it and leaves forwardList as it was.
                                layoutForward.setVisibility(response.getLineup().getPlayers().getF() != null ? View.VISIBLE : View.GONE);
                                if (response.getLineup().getPlayers().getF() != null) {
                                    forwardList.clear();
                                    forwardList.addAll(response.getLineup().getPlayers().getF());
                                    forwardAdapter.notifyDataSetChanged();
                                }
                                // The midfield, guard and goalkeeper sections repeat the forward
                                // pattern on getM, getD and getG.
                                layoutMidfield.setVisibility(response.getLineup().getPlayers().getM() != null ? View.VISIBLE : View.GONE);
                                if (response.getLineup().getPlayers().getM() != null) {
                                    midfieldList.clear();
                                    midfieldList.addAll(response.getLineup().getPlayers().getM());
                                    midfieldAdapter.notifyDataSetChanged();
                                }
                                layoutGuard.setVisibility(response.getLineup().getPlayers().getD() != null ? View.VISIBLE : View.GONE);
                                if (response.getLineup().getPlayers().getD() != null) {
                                    guardList.clear();
                                    guardList.addAll(response.getLineup().getPlayers().getD());
                                    guardAdapter.notifyDataSetChanged();
                                }
                                layoutGoalkeeper.setVisibility(response.getLineup().getPlayers().getG() != null ? View.VISIBLE : View.GONE);
                                if (response.getLineup().getPlayers().getG() != null) {
                                    keeperList.clear();
                                    keeperList.addAll(response.getLineup().getPlayers().getG());
                                    keeperAdapter.notifyDataSetChanged();
                                }

                                // The data layout is shown when any of the five sections is still
                                // visible. For example, no manager and only a G list leaves one
                                // visible section, so dataLayout becomes visible. If all five are
                                // gone, the empty layout is shown.
                                if (layoutCoach.getVisibility() == View.GONE && layoutForward.getVisibility() == View.GONE &&
                                        layoutMidfield.getVisibility() == View.GONE && layoutGuard.getVisibility() == View.GONE &&
                                        layoutGoalkeeper.getVisibility() == View.GONE) {
                                    dataLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    dataLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens the player detail route with the id, Chinese name and logo of the entry at position in
     * dataList. Position must be a valid index into that list.
     */
    private void jump(int position, ArrayList<TeamLineupBean.lineupBean.playersBean.playerBean> dataList) {
        ARouter.getInstance()
                .build("/data/activity/player_detail")
                .withInt("key_data_player_id", dataList.get(position).getId())
                .withString("key_data_player_name", dataList.get(position).getName_zh())
                .withString("key_data_player_logo_url", dataList.get(position).getLogo())
                .navigation();
    }
}
