/*
 * Supplies one transformer for use with compose, so that each request subscribes on the io
 * scheduler and delivers its results on the Android main thread.
 */
package com.common.rthttp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在io线程执行, 结果回到主线程
 */
public class RxJavaHelper {

    /**
     * 返回原始类型, 以便既能用于 Observable&lt;BaseResponse&lt;T&gt;&gt; 也能用于 Observable&lt;BaseResponse&gt;
     */
    public static <T> ObservableTransformer observeOnMainThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn puts the upstream subscription on io. observeOn switches only the
                // downstream emissions to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
