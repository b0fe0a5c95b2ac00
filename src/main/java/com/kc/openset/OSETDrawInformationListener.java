/*
 * Callback contract for the draw feed ads loaded by OSETDrawInformation. That class calls onError
 * directly with codes such as S70001, S70002 or "S" plus a server code, and the other methods
 * report loading, rendering, clicks, closing and video playback.
 */
package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * Every method is abstract, so an implementation must supply all of them.
 */
public interface OSETDrawInformationListener {

    /**
     * 拉信息流广告
     */
    public void loadSuccess(List<View> list);

    /**
     * 信息流广告展示
     */
    public abstract void onAdShow(View ad);

    /**
     * 信息流广告点击回调
     */
    public abstract void onAdClicked(View ad);

    /**
     * 信息流广告关闭回调
     */
    public abstract void onClose(View ad);

    /**
     * 信息流广告模板渲染失败
     */
    public abstract void onRenderFail(View ad,String msg,int code);

    /**
     * 信息流广告模板渲染成功
     */
    public abstract void onRenderSuccess(View ad);

    /**
     * 信息流广告错误回调
     */
    public abstract void onError(String code, String message);

    /**
     * 信息流广告视频完成回调
     */
    public abstract void onVideoAdComplete();

    /**
     * 信息流广告点击继续播放回调
     */
    public abstract void onVideoAdContinuePlay();

    /**
     * 信息流广告开始播放回调
     */
    public abstract void onVideoAdStartPlay();

    /**
     * 拉取视频成功回调
     */
    public void onVideoLoad();

    /**
     * 信息流广告暂停播放回调
     */
    public abstract void onVideoAdPaused();

    /**
     * 播放进度更新
     */
    public void onProgressUpdate(long current, long duration);
}
