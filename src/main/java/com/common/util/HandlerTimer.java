/*
 * Runs a Runnable repeatedly on the thread of a given Handler. schedule posts a TimerTask after
 * the initial delay, and each run reposts itself after the period. This continues until cancel
 * sets the task's flag and removes any pending post.
 */
package com.common.util;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * 基于 Handler 的定时器: 任务在 Handler 所在线程上执行, 适合定时刷新界面数据
 */
public class HandlerTimer {

    private final Handler handler;

    public HandlerTimer(Handler handler) {
        this.handler = handler;
    }

    /**
     * 延迟 initialDelay 后执行一次, 之后每隔 period 执行一次; period 不大于 0 时只执行一次
     */
    public TimerTask schedule(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        TimerTask task = new TimerTask(runnable, unit.toMillis(period));
        handler.postDelayed(task, unit.toMillis(initialDelay));
        return task;
    }

    /**
     * 取消后不再执行, 已在排队的那一次也会被移除
     */
    public void cancel(TimerTask task) {
        if (task == null) {
            return;
        }
        task.cancelled = true;
        handler.removeCallbacks(task);
    }

    public class TimerTask implements Runnable {

        private final Runnable runnable;
        private final long periodMillis;
        /**
         * volatile so that a cancel made from another thread is seen by run on the Handler's
         * thread.
         */
        private volatile boolean cancelled;

        private TimerTask(Runnable runnable, long periodMillis) {
            this.runnable = runnable;
            this.periodMillis = periodMillis;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            runnable.run();
            // The flag is checked again after the body, so a cancel made inside runnable stops the
            // repost. A period of 0 or less gives a single run.
            if (!cancelled && periodMillis > 0) {
                handler.postDelayed(this, periodMillis);
            }
        }
    }
}
