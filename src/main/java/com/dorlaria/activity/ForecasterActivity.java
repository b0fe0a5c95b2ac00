/*
 * Shows one forecaster's profile page. initView reads the forecaster id from the intent and the
 * signed-in user id from SpUtil, then opens the football tab. initData then fetches the profile
 * through getPersonPage, whose response fills the header and decides which of the follow,
 * unfollow, open-VIP and VIP-opened views appear. The two tabs swap lazily created fragments in
 * one container, each given the forecaster id. Following goes through RecommendPlan, which flips
 * the follow views and posts an EventFollowChangeBean; this activity also subscribes to that event
 * and to VipPayScuessBean, which re-fetches the profile.
 */
package com.dorlaria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventFollowChangeBean;
import com.common.eventbean.VipPayScuessBean;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.ForecasterBean;
import com.common.util.ARouterUtil;
import com.common.util.CommonUtil;
import com.common.util.GlideUtil;
import com.common.util.LogUtil;
import com.common.util.SpUtil;
import com.common.util.Utils;
import com.common.util.WxShareUtil;
import com.common.weight.CommonToolbar;
import com.dorlaria.R;
import com.dorlaria.fragment.EsportsPlanFragment;
import com.dorlaria.fragment.FootballPlanFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预测员主页
 */
