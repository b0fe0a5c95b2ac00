/*
 * Uploads one local file as a multipart part and reports the result through OnUploadFileListener.
 * On success the listener gets the returned URL; on an error code or a thrown error it gets a
 * message. The listener is kept in a field that the response callbacks read, so a second call
 * replaces the listener that a still-pending first upload will notify.
 */
package com.common.helper.upload;

import android.content.Context;

import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.UploadImgBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 上传文件帮助类
 */
public class UploadFileHelper {

    private OnUploadFileListener onUploadFileListener = null;

    /**
     * 上传本地文件, 成功时回调服务器上的文件地址
     */
    public void uploadFile(Context context, String filePath, OnUploadFileListener listener) {

        onUploadFileListener = listener;

        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));

        // The request also carries the value from Mobile.uploadFile, and callbacks are delivered
        // on the main thread.
        RetrofitFactory.getApi().uploadFile(part, Mobile.uploadFile(filePath, file.getName()))
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<UploadImgBean>(context) {
                    @Override
                    public void onSuccess(UploadImgBean response) {
                        if (onUploadFileListener != null) {
                            onUploadFileListener.onUploadFileSuccess(response.getUrl());
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<UploadImgBean> response) {
                        // 服务器返回错误码时上传失败
                        if (response.getErrorNo() != 0 && onUploadFileListener != null) {
                            onUploadFileListener.onUploadFileFailed(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs before the listener is notified.
                        // The message passed on may be null.
                        super.onError(e);
                        if (onUploadFileListener != null) {
                            onUploadFileListener.onUploadFileFailed(e.getMessage());
                        }
                    }
                });
    }
}
