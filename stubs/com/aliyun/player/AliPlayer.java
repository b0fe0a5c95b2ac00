/*
 * Stand-in for the video player SDK's player engine (the SDK is not served under this name; a
 * player engine is not rebuilt here). It decodes and renders nothing: it takes the data source,
 * prepares on the main thread, and keeps the state, position and duration a player would, telling
 * the listeners set on it (started, paused and completion through the state listener). Every
 * source lasts DURATION; the position runs on the uptime clock while started and completion comes
 * when it reaches the duration. A source without vid or play auth fails to prepare through the
 * error listener.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {

    /** How long every source lasts in the stand-in, in ms. */
    public static final long DURATION = 60_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            setState(completion);
        }
    };

    private VidAuth source;
    private int state = idle;
    private long position;
    private long startedAt;
    private long duration;

    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnStateChangedListener onStateChangedListener;

    public void setDataSource(VidAuth vidAuth) {
        handler.removeCallbacksAndMessages(null);
        source = vidAuth;
        position = 0;
        duration = 0;
        setState(idle);
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        // nothing is downloaded, so nothing is cached
    }

    public void prepare() {
        final VidAuth vidAuth = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (vidAuth == null || TextUtils.isEmpty(vidAuth.getVid()) || TextUtils.isEmpty(vidAuth.getPlayAuth())) {
                    setState(error);
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EMPTY);
                    errorInfo.setMsg("vid or playAuth is empty");
                    if (onErrorListener != null) onErrorListener.onError(errorInfo);
                    return;
                }
                duration = DURATION;
                setState(prepared);
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            }
        });
    }

    public void start() {
        if (state != prepared && state != paused && state != completion) return;
        if (state == completion) position = 0;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completeRunnable, duration - position);
        setState(started);
    }

    public void pause() {
        if (state != started) return;
        position = getCurrentPosition();
        handler.removeCallbacks(completeRunnable);
        setState(paused);
    }

    public void stop() {
        if (state == started) position = getCurrentPosition();
        handler.removeCallbacksAndMessages(null);
        setState(stopped);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        onPreparedListener = null;
        onErrorListener = null;
        onStateChangedListener = null;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state == started) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }
}
