/*
 * Reports a button click by id to the server as fire-and-forget. The response is observed on the
 * main thread and nothing is returned to the caller.
 */
package com.common.helper.request;

import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * @Description: 按钮点击记录上报
 */
public class RequestRecordButtonHelper {

    public static void recordButton(int id) {
        Observable<BaseResponse<RequestBody>> observable = RetrofitFactory.getApi()
                .recordButton(Mobile.setRecordButtonId(id));
        new RxJavaHelper();
        observable.compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<RequestBody>(1) {
                    // The response is ignored, so no caller learns the outcome.
                    @Override
                    public void onSuccess(RequestBody response) {

                    }
                });
    }


}
