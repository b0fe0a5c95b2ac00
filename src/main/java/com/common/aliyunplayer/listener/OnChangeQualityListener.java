package com.common.aliyunplayer.listener;

/**
 * 切换视频清晰度监听器；
 */
public interface OnChangeQualityListener {
    /**
     * 切换清晰度成功
     * @param currentQuality 当前清晰度,参考QualityValue
     */
    public void onChangeQualitySuccess(String currentQuality);

    /**
     * 切换清晰度失败；
     */
    public void onChangeQualityFail(int code,String msg);
}
