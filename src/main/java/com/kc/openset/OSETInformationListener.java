package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * Callbacks for native feed ads; each event names the ad view it concerns.
 */
public interface OSETInformationListener {

    /**
     * 拉取信息流广告成功
     */
    void loadSuccess(List<View> list);

    /**
     * 信息流广告展示
     */
    void onShow(View view);

    /**
     * 信息流广告点击
     */
    void onClick(View view);

    /**
     * 信息流广告关闭
     */
    void onClose(View view);

    /**
     * 信息流广告模板渲染失败
     */
    void onRenderFail(View view);

    /**
     * 信息流广告模板渲染成功
     */
    void onRenderSuess(View view);

    /**
     * 信息流视频广告播放失败
     */
    void onVideoPlayError(View view, String code, String message);

    /**
     * 信息流广告错误回调
     */
    void onError(String code, String message);
}
