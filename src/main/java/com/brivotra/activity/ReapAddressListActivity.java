/*
 * Lists the user's prize addresses and routes to the add/edit form. The adapter is built over the
 * addressList field, so getReapAddress refills that same list in place and then notifies the
 * adapter. When the list is empty, an empty view appears whose add link opens the form in add
 * mode. The toolbar's right button opens the form in edit mode for the first address. A save on
 * the form posts EventUpdateAddressSuccessBean, and the handler here fetches the list again.
 */
package com.brivotra.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventUpdateAddressSuccessBean;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ReapAddressBean;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;
import com.brivotra.R;
import com.brivotra.adapter.ReapAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title:领奖地址
 * Description:用户领奖地址
 */
@Route(path = "/mine/activity/reap_address_list")
public class ReapAddressListActivity extends BaseActivity {

    private CommonToolbar toolbar;
    private CommonRecyclerView rvAddress;
    private ReapAddressAdapter addressAdapter;

    /**
     * Passed to the adapter's constructor and refilled in place by getReapAddress.
     */
    private List<ReapAddressBean.ListBean> addressList = new ArrayList<>();//领奖地址列表

    @Override
    public int initLayout() {
        return R.layout.mine_activity_reap_address_list_activity;
    }

    @Override
    public void initViewIds() {
        toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        rvAddress = (CommonRecyclerView) findViewById(R.id.rv_address);
    }

    @Override
    public void initView() {
        initAddressRecycler();
    }

    private void initAddressRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAddress.setLayoutManager(layoutManager);
        addressAdapter = new ReapAddressAdapter(addressList);
        View view = addressAdapter.setDefaultEmptyView(this, R.layout.mine_layout_no_address_view);
        // The add link is found inside the view returned for the empty state.
        TextView tvAddAddress = (TextView) view.findViewById(R.id.tv_add_address);
        tvAddAddress.setOnClickListener(v -> {
            // Opens the form in add mode with no address bean, so it starts empty.
            ARouter.getInstance().build("/mine/activity/reap_address_add")
                    .withBoolean("key_user_address_is_edit",false)
                    .navigation();
        });
        rvAddress.setAdapter(addressAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getReapAddress();
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(v -> {
            finish();
        });
        toolbar.setOnRightClickListener(v -> {
            // Only the first address is ever edited from here; with an empty list the tap does
            // nothing.
            if(addressList.size() > 0){
                ARouter.getInstance().build("/mine/activity/reap_address_add")
                        .withBoolean("key_user_address_is_edit",true)
                        .withSerializable("key_user_address", addressList.get(0))
                        .navigation();
            }
        });
    }

    /**
     * 获取领奖地址列表接口
     */
    private void getReapAddress(){
        RetrofitFactory.getApi()
                .getReapAddress()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ReapAddressBean>(this) {
                    @Override
                    public void onSuccess(ReapAddressBean model) {
                        // A null model or a null list leaves the current entries untouched.
                        // Otherwise the list is cleared and refilled, then the adapter is
                        // notified.
                        if(model != null && model.getList() != null){
                            addressList.clear();
                            addressList.addAll(model.getList());
                            addressAdapter.notifyDataSetChanged();

                            if(addressList.size() > 0){
                                // The right button type is set to 1 only when entries exist. It is
                                // not set back if a later reload returns none.
                                toolbar.setRightType(1);
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventUpdateAddressSuccessBean bean){
        getReapAddress();
    }

    @Override
    public boolean useEventBus() {
        // Answers the base activity's event-bus query with true; onEVentMainThread above depends
        // on this screen receiving events.
        return true;
    }
}
