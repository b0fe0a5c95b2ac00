package com.common.aliyunplayer.listener;

import com.aliyun.player.source.VidSts;

/**
 * Supplies fresh VidSts credentials for the given vid and its playback settings.
 */
public interface RefreshStsCallback {
    /**
     * 刷新sts
     * @param vid vid
     * @param quality 画质
     * @param format 格式
     * @param title title
     * @param definition 清晰度
     * @return sts
     */
    public VidSts refreshSts(String vid,String quality,String format,String title,boolean definition);
}
