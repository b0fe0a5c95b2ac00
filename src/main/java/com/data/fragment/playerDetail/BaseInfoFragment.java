/*
 * Renders a player's profile: current club, personal details, transfer history, honours and an
 * ability radar with strengths and weaknesses. The player id comes from the fragment arguments,
 * and initData sends one request for it. Its onSuccess callback fills every view from the
 * response. Each RecyclerView's adapter is built once over a field list, and later updates change
 * that list in place and then call notifyDataSetChanged. The transfer and honour sections keep the
 * full response list apart from the displayed list, and show three rows until the user taps the
 * section's arrow to see them all.
 */
package com.data.fragment.playerDetail;

import android.os.Bundle;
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
import com.common.rthttp.bean.PlayerBaseInfoBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.common.weight.CommonRecyclerView;
import com.data.R;
import com.data.adapter.PlayerAbilityAdapter;
import com.data.adapter.PlayerAbilityRAdapter;
import com.data.adapter.PlayerChangeAdapter;
import com.data.adapter.PlayerHonorAdapter;
import com.data.weight.RadarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseInfoFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {
    private ImageView teamLogo;
    private TextView teamName;
    private TextView teamHy;
    private TextView teamSalary;

    private ImageView countryLogo;
    private TextView countryName;
    private TextView age;
    private TextView birthday;
    private TextView foot;
    private TextView weight;
    private TextView jersey;
    private TextView jerseySize;
    private TextView position;

    private CommonRecyclerView rvChangeHis;
    private CommonRecyclerView rvTeamHonor;

    private RadarView chart;
    private CommonRecyclerView rvL;
    private CommonRecyclerView rvR;

    private LinearLayout layoutChange;
    private LinearLayout layoutHonor;

    private ImageView changeArrow;
    private ImageView honorArrow;

    private RelativeLayout layoutChangeArrow;
    private RelativeLayout layoutHonorArrow;

    private LinearLayout llChart;

    private PlayerAbilityAdapter adapterL;
    private PlayerAbilityRAdapter adapterR;
    private PlayerChangeAdapter adapterChange;
    private PlayerHonorAdapter adapterHonor;

    /**
     * Backing lists for the strength and weakness adapters. The adapters are built over these
     * exact instances, so they are cleared and refilled rather than reassigned.
     */
    private List<String> listL = new ArrayList<>();
    private List<String> listR = new ArrayList<>();
    /**
     * changeHisData holds the full transfer list from the response. changeHisList is the subset
     * the transfer adapter displays, which refreshChangeState rebuilds from changeHisData.
     */
    private List<PlayerBaseInfoBean.basicBean.transferBaseBean> changeHisData = new ArrayList<>();
    private List<PlayerBaseInfoBean.basicBean.transferBaseBean> changeHisList = new ArrayList<>();
    /**
     * True when the transfer section is expanded past three rows. The honour list pair and
     * isHonorShowAll below follow the same pattern.
     */
    private boolean isChangeShowAll = false;

    private List<PlayerBaseInfoBean.basicBean.honorBean> honorData = new ArrayList<>();
    private List<PlayerBaseInfoBean.basicBean.honorBean> honorList = new ArrayList<>();
    private boolean isHonorShowAll = false;

    /**
     * Read once in initArguments and used as the only parameter of the info request.
     */
    private int playerId;

    @Override
    public int initLayout() {
        return R.layout.data_fragment_player_info;
    }

    @Override
    public void initViewIds(View view) {
        teamLogo = view.findViewById(R.id.team_logo);
        teamName = view.findViewById(R.id.team_name);
        teamHy = view.findViewById(R.id.team_hy);
        teamSalary = view.findViewById(R.id.salary);

        countryLogo = view.findViewById(R.id.country_logo);
        countryName = view.findViewById(R.id.country_name);
        age = view.findViewById(R.id.age);
        birthday = view.findViewById(R.id.birthday);
        foot = view.findViewById(R.id.foot);
        weight = view.findViewById(R.id.weight);
        jersey = view.findViewById(R.id.jersey);
        jerseySize = view.findViewById(R.id.jersey_size);
        position = view.findViewById(R.id.position);
        chart = view.findViewById(R.id.chart);

        rvChangeHis = view.findViewById(R.id.rv_change_his);
        rvTeamHonor = view.findViewById(R.id.rv_team_honour);

        rvL = view.findViewById(R.id.rv_l);
        rvR = view.findViewById(R.id.rv_r);

        layoutChange = view.findViewById(R.id.layout_change);
        layoutHonor = view.findViewById(R.id.layout_honor);

        changeArrow = view.findViewById(R.id.iv_change_arrow);
        honorArrow = view.findViewById(R.id.iv_honor_arrow);
        layoutChangeArrow = view.findViewById(R.id.layout_change_arrow);
        layoutHonorArrow = view.findViewById(R.id.layout_honor_arrow);

        llChart = view.findViewById(R.id.ll_chart);
    }

    @Override
    public void initArguments() {
        super.initArguments();
        // getArguments() must be non-null. If the key is absent, Bundle.getInt returns 0, and the
        // request then goes out for player 0.
        playerId = getArguments().getInt("key_data_player_id");
    }

    @Override
    public void initView(View view) {
        // Each list gets a vertical LinearLayoutManager and an adapter bound to its field list.
        LinearLayoutManager lManager = new LinearLayoutManager(requireContext());
        rvL.setLayoutManager(lManager);
        adapterL = new PlayerAbilityAdapter(listL);
        rvL.setAdapter(adapterL);

        LinearLayoutManager rManager = new LinearLayoutManager(requireContext());
        rvR.setLayoutManager(rManager);
        adapterR = new PlayerAbilityRAdapter(listR);
        rvR.setAdapter(adapterR);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvChangeHis.setLayoutManager(layoutManager);
        adapterChange = new PlayerChangeAdapter(changeHisList);
        rvChangeHis.setAdapter(adapterChange);

        LinearLayoutManager honorManager = new LinearLayoutManager(requireContext());
        rvTeamHonor.setLayoutManager(honorManager);
        adapterHonor = new PlayerHonorAdapter(honorList);
        rvTeamHonor.setAdapter(adapterHonor);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only the transfer adapter gets an item listener, so honour and ability rows are not
        // clickable. This needs adapterChange, which initView creates.
        adapterChange.setOnItemClickListener(this);

        layoutChangeArrow.setOnClickListener(this);
        layoutHonorArrow.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPlayeBaseInfo();
    }

    private void getPlayeBaseInfo() {
        // The response is delivered on the main thread by RxJavaHelper.observeOnMainThread, so
        // onSuccess can update views directly.
        RetrofitFactory.getApi()
                .getPlayerBaseInfo(Mobile.setPlayerBaseInfo(playerId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PlayerBaseInfoBean>(requireContext()) {
                    @Override
                    public void onSuccess(PlayerBaseInfoBean response) {
                        // With no response or no basic block, every view keeps its layout state.
                        if (response == null || response.getBasic() == null) return;

                        if (response.getBasic().getCurrent_team_info() != null) {
                            new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getBasic().getCurrent_team_info().getLogo(), teamLogo);
                            teamName.setText(response.getBasic().getCurrent_team_info().getName());
                            teamHy.setVisibility(response.getBasic().getCurrent_team_info().getContract_until() == null ? View.GONE : View.VISIBLE);
                            teamHy.setText("合同到期：" + response.getBasic().getCurrent_team_info().getContract_until());
                            teamSalary.setVisibility(response.getBasic().getCurrent_team_info() == null ? View.GONE : View.VISIBLE);
                            // Dividing by 10000 and rounding to two places decides the format.
                            // Trace: 25000 gives "2.50", which is at least 1, so the text is
                            // "2.50亿". 40 gives 0.004, which rounds to "0.00", so "-" is shown.
                            double marketV = response.getBasic().getCurrent_team_info().getMarket_value();
                            String cal = String.format(Locale.US, "%.2f", marketV / 10000);
                            if (Double.parseDouble(cal) >= 1) {
                                teamSalary.setText(cal + "亿");
                            } else if (Double.parseDouble(cal) == 0) {
                                teamSalary.setText("-");
                            } else {
                                // Values whose rounded quotient lies between 0 and 1 print the raw
                                // double. For example, 5000 gives quotient 0.50 and the text
                                // "5000.0万欧".
                                teamSalary.setText(response.getBasic().getCurrent_team_info().getMarket_value() + "万欧");
                            }
                        }

                        new GlideUtil().loadSmallCircleImage(Utils.getApp(), response.getBasic().getCountry_logo(), countryLogo);
                        countryName.setText(response.getBasic().getNationality());
                        age.setText(response.getBasic().getAge());
                        birthday.setText(response.getBasic().getBirthday());

                        if (response.getBasic().getPreferred_foot() != null) {
                            // Codes "3", "1" and "2" select three labels, and any other non-null
                            // code shows the same fallback label as null.
                            foot.setText(response.getBasic().getPreferred_foot().equals("3") ? "左右脚" : (response.getBasic().getPreferred_foot().equals("1") ? "左脚" : (response.getBasic().getPreferred_foot().equals("2") ? "右脚" : "未知")));
                        } else {
                            foot.setText("未知");
                        }
                        // A null height or weight becomes "-" on its own. For example, height 180
                        // with null weight gives "180CM/-KG".
                        weight.setText((response.getBasic().getHeight() != null ? response.getBasic().getHeight() : "-") + "CM/" + (response.getBasic().getWeight() != null ? response.getBasic().getWeight() : "-") + "KG");
                        jersey.setText(response.getBasic().getShirt_number() + "");
                        // The same shirt number fills two views, the second with a "号" suffix.
                        jerseySize.setText(response.getBasic().getShirt_number() + "号");
                        position.setText(response.getBasic().getPosition());

                        // The section is hidden when the transfer list is null or empty.
                        // refreshChangeState still runs below so the arrow and the displayed rows
                        // match the new data.
                        layoutChange.setVisibility(response.getBasic().getTransfer() == null || response.getBasic().getTransfer().size() <= 0 ? View.GONE : View.VISIBLE);

                        // The field now points at the response's own list. Later toggles copy
                        // slices from it into changeHisList.
                        changeHisData = response.getBasic().getTransfer();
                        // New data always starts collapsed. The honour section below is reset the
                        // same way.
                        refreshChangeState(false);

                        layoutHonor.setVisibility(response.getBasic().getHonor() == null || response.getBasic().getHonor().size() <= 0 ? View.GONE : View.VISIBLE);
                        honorData = response.getBasic().getHonor();
                        refreshHonorState(false);

                        // Becomes true if either the strength or the weakness list has real
                        // entries. It decides llChart's visibility at the end.
                        boolean isShowChart = false;
                        chart.setVisibility(response.getBasic().getAbility() == null || response.getBasic().getAbility().size() <= 0 ? View.GONE : View.VISIBLE);
                        if (response.getBasic().getAbility() != null && response.getBasic().getAbility().size() > 0) {
                            ArrayList<String> xA = new ArrayList<>();
                            ArrayList<Integer> yA = new ArrayList<>();
                            // Builds parallel label and score lists in response order. An unmapped
                            // type gets an empty label. The chart receives its data once, on the
                            // final index.
                            for (int i = 0; i < response.getBasic().getAbility().size(); i++) {
                                xA.add(getTypeStr(response.getBasic().getAbility().get(i).getType()));
                                yA.add(response.getBasic().getAbility().get(i).getScore());
                                if (i == response.getBasic().getAbility().size() - 1) {
                                    chart.setData(xA, yA);
                                }
                            }
                        }

                        // An empty or missing strengths list shows a single "-" row instead of an
                        // empty list. The weaknesses list below does the same.
                        listL.clear();
                        if (response.getBasic().getCharacteristics() != null && response.getBasic().getCharacteristics().getGood() != null && response.getBasic().getCharacteristics().getGood().size() > 0) {
                            listL.addAll(response.getBasic().getCharacteristics().getGood());
                            isShowChart = true;
                        } else {
                            listL.add("-");
                        }
                        adapterL.notifyDataSetChanged();
                        listR.clear();
                        if (response.getBasic().getCharacteristics() != null && response.getBasic().getCharacteristics().getBad() != null && response.getBasic().getCharacteristics().getBad().size() > 0) {
                            listR.addAll(response.getBasic().getCharacteristics().getBad());
                            isShowChart = true;
                        } else {
                            listR.add("-");
                        }
                        adapterR.notifyDataSetChanged();

                        // The block is hidden only when there is no ability data and both lists
                        // fell back to "-".
                        llChart.setVisibility(chart.getVisibility() == View.GONE && !isShowChart ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /**
     * Maps ability type codes 1 to 9 to radar axis labels. Any other code returns an empty string.
     */
    private String getTypeStr(int type) {
        String str = "";
        switch (type) {
            case 1:
                str = "扑救";
                break;
            case 2:
                str = "预判";
                break;
            case 3:
                str = "处理球";
                break;
            case 4:
                str = "空中";
                break;
            case 5:
                str = "战术";
                break;
            case 6:
                str = "进攻";
                break;
            case 7:
                str = "防守";
                break;
            case 8:
                str = "创造力";
                break;
            case 9:
                str = "技术";
                break;
        }
        return str;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes changeHisList, the list the adapter displays, so a tap in the collapsed
        // view maps to one of the first three transfers. The destination team's id, name and logo
        // go to the team detail screen.
        if (adapter instanceof PlayerChangeAdapter) {
            ARouter.getInstance()
                    .build("/data/activity/team_detail")
                    .withInt("key_data_team_id", changeHisList.get(position).getTo_id())
                    .withString("key_data_team_name", changeHisList.get(position).getTo_name())
                    .withString("key_data_team_logo_url", changeHisList.get(position).getTo_logo())
                    .navigation();
        }
    }

    @Override
    public void onClick(View v) {
        // Each arrow row flips its own section between collapsed and expanded.
        int id = v.getId();
        if (id == R.id.layout_change_arrow) {
            refreshChangeState(!isChangeShowAll);
        } else if (id == R.id.layout_honor_arrow) {
            refreshHonorState(!isHonorShowAll);
        }
    }

    /**
     * Stores the new state and marks the arrow selected while expanded. When changeHisData is
     * null, only the arrow is hidden, and the displayed rows are left as they were.
     */
    private void refreshChangeState(boolean isShowAll) {
        isChangeShowAll = isShowAll;
        changeArrow.setSelected(isChangeShowAll);
        if (changeHisData == null) {
            changeArrow.setVisibility(View.GONE);
        } else {
            changeHisList.clear();
            // With three or fewer transfers there is nothing to expand, so every row is copied and
            // the arrow is hidden.
            if (changeHisData.size() <= 3) {
                changeArrow.setVisibility(View.GONE);
                changeHisList.addAll(changeHisData.subList(0, changeHisData.size()));
            } else {
                // Lists with more than three entries show the first three when collapsed. For
                // example, five transfers show rows 0 to 2, and tapping the arrow shows all five.
                if (!isChangeShowAll) {
                    changeHisList.addAll(changeHisData.subList(0, 3));
                } else {
                    changeHisList.addAll(changeHisData);
                }
            }
            adapterChange.notifyDataSetChanged();
        }
    }

    /**
     * Applies the same rules as refreshChangeState to the honour list, the honour arrow and the
     * honour adapter.
     */
    private void refreshHonorState(boolean isShowAll) {
        isHonorShowAll = isShowAll;
        honorArrow.setSelected(isHonorShowAll);
        if (honorData == null) {
            honorArrow.setVisibility(View.GONE);
        } else {
            honorList.clear();
            if (honorData.size() <= 3) {
                honorArrow.setVisibility(View.GONE);
                honorList.addAll(honorData.subList(0, honorData.size()));
            } else {
                if (!isHonorShowAll) {
                    honorList.addAll(honorData.subList(0, 3));
                } else {
                    honorList.addAll(honorData);
                }
            }
            adapterHonor.notifyDataSetChanged();
        }
    }

    /**
     * Reports true for BaseFragment's lazy-fragment option.
     */
    @Override
    public boolean useLazyFragment() {
        return true;
    }
}
