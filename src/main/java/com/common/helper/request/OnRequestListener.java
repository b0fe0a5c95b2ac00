package com.common.helper.request;

/**
 * @Description: 请求回调
 */
public interface OnRequestListener {

    /**
     * 请求成功
     */
    void onRequestSuccess();

    /**
     * 请求失败
     */
    void onRequestFailed();
}
