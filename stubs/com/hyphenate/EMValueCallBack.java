/*
 * Stands in for the IM SDK's callback of the same name, which is not served here; part of the
 * small in-process IM replacement in com.hyphenate (see chat.EMClient).
 */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
