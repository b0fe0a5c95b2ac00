/*
 * Shows the signed-in user's account page: a profile header, gold balance, VIP days left, coin
 * total, an unread-message dot and a four-column grid of menu entries. Server responses are first
 * written into SharedPreferences through SpUtil, and updateUserInfo then fills the header views by
 * reading those same keys back, so the preferences are the shared state between the network
 * callbacks and the UI. The grid is rebuilt by resetMineItem from two flags: the plan-visibility
 * value, taken from the cached preference or fetched from channel config, and the user's publish
 * permission. EventBus events for login, logout, profile edits and message reads, plus becoming
 * visible again, trigger refreshes; every method that touches views relies on initViewIds having
 * bound them first.
 */
package com.brivotra;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventExitLoginBean;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.EventUserReadMessageBean;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BenefitsStatusBean;
import com.common.rthttp.bean.ChannelSpecBean;
import com.common.rthttp.bean.MessageBean;
import com.common.rthttp.bean.MineItemBean;
import com.common.rthttp.bean.UserInfoBean;
import com.common.util.ARouterUtil;
import com.common.util.GlideUtil;
import com.common.util.SpUtil;
import com.common.util.StatusBarUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.brivotra.adapter.MineAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself so that initListener can register this one instance for all
 * header views; onClick then tells them apart by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rlBasicInfo;
    private TextView tvLoginRegister;
    private TextView tvNickname;
    private TextView tvSign;
    private ImageView ivAvatar;
    private RelativeLayout rlGoldAccount;
    private TextView tvGoldBalance;
    private TextView tvGoldShop;
    private RelativeLayout tvOpenVip;
    private TextView tvRemaingDays;
    private TextView tvJqNum;
    private ImageView ivMessage;
    private ImageView ivMessageHint;
    /**
     * Scratch flag used only inside getUserMessage's callback; it is reset to false after each
     * use, so every response is judged on its own.
     */
    private boolean haveNewMessage = false;
    private CommonRecyclerView rvMine;
    private AlertDialog freeVipDialog;
    private MineAdapter adMine;
    /**
     * Backing list shared with adMine; resetMineItem clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private ArrayList<MineItemBean> mineArr;
    //方案内购 0 不显示 1 显示
    private int isShowPlan = -1;
    /**
     * Copy of the user's able_to_publish value, 1 adds the sold-plans entry; it stays 0 until a
     * user-info response arrives, so grids built before that omit the entry.
     */
    private int isShowSoldPlan;
    private ImageView arP;
    private ImageView arNp;
    private RelativeLayout llJq;
    private LinearLayout llTitleName;
    private View fgView;
    private ImageView ivVipJq;
    private ImageView ivVipZj;


    /**
     * Creates the list here, before any view exists, so the adapter built in initView and any
     * early resetMineItem call share one non-null list.
     */
    public MineFragment() {
        mineArr = new ArrayList<>();
    }


    @Override
    public int initLayout() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initViewIds(View fragmentView) {
        rlBasicInfo = (RelativeLayout) fragmentView.findViewById(R.id.rl_basic_info);
        tvLoginRegister = (TextView) fragmentView.findViewById(R.id.tv_login_register);
        tvNickname = (TextView) fragmentView.findViewById(R.id.tv_nickname);
        tvSign = (TextView) fragmentView.findViewById(R.id.tv_sign);
        ivAvatar = (ImageView) fragmentView.findViewById(R.id.iv_avatar);
        rlGoldAccount = (RelativeLayout) fragmentView.findViewById(R.id.rl_gold_account);
        tvGoldBalance = (TextView) fragmentView.findViewById(R.id.tv_gold_balance);
        tvGoldShop = (TextView) fragmentView.findViewById(R.id.tv_gold_shop);
        tvRemaingDays = (TextView) fragmentView.findViewById(R.id.tv_remaing_days);
        tvOpenVip = (RelativeLayout) fragmentView.findViewById(R.id.tv_invest_vip);
        tvJqNum = (TextView) fragmentView.findViewById(R.id.tv_jq_num);
        ivMessage = (ImageView) fragmentView.findViewById(R.id.iv_message);
        ivMessageHint = (ImageView) fragmentView.findViewById(R.id.iv_message_hint);
        llJq = (RelativeLayout) fragmentView.findViewById(R.id.ll_jq);
        fgView = (View) fragmentView.findViewById(R.id.v_fg);
        rvMine = (CommonRecyclerView) fragmentView.findViewById(R.id.rv_mine);
        arP = (ImageView) fragmentView.findViewById(R.id.iv_pa);
        arNp = (ImageView) fragmentView.findViewById(R.id.iv_nop);
        llTitleName = (LinearLayout) fragmentView.findViewById(R.id.ll_title_name);
        ivVipJq =(ImageView) fragmentView.findViewById(R.id.iv_vip_jq);
        ivVipZj =(ImageView) fragmentView.findViewById(R.id.iv_vip_zj);
    }

    @Override
    public void initCatch() {
        super.initCatch();
        // For a logged-in user, fills the header from the cached preferences right away so it
        // shows last-known values before any network reply.
        if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            updateUserInfo();
        }
    }

    @Override
    public void initView(View fragmentView) {
        StatusBarUtil.setDarkMode(requireActivity());
        // The font is loaded from the app's assets and used only for the two numeric fields, the
        // gold balance and the coin total.
        Typeface typeface = Typeface.createFromAsset(requireContext().getResources().getAssets(), "BarlowCondensed-Medium.ttf");
        tvGoldBalance.setTypeface(typeface);
        tvJqNum.setTypeface(typeface);

        // Four columns: a grid with 6 items lays out as two rows, 4 then 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rvMine.setLayoutManager(layoutManager);
        adMine = new MineAdapter(mineArr);
        rvMine.setAdapter(adMine);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Minus one is the preference default and marks "never fetched"; only then is channel
        // config requested, otherwise the cached 0 or 1 builds the grid at once without a network
        // call.
        isShowPlan = SpUtil.sp.getInt("sp_user_plan_show", -1);
        if (isShowPlan == -1) {
            getChannelConfig();
        } else {
            resetMineItem(isShowPlan);
        }

        // Header visibility is set from the login flag first, and the fresh user-info fetch with a
        // loading indicator follows only when logged in.
        showUserLoginInfo(SpUtil.sp.getBoolean("sp_user_is_login", false));
        if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
            getUserInfo(SpUtil.sp.getInt("sp_user_id", 0), true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        rlBasicInfo.setOnClickListener(this);
        rlGoldAccount.setOnClickListener(this);
        tvGoldShop.setOnClickListener(this);
        tvOpenVip.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        llJq.setOnClickListener(this);

        adMine.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The position is checked against the current list size because resetMineItem can
                // shrink the list between layout and click.
                if (adapter instanceof MineAdapter) {
                    if (position < mineArr.size()) {
                        int type = mineArr.get(position).getType();
                        // Type 7 is the one entry reachable without logging in; every other type
                        // is routed to the login screen first when the login flag is false.
                        if (type == 7) {
                            RequestRecordButtonHelper.recordButton(6012);
                            ARouterUtil.start("/mine/activity/about_us");
                        } else {
                            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                                ARouterUtil.start("/login/activity/login");
                                return;
                            }
                            // Types match the numbers given to each MineItemBean in resetMineItem,
                            // for example 8 opens the card screen; an unknown type falls to
                            // default and does nothing.
                            switch (type) {
                                case 1:
                                    ARouterUtil.start("/mine/activity/focuses");
                                    break;
                                case 2:
                                    ARouterUtil.start("/mine/activity/buy_plan");
                                    break;
                                case 9:
                                    ARouterUtil.start("/mine/activity/sold_plan");
                                    break;
                                case 8:
                                    ARouterUtil.start("/mine/activity/card");
                                    break;
                                case 5:
                                    ARouterUtil.start("/mine/activity/reap_address_list");
                                    break;
                                case 3:
                                    ARouterUtil.start("/mine/activity/apply_forecaster");
                                    break;
                                case 6:
                                    ARouterUtil.start("/mine/activity/password_setting");
                                    break;
                                case 4:
                                    RequestRecordButtonHelper.recordButton(6006);
                                    ARouterUtil.start("/mine/activity/mine_order");

                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each header target records a button code and then either opens its screen or, when
        // logged out, the login screen; the gold-shop and VIP views also show a please-login toast
        // first.
        if (viewId == R.id.rl_basic_info) {
            RequestRecordButtonHelper.recordButton(6001);
            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/mine/activity/user_info");
            } else {
                ARouterUtil.start("/login/activity/login");
            }
        } else if (viewId == R.id.tv_gold_shop || viewId == R.id.tv_invest_vip) {
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ToastUtil.showCenterToast(R.string.please_login_first);
                ARouterUtil.start("/login/activity/login");
            } else {
                ARouterUtil.start("/mine/activity/gold_shop");
            }
        } else if (viewId == R.id.rl_gold_account) {
            RequestRecordButtonHelper.recordButton(6003);
            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/mine/activity/gold_account");
            } else {
                ARouterUtil.start("/login/activity/login");
            }
        } else if (viewId == R.id.iv_message) {
            RequestRecordButtonHelper.recordButton(2001);
            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {

                ARouterUtil.start("/home/activity/use_message");
            } else {
                ARouterUtil.start("/login/activity/login");
            }
        } else if (viewId == R.id.ll_jq) {
            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouter.getInstance().build("/mine/activity/rechange").navigation();
            } else {
                ARouterUtil.start("/login/activity/login");
            }
        }
        // Button recording for the shop and VIP views runs after navigation and no matter the
        // login state; the VIP view records 6004 when the cached VIP flag is false and 6005 when
        // it is true.
        if (viewId == R.id.tv_gold_shop) {
            RequestRecordButtonHelper.recordButton(6002);
        }
        if (viewId == R.id.tv_invest_vip) {
            if (!SpUtil.sp.getBoolean("sp_user_is_vip", false)) {
                RequestRecordButtonHelper.recordButton(6004);
            }
        }
        if (viewId == R.id.tv_invest_vip) {
            if (SpUtil.sp.getBoolean("sp_user_is_vip", false)) {
                RequestRecordButtonHelper.recordButton(6005);
            }
        }
    }

    /**
     * needLoading chooses between the observer's "show_loading" and "no_loading" modes; a null
     * response changes nothing, neither preferences nor views.
     */
    private void getUserInfo(int mUserId, boolean needLoading) {
        // The request is built from the given user id, and observeOnMainThread delivers the result
        // on the main thread so the views can be touched directly in onSuccess.
        RetrofitFactory.getApi().getUserInfo(Mobile.getUserInfo(mUserId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<UserInfoBean>(requireContext(), needLoading ? "show_loading" : "no_loading") {
                    @Override
                    public void onSuccess(UserInfoBean response) {
                        if (response != null) {
                            //用户信息存储
                            SpUtil.put("sp_user_real_name", response.getUser_name());
                            SpUtil.put("sp_user_nickname", response.getNick_name());
                            SpUtil.put("sp_user_sign", response.getSignature());
                            SpUtil.put("sp_user_avatar", response.getAvatar());
                            SpUtil.put("sp_user_sex", response.getSex());
                            SpUtil.put("sp_user_phone", response.getPhone());
                            SpUtil.put("sp_user_gold_balance", response.getGold_balance());
                            SpUtil.put("sp_user_is_vip", response.isIs_vip());
                            //剩余天数
                            SpUtil.put("sp_user_vip_remaing_days", response.getVip_remaining_time() / (60 * 60 * 24));
                            //精钱消费
                            SpUtil.put("sp_user_jqb_xf", response.getXiaofei_jqb());
                            //精钱收入
                            SpUtil.put("sp_user_jqb_sr", response.getShouru_jqb());
                            //精钱总额
                            SpUtil.put("sp_user_jqb_balance", response.getShouru_jqb() + response.getXiaofei_jqb());
                            // The user fields are saved before showUserLoginInfo runs because that
                            // method, through updateUserInfo, reads them back from the preferences
                            // rather than from the response.
                            SpUtil.put("sp_user_able_to_publish", response.getAble_to_publish());
                            SpUtil.put("sp_user_chat_label", response.getChat_room_type());
                            // showUserLoginInfo hides both VIP badges, so the badge visibility
                            // just below must be set after this call or it would be overwritten.
                            showUserLoginInfo(true);

                            // The message check uses the stored user id, not mUserId, so it
                            // follows whatever id is saved in preferences.
                            getUserMessage(SpUtil.sp.getInt("sp_user_id", 0));

                            ivVipJq.setVisibility(response.getIs_member_vip() == 1 ? View.VISIBLE : View.GONE);
                            ivVipZj.setVisibility(response.getIs_specialist_vip() == 1 ? View.VISIBLE : View.GONE);
                            // Stores the publish flag before rebuilding the grid so resetMineItem
                            // can add or drop the sold-plans entry; for example 1 yields 9 items
                            // when isShowPlan is 1.
                            isShowSoldPlan = response.getAble_to_publish();
                            resetMineItem(isShowPlan);
                        }
                    }
                });
    }

    /**
     * Refreshes only the unread dot: it is shown when any message in the returned list has status
     * 0, and hidden when none does.
     */
    private void getUserMessage(int mUserId) {
        RetrofitFactory.getApi().getUserMessage(Mobile.getUserMessage(mUserId))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<MessageBean>(1) {
                    @Override
                    public void onSuccess(MessageBean response) {
                        if (response != null) {
                            // A null list leaves the dot as it was; an empty list counts as no
                            // unread messages, so the dot is hidden.
                            if (response.getList() != null) {
                                // The loop does not stop at the first unread message; any single
                                // status-0 entry is enough to set the flag, for example statuses
                                // 1, 0, 1 show the dot.
                                for (int i = 0; i < response.getList().size(); i++) {
                                    if (response.getList().get(i).getStatus() == 0) {
                                        haveNewMessage = true;
                                    }
                                }
                                ivMessageHint.setVisibility(haveNewMessage ? View.VISIBLE : View.GONE);
                                haveNewMessage = false;
                            }
                        }
                    }
                });
    }

    /**
     * Toggles the logged-in and logged-out header parts, always hides the VIP badges (only a
     * user-info response turns them on again), and then refreshes the header text from the
     * preferences.
     */
    private void showUserLoginInfo(boolean isLogin) {
        tvLoginRegister.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        llTitleName.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        tvSign.setVisibility(!isLogin ? View.GONE : View.VISIBLE);
        ivVipJq.setVisibility(View.GONE);
        ivVipZj.setVisibility(View.GONE);

        updateUserInfo();
    }

    /**
     * Reads only the preferences, never the network, so it shows whatever the last getUserInfo
     * stored, or empty strings and zeros when nothing was stored.
     */
    private void updateUserInfo() {
        tvNickname.setText(SpUtil.sp.getString("sp_user_nickname", ""));
        tvSign.setText(SpUtil.sp.getString("sp_user_sign", ""));

        new GlideUtil().loadUserAvatarImage(requireContext(), SpUtil.sp.getString("sp_user_avatar", ""), ivAvatar);

        tvGoldBalance.setText(SpUtil.sp.getString("sp_user_gold_balance", "0"));
        // Non-VIP users see the fixed promo text; VIP users see the stored whole days, which
        // getUserInfo derived by integer division of seconds, for example 200000 seconds / 86400
        // gives 2 days.
        tvRemaingDays.setText(!SpUtil.sp.getBoolean("sp_user_is_vip", false) ? "新手0元专享" : "还剩 " + SpUtil.sp.getInt("sp_user_vip_remaing_days", 0) + " 天");
        // The stored coin total is the sum of the income and spending values from the user-info
        // response, for example 30 and 20 show 50.
        tvJqNum.setText(SpUtil.sp.getInt("sp_user_jqb_balance", 0) + "");
    }

    /**
     * 退出登录
     *
     * @param eventExitLogin
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventExitLoginBean eventExitLogin) {
        // On logout the unread dot is hidden directly, because getUserMessage is the only other
        // place that sets it.
        ivMessageHint.setVisibility(View.GONE);
        showUserLoginInfo(false);
        updateUserInfo();
    }

    /**
     * 登录成功
     *
     * @param eventLoginSuccess
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean eventLoginSuccess) {
        // On login the header switches at once, then the benefits check and a user-info fetch with
        // a loading indicator run as two independent requests.
        showUserLoginInfo(true);
        getBenefitsStatus();
        //登录成功后刷新用户信息
        getUserInfo(SpUtil.sp.getInt("sp_user_id", 0), true);
    }

    /**
     * 用户信息更改
     *
     * @param mineInfoChanged
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMineInfoChangedBean mineInfoChanged) {
        // The event decides whether to refetch from the server quietly or just repaint from the
        // preferences the sender already updated.
        if (mineInfoChanged.isRequestNet()) {
            //需要网络请求用户信息
            getUserInfo(SpUtil.sp.getInt("sp_user_id", 0), false);
        } else {
            //不需要网络请求用户信息
            updateUserInfo();
        }
    }

    /**
     * 用户阅读信息
     *
     * @param userReadMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUserReadMessageBean userReadMessage) {
        // Re-runs the unread check after a message has been read so the dot can be hidden.
        getUserMessage(SpUtil.sp.getInt("sp_user_id", 0));
    }

    /**
     * 福利弹框
     */
    private void getBenefitsStatus() {
        // The dialog opens only when the response is non-null and its remind-seconds value is
        // above zero; zero or a negative value does nothing.
        RetrofitFactory.getApi().getBenefitsStatus().compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<BenefitsStatusBean>() {
                    @Override
                    public void onSuccess(BenefitsStatusBean response) {
                        if (null != response && response.getRemind_seconds() > 0) {
                            showFreeVipDialog();
                        }
                    }
                });
    }

    /**
     * 福利弹框
     */
    private void showFreeVipDialog() {
        // The dialog is shown before setContentView so that its window exists when the inflated
        // layout and background are applied.
        freeVipDialog = new AlertDialog.Builder(requireContext()).create();
        // Outside touches do not close it; only the close text's click listener dismisses it.
        freeVipDialog.setCanceledOnTouchOutside(false);
        freeVipDialog.show();
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.mine_free_vip_dialog, null);

        TextView tvClose = inflate.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(view -> freeVipDialog.dismiss());

        Window window = freeVipDialog.getWindow();
        if (window != null) {
            // The window background is replaced so the custom layout is drawn without the default
            // dialog frame behind it.
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
        freeVipDialog.setContentView(inflate);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again: it restores the dark status bar and,
        // when logged in, refetches user info without a loading indicator.
        if (!hidden) {
            StatusBarUtil.setDarkMode(requireActivity());

            if (SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                //视图展示的时候刷新用户信息
                getUserInfo(SpUtil.sp.getInt("sp_user_id", 0), false);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Asks the server whether plan entries should show; a successful value is cached under
     * sp_user_plan_show so later initData calls skip this request.
     */
    private void getChannelConfig() {
        RetrofitFactory.getApi().channelConfig()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ChannelSpecBean>() {
                    @Override
                    public void onSuccess(ChannelSpecBean response) {
                        if (response != null) {
                            SpUtil.put("sp_user_plan_show", response.getIs_show());
                            /**
                             * 0 不显示
                             * 1 显示
                             */
                            isShowPlan = response.getIs_show();
                            resetMineItem(isShowPlan);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid is built as if plans were shown, but nothing is
                        // cached, so the next initData call requests the config again.
                        super.onError(e);
                        resetMineItem(1);
                    }
                });
    }

    /**
     * Rebuilds the whole list in a fixed order each time: the plan entries (types 2, 3) only when
     * isShow is 1, then types 4 to 8, then type 9 only when isShowSoldPlan is 1, so isShow 0 with
     * no publish right gives 5 items.
     */
    private void resetMineItem(int isShow) {
        mineArr.clear();
        if (isShow == 1) {
            mineArr.add(new MineItemBean("已购方案", 2, com.common.R.drawable.ic_mine_plan));
            mineArr.add(new MineItemBean("申请发布", 3, com.common.R.drawable.ic_mine_request));
        }
        mineArr.add(new MineItemBean("我的订单", 4, com.common.R.drawable.ic_mine_order));
        mineArr.add(new MineItemBean("收货地址", 5, com.common.R.drawable.ic_mine_adress));
        mineArr.add(new MineItemBean("安全设置", 6, com.common.R.drawable.ic_mine_setting));
        mineArr.add(new MineItemBean("关于我们", 7, com.common.R.drawable.ic_mine_abs));
        mineArr.add(new MineItemBean("我的券包", 8, com.common.R.drawable.ic_mine_kj));
        if (isShowSoldPlan == 1) {
            mineArr.add(new MineItemBean("已售方案", 9, com.common.R.drawable.ic_mine_sold));
        }
        // The same flag toggles the coin area, its divider and the two arrow images; the arrows
        // are exclusive, one visible whenever the other is gone.
        llJq.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
        fgView.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
        arP.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
        arNp.setVisibility(isShow == 1 ? View.GONE : View.VISIBLE);
        // A full refresh is used because the list was cleared and refilled, so items may have been
        // added, removed or moved.
        adMine.notifyDataSetChanged();
    }
}
