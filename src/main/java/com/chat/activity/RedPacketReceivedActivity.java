/*
 * Shows a red packet's claim details from the viewpoint of someone who opened it. It loads the
 * same grab details as the packet-detail screen from the intent's packet id and fills the header
 * and claimer list. It then scans the claimers for the stored `sp_user_id` to display that user's
 * own amount in a condensed font. The header line reports how many packets were claimed and the
 * coin total. `tv_ye` opens the coin detail page. `tv_sub` opens the send-packet screen only while
 * it shows the "send one too" label, so the sender, who sees the refund notice instead, gets no
 * action.
 */
package com.chat.activity;

import android.graphics.Typeface;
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
@Route(path = "/chat/activity/grab")
public class RedPacketReceivedActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener, View.OnClickListener {

    private CommonToolbar toolbar;
    private ImageView ivIcon;
    /**
     * `tvLqMoney` shows the current user's claimed amount and is written only when that user
     * appears in the returned list.
     */
    private TextView tvName, tvLqMoney, tvYe, tvDetail, tvSub;
    private CommonRecyclerView rvReceived;

    private ArrayList<GrabDetailBean.GrabUserBean> grabList = new ArrayList<>();
    private GrabDetailUserAdapter adGrab;
    /**
     * Defaults to 0 when the extra is missing, which suppresses the request in `grabDetails`.
     */
    private int redpacketId;
    private String roomId;

    @Override
    public int initLayout() {
        return R.layout.chat_activity_received_packet;
    }

    @Override
    public void initViewIds() {
        toolbar = findViewById(R.id.toolbar);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvLqMoney = findViewById(R.id.tv_total_money);
        tvYe = findViewById(R.id.tv_ye);
        tvDetail = findViewById(R.id.tv_received_detail);
        rvReceived = findViewById(R.id.rv_detail);
        tvSub = findViewById(R.id.tv_sub);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        redpacketId = getIntent().getIntExtra("intent_chat_redpacketid",0);
        roomId = getIntent().getStringExtra("intent_chat_roomid");
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvReceived.setLayoutManager(layoutManager);
        adGrab = new GrabDetailUserAdapter(grabList);
        rvReceived.setAdapter(adGrab);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);

        // Both views share this activity's `onClick`, which tells them apart by view id.
        tvYe.setOnClickListener(this);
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

    private void grabDetails() {
        // Without a positive id no request is made and every view keeps its layout text.
        if(redpacketId > 0){
            RetrofitFactory.getApi().grabDetails(Mobile.grabDetails(redpacketId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<GrabDetailBean>(this) {
                        @Override
                        public void onSuccess(GrabDetailBean response) {
                            if(response != null){
                                if(response.getBaseInfo() != null){
                                    new GlideUtil().loadUserAvatarImage(RedPacketReceivedActivity.this,response.getBaseInfo().getAvatar(),ivIcon);
                                    tvName.setText(response.getBaseInfo().getNick_name() + " 的红包");
                                    // For example, `getAlready_greb` 3 and `getTotal_num` 10
                                    // produce "已领取3个红包，共10竞球币".
                                    tvDetail.setText("已领取"+response.getBaseInfo().getAlready_greb()+"个红包，共"+response.getBaseInfo().getTotal_num()+"竞球币");
                                    tvSub.setText(response.getBaseInfo().getUser_id() == SpUtil.sp.getInt("sp_user_id",0) ? "24小时内未被领取，红包金额将退回" : "我也发个红包");
                                }
                                // A null list leaves both the rows and the claimed amount
                                // unchanged.
                                if(response.getList() != null){
                                    grabList.clear();
                                    grabList.addAll(response.getList());
                                    adGrab.notifyDataSetChanged();
                                    // Linear search for the logged-in user among the claimers;
                                    // `break` keeps the first match. If no entry matches,
                                    // `tvLqMoney` keeps its layout text and default font.
                                    for (int i = 0; i < response.getList().size(); i++) {
                                        if(response.getList().get(i).getUser_id() == SpUtil.sp.getInt("sp_user_id",0)){
                                            // Concatenating with an empty string passes the amount
                                            // to `setText` as text.
                                            tvLqMoney.setText(""+response.getList().get(i).getNum());
                                            // The font is loaded from the app's assets only when a
                                            // match is found, so it is applied together with the
                                            // amount.
                                            Typeface typeFace1 = Typeface.createFromAsset(getResources().getAssets(), "BarlowCondensed-Medium.ttf");
                                            tvLqMoney.setTypeface(typeFace1);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_ye) {
            ARouter.getInstance().build("/mine/activity/jqb_detail").navigation();
        } else if (i == R.id.tv_sub) {
            // The branch depends on the label that `grabDetails` wrote. Before the response
            // arrives, the layout's initial text decides, and with the sender's refund label the
            // tap does nothing.
            if(tvSub.getText().toString().equals("我也发个红包")){
                ARouter.getInstance().build("/chat/activity/send_pack").withString("intent_chat_roomid",roomId).navigation();
                finish();
            }
        }
    }
}
