/*
 * Shows a football team's base profile: coach, country and venue, recent matches, transfers in and
 * out, and honors. The team id comes from the fragment arguments. One call to getBaseInfo fetches
 * the profile and fills every section, hiding any section with no data and showing the empty
 * layout when all four are hidden. The transfer and honor lists are handed to their adapters in
 * initView and later refilled in place, and initListener registers item clicks on those same
 * adapters, so it depends on initView having created them. Clicks open player, transfer-list or
 * match-detail screens through ARouter, and the honor arrow switches the honor list between its
 * first three entries and all of them.
 */
package com.data.fragment.teamDetail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.TeamBaseInfoBean;
import com.common.util.DateFormatUtil;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.HonorAdapter;
import com.data.adapter.TeamInfoIconAdapter;

import java.util.ArrayList;

/**
 * One onClick handles every plain view click in this fragment by matching the view id. These are
 * the two transfer headers, the upcoming and last match rows, and the honor arrow.
 */
public class BaseInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 教练部分
     */
    private RelativeLayout coachLayout;
    private TextView coachName;
    private ImageView coachLogo;
    /**
     * 地点部分
     */
    private RelativeLayout countryLayout;
    private ImageView countryLogo;
    private TextView countryName;
    private TextView beginDate;
    //球场部分
    private RelativeLayout courtLayout;
    private TextView courtName;
    private TextView courtCapacity;
    //空view
    private LinearLayout emptyLayout;
    /**
     * 内容view
     */
    private LinearLayout llContent;
    /**
     * 最近比赛部分
     */
    private LinearLayout layoutMatch;
    private LinearLayout layoutNewMatch;
    private LinearLayout layoutLastMatch;
    //新比赛
    private TextView newMatchDate;
    private TextView newMainName;
    private ImageView newMainLogo;
    private ImageView newLessLogo;
    private TextView newLessName;
    /**
     * 上一场比赛部分
     */
    private TextView matchDate;
    private TextView matchState;
    private TextView mainName;
    private ImageView mainLogo;
    private TextView score;
    private ImageView lessLogo;
    private TextView lessName;

    //转会部分整体layout
    private RelativeLayout layoutChangeInto;
    private CommonRecyclerView rvChangeInto;
    private RelativeLayout layoutChangeOut;
    private CommonRecyclerView rvChangeOut;
    /**
     * 荣誉部分
     */
    private CommonRecyclerView rvHonor;
    private HonorAdapter honorAdapter;
    private ImageView honorArrow;
    private RelativeLayout layoutHonorArrow;
    private LinearLayout layoutTeamInfo;
    private LinearLayout layoutChange;
    private LinearLayout layoutHonor;

    /**
     * Each adapter is built in initView over changeIntoList or changeOutList. It is told to redraw
     * after getBaseInfo clears and refills that list.
     */
    private TeamInfoIconAdapter infoIconAdapter;       //转入适配器
    private TeamInfoIconAdapter outIconAdapter;       //转出适配器
    /**
     * These lists are kept as the same instances for the fragment's lifetime: getBaseInfo only
     * clears and refills them. The item click listeners also index into them by adapter position.
     */
    private ArrayList<TeamBaseInfoBean.transferOutBean.changeBaseBean> changeIntoList = new ArrayList<>();
    private ArrayList<TeamBaseInfoBean.transferOutBean.changeBaseBean> changeOutList = new ArrayList<>();
    /**
     * honorData holds the full honor list from the last response and can become null when the
     * response has none. honorBeansList is the subset actually given to HonorAdapter, rebuilt by
     * refreshHonorState.
     */
    private ArrayList<TeamBaseInfoBean.honorBean> honorData = new ArrayList<>();
    private ArrayList<TeamBaseInfoBean.honorBean> honorBeansList = new ArrayList<>();

    /**
     * Written only by refreshHonorState. Every successful load resets it to false, so the honor
     * list always starts collapsed.
     */
    private boolean isHonorShowAll = false; //荣誉是否显示全部

    /**
     * Used both as the request parameter for getBaseInfo and as the team id passed to the
     * transfer-list screen.
     */
    private int teamId;
    /**
     * Set only when a non-null response arrives. onClick reads the upcoming and last match from it
     * when their rows are tapped.
     */
    private TeamBaseInfoBean responseData;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_baseinfo;
    }

    @Override
    public void initViewIds(View view) {

        coachLayout = view.findViewById(R.id.coach_layout);
        countryLayout = view.findViewById(R.id.country_layout);
        courtLayout = view.findViewById(R.id.court_layout);

        emptyLayout = view.findViewById(R.id.empty_layout);

        llContent = view.findViewById(R.id.ll_content);
        layoutMatch = view.findViewById(R.id.layout_match);
        layoutNewMatch = view.findViewById(R.id.layout_new_match);
        layoutLastMatch = view.findViewById(R.id.layout_last_match);
        newMatchDate = view.findViewById(R.id.new_match_date);
        newMainName = view.findViewById(R.id.new_main_name);
        newMainLogo = view.findViewById(R.id.new_main_logo);
        newLessLogo = view.findViewById(R.id.new_less_logo);
        newLessName = view.findViewById(R.id.new_less_name);
        matchDate = view.findViewById(R.id.match_date);
        matchState = view.findViewById(R.id.match_state);
        mainName = view.findViewById(R.id.main_name);
        mainLogo = view.findViewById(R.id.main_logo);
        score = view.findViewById(R.id.score);
        lessLogo = view.findViewById(R.id.less_logo);
        lessName = view.findViewById(R.id.less_name);

        layoutChangeInto = view.findViewById(R.id.layout_change_into);
        rvChangeInto = view.findViewById(R.id.rv_change_into);
        layoutChangeOut = view.findViewById(R.id.layout_change_out);
        rvChangeOut = view.findViewById(R.id.rv_change_out);
        rvHonor = view.findViewById(R.id.rv_honor);
        coachName = view.findViewById(R.id.coach_name);
        coachLogo = view.findViewById(R.id.coach_logo);
        countryLogo = view.findViewById(R.id.country_logo);
        countryName = view.findViewById(R.id.country_name);
        beginDate = view.findViewById(R.id.team_begin_date);
        courtName = view.findViewById(R.id.court_name);
        courtCapacity = view.findViewById(R.id.court_capacity);

        layoutTeamInfo = view.findViewById(R.id.layout_team_info);
        layoutChange = view.findViewById(R.id.layout_change);
        layoutHonor = view.findViewById(R.id.layout_honor);

        honorArrow = view.findViewById(R.id.iv_honor_arrow);
        layoutHonorArrow = view.findViewById(R.id.layout_honor_arrow);

    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing team id turns into a request
     * for team 0 rather than an error.
     */
    @Override
    public void initArguments() {
        super.initArguments();
        teamId = getArguments().getInt("key_data_team_id");
    }

    /**
     * The profile is loaded once here. Nothing else in this fragment calls getBaseInfo again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getBaseInfo();
    }

    /**
     * Uses infoIconAdapter and outIconAdapter, which exist only after initView has run. Calling
     * this first would throw a NullPointerException.
     */
    @Override
    public void initListener() {
        super.initListener();
        layoutChangeInto.setOnClickListener(this);
        layoutChangeOut.setOnClickListener(this);

        //转会点击跳转球员详情
        infoIconAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                ARouter.getInstance().build("/data/activity/player_detail")
                        .withInt("key_data_player_id", changeIntoList.get(position).getPlayer().getId())
                        .withString("key_data_player_name", changeIntoList.get(position).getPlayer().getName_zh())
                        .withString("key_data_player_logo_url", changeIntoList.get(position).getPlayer().getLogo())
                        .navigation();
            }
        });
        // Same as the transfer-in handler, but reads changeOutList, the list behind
        // outIconAdapter.
        outIconAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                ARouter.getInstance().build("/data/activity/player_detail")
                        .withInt("key_data_player_id", changeOutList.get(position).getPlayer().getId())
                        .withString("key_data_player_name", changeOutList.get(position).getPlayer().getName_zh())
                        .withString("key_data_player_logo_url", changeOutList.get(position).getPlayer().getLogo())
                        .navigation();
            }
        });

        // These rows are tappable only while visible. getBaseInfo shows each one only when the
        // matching match object is non-null, and onClick relies on that when it dereferences
        // responseData.
        layoutNewMatch.setOnClickListener(this);
        layoutLastMatch.setOnClickListener(this);

        //荣誉按钮点击
        layoutHonorArrow.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        //转会转入
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvChangeInto.setLayoutManager(gridLayoutManager);
        infoIconAdapter = new TeamInfoIconAdapter(changeIntoList);
        rvChangeInto.setAdapter(infoIconAdapter);
        infoIconAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");

        //转会转出
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 4);
        rvChangeOut.setLayoutManager(gridLayoutManager1);
        outIconAdapter = new TeamInfoIconAdapter(changeOutList);
        rvChangeOut.setAdapter(outIconAdapter);
        outIconAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");

        //荣誉
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvHonor.setLayoutManager(linearLayoutManager);
        honorAdapter = new HonorAdapter(honorBeansList);
        rvHonor.setAdapter(honorAdapter);
        honorAdapter.setEmptyTextView(getActivity(), R.drawable.ic_empty_data, "暂无数据");
    }

    /**
     * The two transfer headers open the same route and differ only in the type flag: 0 for
     * transfers in, 1 for transfers out. Both match rows pass the match id plus home and away
     * names and logos, with the collect flag fixed at 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_change_into) {
            ARouter.getInstance().build("/data/activity/team_change")
                    .withInt("key_data_change_team_type", 0)
                    .withInt("key_data_team_id", teamId)
                    .navigation();
        } else if (v.getId() == R.id.layout_change_out) {
            ARouter.getInstance().build("/data/activity/team_change")
                    .withInt("key_data_change_team_type", 1)
                    .withInt("key_data_team_id", teamId)
                    .navigation();
        } else if (v.getId() == R.id.layout_new_match) {
            ARouter.getInstance().build("/game/activity/match_detail")
                    .withLong("key_game_match_id", responseData.getRecent_matches().getFeature_match().getId())
                    .withString("key_game_match_home_name", responseData.getRecent_matches().getFeature_match().getHome_team().getName_zh())
                    .withString("key_game_match_home_logo", responseData.getRecent_matches().getFeature_match().getHome_team().getLogo())
                    .withString("key_game_match_less_name", responseData.getRecent_matches().getFeature_match().getAway_team().getName_zh())
                    .withString("key_game_match_less_logo", responseData.getRecent_matches().getFeature_match().getAway_team().getLogo())
                    .withInt("key_game_match_is_collect", 0)
                    .navigation();
        } else if (v.getId() == R.id.layout_last_match) {
            ARouter.getInstance().build("/game/activity/match_detail")
                    .withLong("key_game_match_id", responseData.getRecent_matches().getLast_match().getId())
                    .withString("key_game_match_home_name", responseData.getRecent_matches().getLast_match().getHome_team().getName_zh())
                    .withString("key_game_match_home_logo", responseData.getRecent_matches().getLast_match().getHome_team().getLogo())
                    .withString("key_game_match_less_name", responseData.getRecent_matches().getLast_match().getAway_team().getName_zh())
                    .withString("key_game_match_less_logo", responseData.getRecent_matches().getLast_match().getAway_team().getLogo())
                    .withInt("key_game_match_is_collect", 0)
                    .navigation();
        } else if (v.getId() == R.id.layout_honor_arrow) {
            // Flips the current expansion state. The list goes from three items to all of them, or
            // back again.
            refreshHonorState(!isHonorShowAll);
        }
    }

    /**
     * 获取球队基础资料接口
     */
    private void getBaseInfo() {
        // Requests the profile for teamId and switches delivery to the main thread so the view
        // updates below run on the UI thread. requireContext throws IllegalStateException if the
        // fragment is detached when the request starts. A null response leaves every view as it
        // was.
        RetrofitFactory.getApi().getTeamBaseInfo(Mobile.setTeamBaseInfo(teamId))
                .compose(RxJavaHelper.<TeamBaseInfoBean>observeOnMainThread())
                .subscribe(new BaseObserver<TeamBaseInfoBean>(requireContext()) {
                    @Override
                    public void onSuccess(TeamBaseInfoBean response) {
                        if (response != null) {
                            responseData = response;

                            //--------------------------------------------------最近比赛部分
                            layoutMatch.setVisibility(response.getRecent_matches() == null ? View.GONE : View.VISIBLE);

                            //新比赛
                            layoutNewMatch.setVisibility((response.getRecent_matches() != null && response.getRecent_matches().getFeature_match() != null) ? View.VISIBLE : View.GONE);
                            if (response.getRecent_matches() != null && response.getRecent_matches().getFeature_match() != null) {
                                // match_time is in seconds, and multiplying by 1000L converts it
                                // to milliseconds in long arithmetic. For example, 1600000000
                                // seconds becomes 1600000000000 ms, which would overflow an int.
                                newMatchDate.setText(DateFormatUtil.timestampToDateSp(response.getRecent_matches().getFeature_match().getMatch_time() * 1000L));
                                newMainName.setText(response.getRecent_matches().getFeature_match().getHome_team().getName_zh());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getRecent_matches().getFeature_match().getHome_team().getLogo(), newMainLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getRecent_matches().getFeature_match().getAway_team().getLogo(), newLessLogo);
                                newLessName.setText(response.getRecent_matches().getFeature_match().getAway_team().getName_zh());
                            }

                            //上一场比赛
                            layoutLastMatch.setVisibility((response.getRecent_matches() != null && response.getRecent_matches().getLast_match() != null) ? View.VISIBLE : View.GONE);
                            if (response.getRecent_matches() != null && response.getRecent_matches().getLast_match() != null) {
                                // The label ends up as an optional round prefix, the date, then a
                                // status word. Round 0 drops the prefix, so round 12 with status 8
                                // reads "第12轮   " + date + "   完场". status_id is a string run
                                // through Integer.parseInt, so a non-numeric value throws
                                // NumberFormatException.
                                matchDate.setText(DateFormatUtil.timestampToDateSp(response.getRecent_matches().getLast_match().getMatch_time() * 1000L));
                                //轮次、时间、状态
                                matchDate.setText(
                                        (response.getRecent_matches().getLast_match().getRound() == 0 ? "" : "第" + response.getRecent_matches().getLast_match().getRound() + "轮   ")
                                                + DateFormatUtil.timestampToDateSp(response.getRecent_matches().getLast_match().getMatch_time() * 1000L) + "   "
                                                //比赛状态(1:未开赛, 2-7:进行中, 8:完场, 其他:延迟)
                                                + (Integer.parseInt(response.getRecent_matches().getLast_match().getStatus_id()) == 1 ? ("未开赛") : (Integer.parseInt(response.getRecent_matches().getLast_match().getStatus_id()) == 8 ? ("完场") : (Integer.parseInt(response.getRecent_matches().getLast_match().getStatus_id()) >= 2 && Integer.parseInt(response.getRecent_matches().getLast_match().getStatus_id()) <= 7 ? ("进行中") : ("延迟"))))
                                );
                                mainName.setText(response.getRecent_matches().getLast_match().getHome_team().getName_zh());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getRecent_matches().getLast_match().getHome_team().getLogo(), mainLogo);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getRecent_matches().getLast_match().getAway_team().getLogo(), lessLogo);
                                lessName.setText(response.getRecent_matches().getLast_match().getAway_team().getName_zh());
                                // score_result 1 maps to a win, 0 to a draw, and any other value
                                // to a loss. The background drawable follows the same three-way
                                // choice.
                                matchState.setText(response.getRecent_matches().getLast_match().getScore_result() == 1 ? "胜" : (response.getRecent_matches().getLast_match().getScore_result() == 0 ? "平" : "负"));
                                matchState.setBackground(response.getRecent_matches().getLast_match().getScore_result() == 1 ?
                                        getResources().getDrawable(com.common.R.drawable.bg_circle_db04) :
                                        (response.getRecent_matches().getLast_match().getScore_result() == 0 ?
                                                getResources().getDrawable(com.common.R.drawable.bg_circle_00aa) :
                                                getResources().getDrawable(com.common.R.drawable.bg_circle_4c8c)));
                                // Joins the home and away scores with a dash, so scores 2 and 1
                                // show as "2-1".
                                score.setText(response.getRecent_matches().getLast_match().getHome_team().getScore() + "-" + response.getRecent_matches().getLast_match().getAway_team().getScore());
                            }
                            // The section depends on both rows. If recent_matches exists but both
                            // matches are null, the section is still hidden.
                            layoutMatch.setVisibility((layoutNewMatch.getVisibility() == View.GONE && layoutLastMatch.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
                            //--------------------------------------------------教练，地点，球场部分
                            layoutTeamInfo.setVisibility((response.getManager() == null && response.getCountry() == null && response.getVenue() == null) ? View.GONE : View.VISIBLE);

                            coachLayout.setVisibility(response.getManager() != null ? View.VISIBLE : View.GONE);
                            if (response.getManager() != null) {
                                coachName.setText(response.getManager().getName_zh());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getManager().getLogo(), coachLogo);
                            }

                            countryLayout.setVisibility(response.getCountry() != null ? View.VISIBLE : View.GONE);
                            if (response.getCountry() != null) {
                                countryName.setText(response.getCountry().getName_zh());
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getCountry().getLogo(), countryLogo);
                                // The founding value is shown as the response gives it, without
                                // date formatting. It appears only when a country is present.
                                beginDate.setText(response.getFound());
                            }


                            courtLayout.setVisibility(response.getVenue() != null ? View.VISIBLE : View.GONE);
                            if (response.getVenue() != null) {
                                courtName.setText(response.getVenue().getName_zh());
                                // Capacity is appended with a fixed suffix, so 50000 becomes
                                // "50000观众".
                                courtCapacity.setText(response.getVenue().getCapacity() + "观众");
                            }

                            //--------------------------------------------------转会部分
                            layoutChangeInto.setVisibility((response.getTransfer() != null && response.getTransfer().getTo() != null && response.getTransfer().getTo().size() > 0) ? View.VISIBLE : View.GONE);
                            if (response.getTransfer() != null && response.getTransfer().getTo() != null) {
                                changeIntoList.clear();
                                changeIntoList.addAll(response.getTransfer().getTo());
                                infoIconAdapter.notifyDataSetChanged();
                            }

                            // Mirrors the transfer-in logic for the from list and changeOutList,
                            // with the same visibility and refresh rules.
                            layoutChangeOut.setVisibility((response.getTransfer() != null && response.getTransfer().getFrom() != null && response.getTransfer().getFrom().size() > 0) ? View.VISIBLE : View.GONE);
                            if (response.getTransfer() != null && response.getTransfer().getFrom() != null) {
                                changeOutList.clear();
                                changeOutList.addAll(response.getTransfer().getFrom());
                                outIconAdapter.notifyDataSetChanged();
                            }
                            // The transfer section stays visible if either direction has entries.
                            layoutChange.setVisibility((layoutChangeInto.getVisibility() == View.VISIBLE || layoutChangeOut.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

                            //--------------------------------------------------荣誉部分
                            layoutHonor.setVisibility((response.getHonor() != null && response.getHonor().size() > 0) ? View.VISIBLE : View.GONE);
                            honorData = (ArrayList<TeamBaseInfoBean.honorBean>) response.getHonor();
                            // Rebuilds the visible honor subset from the new data and collapses
                            // it.
                            refreshHonorState(false);

                            //总布局是否显示
                            llContent.setVisibility((layoutMatch.getVisibility() == View.GONE && layoutTeamInfo.getVisibility() == View.GONE
                                    && layoutChange.getVisibility() == View.GONE && layoutHonor.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
                            // The content container hides only when all four sections are GONE.
                            // The empty layout is then its exact inverse.
                            emptyLayout.setVisibility(llContent.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * 刷新荣誉显示状态
     */
    private void refreshHonorState(boolean isShowAll) {
        // Stores the new state and marks the arrow selected when expanded. The selected state is
        // how the arrow reflects expansion.
        isHonorShowAll = isShowAll;
        honorArrow.setSelected(isHonorShowAll);
        // With no honor data, only the arrow is hidden. honorBeansList and the adapter keep
        // whatever they showed before.
        if (honorData == null) {
            honorArrow.setVisibility(View.GONE);
        } else {
            honorBeansList.clear();

            // Three or fewer honors are always shown in full, and the arrow is hidden. With more
            // than three, the collapsed state shows indices 0 to 2 and the expanded state shows
            // every entry: five honors show three, then five. The arrow's visibility is not
            // changed in that branch.
            if (honorData.size() <= 3) {
                honorArrow.setVisibility(View.GONE);
                //数量少于等于3
                honorBeansList.addAll(honorData.subList(0, honorData.size()));
            } else {
                //数量大于3
                if (!isHonorShowAll) {
                    honorBeansList.addAll(honorData.subList(0, 3));
                } else {
                    honorBeansList.addAll(honorData);
                }
            }
            // Redraws the honor list after honorBeansList has been rebuilt in place.
            honorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean useLazyFragment() {
        return true;
    }

}
