/*
 * Lists live rooms in a two-column grid with pull-to-refresh. initViewIds binds the views and
 * wires two buttons that open the live room route; initView then fills mListBeanList with twelve
 * empty LiveListBean entries through getCofig and builds the adapter on that list. Refresh resets
 * page to 1 and load-more increments it, and both call getLiveListData. That request clears the
 * list on page 1 and enables or disables load-more by comparing the returned plan count with SIZE.
 */
package com.dorlaria.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.LiveListBean;
import com.common.rthttp.bean.PersonPlanBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;
import com.dorlaria.adapter.LiveListAdapter;
import com.dorlaria.livehelp.LiveRoomInfoBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.Constants;

/**
 * 直播房间列表
 */
@Route(path = "/plan/activity/plan_live_room_list")
public class LiveRoomListActivity extends BaseActivity implements  CommonToolbar.OnLeftClickListener ,LiveListAdapter.OnItemClickListener   {

    private CommonRecyclerView mRecyclerView ;
    private RefreshLayout smartRefresh;
    private LiveListAdapter mLiveListAdapter;
    private CommonToolbar mToolbar;
    /**
     * One-based page index sent with each request; refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page size requested, and also the threshold for deciding whether another page exists.
     */
    private  final int SIZE=10;
    /**
     * The same list instance is handed to the adapter, so the adapter reflects clearing or filling
     * it once it is notified.
     */
    private List<LiveListBean> mListBeanList;

    private Button yh,zb;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_live_room_list;
    }
    @Override
    public void initViewIds() {
        mRecyclerView = findViewById(R.id.rv_live_ls);
        smartRefresh = findViewById(R.id.plan_refresh);
        mToolbar = findViewById(R.id.toolbar);
        test();
    }
    /**
     * Both buttons share one LiveRoomInfoBean and overwrite its room name and role before
     * navigating. The live room activity reads it as the live_info extra; the audience button
     * requests CLIENT_ROLE_AUDIENCE and the other CLIENT_ROLE_BROADCASTER.
     */
    private void test(){
        Button yh = findViewById(R.id.live_yh);
        Button zb = findViewById(R.id.live_zb);
        LiveRoomInfoBean bean = new LiveRoomInfoBean();
        yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setRoomName("cj");
                bean.setUserType(Constants.CLIENT_ROLE_AUDIENCE);
                ARouter.getInstance().build("/plan/activity/plan_live_room").withParcelable("live_info",bean).navigation();
            }
        });
        zb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setRoomName("cj");
                bean.setUserType(Constants.CLIENT_ROLE_BROADCASTER);
                ARouter.getInstance().build("/plan/activity/plan_live_room").withParcelable("live_info",bean).navigation();
            }
        });
    }
    @Override
    public void initView() {
        // Load-more runs only when the user pulls up, not automatically at the list's end.
        smartRefresh.setEnableAutoLoadMore(false);
        // Must run before the adapter is built, because the adapter receives mListBeanList and the
        // list is null until getCofig creates it.
        getCofig();
        GridLayoutManager manager=new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(manager);
        mLiveListAdapter = new LiveListAdapter(mListBeanList);
        mLiveListAdapter.setLiveItemClickListener(this);
        mRecyclerView.setAdapter(mLiveListAdapter);
        // Shows the empty-data view with its image and text when the adapter has no items.
        mLiveListAdapter.setEmptyTextView(this, R.drawable.ic_empty_data,"暂无数据");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
    private void getCofig(){
        mListBeanList = new ArrayList<>();
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
        mListBeanList.add(new LiveListBean());
    }
    @Override
    public void onLeftClick(View view) {
        finish();
    }
    private void loginLive(){

    }
    @Override
    public void onItemClick(int position, int id) {
    }
    @Override
    public void initListener() {
        super.initListener();
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getLiveListData();
        });
        // The page is advanced before the request, and finishLoadMore is called right away instead
        // of waiting for the response.
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getLiveListData();
            smartRefresh.finishLoadMore();
        });
        mToolbar.setOnLeftClickListener(this);

    }
    private void getLiveListData(){
        // Sends the current page and SIZE; the leading 1 is passed unchanged.
        RetrofitFactory.getApi().getPersonPlans(Mobile.personPlan(1, page, SIZE))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<PersonPlanBean>(this) {
                    @Override
                    public void onSuccess(PersonPlanBean response) {
                        if (response != null) {
                            // Page 1 replaces the list contents; later pages append.
                            if (page == 1) {
                                mListBeanList.clear();
                            }
                            // Page 1 redraws the whole grid; later pages go through the adapter's
                            // load-more notification.
                            if (page == 1) {
                                mLiveListAdapter.notifyDataSetChanged();
                            } else {
                                mLiveListAdapter.notifyLoadMoreToLoading();
                            }

                            // The grid is hidden whenever the list is empty.
                            mRecyclerView.setVisibility(mListBeanList.size() > 0 ? View.VISIBLE : View.GONE);
                            // A short page means no more data: 7 plans with SIZE 10 disables
                            // load-more, while exactly 10 leaves it enabled for another request.
                            if (response.getPlans().size() < SIZE) {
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
                        // On failure load-more is switched off and the refresh spinner is stopped,
                        // so the user can only retry by pulling to refresh.
                        smartRefresh.setEnableLoadMore(false);
                        if (smartRefresh != null) {
                            smartRefresh.finishRefresh();
                        }
                    }
                });
    }


}
