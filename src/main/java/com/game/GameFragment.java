/*
 * Hosts the football and basketball match lists as two tabs in a view pager and remembers the
 * selected tab in a static page index that the filter and settings buttons use to pick their
 * routes. On start, and again after login, it loads the user's push settings from the server, and
 * settings events later overwrite the voice and vibration fields of that same object. When a goal
 * notice event arrives while main tab 1 is current, refreshing is on and the football tab is
 * selected, it shows a bottom notice dialog. It then plays sound or vibration as the loaded
 * settings allow and closes the dialog five seconds later. A static visibility flag is kept in
 * step with the fragment's lifecycle callbacks.
 */
package com.game;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventMatchGoalNoticeBean;
import com.common.eventbean.EventPushVoiceSettingBean;
import com.common.jpush.bean.PushBean;
import com.common.library.xtablayout.XTabLayout;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.util.ARouterUtil;
import com.common.util.CurMainTabUtil;
import com.common.util.LogUtil;
import com.common.util.PlayVoiceUtil;
import com.common.util.SpUtil;
import com.common.util.StatusBarUtil;
import com.common.util.Utils;
import com.common.weight.CommonViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ImageView ivScreen;
    private ImageView ivSetting;
    private XTabLayout xTabLayout;
    private CommonViewPager viewPager;
    private String[] titleArray = {"足球", "篮球"};
    /**
     * The adapter hands out these exact instances, so their order must match titleArray: index 0
     * is football, index 1 is basketball.
     */
    private Fragment[] fragmentArray = {new FootballGameFragment(), new BasketballGameFragment()};
    private Handler mHandler = new Handler();
    private AlertDialog noticeDialog;
    /**
     * Static, so every instance shares it; it changes only in onPageSelected and is read by both
     * button handlers and the goal notice handler.
     */
    public static int curPagePosition=0;
    /**
     * Set true on resume, when the fragment becomes visible or is unhidden, and false on pause,
     * stop, view destruction and destroy; this class itself never reads it.
     */
    public static boolean isShowForward=false;
    /**
     * Stays null until a fetch returns a non-null body; while null, voice setting events are
     * dropped and the notice dialog makes no sound or vibration.
     */
    private PushBean pushSetting;

    @Override
    public int initLayout() {
        return R.layout.game_all_fragment;
    }

    @Override
    public void initViewIds(View view) {
        ivScreen = view.findViewById(R.id.iv_screen);
        ivSetting = view.findViewById(R.id.iv_more);
        xTabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setLightMode(requireActivity());

    }

    @Override
    public void initListener() {
        super.initListener();
        viewPager.setOnPageChangeListener(this);
        ivScreen.setOnClickListener(v->{
            // Page 0 opens the football filter screen and any other page opens the basketball one;
            // both get column 0 and a null date.
            ARouter.getInstance().build(curPagePosition==0?"/game/activity/game_screen_match":"/game/activity/game_basketball_screen_match").withInt("key_game_screen_column",0).withString("key_game_screen_date",null).navigation();
        });
        ivSetting.setOnClickListener(v->{
            // A missing login flag counts as logged out, so the user is sent to the login screen
            // instead of the settings screen.
            if (!SpUtil.sp.getBoolean("sp_user_is_login", false)) {
                ARouterUtil.start("/login/activity/login");
            } else {
                ARouterUtil.start(curPagePosition==0?"/game/activity/push_setting":"/game/activity/basketball_setting");
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPushSetting();
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        FragmentViewPagerTabAdapter fragmentViewPagerTabAdapter = new FragmentViewPagerTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmentViewPagerTabAdapter);
        xTabLayout.setupWithViewPager(viewPager);
        // The limit equals the page count (2), so neither tab is torn down when the other is
        // selected.
        viewPager.setOffscreenPageLimit(fragmentArray.length);
    }

    class FragmentViewPagerTabAdapter extends FragmentPagerAdapter {
        public FragmentViewPagerTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance; the pager asks for an item only when its fragment
            // manager has no fragment yet for that position.
            return fragmentArray[position];
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }

        @Override
        public int getCount() {
            return fragmentArray.length;
        }
    }
    /**
     * 获取用户推送设置
     */
    private void getPushSetting() {
        // A stored id of 0 (the default when absent) or below means no logged-in user, so no
        // request is made and pushSetting keeps its current value.
        int userId = SpUtil.sp.getInt("sp_user_id", 0);
        if (userId > 0) {
            RetrofitFactory.getApi().getPushConfig(Mobile.pushConfig(userId))
                    .compose(RxJavaHelper.observeOnMainThread())
                    .subscribe(new BaseObserver<PushBean>(1) {
                        @Override
                        public void onSuccess(PushBean response) {
                            if (response != null) {
                                // A null body leaves any earlier settings in place instead of
                                // clearing them.
                                pushSetting = response;
                            }
                        }
                    });
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        curPagePosition=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // Fetches again after login because the fetch in initData is skipped while the stored user
        // id is still 0.
        getPushSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPushVoiceSettingBean pushVoice) {
           // With nothing loaded there is no object to patch, so this change is not kept locally.
           if (pushSetting == null) {
               return;
           }
           pushSetting.setVoice(pushVoice.getVoice());
           pushSetting.setVoice_home_team(pushVoice.getVoice_home_team());
           pushSetting.setVoice_guest_team(pushVoice.getVoice_guest_team());
           pushSetting.setVoice_shake(pushVoice.getVoice_shake());
           pushSetting.setRed_card_voice(pushVoice.getRed_card_voice());
           pushSetting.setRed_card_shake(pushVoice.getRed_card_shake());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMatchGoalNoticeBean noticeBean) {
        LogUtil.e("GoalNotice isRefreshData===》"+isRefreshData+"  curPagePosition:"+curPagePosition+" CurMainTabUtil.curTabIndex:"+CurMainTabUtil.curTabIndex);
        // The notice needs all three conditions: main tab index 1, isRefreshData true and the
        // football page (position 0).
        if (CurMainTabUtil.curTabIndex == 1&&isRefreshData) {
            if(curPagePosition==0){
                showGameEventNoticeDialog(noticeBean.getData().getHome_team_name(),
                        noticeBean.getData().getGuest_team_name(),
                        String.valueOf(noticeBean.getData().getOccu_min()),
                        noticeBean.getData().getHome_team_red_card(),
                        noticeBean.getData().getGuest_team_red_card(),
                        noticeBean.getData().getEventTypes().get(0),
                        noticeBean.getData().getHome_team_point()+"",noticeBean.getData().getGuest_team_point()+""
                );
            }
        }
    }

    /**
     * One dialog instance is reused across notices; its content view is inflated fresh on each
     * call.
     */
    private void showGameEventNoticeDialog(String mainName, String lessName, String time, int mainRedNum, int LessRedNum, int type, String mainScore, String lessScore) {
        // A notice still on screen is closed first, so the new one replaces it.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        if (noticeDialog == null) {
            noticeDialog = new AlertDialog.Builder(requireActivity(), R.style.DialogGameEventNoticeStyle).create();
        }
        View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_game_event_notice, null);
        ImageView ivShow = inflate.findViewById(R.id.iv_notice_show);
        TextView tvEvent = inflate.findViewById(R.id.tv_event);
        TextView tvMainRed = inflate.findViewById(R.id.tv_main_red);
        TextView tvMainName = inflate.findViewById(R.id.tv_main_name);
        TextView tvScore = inflate.findViewById(R.id.tv_score);
        TextView tvLessName = inflate.findViewById(R.id.tv_less_name);
        TextView tvLessRed = inflate.findViewById(R.id.tv_less_red);
        Glide.with(Utils.getApp())
                .applyDefaultRequestOptions(new RequestOptions())
                .load(R.drawable.ic_gif_goal_notice)
                .into(ivShow);


        // For example, time "35" with type 3 gives "35 '  红牌"; a type outside 1 to 4 leaves the
        // label empty.
        tvEvent.setText(time + " \'  " + gerRedName(type));
        // Red card counts of zero are hidden; any other value is shown as its number.
        tvMainRed.setVisibility(mainRedNum == 0 ? View.GONE : View.VISIBLE);
        tvMainRed.setText(mainRedNum + "");
        tvMainName.setText(mainName);
        // Types 1 and 3 highlight the home team name and types 2 and 4 highlight the away team
        // name, in the same colour resource.
        tvMainName.setTextColor(type == 1 || type == 3 ? getResources().getColor(R.color.color_00aa) : getResources().getColor(R.color.black));
        tvLessName.setText(lessName);
        tvLessName.setTextColor(type == 2 || type == 4 ? getResources().getColor(R.color.color_00aa) : getResources().getColor(R.color.black));
        tvLessRed.setVisibility(LessRedNum == 0 ? View.GONE : View.VISIBLE);
        tvLessRed.setText(LessRedNum + "");
        tvScore.setText(mainScore + " - " + lessScore);
        // Neither back nor an outside tap closes the dialog; it closes through the timer, a newer
        // notice or onDestroy.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        // The window is adjusted after show(), so padding, size and position apply to the live
        // dialog window.
        noticeDialog.show();
        Window dialogWindow = noticeDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(40, 0, 40, 0);
            WindowManager.LayoutParams params = dialogWindow.getAttributes(); //获取对话框当前的参数值
            // With bottom gravity, y is the distance up from the bottom edge, so the dialog sits
            // 300 px above it, full width with 40 px side padding.
            params.y = 300;  //新位置Y坐标
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);  //可设置dialog的位置
            // Non-touch-modal lets taps outside the dialog reach the match list behind it while
            // the notice is up.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        noticeDialog.setContentView(inflate);
        if (pushSetting != null) {
            // Type 1 plays the chosen home team sound and type 2 the away team sound; every other
            // type uses the red card sound and switches. A switch value of 1 means on, and
            // vibration lasts 1500 ms.
            if (type == 1) {
                if (pushSetting.getVoice() == 1) {
                    PlayVoiceUtil.getInstance(Utils.getApp()).playVoiceByType(pushSetting.getVoice_home_team());
                }
                if (pushSetting.getVoice_shake() == 1) {
                    PlayVoiceUtil.getInstance(Utils.getApp()).playVibrator(1500);
                }
            } else if (type == 2) {
                if (pushSetting.getVoice() == 1) {
                    PlayVoiceUtil.getInstance(Utils.getApp()).playVoiceByType(pushSetting.getVoice_guest_team());
                }
                if (pushSetting.getVoice_shake() == 1) {
                    PlayVoiceUtil.getInstance(Utils.getApp()).playVibrator(1500);
                }

            } else {
                if (pushSetting.getRed_card_voice() == 1) {
                    PlayVoiceUtil.getInstance(Utils.getApp()).playVoice(R.raw.voice_ss);
                }
                if (pushSetting.getRed_card_shake() == 1) {
                    PlayVoiceUtil.getInstance(Utils.getApp()).playVibrator(1500);
                }
            }
        }
        // Each call posts its own timer, which stops playback and closes the dialog 5000 ms after
        // this notice was shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayVoiceUtil.getInstance(Utils.getApp()).stopVoice();
                PlayVoiceUtil.getInstance(Utils.getApp()).stopVoice();
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
            }
        }, 5 * 1000L);
    }

    /**
     * Types 1 and 2 both map to the goal label and types 3 and 4 to the red card label; any other
     * value returns an empty string.
     */
    private String gerRedName(int type) {
        String strEvent = "";
        switch (type) {
            case 1:
                strEvent = "进球";
                break;
            case 2:
                strEvent = "进球";
                break;
            case 3:
                strEvent = "红牌";
                break;
            case 4:
                strEvent = "红牌";
                break;
            default:
                break;
        }
        return strEvent;
    }

    @Override
    public boolean useEventBus() {
        // The three @Subscribe handlers above rely on this returning true.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume!!!!!!!!!!");
        isShowForward=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowForward=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("onPause!!!!!!!!!!");
        isShowForward=false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowForward=false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is recorded before the superclass handles the hint.
        isShowForward=isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("setUserVisibleHint===>"+isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShowForward=!hidden;
        if(!hidden){
            // The light status bar is set again when the fragment is shown, matching what initView
            // sets on first display.
            StatusBarUtil.setLightMode(requireActivity());
        }
        LogUtil.e("onHiddenChanged===>"+hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowForward=false;
        // Closing the dialog and then nulling the field makes a timer that fires later skip its
        // dismiss.
        if (noticeDialog != null) {
            if (noticeDialog.isShowing())
                noticeDialog.dismiss();
            noticeDialog = null;
        }
    }
}
