/*
 * Shows expert plans in two lists: experts the user already holds, and further experts the user
 * can pick one of to buy. getSpecialist fills both lists from one response and pre-selects the row
 * whose user id came in the hosting activity's intent. Selecting a row, either by that match or by
 * a tap, sets the price views and the payPrice, expertName and paymentId fields together. The pay
 * button needs a selection and the stored login flag; getOrder then requests an order and routes
 * to the pay screen with those fields. EventBus login-success and pay-success events reload the
 * lists, and login also clears the selection.
 */
package com.dorlaria.fragment;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.VipPayScuessBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ExpertBean;
import com.common.rthttp.bean.OrderBean;
import com.common.util.ARouterUtil;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.dorlaria.R;
import com.dorlaria.adapter.ExpertAdapter;
import com.dorlaria.adapter.OpenedExpertAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlanZjVipFragment extends BaseFragment {


    private CommonRecyclerView rvOpenedExpert;
    private TextView moreHeader;
    private CommonRecyclerView rvMoreExpert;
    private OpenedExpertAdapter adOpenedExpert;
    private ExpertAdapter adMoreExpert;
    /**
     * getSpecialist clears and refills both lists in place and then calls notifyDataSetChanged on
     * the adapter built from each one in initView.
     */
    private ArrayList<ExpertBean.SpecialUserBean> openedExpertData = new ArrayList<>();
    private ArrayList<ExpertBean.SpecialUserBean> moreExpertData = new ArrayList<>();
    private TextView tvPrice;
    private TextView tvLinePrice;
    private TextView tvPayNow;
    /**
     * Index into moreExpertData of the selected row, or -1 when nothing is selected. The pay
     * button refuses to act while it is negative, and the login event sets it back to -1.
     */
    private int curChooseExpertPosition = -1;
    /**
     * Read once from the intent extra "plan_expert_id", defaulting to 0. Each loaded row whose
     * user_id equals it is pre-selected.
     */
    private int curChooseExpertId;
    /**
     * Kept as the server's price string, either the discount price or the full price. getOrder
     * passes it to the pay screen unchanged.
     */
    private String payPrice;
    /**
     * Taken from the response's vip info and set to 0 when that info is null. Only the value 1
     * lets a discount price be shown and charged.
     */
    private int isJqVip;
    private String expertName;
    private int paymentId;

    @Override
    public int initLayout() {
        return R.layout.plan_fragment_vip_zj;
    }

    @Override
    public void initViewIds(View view) {
        rvOpenedExpert = view.findViewById(R.id.rv_open);
        moreHeader = view.findViewById(R.id.rv_header);
        rvMoreExpert = view.findViewById(R.id.rv_more);
        tvPrice = view.findViewById(R.id.tv_pay_jq);
        tvLinePrice = view.findViewById(R.id.tv_line_price);
        tvPayNow = view.findViewById(R.id.pay_now);
    }

    @Override
    public void initView(View view) {

        LinearLayoutManager openedLm = new LinearLayoutManager(requireContext());
        rvOpenedExpert.setLayoutManager(openedLm);
        adOpenedExpert = new OpenedExpertAdapter(openedExpertData);
        View openTitleView = adOpenedExpert.setDefaultMoreHeader(requireContext(), R.layout.plan_plan_rv_header_16);
        TextView tvOpenedTitle = openTitleView.findViewById(R.id.tv_header_title);
        tvOpenedTitle.setText("已开通的专家会员");
        tvOpenedTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        adOpenedExpert.setHeaderAndEmpty(true);
        rvOpenedExpert.setAdapter(adOpenedExpert);

        LinearLayoutManager moreLm = new LinearLayoutManager(requireContext());
        rvMoreExpert.setLayoutManager(moreLm);
        adMoreExpert = new ExpertAdapter(moreExpertData);
        rvMoreExpert.setAdapter(adMoreExpert);
        adMoreExpert.setEmptyTextView(requireContext(), com.common.R.drawable.ic_empty_data, "暂无数据");

        // The strike-through flag draws the full price crossed out beside the discounted price in
        // tvPrice; tvLinePrice is only made visible when a discount applies.
        tvLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public void initListener() {
        super.initListener();

        adOpenedExpert.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

                // Bounds check: with 3 rows, positions 0 to 2 pass and position 3 is ignored.
                if ((openedExpertData.size() - 1) >= position) {

                    // Opens the forecaster screen for the tapped row's user id.
                    ARouter.getInstance()
                            .build("/plan/activity/forecaster")
                            .withInt("plan_forecaster_id", openedExpertData.get(position).getUser_id())
                            .navigation();

                }

            }
        });

        adMoreExpert.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {

                int viewId = view.getId();

                if ((moreExpertData.size() - 1) >= position) {

                    // Among child views, only the icon opens the forecaster profile. Tapping
                    // elsewhere on the row goes to the item click handler below, which selects the
                    // row.
                    if (viewId == R.id.iv_icon) {
                        ARouter.getInstance()
                                .build("/plan/activity/forecaster")
                                .withInt("plan_forecaster_id", moreExpertData.get(position).getUser_id())
                                .navigation();
                    }

                }
            }
        });

        adMoreExpert.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {

                if ((moreExpertData.size() - 1) >= position) {

                    // Tapping the row that is already selected returns early and leaves the price
                    // fields as they are.
                    if (curChooseExpertPosition == position) {
                        return;
                    }

                    moreExpertData.get(position).setIs_choose(1);

                    // The range check covers an old index that no longer fits after a reload
                    // returned fewer rows. For example, an old index of 5 with 3 rows is skipped,
                    // and -1 is skipped as well.
                    if (curChooseExpertPosition >= 0 && curChooseExpertPosition < moreExpertData.size()) {
                        moreExpertData.get(curChooseExpertPosition).setIs_choose(0);
                    }

                    // A full refresh redraws both the newly chosen row and the one that lost its
                    // choice.
                    adMoreExpert.notifyDataSetChanged();

                    curChooseExpertPosition = position;

                    // A discount applies only if discount_price is non-null, differs from price as
                    // a string, and isJqVip is 1. For example, price "30" and discount "20" with
                    // isJqVip 1 shows "20元/月" with "30元/月" struck through, and payPrice becomes
                    // "20". If isJqVip is 0, or the discount is also "30", only "30元/月" shows.
                    // Because the comparison is on strings, "30" and "30.00" count as different.
                    if (moreExpertData.get(position).getDiscount_price() != null && !moreExpertData.get(position).getDiscount_price().equals(moreExpertData.get(position).getPrice()) && isJqVip == 1) {

                        tvLinePrice.setVisibility(View.VISIBLE);
                        tvPrice.setText(moreExpertData.get(position).getDiscount_price() + "元/月");
                        tvLinePrice.setText(moreExpertData.get(position).getPrice() + "元/月");

                        payPrice = moreExpertData.get(position).getDiscount_price();

                    } else {
                        tvLinePrice.setVisibility(View.GONE);
                        tvPrice.setText(moreExpertData.get(position).getPrice() + "元/月");

                        payPrice = moreExpertData.get(position).getPrice();

                    }


                    // These two fields are set together with payPrice so that all three describe
                    // the same row when getOrder routes to the pay screen.
                    expertName = moreExpertData.get(position).getNick_name();

                    paymentId = moreExpertData.get(position).getPayment_id();

                }

            }
        });

        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (curChooseExpertPosition < 0) {
                    ToastUtil.showCenterToast("请先选择要开通的专家计划");
                    return;
                }

                // Login state is read from the shared-preferences boolean "sp_user_is_login",
                // defaulting to false. A user who is not logged in is sent to the login screen and
                // no order is made.
                if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouterUtil.start("/login/activity/login");
                } else {

                    // The order is requested for the selected row's user id, not for
                    // curChooseExpertId from the intent.
                    getOrder(moreExpertData.get(curChooseExpertPosition).getUser_id());

                }

            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        curChooseExpertId = getActivity().getIntent().getIntExtra("plan_expert_id", 0);
        getSpecialist();
    }

    private void getSpecialist() {

        RetrofitFactory.getApi()
                .getSpeciaList()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ExpertBean>() {
                    @Override
                    public void onSuccess(ExpertBean response) {

                        // A null response or a null list leaves the lists, the selection and the
                        // price views unchanged.
                        if (response != null && response.getList() != null) {

                            isJqVip = response.getVipInfo() == null ? 0 : response.getVipInfo().getIs_plan_vip();

                            // The opened-experts list is hidden when mySpecialist is null or
                            // empty. The line further down copies the same visibility onto
                            // moreHeader.
                            rvOpenedExpert.setVisibility(response.getList().getMySpecialist() == null || response.getList().getMySpecialist().size() <= 0 ? View.GONE : View.VISIBLE);

                            openedExpertData.clear();
                            if (response.getList().getMySpecialist() != null && response.getList().getMySpecialist().size() > 0) {
                                openedExpertData.addAll(response.getList().getMySpecialist());
                            }

                            adOpenedExpert.notifyDataSetChanged();

                            moreHeader.setVisibility(rvOpenedExpert.getVisibility());

                            moreExpertData.clear();

                            if (response.getList().getCommon() != null && response.getList().getCommon().size() > 0) {

                                moreExpertData.addAll(response.getList().getCommon());

                                // The loop checks every row. Each match marks the row chosen and
                                // sets the selection, so when several rows match, the last one
                                // wins. Rows that do not match are not touched here.
                                for (int i = 0; i < moreExpertData.size(); i++) {

                                    if (moreExpertData.get(i).getUser_id() == curChooseExpertId) {

                                        moreExpertData.get(i).setIs_choose(1);

                                        curChooseExpertPosition = i;

                                        // The same discount rule as the item click handler:
                                        // discount_price non-null, different from price, and
                                        // isJqVip equal to 1.
                                        if (moreExpertData.get(i).getDiscount_price() != null && !moreExpertData.get(i).getDiscount_price().equals(moreExpertData.get(i).getPrice()) && isJqVip == 1) {

                                            tvLinePrice.setVisibility(View.VISIBLE);
                                            tvPrice.setText(moreExpertData.get(i).getDiscount_price() + "元/月");
                                            tvLinePrice.setText(moreExpertData.get(i).getPrice() + "元/月");

                                            payPrice = moreExpertData.get(i).getDiscount_price();

                                        } else {
                                            tvLinePrice.setVisibility(View.GONE);
                                            tvPrice.setText(moreExpertData.get(i).getPrice() + "元/月");

                                            payPrice = moreExpertData.get(i).getPrice();

                                        }


                                        expertName = moreExpertData.get(i).getNick_name();
                                        paymentId = moreExpertData.get(i).getPayment_id();

                                    }

                                }

                            }

                            adMoreExpert.notifyDataSetChanged();

                        }


                    }
                });

    }

    private void getOrder(int expertId) {

        // The request body comes from Mobile.specialOrder with the selected expert's user id.
        RetrofitFactory.getApi().getSpeciaOrder(Mobile.specialOrder(expertId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<OrderBean>() {
                    @Override
                    public void onSuccess(OrderBean response) {

                        // A null response shows the failure toast. Otherwise the pay screen opens
                        // with type 2, the stored price, payment id and name, and the order id
                        // from the response.
                        if (response == null) {
                            ToastUtil.showCenterToast("生成订单号失败");
                        } else {

                            ARouter.getInstance()
                                    .build("/plan/activity/plan_vip_pay")
                                    .withInt("plan_vip_pay_type", 2)
                                    .withString("plan_vip_pay_price", payPrice)
                                    .withInt("plan_vip_payment_id", paymentId)
                                    .withString("plan_vip_expert_name", expertName)
                                    .withInt("plan_vip_expert_order", response.getOrder_id())
                                    .navigation();

                        }


                    }

                    // The base observer's error handling runs first, and then the same failure
                    // toast as for a null response.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showCenterToast("生成订单号失败");
                    }
                });


    }

    /**
     * Reloads the lists and clears the selection and price state, so the user picks an expert
     * again after logging in. tvPrice is set to a bare "0" without the per-month suffix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        getSpecialist();

        curChooseExpertPosition = -1;
        tvLinePrice.setVisibility(View.GONE);
        tvPrice.setText("0");
        payPrice = "0";
        expertName = "";
        paymentId = 0;

    }

    /**
     * A successful payment reloads both lists; the current selection fields are kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipPayScuessBean vipPayScuessBean) {
        LogUtil.e("VipPayScuessBean!!!!!!!!");
        getSpecialist();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


}
