/*
 * Shows a season's points table in one of two lists, both drawn from the same shared list of
 * header and row items. initData starts two independent requests: one fetches the table and
 * rebuilds the shared list, the other fetches the rule text for the footers. If the table defines
 * any promotion levels, rows are grouped under coloured promotion headers in the first list.
 * Otherwise each table becomes a lettered group in the second list. Only one list is visible at a
 * time, and the rule text is written into the footers of both lists.
 */
package com.data.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.DataDetailMatchPointsBean;
import com.common.rthttp.bean.DataMatchRuleBean;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.DataDetailPointAdapter;
import com.data.adapter.DataDetailPointGroupAdapter;
import com.data.bean.DataDetailPointsBean;
import com.data.bean.DatatDetailPointsChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分榜fragment
 *
 */
public class DataPointsFragment extends BaseFragment {
    /**
     * The first list holds the promotion-grouped layout and the second the lettered-group layout;
     * each response shows one and hides the other.
     */
    private CommonRecyclerView rvDataDetailPoints, rvDataDetailPointsGroup;
    private DataDetailPointAdapter pointAdapter;
    /**
     * Backing list shared by both adapters, so a rebuild in getDataDetailMatchPoints feeds
     * whichever list is visible.
     */
    private List<DataDetailPointsBean> dataDetailPointsBeanList = new ArrayList<>();
    private DataDetailPointGroupAdapter pointGroupAdapter;
    private int seasonId = 0;
    /**
     * Integral part of the latest points response; kept so the loops below can read promotions and
     * tables from it.
     */
    private DataDetailMatchPointsBean.IntegralBean matchPointsBean;
    /**
     * Footer views taken from each adapter's footer in the init methods, so getDataMatchRule can
     * fill and show or hide them later.
     */
    private TextView tvRule1, tvRule2;
    private LinearLayout llRule1, llRule2;

    //英文字母数组，用于group排位
    private String[] letterArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    public int initLayout() {
        return R.layout.data_fragment_points;
    }

    @Override
    public void initViewIds(View contentView) {
        rvDataDetailPoints = contentView.findViewById(R.id.rv_data_detail_points);
        rvDataDetailPointsGroup = contentView.findViewById(R.id.rv_data_detail_points_group);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // Bundle.getInt returns 0 when the key is absent, and initData treats 0 as no season and
        // makes no request.
        seasonId = getArguments().getInt("key_data_match_season_id");
    }

    @Override
    public void initView(View contentView) {
        initDataPointsRecycler();
        initDataPointsGroupRecycler();
    }

