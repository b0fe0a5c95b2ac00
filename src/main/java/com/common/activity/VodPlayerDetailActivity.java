/*
 * Plays an on-demand video in an Aliyun player view and shows either a comment list or a single
 * comment's detail in a fragment area below it. initData configures the player and then calls
 * getVodAuth; when the server returns a video id and play credential, plVid hands them to the
 * player, the title is filled in and the comment list fragment is added. Lifecycle callbacks keep
 * the player's autoplay flag, its resume/stop state and its size in step with the activity's
 * visibility and orientation. Player callbacks reach the activity through weakly held listener
 * objects that report play clicks, sync brightness, refetch credentials and replay after
 * reconnecting. EventBus page-change events switch between the list and detail fragments.
 */
package com.common.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.common.R;
import com.common.aliyunplayer.constants.PlayParameter;
import com.common.aliyunplayer.listener.OnAutoPlayListener;
import com.common.aliyunplayer.utils.FixedToastUtils;
import com.common.aliyunplayer.utils.ScreenUtils;
import com.common.aliyunplayer.view.gesturedialog.BrightnessDialog;
import com.common.aliyunplayer.widget.AliyunVodPlayerView;
import com.common.base.BaseActivity;
import com.common.base.BaseObserver;
import com.common.eventbean.EventCommentPageChangeBean;
import com.common.eventbean.EventRefreshVodDataBean;
import com.common.fragment.CommentDetailFragment;
import com.common.fragment.CommentListFragment;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.VodAuthBean;
import com.common.rthttp.bean.VodClickBean;
import com.common.util.LogUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/common/activity/vod_player")
public class VodPlayerDetailActivity extends BaseActivity {

    private FrameLayout llBack;
    /**
     * Set from the launching intent; when true, the player is switched to landscape during setup.
     */
    private boolean isFullScreen = false;
    /**
     * True between onStop and onResume; plVid reads it so that credentials arriving while the
     * activity is stopped don't start playback.
     */
    private boolean mIsInBackground = false;// 是否在后台
    private AliyunVodPlayerView mAliyunVodPlayerView = null;
    /**
     * mVid and mPlayAuth stay null until getVodAuth succeeds; plVid does nothing while either is
     * null, and the comment fragments are given whatever mVid holds when they are created.
     */
    private String mVid = null;
    private String mPlayAuth = null;

