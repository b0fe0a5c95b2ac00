/*
 * Login progress and outcome relayed by HxChatUtil.loginHx.
 */
package com.common.util.hxIM;

public interface HxLoginListener {
    void onSuccess();
    void onError(int code, String message);
    void onProgress(int progress, String status);
}