    /**
     * 初始化联赛积分RecyclerView
     */
    private void initDataPointsRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvDataDetailPoints.setLayoutManager(layoutManager);
        // The header layout here is used for promotion header items and the item layout for team
        // rows.
        pointAdapter = new DataDetailPointAdapter(R.layout.data_item_detail_points, R.layout.data_item_detail_points_header, dataDetailPointsBeanList);
        //空布局
        pointAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_data);
        //footer
        View moreView = pointAdapter.setDefaultMoreFooter(requireContext(), R.layout.data_detail_match_rule_footer);
        // setDefaultMoreFooter returns the inflated footer view; its rule text and container are
        // kept for the rule response.
        tvRule1 = moreView.findViewById(R.id.tv_rule_content);
        llRule1 = moreView.findViewById(R.id.ll_rule);
        rvDataDetailPoints.setAdapter(pointAdapter);
    }

    /**
     * 初始化分组积分RecyclerView
     */
    private void initDataPointsGroupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvDataDetailPointsGroup.setLayoutManager(layoutManager);
        // Uses the same shared list as the first adapter but a group header layout, for the
        // lettered groups.
        pointGroupAdapter = new DataDetailPointGroupAdapter(R.layout.data_item_detail_points, R.layout.data_item_detail_points_group_header, dataDetailPointsBeanList);
        //空布局
        pointGroupAdapter.setDefaultErrorView(requireContext(), R.drawable.ic_error_no_data);
        View moreView = pointGroupAdapter.setDefaultMoreFooter(requireContext(), R.layout.data_detail_match_rule_footer);
        tvRule2 = moreView.findViewById(R.id.tv_rule_content);
        llRule2 = moreView.findViewById(R.id.ll_rule);
        rvDataDetailPointsGroup.setAdapter(pointGroupAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The two requests are independent and touch different views, so they may complete in
        // either order.
        if (seasonId != 0) {
            getDataDetailMatchPoints(seasonId);
            getDataMatchRule(seasonId);
        }
    }

    /**
     * 积分榜
     *
     * @param seasonId 赛季ID
     */
    private void getDataDetailMatchPoints(int seasonId) {
        // observeOnMainThread delivers onSuccess on the main thread, so the list and views are
        // changed directly.
        RetrofitFactory.getApi().getDataDetailMatchPoints(Mobile.getDataDetailMatchPoints(seasonId)).compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<DataDetailMatchPointsBean>(requireActivity()) {
                    @Override
                    public void onSuccess(DataDetailMatchPointsBean result) {
                        if (result != null) {
                            if (result.getIntegral() != null) {
                                matchPointsBean = result.getIntegral();
                                // Cleared before rebuilding so that a repeated response replaces
                                // rows instead of adding to them.
                                dataDetailPointsBeanList.clear();
                                // A non-empty promotions list selects the promotion-grouped
                                // layout; an empty one selects lettered groups.
                                if (matchPointsBean.getPromotions().size() > 0) {
                                    //有分级，积分展示
                                    rvDataDetailPoints.setVisibility(View.VISIBLE);
                                    rvDataDetailPointsGroup.setVisibility(View.GONE);
                                    for (int i = 0; i < matchPointsBean.getPromotions().size(); i++) {
                                        // Promotions with id 0 get no header, so rows whose
                                        // promotion_id is 0 are listed under the previous header
                                        // or at the top.
                                        if (matchPointsBean.getPromotions().get(i).getId() != 0) {
                                            //添加分级头部
                                            dataDetailPointsBeanList.add(new DataDetailPointsBean(matchPointsBean.getPromotions().get(i).getName_zh(), matchPointsBean.getPromotions().get(i).getColor()));
                                        }
                                        // Every row of every table is checked against each
                                        // promotion, so rows are reordered by promotion order. For
                                        // example, promotions [5, 0] and rows with promotion ids
                                        // 5, 0, 5 give: header for 5, rows one and three, then row
                                        // two. Rows whose promotion_id matches no promotion are
                                        // not added.
                                        for (int j = 0; j < matchPointsBean.getTables().size(); j++) {
                                            for (int k = 0; k < matchPointsBean.getTables().get(j).getRows().size(); k++) {
                                                if (matchPointsBean.getPromotions().get(i).getId() == matchPointsBean.getTables().get(j).getRows().get(k).getPromotion_id()) {
                                                    //同一分级数据
                                                    dataDetailPointsBeanList.add(new DataDetailPointsBean(new DatatDetailPointsChildBean(matchPointsBean.getTables().get(j).getRows().get(k), matchPointsBean.getPromotions().get(i).getColor())));
                                                }
                                            }
                                        }
                                    }
                                    // Only the adapter of the list now visible is notified.
                                    pointAdapter.notifyDataSetChanged();
                                } else {
                                    //无分级，Group展示
                                    rvDataDetailPoints.setVisibility(View.GONE);
                                    rvDataDetailPointsGroup.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < matchPointsBean.getTables().size(); i++) {
                                        //添加组名
                                        dataDetailPointsBeanList.add(new DataDetailPointsBean(letterArray[i]));
                                        for (int j = 0; j < matchPointsBean.getTables().get(i).getRows().size(); j++) {
                                            //添加Child
                                            dataDetailPointsBeanList.add(new DataDetailPointsBean(new DatatDetailPointsChildBean(matchPointsBean.getTables().get(i).getRows().get(j))));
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
     * 获取积分规则
     *
     * @param seasonId 赛季ID
     */
    private void getDataMatchRule(int seasonId) {
        // Fetches the rule text shown in the footers of both lists.
        RetrofitFactory.getApi().getDataMatchRule(Mobile.getDataMatchRule(seasonId))
                .compose(RxJavaHelper.<DataMatchRuleBean>observeOnMainThread())
                .subscribe(new BaseObserver<DataMatchRuleBean>() {
                    @Override
                    public void onSuccess(DataMatchRuleBean result) {
                        if (result != null) {
                            // Both footers get the same text and visibility: shown when the rule
                            // is non-empty and hidden when it is empty or null.
                            llRule1.setVisibility(TextUtils.isEmpty(result.getRule()) ? View.GONE : View.VISIBLE);
                            llRule2.setVisibility(!TextUtils.isEmpty(result.getRule()) ? View.VISIBLE : View.GONE);
                            tvRule1.setText(result.getRule());
                            tvRule2.setText(result.getRule());
                            // With no rule text, the footers are removed from both adapters
                            // instead of being kept hidden.
                            if (TextUtils.isEmpty(result.getRule())) {
                                pointAdapter.removeAllFooterView();
                                pointGroupAdapter.removeAllFooterView();
                            }
                        }
                    }
                });
    }

}
