package com.common.library.banner.listener;

/**
 * 轮播图点击回调
 */
public interface OnBannerListener {

    /**
     * @param position 被点击图片在 setImages 列表里的下标
     */
    void OnBannerClick(int position);
}
