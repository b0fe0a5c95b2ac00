package com.common.helper.permission;

/**
 * 描述：请求权限回调
 */
public interface OnRequestPermissionListener {

    /**
     * 全部权限已授予
     */
    void onRequestSuccess();

    /**
     * 有权限被拒绝
     */
    void onRequestFailed();
}
