/*
 * Stand-in for the video player SDK's player interface (the SDK is not served under this name):
 * the player states and the listener types that the app's player view and screens use. The
 * working part of the stand-in is AliPlayer.
 */
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {

    int idle = 0;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
