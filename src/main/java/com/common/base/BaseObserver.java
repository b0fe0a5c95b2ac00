/*
 * Handles the responses of a reactive request that delivers BaseResponse objects, turning the
 * server's error number into a success callback, a forced return to the login screen, a silent
 * result or a toast. Network and parsing failures in onError map to toast messages, which type 1
 * suppresses. A loading dialog can be shown as soon as the observer is constructed and is
 * dismissed at the end of onNext or onError; onSubscribe and onComplete do nothing.
 */
package com.common.base;

import android.content.Context;
import android.content.Intent;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.R;
import com.common.eventbean.EventAccountForceExitLoginBean;
import com.common.util.LogUtil;
import com.common.util.NetworkUtils;
import com.common.util.ToastUtil;
import com.common.weight.LoadingDialog;
import com.google.gson.stream.MalformedJsonException;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * 通用的BaseObserver
 */

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    // 为1时不提示错误
    private int type = 0;
    /**
     * Created only when a constructor shows the dialog, so for the others it stays null and
     * dismissal does nothing.
     */
    private LoadingDialog loadingDialog;
    private Context context;

    public BaseObserver() {
    }

    /**
     * 参数
     *
     * @param context 不为空时显示加载弹框
     */
    public BaseObserver(Context context) {
        this.context = context;
        if (context != null) showLoadingDialog(context);
    }

    /**
     * 参数
     *
     * @param type 为1时不提示错误
     */
    public BaseObserver(int type) {
        this.type = type;
    }

    public BaseObserver(Context context, int type) {
        this.context = context;
        this.type = type;
        if (context != null) showLoadingDialog(context);
    }

    public BaseObserver(Context context, String typeStr) {
        this.context = context;
        // typeStr must not be null, or equals throws; "no_loading" suppresses error toasts, and
        // any other value shows no dialog and keeps toasts on.
        if (typeStr.equals("show_loading")) showLoadingDialog(context);
        if (typeStr.equals("no_loading")) type = 1;
    }


    private void showLoadingDialog(Context context) {
        // Shown at construction, before the request is subscribed, and not cancelable, so it stays
        // until onNext or onError dismisses it.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(context, R.style.DialogStyle);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.color.mask_0);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> tBaseResonse) {
        if (0 == tBaseResonse.getErrorNo()) {
            onSuccess(tBaseResonse.getData());
        } else if (1000100 == tBaseResonse.getErrorNo() || 1000103 == tBaseResonse.getErrorNo()) {
            ToastUtil.showCenterToast(tBaseResonse.getErrorMsg());
            ARouter.getInstance().build("/login/activity/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            EventBus.getDefault().post(new EventAccountForceExitLoginBean());
        } else if (1010003 == tBaseResonse.getErrorNo()
                || 1010000 == tBaseResonse.getErrorNo()
                || 1010001 == tBaseResonse.getErrorNo()) {
            // 这些错误码不提示
        } else {
            ToastUtil.showCenterToast(tBaseResonse.getErrorMsg());
        }
        // Called for every response, whatever the error number, after the data-only onSuccess for
        // code 0; the type field does not silence the toasts in this method.
        onSuccess(tBaseResonse);
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        CrashReport.postCatchedException(e);
        LogUtil.i(e.getCause());
        // Connectivity is checked first, so with no network any exception gives the network toast
        // and onNetError, which no other failure calls.
        if (!(NetworkUtils.isNetworkAvailable())) {
            if (type != 1) ToastUtil.showCenterToast(R.string.net_error);
            onNetError();
        } else if (e instanceof UnknownHostException || e instanceof SocketException) {
            if (type != 1) ToastUtil.showCenterToast(R.string.server_error);
        } else if (e instanceof SocketTimeoutException) {
            if (type != 1) ToastUtil.showCenterToast(R.string.time_out_error);
        } else if (e instanceof HttpException) {
            if (type != 1) ToastUtil.showCenterToast(R.string.server_error);
        } else if (e instanceof MalformedJsonException) {
            if (type != 1) ToastUtil.showCenterToast(R.string.net_long_error);
        } else {
            if (type != 1) {
            }
        }
        dismissLoadingDialog();
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public void onSuccess(BaseResponse<T> tBaseResonse) {

    }

    public void onNetError() {
    }
}
