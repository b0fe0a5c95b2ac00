/*
 * Shows who has claimed one red packet. The packet id and room id come from the launching intent.
 * When the id is positive, the screen requests the grab details from the server, fills the header
 * with avatar, sender name, packet count and the time all packets were taken, and replaces the
 * claimer rows. The bottom text depends on whether the stored `sp_user_id` matches the sender: the
 * sender sees a refund notice and anyone else sees a prompt to send a packet. Tapping that text
 * opens the send-packet screen for the same room and closes this one.
 */
package com.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chat.R;
import com.chat.adapter.GrabDetailUserAdapter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GrabDetailBean;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.weight.CommonRecyclerView;
import com.common.weight.CommonToolbar;

import java.util.ArrayList;

/**
 * @Description:    展示红包领取详情页面
 */
@Route(path = "/chat/activity/grab_detail")
public class ReceivedDetailsActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, View.OnClickListener {

    private CommonToolbar toolbar;
    private ImageView ivIcon;
    private TextView tvName, tvDetail, tvSub;
    private CommonRecyclerView rvReceived;

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * reassigned; a new list would not reach the adapter.
     */
    private ArrayList<GrabDetailBean.GrabUserBean> grabList = new ArrayList<>();
    private GrabDetailUserAdapter adGrab;
    /**
     * Stays 0 when the intent has no such extra, and `grabDetails` only sends a request for a
     * positive id.
     */
    private int redpacketId;
    private String roomId;

    @Override
    public int initLayout() {
        return R.layout.chat_activity_received_detail;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvDetail = findViewById(R.id.tv_received_detail);
        rvReceived = findViewById(R.id.rv_detail);
        tvSub = findViewById(R.id.tv_sub);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        redpacketId = getIntent().getIntExtra("intent_chat_redpacketid",0);
        // May be null if the extra is absent; it is forwarded unchanged to the send screen.
        roomId = getIntent().getStringExtra("intent_chat_roomid");
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvReceived.setLayoutManager(layoutManager);
        // Binds the adapter to `grabList`, so rows appear only after the response fills the list
        // and `notifyDataSetChanged` runs.
        adGrab = new GrabDetailUserAdapter(grabList);
        rvReceived.setAdapter(adGrab);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        tvSub.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        grabDetails();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Navigation here happens whichever label `tv_sub` currently shows.
        if (i == R.id.tv_sub) {
            ARouter.getInstance().build("/chat/activity/send_pack").withString("intent_chat_roomid",roomId).navigation();
            finish();
        }
    }

    /**
     * Loads the packet header and the claimer list in one request, with results delivered on the
     * main thread; with a non-positive id the screen keeps its layout defaults.
     */
    private void grabDetails() {
        if(redpacketId > 0){
            RetrofitFactory.getApi().grabDetails(Mobile.grabDetails(redpacketId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<GrabDetailBean>(this) {
                        @Override
                        public void onSuccess(GrabDetailBean response) {
                            if(response != null){
                                if(response.getBaseInfo() != null){
                                    new GlideUtil().loadUserAvatarImage(ReceivedDetailsActivity.this,response.getBaseInfo().getAvatar(),ivIcon);
                                    tvName.setText(response.getBaseInfo().getNick_name() + " 的红包");
                                    tvDetail.setText("共"+response.getBaseInfo().getTotal_packet()+"个红包，"+response.getBaseInfo().getTime()+"被抢光");
                                    // `sp_user_id` falls back to 0 when nothing is stored. For
                                    // example, if the stored id is 42 and the packet's `user_id`
                                    // is 42, the refund notice is shown; otherwise the "send one
                                    // too" label is shown.
                                    tvSub.setText(response.getBaseInfo().getUser_id() == SpUtil.sp.getInt("sp_user_id",0) ? "24小时内未被领取，红包金额将退回" : "我也发个红包");
                                }
                                // A null list leaves the current rows untouched.
                                if(response.getList() != null){
                                    // Clearing before `addAll` replaces the rows instead of
                                    // appending a second copy when the request runs again.
                                    grabList.clear();
                                    grabList.addAll(response.getList());
                                    adGrab.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }
}