@Route(path = "/plan/activity/forecaster")
public class ForecasterActivity extends BaseActivity implements CommonToolbar.OnLeftClickListener,
        CommonToolbar.OnRightClickListener, View.OnClickListener{

    private RelativeLayout llRootView;
    private CommonToolbar toolbar;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView fansNum;
    private TextView readNum;
    private TextView tvDec;
    private LinearLayout llFollow;
    private TextView cancelFollow;
    private ImageView ivGood;
    //开通/查看vip
    private TextView openVip;
    private TextView hasOpenedVip;
    //切换小玩法
    private LinearLayout llTabTitle;
    private TextView tvTabBall;
    private TextView tvTabEsports;
    //预测员id
    private int forecasterId;
    private FootballPlanFragment footballPlanFragment;
    private EsportsPlanFragment esportsPlanFragment;
    /**
     * Index of the visible tab: 0 is football and 1 is esports, the same values setFragment and
     * refreshTab switch on.
     */
    private int curTabIndex;
    /**
     * Both flags below persist across responses, so if a later profile comes back without
     * specialist info, the previous values still decide the visibility.
     */
    private int isExpert ;//是否是预测师（0-不是，1-是）
    private int isOpenExpert ; //是否开通过预测师（0-没开通，1-开通）
    /**
     * Signed-in user's id, 0 when none is stored; equality with forecasterId means the user is
     * viewing their own page.
     */
    private int userId;

    @Override
    public int initLayout() {
        return R.layout.plan_activity_forecaster;
    }

    @Override
    public void initViewIds() {
        llRootView = findViewById(R.id.ll_root);
        toolbar = findViewById(R.id.toolbar);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        fansNum = findViewById(R.id.tv_follow_num);
        readNum = findViewById(R.id.tv_read_num);
        llFollow = findViewById(R.id.ll_follow);
        cancelFollow = findViewById(R.id.tv_cancel_follow);
        tvDec = findViewById(R.id.tv_describe);
        openVip = findViewById(R.id.tv_open_vip);
        hasOpenedVip = findViewById(R.id.tv_vip_opened);
        ivGood = findViewById(R.id.iv_good);
        tvTabBall = findViewById(R.id.tab_zq);
        tvTabEsports = findViewById(R.id.tab_dj);
        llTabTitle = findViewById(R.id.ll_tab_title);
    }

    @Override
    public void initView() {
        // Falls back to 0 when the extra is missing; this id goes to both fragments and to every
        // request made here.
        forecasterId = getIntent().getIntExtra("plan_forecaster_id",0);
        userId = SpUtil.sp.getInt("sp_user_id",0);
        curTabIndex = 0 ;
        // The football tab is shown before any profile data arrives.
        setFragment(curTabIndex);
    }

    @Override
    public void initListener() {
        super.initListener();
        toolbar.setOnLeftClickListener(this);
        toolbar.setOnRightClickListener(this);
        llFollow.setOnClickListener(this);
        cancelFollow.setOnClickListener(this);
        openVip.setOnClickListener(this);
        tvTabBall.setOnClickListener(this);
        tvTabEsports.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPersonPage();
    }
   @Override
    public boolean useEventBus() {
        return true;
    }
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Follow and unfollow share one request; RecommendPlan toggles whichever state is current.
        if (viewId == R.id.ll_follow || viewId == R.id.tv_cancel_follow) {
               // A user who is not logged in is sent to the login route, and nothing is toggled.
               if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                    ARouterUtil.start("/login/activity/login");
                }else {
                    RecommendPlan();
                }
        } else if (viewId == R.id.tv_open_vip) {
                // CLEAR_TOP reuses an existing VIP screen in the task instead of stacking another;
                // the forecaster id travels as plan_expert_id.
                ARouter.getInstance().build("/plan/activity/plan_vip")
                        .withInt("plan_expert_id",forecasterId)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation();
        } else if (viewId == R.id.tab_zq) {
                curTabIndex = 0;
                setFragment(curTabIndex);
        } else if (viewId == R.id.tab_dj) {
                curTabIndex = 1;
                setFragment(curTabIndex);
        }
    }

     //设置fragment
    private void setFragment(int index) {
        // Hides every created fragment, highlights the tab, then either adds the fragment on first
        // visit or shows the existing one, so each fragment is built at most once per activity and
        // keeps its state across tab switches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        refreshTab(index);
        switch (index) {
            case 0:
                if (footballPlanFragment == null) {
                    footballPlanFragment = new FootballPlanFragment();
                    Bundle b = new Bundle();
                    b.putInt("intent_forecaster_id", forecasterId);
                    footballPlanFragment.setArguments(b);
                    // The Bundle is attached before the add, so the fragment can read
                    // intent_forecaster_id from its arguments.
                    fragmentTransaction.add(R.id.fl_fragment, footballPlanFragment);
                } else {
                    fragmentTransaction.show(footballPlanFragment);
                }
                break;
            case 1:
                if (esportsPlanFragment == null) {
                    esportsPlanFragment = new EsportsPlanFragment();
                    Bundle b = new Bundle();
                    b.putInt("intent_forecaster_id", forecasterId);
                    esportsPlanFragment.setArguments(b);
                    fragmentTransaction.add(R.id.fl_fragment, esportsPlanFragment);
                } else {
                    fragmentTransaction.show(esportsPlanFragment);

                }
                break;
            // Any other index leaves both fragments hidden.
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved; the transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fragments that have not been created yet are skipped.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (footballPlanFragment != null) {
            fragmentTransaction.hide(footballPlanFragment);
        }
        if (esportsPlanFragment != null) {
            fragmentTransaction.hide(esportsPlanFragment);
        }
    }

    /**
     * For 0 or 1 exactly one tab is selected; any other value deselects both.
     */
    private void refreshTab(int curTabType) {
        tvTabBall.setSelected(curTabType == 0);
        tvTabEsports.setSelected(curTabType == 1);
    }

    //获取首页信息
    private void getPersonPage() {
        // Runs at start and again after a VIP payment event, reapplying the whole header each
        // time.
        RetrofitFactory.getApi().getPersonPage(Mobile.setPersonPageId(forecasterId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ForecasterBean>(this) {
                    @Override
                    public void onSuccess(ForecasterBean response) {
                        if (response!=null){
                            if (response.getUserInfo()!=null){
                                // The tab row is hidden when show_esports_tab is 0, leaving only
                                // the football fragment reachable.
                                llTabTitle.setVisibility(response.getUserInfo().getShow_esports_tab() == 0?View.GONE:View.VISIBLE);
                                new GlideUtil().loadSmallCircleImage(Utils.getApp(),response.getUserInfo().getAvatar(),ivIcon);
                                tvName.setText(response.getUserInfo().getNick_name());
                                // Appending "" hands setText a string, so a numeric count is not
                                // looked up as a resource id.
                                fansNum.setText(response.getUserInfo().getFan_num()+"");
                                readNum.setText(response.getUserInfo().getPlans_num()+"");
                                tvDec.setText(response.getUserInfo().getSignature());
                                if (response.getSpecialistInfo()!=null){
                                    isExpert = response.getSpecialistInfo().getIs_specialist();
                                    isOpenExpert = response.getSpecialistInfo().getIs_open();
                                }
                                //如果是预测员
                                ivGood.setVisibility(isExpert==1?View.VISIBLE:View.GONE);
                                // For example, an expert with isOpenExpert 1 viewed by another
                                // user shows VIP-opened and hides open-VIP. On the expert's own
                                // page the reverse holds regardless of isOpenExpert, and the
                                // follow buttons are always hidden.
                                if (isExpert==1){//预测员
                                    llFollow.setVisibility(View.GONE);
                                    cancelFollow.setVisibility(View.GONE);
                                    openVip.setVisibility(forecasterId == userId?View.VISIBLE:
                                           isOpenExpert == 1?View.GONE:View.VISIBLE);
                                    hasOpenedVip.setVisibility(forecasterId == userId?View.GONE:
                                                   isOpenExpert == 1?View.VISIBLE:View.GONE);
                                }else {
                                    openVip.setVisibility(View.GONE);
                                    cancelFollow.setVisibility(View.GONE);
                                    llFollow.setVisibility(forecasterId == userId?View.GONE:
                                            response.getUserInfo().getIs_attention()==0?View.VISIBLE:View.GONE
                                    );
                                    cancelFollow.setVisibility(forecasterId == userId?View.GONE:
                                            response.getUserInfo().getIs_attention()==1?View.VISIBLE:View.GONE);
                                }
                            }
                        }
                    }

                });
    }
   //推荐预测员（关注/取关）
    private void RecommendPlan(){
        RetrofitFactory.getApi().recommendPlan(Mobile.setRecommendPlan(forecasterId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object response) {
                        // Each successful call swaps the two buttons: if follow was visible, it is
                        // hidden and unfollow appears, and the reverse.
                        llFollow.setVisibility(llFollow.getVisibility() ==View.VISIBLE? View.GONE:View.VISIBLE);
                        cancelFollow.setVisibility(cancelFollow.getVisibility() !=View.VISIBLE? View.VISIBLE:View.GONE);
                        // Posts is_attention 1 when follow is now hidden, i.e. the user now
                        // follows. This activity's own subscriber receives it and reapplies the
                        // same state, and other subscribers showing this forecaster can sync.
                        EventBus.getDefault().post(new EventFollowChangeBean(forecasterId,
                                llFollow.getVisibility()!=View.VISIBLE?1:0));
                    }
                });
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The share image is a screenshot of the whole root layout as currently shown.
        Bitmap shareBitmap = CommonUtil.screenShotView(llRootView);
        showShareDialog(shareBitmap);
    }
    private void showShareDialog(Bitmap shareBitmap) {
        AlertDialog shareDialog = new AlertDialog.Builder(this, R.style.DialogCameraAlbumStyle).create();
        // The dialog is shown before setContentView, so the share layout replaces the content that
        // AlertDialog installs when it first shows.
        shareDialog.show();

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_to_wx, null);

        TextView tvWxChat = inflate.findViewById(R.id.tv_wx_chat);
        TextView tvWxFriend = inflate.findViewById(R.id.tv_wx_friend);
        // Both buttons dismiss before sharing; chat passes 0 and friend passes 1 to shareImgToWx.
        tvWxChat.setOnClickListener(v -> {
            shareDialog.dismiss();
            WxShareUtil.shareImgToWx(0,shareBitmap);
        });
        tvWxFriend.setOnClickListener(v -> {
            shareDialog.dismiss();
            WxShareUtil.shareImgToWx(1,shareBitmap);
        });

        Window dialogWindow = shareDialog.getWindow();
        // Window styling applies only when the dialog has a window: it is bottom-aligned, full
        // width and wraps its content height.
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0);
            dialogWindow.setGravity(Gravity.BOTTOM);
            //去掉dialog默认的padding
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(getResources().getColor(R.color.mask_0));
        }

        shareDialog.setContentView(inflate);
    }
    //接收关注监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFollowChangeBean bean) {
        // Ignores events for other forecasters. Here is_attention 0 shows follow, 1 shows
        // unfollow, and any other value hides both.
        if (bean.getUser_id() == forecasterId) {//如果id相同
            llFollow.setVisibility(bean.getIs_attention() == 0?View.VISIBLE:View.GONE);
            cancelFollow.setVisibility(bean.getIs_attention() == 1?View.VISIBLE:View.GONE);
        }
    }
    //接收VIP支付成功，刷新主页信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipPayScuessBean bean) {
        LogUtil.e("VipPayScuessBean!!!!!!!!");
        // Re-fetches the profile so the VIP views reflect the purchase.
        getPersonPage();
    }
}
