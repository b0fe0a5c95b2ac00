/*
 * Shows the user's gold balance, read from shared preferences, above a paged list of gold account
 * records fetched from the server. initView builds the list with a header view and an empty view,
 * and initData loads page 1. Pull-to-refresh sets page back to 1 and load-more raises it; both
 * then call getGoldAccountDetailList. That method reads the shared page field when it sends the
 * request, and its reply handler reads page again to decide whether to replace or append rows.
 * Load-more is switched off after a short page or a failed request, and a later full page switches
 * it back on.
 */
package com.brivotra.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GoldeAccountDetailListBean;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.MineGoldAccountDetailAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 我的金币账户
 */
@Route(path = "/mine/activity/gold_account")
public class MineGoldAccountActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {

    private CommonToolbar toolbar;
    private RefreshLayout smartRefresh;
    private MineGoldAccountDetailAdapter detailAdapter;
    private CommonRecyclerView rvAccountDetail;
    private TextView tvBalance;

    /**
     * The page number is 1-based. It is read twice for each request: once to build the request,
     * and once in the reply to choose between clearing the list and appending to it.
     */
    private int page = 1;
    /**
     * Rows asked for per page. A reply with fewer rows than this is treated as the last page.
     */
    private final int SIZE = 10;

    /**
     * The adapter is built on this same list instance, so the reply handler only changes this list
     * and then notifies the adapter.
     */
    private List<GoldeAccountDetailListBean.ReturnDataBean> goldAccountList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_activity_mine_gold_account;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        smartRefresh = (RefreshLayout) findViewById(R.id.refresh);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        rvAccountDetail = (CommonRecyclerView) findViewById(R.id.rv_account_detail);
    }

    @Override
    public void initView() {
        // With auto load-more off, reaching the bottom does not fetch the next page; the user has
        // to pull up.
        smartRefresh.setEnableAutoLoadMore(false);
        initAccountDetailRecycler();
    }

    private void initAccountDetailRecycler(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAccountDetail.setLayoutManager(layoutManager);
        detailAdapter = new MineGoldAccountDetailAdapter(goldAccountList);

        View inflate = LayoutInflater.from(this).inflate(R.layout.mine_item_header_gold_account, null);
        detailAdapter.addHeaderView(inflate);

        // The empty view is shown when goldAccountList has no rows, for example before the first
        // reply or after a reply with no rows.
        detailAdapter.setEmptyTextView(this,R.drawable.ic_empty_data,"暂无数据");
        rvAccountDetail.setAdapter(detailAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The balance comes only from the stored string, with "0" as the default, and is not
        // refreshed by the list request.
        tvBalance.setText(SpUtil.sp.getString("sp_user_gold_balance","0"));
        getGoldAccountDetailList();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getGoldAccountDetailList();
        });
        // page is increased before the request so the request asks for the next page; a reply for
        // page 2 or later then appends rather than clears.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getGoldAccountDetailList();
            // This ends the load-more animation as soon as the request is sent, without waiting
            // for the reply.
            smartRefresh.finishLoadMore();
        });

        toolbar.setOnLeftClickListener(this);
    }

    private void getGoldAccountDetailList() {
        // If no user id is stored, 0 is sent.
        int userId = SpUtil.sp.getInt("sp_user_id", 0);
        RetrofitFactory.getApi().getGoldAccountDetailList(Mobile.getGoldAccountDetailList(userId, page, SIZE))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GoldeAccountDetailListBean>(this) {
                    @Override
                    public void onSuccess(GoldeAccountDetailListBean response) {
                        if (response != null && response.getReturnData() != null) {
                            if (page == 1) {
                                goldAccountList.clear();
                            }
                            // On page 1 the list was just cleared, so the reply replaces old rows;
                            // on later pages the rows are appended.
                            goldAccountList.addAll(response.getReturnData());
                            if (page == 1) {
                                detailAdapter.notifyDataSetChanged();
                            } else {
                                detailAdapter.notifyLoadMoreToLoading();
                            }
                            // For example, a reply with 7 rows is below 10, so load-more is
                            // disabled; a reply with 10 rows keeps it enabled.
                            if (response.getReturnData().size() < SIZE) {
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                smartRefresh.setEnableLoadMore(true);
                            }
                            if (smartRefresh != null) {
                                smartRefresh.finishRefresh();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Load-more stays off after an error until a later successful reply
                        // returns a full page.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
