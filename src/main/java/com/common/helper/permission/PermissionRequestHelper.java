/*
 * Requests runtime permissions and reports one success-or-failure outcome to a listener. On API 23
 * and above it goes through RxPermissions, whose request emits a single Boolean that is true only
 * when every listed permission is granted. Below 23 permissions are granted at install, so success
 * is reported at once without prompting.
 */
package com.common.helper.permission;

import android.app.Activity;
import android.os.Build;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述：请求权限帮助类
 */
public class PermissionRequestHelper {

    /**
     * Set on each requestPermissions call and read inside the subscriber. Results therefore go to
     * whichever listener was passed last.
     */
    private OnRequestPermissionListener onRequestPermissionListener = null;

    public void requestPermissions(Activity activity, OnRequestPermissionListener listener, String... permissions) {

        onRequestPermissionListener = listener;

        // API 23 is where runtime permission prompts begin.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(permissions)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // False means at least one requested permission was denied, and it
                            // maps to onRequestFailed.
                            if (aBoolean) {
                                if (onRequestPermissionListener != null) {
                                    onRequestPermissionListener.onRequestSuccess();
                                }
                            } else {
                                if (onRequestPermissionListener != null) {
                                    onRequestPermissionListener.onRequestFailed();
                                }
                            }
                        }

                        // An error in the permission stream counts as a failure, the same as a
                        // denial.
                        @Override
                        public void onError(Throwable e) {
                            if (onRequestPermissionListener != null) {
                                onRequestPermissionListener.onRequestFailed();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (onRequestPermissionListener != null) {
                onRequestPermissionListener.onRequestSuccess();
            }
        }
    }
}
