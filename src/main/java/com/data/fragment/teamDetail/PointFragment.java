/*
 * Shows a team's standings for a chosen event and season as either a league table grouped by
 * promotion zone or a set of lettered group tables. The load starts from initArguments, and
 * getDetailMatchPoints sends teamId and seasonId. One list of header and row beans backs both
 * adapters. The response decides which recycler is visible and how that list is filled, with the
 * rules text placed in the visible table's footer. The event and season picker works as on the MVP
 * tab: the first response that has options builds it, and choosing a season stores its id and
 * reloads.
 */
package com.data.fragment.teamDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.TeamPointBean;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.TeamDetailPointAdapter;
import com.data.adapter.TeamDetailPointGroupAdapter;
import com.data.bean.TeamDetailPointsBean;
import com.data.bean.TeamPointsDetailChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 球队详情积分 fragment
 */
public class PointFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvSelect;
    private TextView tvRule1, tvRule2;//积分规则
    private LinearLayout llRule1, llRule2;//积分规则
    private int teamId;
    private int seasonId;
    private CommonRecyclerView rvDataDetailPoints;
    private TeamDetailPointAdapter pointAdapter;//积分榜数据
    private CommonRecyclerView rvDataDetailPointsGroup;
    private TeamDetailPointGroupAdapter pointGroupAdapter;//分组积分榜数据
    /**
     * Holds the most recent integral block; each response that has one replaces it.
     */
    private TeamPointBean.IntegralBean matchPointsBean;
    /**
     * Group table i gets header letter i, so at most 26 groups get a header and rows.
     */
    private String[] letterArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};//字母数组

    /**
     * Shared by both adapters. Only one recycler is visible at a time, so only that adapter is
     * notified after a refill.
     */
    private List<TeamDetailPointsBean> teamDetailPointsBeans = new ArrayList<>();
    private List<TeamPointBean.IntegralSelectBean> selectData = new ArrayList<>();
    private OptionsPickerView matchPicker;
    private ArrayList<String> matchOptions1List = new ArrayList<>();
    private ArrayList<ArrayList<String>> matchOptions2List = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.data_fragment_point;
    }

    @Override
    public void initViewIds(View contentView) {
        tvSelect = contentView.findViewById(R.id.tv_select);
        rvDataDetailPoints = contentView.findViewById(R.id.rv_data_detail_points);
        rvDataDetailPointsGroup = contentView.findViewById(R.id.rv_data_detail_points_group);
    }

    @Override
    public void initView(View contentView) {
        initDataPointsRecycler();

        initDataPointsGroupRecycler();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initArguments() {
        super.initArguments();
        teamId = getArguments().getInt("key_data_team_id");
        // The first load starts here rather than in initData, which is empty. It uses seasonId 0.
        getDetailMatchPoints();
    }

    @Override
    public void initListener() {
        super.initListener();
        tvSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_select) {
            showMatchPicker();
        }
    }


    private void initDataPointsRecycler() {
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvDataDetailPoints.setLayoutManager(layoutManager);
        // The list mixes header beans and row beans, and the adapter takes separate layouts for
        // each.
        pointAdapter = new TeamDetailPointAdapter(R.layout.data_item_detail_points, R.layout.data_item_detail_points_header, teamDetailPointsBeans);
        pointAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_data);
        //设置Footer
        View view = pointAdapter.setDefaultMoreFooter(requireContext(), R.layout.data_detail_match_rule_footer);
        tvRule1 = view.findViewById(R.id.tv_rule_content);
        llRule1 = view.findViewById(R.id.ll_rule);

        rvDataDetailPoints.setAdapter(pointAdapter);
    }

    private void initDataPointsGroupRecycler() {
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvDataDetailPointsGroup.setLayoutManager(layoutManager);
        pointGroupAdapter = new TeamDetailPointGroupAdapter(R.layout.data_item_detail_points, R.layout.data_item_detail_points_group_header, teamDetailPointsBeans);
        pointGroupAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_data);
        //设置Footer
        View view = pointGroupAdapter.setDefaultMoreFooter(requireContext(), R.layout.data_detail_match_rule_footer);
        tvRule2 = view.findViewById(R.id.tv_rule_content);
        llRule2 = view.findViewById(R.id.ll_rule);

        rvDataDetailPointsGroup.setAdapter(pointGroupAdapter);
    }

    /**
     * 获取赛事积分列表
     */
    private void getDetailMatchPoints() {
        // Results arrive on the main thread, so onSuccess can change visibility and text directly.
        RetrofitFactory.getApi().getTeamPoints(Mobile.setTeamPoints(teamId, seasonId)).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<TeamPointBean>(requireActivity()) {
                    @Override
                    public void onSuccess(TeamPointBean response) {
                        if (response != null) {
                            // Like the MVP tab, the event/season options come only from the first
                            // response that has them, and the label shows the first event's first
                            // season when it has one.
                            if (selectData.size() <= 0 && response.getIntegral_select() != null && response.getIntegral_select().size() > 0) {
                                selectData = response.getIntegral_select();
                                tvSelect.setText(selectData.get(0).getMatch_event_name_zh() + (selectData.get(0).getSeasons() != null && selectData.get(0).getSeasons().size() > 0 ? " " + selectData.get(0).getSeasons().get(0).getSeason() : ""));
                                getMatchSelect();
                            }
                            if (response.getIntegral() != null) {
                                matchPointsBean = response.getIntegral();
                                // Cleared before either branch, because the same list feeds both
                                // adapters.
                                teamDetailPointsBeans.clear();
                                // A non-empty promotions list selects league mode; otherwise the
                                // tables are shown as lettered groups.
                                if (matchPointsBean.getPromotions().size() > 0) {
                                    //显示联赛积分
                                    rvDataDetailPoints.setVisibility(View.VISIBLE);
                                    rvDataDetailPointsGroup.setVisibility(View.GONE);
                                    // The rules row is hidden when the rules text is null or
                                    // empty.
                                    llRule1.setVisibility(TextUtils.isEmpty(response.getRules())?View.GONE:View.VISIBLE);
                                    tvRule1.setText(response.getRules());
                                    //晋级规则颜色
                                    for (int i = 0; i < matchPointsBean.getPromotions().size(); i++) {
                                        // A promotion with id 0 adds no header, but rows whose
                                        // promotion_id is 0 are still added beneath the previous
                                        // group.
                                        if (matchPointsBean.getPromotions().get(i).getId() != 0) {
                                            teamDetailPointsBeans.add(new TeamDetailPointsBean(matchPointsBean.getPromotions().get(i).getName_zh(),
                                                    matchPointsBean.getPromotions().get(i).getColor()));
                                        }
                                        for (int j = 0; j < matchPointsBean.getTables().size(); j++) {
                                            for (int k = 0; k < matchPointsBean.getTables().get(j).getRows().size(); k++) {
                                                // A row is added once for each promotion whose id
                                                // equals its promotion_id. Rows that match no
                                                // promotion do not appear in league mode.
                                                if (matchPointsBean.getPromotions().get(i).getId() == matchPointsBean.getTables().get(j).getRows().get(k).getPromotion_id()) {
                                                    teamDetailPointsBeans.add(new TeamDetailPointsBean(
                                                            new TeamPointsDetailChildBean(matchPointsBean.getTables().get(j).getRows().get(k),
                                                                    matchPointsBean.getPromotions().get(i).getColor())));
                                                }
                                            }
                                        }
                                    }
                                    pointAdapter.notifyDataSetChanged();
                                } else {
                                    //显示分组积分
                                    rvDataDetailPoints.setVisibility(View.GONE);
                                    rvDataDetailPointsGroup.setVisibility(View.VISIBLE);
                                    llRule2.setVisibility(!TextUtils.isEmpty(response.getRules())?View.VISIBLE:View.GONE);
                                    tvRule2.setText(response.getRules());
                                    // Example: two tables give header "A", table 0's rows, header
                                    // "B", table 1's rows. Rows carry no promotion colour in this
                                    // mode.
                                    for (int i = 0; i < matchPointsBean.getTables().size() && i < letterArray.length; i++) {
                                        teamDetailPointsBeans.add(new TeamDetailPointsBean(letterArray[i]));
                                        for (int j = 0; j < matchPointsBean.getTables().get(i).getRows().size(); j++) {
                                            teamDetailPointsBeans.add(new TeamDetailPointsBean(
                                                    new TeamPointsDetailChildBean(matchPointsBean.getTables().get(i).getRows().get(j))));
                                        }
                                    }
                                    pointGroupAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }


                });
    }

    /**
     * Same column building as the MVP tab: events with no seasons add an empty second-column
     * entry, which keeps later events in line.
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
        if (matchOptions1List.size() > 0 && matchOptions2List.size() > 0) {
            if (matchPicker == null) {
                matchPicker = new OptionsPickerView.Builder(requireContext(), (options1, options2, options3, v) -> {

                    //显示选中赛事/赛季数据
                    boolean hasSeason = options2 >= 0 && options2 < matchOptions2List.get(options1).size();
                    // If the event has no seasons, the label is the event name plus a space, and
                    // there is no reload.
                    tvSelect.setText(matchOptions1List.get(options1) + " " + (hasSeason ? matchOptions2List.get(options1).get(options2) : ""));
                    //重新获取积分
                    if (hasSeason) {
                        // The picker indices map straight into selectData because the columns were
                        // built from it in the same order.
                        seasonId = selectData.get(options1).getSeasons().get(options2).getSeason_id();
                        getDetailMatchPoints();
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
