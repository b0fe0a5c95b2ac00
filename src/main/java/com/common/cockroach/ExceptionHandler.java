package com.common.cockroach;

/**
 * Cockroach 捕获到异常后的回调
 */
public abstract class ExceptionHandler {

    /**
     * 线程的未捕获异常, 主线程之后会进入安全模式, 子线程随之结束
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * 安全模式下主线程抛出的异常已被拦下, 应用继续运行
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * 主线程崩溃后进入安全模式
     */
    protected abstract void onEnterSafeMode();

    /**
     * 异常出在界面绘制或 Activity 生命周期中, 界面可能已经黑屏
     */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
