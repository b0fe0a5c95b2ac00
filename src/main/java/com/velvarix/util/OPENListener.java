/*
 * Callbacks through which ad views report their outcome to the host app.
 */
package com.velvarix.util;

/**
 * 广告回调：展示、点击、关闭，以及没有广告时的错误码和信息
 */
public interface OPENListener {

    void onSuccess();

    void onClick();

    void onClose();

    void onNo(int code, String msg);
}
