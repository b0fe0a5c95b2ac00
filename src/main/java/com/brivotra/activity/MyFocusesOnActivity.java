/*
 * Lists the users the current user follows and lets each row switch between its follow and
 * cancel-follow buttons. The list is fetched once when the screen opens, with no paging or
 * refresh. The data list is shared with the adapter and indexed by adapter position both when a
 * row tap opens the forecaster route and when a button sends the follow request. After the server
 * accepts that request, only the row's two button views are flipped locally; the list itself is
 * not reloaded.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.FollowUserBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.MyFocusesAdapter;

import java.util.ArrayList;

/**
 * 我的关注
 */
@Route(path = "/mine/activity/focuses")
public class MyFocusesOnActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener,
        BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener {

    private CommonToolbar toolbar;
    private CommonRecyclerView rvFocuses;

    private MyFocusesAdapter adFocuses;
    /**
     * Backing list passed to the adapter by reference, so it is cleared and refilled in place.
     */
    private ArrayList<FollowUserBean.BaseUserBean> data = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_focuses_activity;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        rvFocuses = findViewById(R.id.rv_focuses);
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvFocuses.setLayoutManager(layoutManager);
        adFocuses = new MyFocusesAdapter(data);
        rvFocuses.setAdapter(adFocuses);
        adFocuses.setEmptyTextView(this, com.common.R.drawable.ic_empty_match, "暂无数据");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getFocueseList();
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        adFocuses.setOnItemClickListener(this);
        adFocuses.setOnItemChildClickListener(this);
    }

    /**
     * 获取关注列表
     */
    private void getFocueseList() {
        RetrofitFactory.getApi().getAttention()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<FollowUserBean>(this) {
                    @Override
                    public void onSuccess(FollowUserBean response) {
                        // A null response or null list leaves the current rows and the empty view
                        // as they were.
                        if (response != null) {
                            if (response.getList() != null) {
                                // The endpoint returns the whole list at once, so it replaces the
                                // old contents rather than appending.
                                data.clear();
                                data.addAll(response.getList());
                                adFocuses.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The forecaster screen receives the row's user id under the same extra key the plan list
        // screen uses.
        ARouter.getInstance().build("/plan/activity/forecaster")
                .withInt("plan_forecaster_id", data.get(position).getUser_id())
                .navigation();
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Both buttons send the same request for the row; the visible state is decided only by
        // flipping the views afterwards.
        if (viewId == R.id.ll_follow || viewId == R.id.tv_cancel_follow) {
            RecommendPlan(position);
        }
    }

    /**
     * 切换关注状态，成功后切换关注/取消关注按钮
     */
    private void RecommendPlan(int position) {
        // The user id is read from data at call time, using the position captured by the click.
        RetrofitFactory.getApi().recommendPlan(Mobile.setRecommendPlan(data.get(position).getUser_id()))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // Both views are looked up in the currently bound row for this position.
                        View llFollow = adFocuses.getViewByPosition(rvFocuses, position, R.id.ll_follow);
                        View cancelFollow = adFocuses.getViewByPosition(rvFocuses, position, R.id.tv_cancel_follow);
                        // If either view is not found, the flip is skipped and the row keeps its
                        // old buttons even though the request succeeded.
                        if (llFollow == null || cancelFollow == null) {
                            return;
                        }

                        // One of the pair is expected to be visible, so flipping both swaps them:
                        // follow VISIBLE and cancel GONE become follow GONE and cancel VISIBLE.
                        llFollow.setVisibility(llFollow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        cancelFollow.setVisibility(cancelFollow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
    }
}
