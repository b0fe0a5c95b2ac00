/*
 * Lists entries fetched from the server's jqb detail endpoint in a vertical RecyclerView. initView
 * creates a JqbAdapter over jqbList, set up with an empty-data image and text, and initData starts
 * the request. A response with items replaces the list contents and refreshes the adapter. The
 * toolbar's left button closes the screen.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.JqbBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.JqbAdapter;

import java.util.ArrayList;

@Route(path = "/mine/activity/jqb_detail")
public class JqDetailActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener {
    private CommonToolbar toolbar;
    private CommonRecyclerView rvJqb;

    /**
     * The same list object is given to the adapter and is refilled in place after each successful
     * request.
     */
    private ArrayList<JqbBean.jqb> jqbList = new ArrayList<>();

    private JqbAdapter adJqb;

    @Override
    public int initLayout() {
        return R.layout.mine_activity_jqdetails;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        rvJqb = (CommonRecyclerView) findViewById(R.id.rv_detail);
    }


    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvJqb.setLayoutManager(layoutManager);
        adJqb = new JqbAdapter(jqbList);
        // Gives the adapter the common empty-data drawable and a "no data" message for its empty
        // state.
        adJqb.setEmptyTextView(this, com.common.R.drawable.ic_empty_data, "暂无数据");
        rvJqb.setAdapter(adJqb);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getJqbDetail();
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
    }

    private void getJqbDetail() {
        RetrofitFactory.getApi().getJqbDetail()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<JqbBean>(this) {
                    @Override
                    public void onSuccess(JqbBean response) {
                        // The list is replaced only when the response has at least one item; a
                        // null or empty result keeps the current contents and skips the refresh.
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            jqbList.clear();
                            jqbList.addAll(response.getList());
                            adJqb.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }
}
