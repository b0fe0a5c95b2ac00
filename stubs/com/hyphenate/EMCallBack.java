/*
 * Stands in for the IM SDK's callback of the same name, which is not served here; part of the
 * small in-process IM replacement in com.hyphenate (see chat.EMClient).
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