    private CommentDetailFragment commentDetailFragment;
    private CommentListFragment commentListFragment;
    private LinearLayout llTitle;
    private TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_vodplayer;
    }

    @Override
    public void initViewIds() {
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        llBack = (FrameLayout) findViewById(R.id.ll_back);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // initAliyunPlayerView reads isFullScreen, so this extra (default false) has to be read
        // before initData runs.
        isFullScreen = getIntent().getBooleanExtra("intent_screen_full", false);
    }

    @Override
    public void initListener() {
        super.initListener();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The player is configured before the credential request starts, so the listeners are
        // attached by the time plVid hands it a source.
        initAliyunPlayerView();
        getVodAuth();
    }

    private void initAliyunPlayerView() {
        // Player setup: keep the screen on, hide the download button, use the blue theme, start
        // from the activity's current brightness and turn autoplay on; listeners are attached
        // after the optional landscape switch.
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.hideDownloadMoreBtn(true);
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jingqiu_vod_cache";
        mAliyunVodPlayerView.setPlayingCache(false, sdDir, 60 * 60, 300);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.fullScreenJump(false);
        mAliyunVodPlayerView.setTitleBarCanShow(true);
        if (isFullScreen) {
            mAliyunVodPlayerView.changedToLandForwardScape(isFullScreen);
        }
        //设置网络变化监听回调
        mAliyunVodPlayerView.setNetConnectedListener(
                new MyNetConnectedListener(this));
        //设置亮度监听回调
        mAliyunVodPlayerView.setOnScreenBrightness(
                new MyOnScreenBrightnessListener(this));
        //错误回调
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        //设置播放按钮监听
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(
                new MyPlayStateListener(this));
        //自动播放监听
        mAliyunVodPlayerView.setOnAutoPlayListener(new MyAutoPlayListener(this));
        mAliyunVodPlayerView.enableNativeLog();
    }

    /**
     * Requests the video id and play credential, with results observed on the main thread. This is
     * also the recovery path for expired credentials and for reconnecting without credentials. A
     * null response changes nothing.
     */
    private void getVodAuth() {
        RetrofitFactory.getApi()
                .getVodAuth()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<VodAuthBean>(this) {
                    @Override
                    public void onSuccess(VodAuthBean response) {
                        if (response != null) {
                            mVid = response.getVideoId();
                            mPlayAuth = response.getPlayAuth();
                            // Playback is started before the fragment is set up, and mVid is
                            // already assigned here. The list fragment created just below
                            // therefore gets a non-null id.
                            plVid();
                            if (response.getBase() != null) {
                                tvTitle.setText(response.getBase().getTitle());
                            }
                            //初始化评论列表
                            setFragment(0, 0);
                        }
                    }
                });
    }

    /**
     * Builds a VidAuth from the stored id and credential, using the region from PlayParameter, and
     * hands it to the player. Autoplay is set to the opposite of mIsInBackground. If the activity
     * is stopped, the source is loaded but not started. onResume later turns autoplay back on.
     */
    private void plVid() {
        if (mVid != null && mPlayAuth != null) {
            VidAuth vidAuth = new VidAuth();
            mAliyunVodPlayerView.setAutoPlay(!mIsInBackground);
            vidAuth.setVid(mVid);
            vidAuth.setRegion(PlayParameter.PLAY_PARAM_REGION);
            vidAuth.setPlayAuth(mPlayAuth);
            mAliyunVodPlayerView.setAuthInfo(vidAuth);
        }
    }

    /**
     * Switches the fragment area. Index 0 shows the comment list; index 1 shows the detail for
     * commentId. Any other index only hides both fragments and shows the title. Everything runs in
     * one transaction: hide all, add or show the target, commit.
     */
    private void setFragment(int index, int commentId) {
        llTitle.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding everything first leaves only the fragment chosen below visible.
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                // The list fragment is created once, with the video id as its argument, and only
                // shown again on later calls.
                if (commentListFragment == null) {
                    commentListFragment = new CommentListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_vodid", mVid);
                    commentListFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_fragment, commentListFragment);
                } else {
                    fragmentTransaction.show(commentListFragment);
                }
                break;
            case 1:
                // The title row is hidden only while a comment detail is shown. Every setFragment
                // call first makes it visible again.
                llTitle.setVisibility(View.GONE);
                // The detail fragment is rebuilt on every call, so the old one is removed first;
                // the new one gets the new comment id. For example, opening comment 7 and then
                // comment 9 leaves only the fragment for comment 9 attached.
                if (commentDetailFragment != null) {
                    fragmentTransaction.remove(commentDetailFragment);
                }
                commentDetailFragment = new CommentDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("intent_vodid", mVid);
                bundle.putInt("intent_comment_id", commentId);
                commentDetailFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_fragment, commentDetailFragment);
                break;
            default:
                break;
        }
        // This commit is allowed after state has been saved, because setFragment runs from network
        // and EventBus callbacks that may arrive after onSaveInstanceState. The cost is that such
        // a change can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (commentListFragment != null) {
            fragmentTransaction.hide(commentListFragment);
        }
        if (commentDetailFragment != null) {
            fragmentTransaction.hide(commentDetailFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsInBackground = false;
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            // Turns autoplay back on, which onStop had turned off, before the player itself
            // resumes.
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            // Autoplay is turned off before stopping, so a source loaded while in the background
            // (see plVid) stays paused.
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    @Override
    protected void onDestroy() {
        //发送视频数据刷新事件
        EventBus.getDefault().post(new EventRefreshVodDataBean());
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            // The field is cleared after onDestroy so that the brightness listener's null check
            // skips the player if it fires late.
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }

    /**
     * 按键监听，先交给播放器处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAliyunVodPlayerView != null) {
            // When the player reports the key as not handled, the activity returns false without
            // calling super, so the default handling for that key is skipped.
            boolean handler = mAliyunVodPlayerView.onKeyDown(keyCode, event);
            if (!handler) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * Sizes the player from the current orientation. In portrait it fills the width at a 16:9
     * height. In landscape it fills the screen, and the window and system bars go fullscreen
     * unless isStrangePhone() is true. The changed layout params object is the one the view
     * already holds.
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // The height is width × 9 / 16, cast down to an int; a width of 1080 gives 607.5,
                // stored as 607.
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                LinearLayout.LayoutParams aliVcVideoViewLayoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

        }
    }

    /**
     * Maps a 0–255 brightness onto the window's 0–1 screenBrightness; for example, 128 becomes 128
     * / 255 ≈ 0.502.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = brightness / 255.0f;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }


    /**
     * Each listener class holds the activity only through a WeakReference, so a listener kept by
     * the player view doesn't keep a finished activity reachable. Every callback checks get() for
     * null before acting.
     */
    private static class MyPlayStateListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        private WeakReference<VodPlayerDetailActivity> weakReference;

        public MyPlayStateListener(VodPlayerDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayBtnClick(int playerState) {
            LogUtil.e("playerState====>" + playerState);
            // Only player states 4 and 6 report a view; other states are just logged.
            if (playerState == 4 || playerState == 6) {
                VodPlayerDetailActivity aliyunPlayerSkinActivity = weakReference.get();
                if (aliyunPlayerSkinActivity != null) {
                    aliyunPlayerSkinActivity.vodClick();
                }
            }
        }
    }

    /**
     * 屏幕亮度变化监听，同步窗口亮度与播放器亮度
     */
    private static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener {

        private WeakReference<VodPlayerDetailActivity> weakReference;
        public MyOnScreenBrightnessListener(VodPlayerDetailActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScreenBrightness(int brightness) {
            // Applies the new brightness to the window and feeds it back to the player, so both
            // stay at the same level.
            VodPlayerDetailActivity aliyunPlayerSkinActivity = weakReference.get();
            if (aliyunPlayerSkinActivity != null) {
                aliyunPlayerSkinActivity.setWindowBrightness(brightness);
                if (aliyunPlayerSkinActivity.mAliyunVodPlayerView != null) {
                    aliyunPlayerSkinActivity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }

    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<VodPlayerDetailActivity> weakReference;

        public MyNetConnectedListener(VodPlayerDetailActivity activity) {
            weakReference = new WeakReference<VodPlayerDetailActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            VodPlayerDetailActivity activity = weakReference.get();
            if (activity != null) {
                // On reconnect, the stored credentials are replayed. If none were ever fetched,
                // getVodAuth is called, which also builds the comment list.
                if (isReconnect) {
                    if (mVid != null && mPlayAuth != null) {
                        activity.plVid();
                    } else {
                        getVodAuth();
                    }
                }

            }
        }

        @Override
        public void onNetUnConnected() {
            // Uses the application context from Utils, so the toast doesn't depend on the activity
            // still being alive.
            FixedToastUtils.show(Utils.getApp(), R.string.alivc_net_disable);
        }
    }

    private static class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<VodPlayerDetailActivity> weakReference;

        public MyOnErrorListener(VodPlayerDetailActivity activity) {
            weakReference = new WeakReference<VodPlayerDetailActivity>(activity);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            VodPlayerDetailActivity aliyunPlayerSkinActivity = weakReference.get();
            if (aliyunPlayerSkinActivity != null) {
                aliyunPlayerSkinActivity.onError(errorInfo);
            }
        }
    }

    private static class MyAutoPlayListener implements OnAutoPlayListener {
        private WeakReference<VodPlayerDetailActivity> weakReference;

        public MyAutoPlayListener(VodPlayerDetailActivity activity) {
            weakReference = new WeakReference<VodPlayerDetailActivity>(activity);
        }


        @Override
        public void onAutoPlayStarted() {
            VodPlayerDetailActivity aliyunPlayerSkinActivity = weakReference.get();
            if (aliyunPlayerSkinActivity != null) {
                // An autoplay start counts as a view, just like the matching play-button clicks.
                aliyunPlayerSkinActivity.vodClick();
            }
        }
    }

    private void onError(ErrorInfo errorInfo) {
        // Only the expired-credential code triggers a new request; its success path calls plVid
        // with fresh credentials and re-shows the comment list. Every other error is shown as a
        // centered toast with its message and code.
        if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.getValue()) {
            getVodAuth();
        } else {
            ToastUtil.showCenterToast("Msg:" + errorInfo.getMsg() + "   Code:" + errorInfo.getCode().getValue());
        }
    }

    //视频点击次数
    private void vodClick() {
        // Sends a click report for the current mVid; the response is ignored.
        RetrofitFactory.getApi()
                .vodClick(Mobile.vodLike(mVid))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<VodClickBean>(this) {
                    @Override
                    public void onSuccess(VodClickBean response) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCommentPageChangeBean eventCommentPageChangeBean) {
        // Only indexes 0 and 1 reach setFragment; any other value is ignored.
        if (eventCommentPageChangeBean.getIndex() >= 0 &&
                eventCommentPageChangeBean.getIndex() <= 1){
            setFragment(eventCommentPageChangeBean.getIndex(), eventCommentPageChangeBean.getCommitId());
        }

    }

    @Override
    public boolean useEventBus() {
        // Returns true to mark this activity as an EventBus user; the onEventMainThread subscriber
        // above relies on it to receive page-change events.
        return true;
    }

}
