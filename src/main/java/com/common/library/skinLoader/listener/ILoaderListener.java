/*
 * Progress callbacks for loading a skin package: start, then success or failure.
 */
package com.common.library.skinLoader.listener;

/**
 * 皮肤包加载的回调, 均在主线程调用
 */
public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
