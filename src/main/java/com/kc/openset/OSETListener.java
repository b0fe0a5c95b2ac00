package com.kc.openset;

/**
 * Callbacks for splash, banner and insert ads; the error callback receives codes such as "S70001"
 * for network failure and "S70002" when no network matched.
 */
public interface OSETListener {

    /**
     * 广告展示
     */
    void onShow();

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告关闭
     */
    void onClose();

    /**
     * 广告错误回调
     */
    void onError(String code, String message);
}
