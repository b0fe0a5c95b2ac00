/*
 * On-demand video player view that wraps an AliPlayer with a control bar, a full-screen title bar
 * and brightness control by vertical swipe. setAuthInfo sets the source and prepares it. The
 * prepared callback fills in the duration and starts playback when auto-play is on. Every state
 * change records the state, swaps the play button icon and restarts the progress ticker, which
 * only keeps rescheduling itself while playing. The screen mode sets both the requested
 * orientation and the title bar's visibility. A connectivity receiver is active from attach to
 * detach.
 */
package com.common.aliyunplayer.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;
import com.aliyun.utils.VcPlayerLog;
import com.common.R;
import com.common.aliyunplayer.listener.OnAutoPlayListener;
import com.common.aliyunplayer.view.gesturedialog.BrightnessDialog;
import com.common.util.NetworkUtils;

import java.util.Locale;

/**
 * 点播播放器界面: 播放器 + 标题栏(全屏时) + 控制栏(播放/暂停、进度、全屏), 上下滑动调亮度.
 * 所在界面要在 onResume/onStop/onDestroy 里调用对应方法, 按键先交给 onKeyDown.
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * 控制栏主题色
     */
    public enum Theme {
        /**
         * The color resource tints the progress bar in setTheme.
         */
        Blue(R.color.alivc_theme_blue);

        private final int colorRes;

        Theme(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /**
     * 点击播放/暂停按钮, playerState 为点击前的播放器状态(IPlayer 的状态值)
     */
    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    /**
     * 滑动调节亮度, brightness 0-255
     */
    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /**
     * 网络变化: 有网时 onReNetConnected(之前是否断过网), 断网时 onNetUnConnected
     */
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    /**
     * Created with the view and released in onDestroy; no method recreates it, so the view cannot
     * play after onDestroy.
     */
    private final AliPlayer mAliyunVodPlayer = new AliPlayer();
    /**
     * Main-thread handler for the progress ticker, so its UI updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector mGestureDetector;

    private final View mTitleBar;
    private final View mTitleDownload;
    private final View mTitleMore;
    private final ImageView mPlayStateBtn;
    private final TextView mPositionText;
    private final TextView mDurationText;
    private final ProgressBar mProgressBar;
    private final View mScreenModeBtn;

    /**
     * Last state reported by the player's state listener. It starts as idle and decides what the
     * play button, the ticker, onResume and onStop do.
     */
    private int mPlayerState = IPlayer.idle;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private boolean mAutoPlay;
    // onStop 时正在播放, onResume 时接着播
    private boolean mPausedByStop;
    /**
     * Set by the host; the title bar shows only when this is true and the mode is Full.
     */
    private boolean mTitleBarCanShow;
    /**
     * True after a disconnect is seen, so the next connected broadcast reports it as a reconnect.
     */
    private boolean mNetLost;
    /**
     * Every swipe starts from this value, and only setScreenBrightness changes it. If the host
     * writes the reported brightness back here, the next swipe continues from the last level.
     */
    private int mScreenBrightness;
    /**
     * Copy of mScreenBrightness taken at touch-down, used as the base for the whole swipe.
     */
    private int mDragStartBrightness;
    /**
     * Non-null only while a swipe is showing the dialog; it is dismissed and cleared when the
     * finger lifts or the gesture is cancelled.
     */
    private BrightnessDialog mBrightnessDialog;

    private OnPlayStateBtnClickListener mOnPlayStateBtnClickListener;
    private OnScreenBrightnessListener mOnScreenBrightnessListener;
    private NetConnectedListener mNetConnectedListener;
    private IPlayer.OnErrorListener mOutErrorListener;
    private OnAutoPlayListener mOutAutoPlayListener;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The ticker re-posts itself only while playing; in any other state it stops after
            // this one update. The delay goes to the next whole second, so at 3400 ms it waits
            // 1000 - 400 = 600 ms.
            if (mPlayerState == IPlayer.started) {
                // 下一整秒时再更新
                mHandler.postDelayed(this, 1000 - mAliyunVodPlayer.getCurrentPosition() % 1000);
            }
        }
    };

    private final BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener the broadcast is ignored, so mNetLost is not tracked until a
            // listener is set.
            if (mNetConnectedListener == null) {
                return;
            }
            // Each connectivity broadcast is checked against current availability. After a drop,
            // the next connected broadcast passes true, and later connected broadcasts pass false.
            if (NetworkUtils.isNetworkAvailable()) {
                mNetConnectedListener.onReNetConnected(mNetLost);
                mNetLost = false;
            } else {
                mNetLost = true;
                mNetConnectedListener.onNetUnConnected();
            }
        }
    };

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself (attach true), so the findViewById calls below search the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.alivc_view_player, this, true);
        mTitleBar = findViewById(R.id.alivc_title_bar);
        mTitleDownload = findViewById(R.id.alivc_title_download);
        mTitleMore = findViewById(R.id.alivc_title_more);
        mPlayStateBtn = findViewById(R.id.alivc_player_state);
        mPositionText = findViewById(R.id.alivc_info_position);
        mDurationText = findViewById(R.id.alivc_info_duration);
        mProgressBar = findViewById(R.id.alivc_info_progress);
        mScreenModeBtn = findViewById(R.id.alivc_screen_mode);

        findViewById(R.id.alivc_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's back button only leaves full screen; it never closes the screen.
                changeScreenMode(AliyunScreenMode.Small);
            }
        });
        mPlayStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlayerState();
            }
        });
        mScreenModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenMode(mCurrentScreenMode == AliyunScreenMode.Full
                        ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent claim the down event, so this view receives
                // the moves that follow.
                mDragStartBrightness = mScreenBrightness;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 can be null when the detector did not see the down event; the scroll is then
                // left unhandled.
                return e1 != null && changeBrightness(e1, e2);
            }
        });
        // The player listeners are set up last, after every view they update has been found.
        initPlayer();
    }

    private void initPlayer() {
        mAliyunVodPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // The state is stored before the ticker runs because mProgressUpdater reads
                // mPlayerState to decide whether to reschedule.
                mPlayerState = newState;
                mPlayStateBtn.setImageResource(newState == IPlayer.started
                        ? R.drawable.alivc_playstate_pause : R.drawable.alivc_playstate_play);
                // Removing pending callbacks first keeps at most one ticker chain alive across
                // repeated state changes.
                mHandler.removeCallbacks(mProgressUpdater);
                mProgressUpdater.run();
            }
        });
        mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                mDurationText.setText(formatTime(mAliyunVodPlayer.getDuration()));
                // Progress bar units are milliseconds, the same as in updateProgress.
                mProgressBar.setMax((int) mAliyunVodPlayer.getDuration());
                // Playback starts here only if auto-play was set before preparation finished.
                // onResume covers a video that prepared while the screen was in the background.
                if (mAutoPlay) {
                    autoPlay();
                }
            }
        });
        mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors go only to the host's listener; the view itself shows nothing.
                if (mOutErrorListener != null) {
                    mOutErrorListener.onError(errorInfo);
                }
            }
        });
    }

    private void autoPlay() {
        mAliyunVodPlayer.start();
        if (mOutAutoPlayListener != null) {
            mOutAutoPlayListener.onAutoPlayStarted();
        }
    }

    /**
     * 播放/暂停按钮: 播放中则暂停, 准备好、暂停或播完则(重新)播放
     */
    private void switchPlayerState() {
        // The state is read before acting, so the host listener gets the state from before the
        // click even after pause or start changes it.
        int playerState = mPlayerState;
        if (playerState == IPlayer.started) {
            mAliyunVodPlayer.pause();
        } else if (playerState == IPlayer.prepared || playerState == IPlayer.paused
                || playerState == IPlayer.completion) {
            mAliyunVodPlayer.start();
        }
        // In any other state the click does nothing to the player, yet the listener is still
        // called.
        if (mOnPlayStateBtnClickListener != null) {
            mOnPlayStateBtnClickListener.onPlayBtnClick(playerState);
        }
    }

    /**
     * 竖向滑动调亮度: 滑过整个播放器高度为 0 到 255
     */
    private boolean changeBrightness(MotionEvent down, MotionEvent move) {
        // dy is positive for an upward swipe, which raises the brightness.
        float dy = down.getY() - move.getY();
        // Mostly horizontal swipes are left unhandled, and so is a view with height 0, which would
        // divide by zero below.
        if (getHeight() == 0 || Math.abs(dy) <= Math.abs(move.getX() - down.getX())) {
            return false;
        }
        // Brightness moves in proportion to the swipe. On a 600 px tall player, a 300 px upward
        // swipe from 100 adds 300 * 255 / 600 = 127, giving 227; the clamp keeps the result within
        // 0-255.
        int brightness = mDragStartBrightness + (int) (dy * 255 / getHeight());
        brightness = Math.max(0, Math.min(255, brightness));
        if (mBrightnessDialog == null) {
            // The dialog is created on the first qualifying move and reused for the rest of the
            // swipe; the context must be an Activity.
            mBrightnessDialog = new BrightnessDialog((Activity) getContext(), brightness);
            mBrightnessDialog.show();
        } else {
            mBrightnessDialog.updateBrightness(brightness);
        }
        // The view only reports the value; the host listener is what applies it to the window.
        if (mOnScreenBrightnessListener != null) {
            mOnScreenBrightnessListener.onScreenBrightness(brightness);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Ending the gesture closes the dialog, so the next swipe creates a fresh one.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dismissBrightnessDialog();
        }
        // Falls back to FrameLayout's handling when the detector did not take the event.
        return handled || super.onTouchEvent(event);
    }

    private void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
    }

    /**
     * Only the requested orientation and the title bar change here; no view sizes are set.
     */
    private void changeScreenMode(AliyunScreenMode screenMode) {
        mCurrentScreenMode = screenMode;
        ((Activity) getContext()).setRequestedOrientation(screenMode == AliyunScreenMode.Full
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        updateTitleBar();
    }

    /**
     * 标题栏只在全屏时显示(小屏时所在界面有自己的标题栏)
     */
    private void updateTitleBar() {
        mTitleBar.setVisibility(mTitleBarCanShow && mCurrentScreenMode == AliyunScreenMode.Full
                ? VISIBLE : GONE);
    }

    private void updateProgress() {
        long position = mAliyunVodPlayer.getCurrentPosition();
        mPositionText.setText(formatTime(position));
        mProgressBar.setProgress((int) position);
    }

    /**
     * Minutes are not wrapped into hours: 3725000 ms is 3725 s, shown as 62:05.
     */
    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Clears any pending resume-after-stop, so onResume does not restart playback from the old
     * source's state. The prepared listener then sets the duration and may auto-play.
     */
    public void setAuthInfo(VidAuth vidAuth) {
        mPausedByStop = false;
        mAliyunVodPlayer.setDataSource(vidAuth);
        mAliyunVodPlayer.prepare();
    }

    /**
     * If set before preparation finishes, the prepared callback starts playback; if set later,
     * onResume can still start a prepared video.
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Copies the arguments into the player's CacheConfig fields: the enable flag, the directory,
     * the maximum duration and the maximum size.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = enable;
        cacheConfig.mDir = saveDir;
        cacheConfig.mMaxDurationS = maxDuration;
        cacheConfig.mMaxSizeMB = maxSize;
        mAliyunVodPlayer.setCacheConfig(cacheConfig);
    }

    public void setTheme(Theme theme) {
        // getColor(int) resolves the color without a theme; setProgressTintList needs API 21.
        mProgressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(theme.colorRes)));
    }

    /**
     * One flag hides or shows both the download button and the more button in the title bar.
     */
    public void hideDownloadMoreBtn(boolean hide) {
        int visibility = hide ? GONE : VISIBLE;
        mTitleDownload.setVisibility(visibility);
        mTitleMore.setVisibility(visibility);
    }

    /**
     * 控制栏是否有全屏按钮
     */
    public void fullScreenJump(boolean jump) {
        mScreenModeBtn.setVisibility(jump ? VISIBLE : GONE);
    }

    public void setTitleBarCanShow(boolean canShow) {
        // Visibility is recomputed right away from this flag and the current mode.
        mTitleBarCanShow = canShow;
        updateTitleBar();
    }

    /**
     * true 转横屏全屏, false 回竖屏小屏
     */
    public void changedToLandForwardScape(boolean land) {
        changeScreenMode(land ? AliyunScreenMode.Full : AliyunScreenMode.Small);
    }

    /**
     * 当前亮度 0-255, 滑动调节从这里开始
     */
    public void setScreenBrightness(int screenBrightness) {
        mScreenBrightness = screenBrightness;
    }

    public void enableNativeLog() {
        VcPlayerLog.enableLog();
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        mOnScreenBrightnessListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        mOutErrorListener = listener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        mOnPlayStateBtnClickListener = listener;
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        mOutAutoPlayListener = listener;
    }

    /**
     * A resume after onStop paused playback comes first. Otherwise, a video that finished
     * preparing while stopped starts only if auto-play is on. The flag is cleared either way, so a
     * later resume does not restart playback.
     */
    public void onResume() {
        if (mPausedByStop) {
            mAliyunVodPlayer.start();
        } else if (mAutoPlay && mPlayerState == IPlayer.prepared) {
            // 在后台时准备好的视频回到前台自动播放
            autoPlay();
        }
        mPausedByStop = false;
    }

    public void onStop() {
        // Only a playing video is paused and marked; a video that was already paused stays paused
        // on resume.
        if (mPlayerState == IPlayer.started) {
            mAliyunVodPlayer.pause();
            mPausedByStop = true;
        }
    }

    public void onDestroy() {
        // The ticker is stopped and the dialog closed first, so neither touches the released
        // player or a dead window.
        mHandler.removeCallbacks(mProgressUpdater);
        dismissBrightnessDialog();
        mAliyunVodPlayer.stop();
        mAliyunVodPlayer.release();
    }

    /**
     * 全屏时返回键回到小屏并返回 false(已处理); 其它按键返回 true, 交给界面处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false when it used Back to leave full screen and true for every other key; the
        // host must read the result with that meaning.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCurrentScreenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small);
            return false;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver gets the current state right
        // after registering as well as later changes. It is unregistered on detach.
        getContext().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mNetReceiver);
        super.onDetachedFromWindow();
    }
}
